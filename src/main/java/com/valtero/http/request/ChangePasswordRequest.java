/*
 * Sends a user Id with old and new password values; both are stored exactly as set, so the caller
 * must hash them before calling the setters.
 */
package com.valtero.http.request;

/**
 * 修改密码，密码为MD5值
 */
public class ChangePasswordRequest extends AppRequest {
    private int UserId;
    private String OldPassword;
    private String NewPassword;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}
