/*
 * Carries one String that may be either a phone number or an email address, so the receiver, not
 * this class, decides which it is.
 */
package com.valtero.http.request;

/**
 * 检查手机号或邮箱能否绑定
 */
public class BindCheckRequest extends AppRequest {
    private int UserId;
    private String PhoneOrEmail;
    /**
     * Left null when the caller never sets it; nothing in this class requires it.
     */
    private String OldPassword;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getPhoneOrEmail() {
        return PhoneOrEmail;
    }

    public void setPhoneOrEmail(String phoneOrEmail) {
        PhoneOrEmail = phoneOrEmail;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }
}
