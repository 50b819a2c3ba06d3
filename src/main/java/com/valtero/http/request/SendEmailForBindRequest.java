/*
 * Carries what a request to send an account-binding email needs: the user id, the target email
 * address and a MergeType number passed through unchanged.
 */
package com.valtero.http.request;

/**
 * 发送绑定邮箱的邮件
 */
public class SendEmailForBindRequest extends AppRequest {
    private int UserId;
    private String Email;
    private int MergeType;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getMergeType() {
        return MergeType;
    }

    public void setMergeType(int mergeType) {
        MergeType = mergeType;
    }
}
