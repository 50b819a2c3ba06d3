/*
 * Sends a user Id together with a third-party OpenId and Platform code, the same pair held by
 * UserOpenAuthAccountDto, in addition to whatever AppRequest supplies.
 */
package com.valtero.http.request;

/**
 * 检查第三方账号能否绑定
 */
public class BindCheckForOpenAuthRequest extends AppRequest {
    private int UserId;
    private String OpenId;
    /**
     * An int code that is 0 if never set.
     */
    private int Platform;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public int getPlatform() {
        return Platform;
    }

    public void setPlatfrom(int platform) {
        Platform = platform;
    }
}
