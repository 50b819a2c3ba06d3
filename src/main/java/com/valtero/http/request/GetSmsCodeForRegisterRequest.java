/*
 * Holds the phone number that a registration SMS code is requested for.
 */
package com.valtero.http.request;

/**
 * 注册账号短信
 */

public class GetSmsCodeForRegisterRequest extends AppRequest {
	private String Phone;

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
