/*
 * Asks for the sites holding resume submissions for one user id.
 */
package com.valtero.http.request;

/**
 * 获取有简历投递记录的站点
 */


public class GetUserResumeSubmitRecordSitesRequest extends AppRequest {
	/**
	 * Package-private, so code in this package can set it directly.
	 */
	int UserId;

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}
}
