/*
 * Groups a merge type, a user id and an open-auth account object for a bind call; each is set on
 * its own and none is checked here.
 */
package com.valtero.http.request;

import com.valtero.http.entity.UserOpenAuthAccountDto;

/**
 * 绑定账号
 */

public class BindOpenAuthRequest extends AppRequest {
    /**
     * Unset int fields read as 0, so a caller that skips a setter gets 0 rather than an empty
     * value.
     */
    private int MergeType;
    private int UserId;
    /**
     * Stays null until setUserOpenAuthAccount is called; the setter stores the given reference,
     * not a copy.
     */
    private UserOpenAuthAccountDto UserOpenAuthAccount;

    public int getMergeType() {
        return MergeType;
    }

    public void setMergeType(int mergeType) {
        MergeType = mergeType;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public UserOpenAuthAccountDto getUserOpenAuthAccount() {
        return UserOpenAuthAccount;
    }

    public void setUserOpenAuthAccount(UserOpenAuthAccountDto userOpenAuthAccount) {
        UserOpenAuthAccount = userOpenAuthAccount;
    }
}
