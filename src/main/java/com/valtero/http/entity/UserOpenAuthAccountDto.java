/*
 * Describes one linked third-party account: the platform code, the account's OpenId on that
 * platform, a Token and a display Name.
 */
package com.valtero.http.entity;

/**
 * 第三方登录账号；Platform 见 EnumUserOpenAuthPlatform
 */
public class UserOpenAuthAccountDto {
    private int Platform;
    /**
     * OpenId only has meaning together with Platform; BindCheckForOpenAuthRequest sends the same
     * pair.
     */
    private String OpenId;
    /**
     * Held as plain text in memory and returned exactly as stored.
     */
    private String Token;
    private String Name;

    public int getPlatform() {
        return Platform;
    }

    public void setPlatform(int platform) {
        Platform = platform;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
