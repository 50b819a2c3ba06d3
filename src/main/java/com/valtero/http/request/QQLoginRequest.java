/*
 * Carries the two values a QQ login call sends, the user's OpenId and an AccessToken, as plain
 * fields with getters and setters that do no checking.
 */
package com.valtero.http.request;

/**
 * QQ登录
 */
public class QQLoginRequest extends AppRequest {
    private String OpenId;
    private String AccessToken;

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }
}
