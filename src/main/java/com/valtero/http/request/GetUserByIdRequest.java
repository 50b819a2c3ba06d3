/*
 * Looks up a user by int id; an unset id stays 0.
 */
package com.valtero.http.request;

/**
 * 用户信息
 */

public class GetUserByIdRequest extends AppRequest {
	private int UserId;

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}
}
