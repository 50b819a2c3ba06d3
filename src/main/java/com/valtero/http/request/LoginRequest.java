/*
 * Carries the credentials for a login call: a phone number or email address in Phone, plus the
 * password, held in plain getter and setter pairs.
 */
package com.valtero.http.request;

/**
 * 登录，Phone 可为手机号或邮箱
 */
public class LoginRequest extends AppRequest {
    private String Phone;
    private String Password;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
