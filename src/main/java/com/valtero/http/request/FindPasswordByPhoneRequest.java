/*
 * Carries a phone, the SMS code sent to it and a new password; unlike ChangePasswordRequest, it
 * has no user Id and no old password.
 */
package com.valtero.http.request;

/**
 * 通过手机找回密码
 */
public class FindPasswordByPhoneRequest extends AppRequest {
    private String Phone;
    private String SmsCode;
    /**
     * Stored as given, with no hashing in this class.
     */
    private String NewPassword;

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

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}
