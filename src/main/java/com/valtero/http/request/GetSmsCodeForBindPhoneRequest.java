/*
 * Holds, as a String, the phone number that should receive a bind code.
 */
package com.valtero.http.request;

/**
 * 绑定手机号短信
 */

public class GetSmsCodeForBindPhoneRequest extends AppRequest {
	private String Phone;

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
