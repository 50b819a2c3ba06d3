/*
 * Holds a user's profile: identity and contact fields, login-state flags, the avatar image as raw
 * bytes and a list of linked third-party accounts. The getters return the stored references, so
 * the byte array and the list are shared with callers rather than copied. Each setter simply
 * replaces its field.
 */
package com.valtero.http.entity;

import java.util.List;

/**
 * 用户信息；Avatar 为头像图片字节
 */
public class UserDto {
    private int Id;
    private String Name;
    private String Phone;
    private String Email;
    /**
     * The byte array is stored and returned as the same instance, so changing it in place changes
     * this user's avatar.
     */
    private byte[] Avatar;
    private int IdentityType;
    private int LoginType;
    /**
     * Primitive flags default to false, so a user whose flags were never set reads as having no
     * password set and no verified email.
     */
    private boolean IsSetPassword;
    private boolean IsVerifyEmail;
    /**
     * Null until set; each element is a UserOpenAuthAccountDto describing one linked platform
     * account.
     */
    private List<UserOpenAuthAccountDto> UserOpenAuthAccountList;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public byte[] getAvatar() {
        return Avatar;
    }

    public void setAvatar(byte[] avatar) {
        Avatar = avatar;
    }

    public int getIdentityType() {
        return IdentityType;
    }

    public void setIdentityType(int identityType) {
        IdentityType = identityType;
    }

    public int getLoginype() {
        return LoginType;
    }

    public void setLoginType(int loginType) {
        LoginType = loginType;
    }

    public boolean isSetPassword() {
        return IsSetPassword;
    }

    public void setIsSetPassword(boolean setPassword) {
        IsSetPassword = setPassword;
    }

    public boolean isVerifyEmail() {
        return IsVerifyEmail;
    }

    public void setIsVerifyEmail(boolean verifyEmail) {
        IsVerifyEmail = verifyEmail;
    }

    public List<UserOpenAuthAccountDto> getUserOpenAuthAccountList() {
        return UserOpenAuthAccountList;
    }

    public void setUserOpenAuthAccountList(List<UserOpenAuthAccountDto> userOpenAuthAccountList) {
        UserOpenAuthAccountList = userOpenAuthAccountList;
    }
}
