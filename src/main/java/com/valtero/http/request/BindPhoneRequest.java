/*
 * Bundles what binding a phone requires: the user Id, the phone, the SMS code that was received, a
 * password and a merge choice.
 */
package com.valtero.http.request;

/**
 * 绑定手机号；MergeType 1 表示继承原账号简历
 */
public class BindPhoneRequest extends AppRequest {
    private int UserId;
    private String Phone;
    private String SmsCode;
    /**
     * Held and returned as the plain String given; no hashing happens in this class.
     */
    private String Password;
    /**
     * A primitive int, so leaving it unset sends 0, which is not the value 1 that selects keeping
     * the original account's resume.
     */
    private int MergeType;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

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

    public int getMergeType() {
        return MergeType;
    }

    public void setMergeType(int mergeType) {
        MergeType = mergeType;
    }
}
