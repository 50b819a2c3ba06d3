/*
 * Carries what an unbind request for a third-party account needs: the user id and the platform
 * number, both plain ints.
 */
package com.valtero.http.request;

/**
 * 解绑第三方账号
 */
public class UnbindOpenAuthRequest extends AppRequest {
    private int UserId;
    private int Platform;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getPlatform() {
        return Platform;
    }

    public void setPlatform(int platform) {
        Platform = platform;
    }
}
