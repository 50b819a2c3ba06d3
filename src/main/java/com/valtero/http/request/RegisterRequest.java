/*
 * Carries what a registration call sends: the phone number, the SMS verification code sent to it
 * and the chosen password, as plain fields with getters and setters that do no checking.
 */
package com.valtero.http.request;

/**
 * 注册
 */
public class RegisterRequest extends AppRequest {
    private String Phone;
    private String SmsCode;
    private String Password;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getSmsCode() {
        return SmsCode;
    }

    public void setSmsCode(String smsCode) {
        SmsCode = smsCode;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
