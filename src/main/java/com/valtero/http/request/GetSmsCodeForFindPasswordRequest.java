/*
 * Carries a phone number and a UUID token for a password-reset SMS code.
 */
package com.valtero.http.request;

import java.util.UUID;

/**
 * 忘记密码短信
 */

public class GetSmsCodeForFindPasswordRequest extends AppRequest {
	private String Phone;
	/**
	 * Unlike the register and bind-phone requests, this one also holds a token; null until set.
	 */
	private UUID Token;

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public UUID getToken() {
		return Token;
	}

	public void setToken(UUID token) {
		Token = token;
	}
}
