/*
 * Names a forum item to favourite by user id and origin id.
 */
package com.valtero.http.request;

/**
 * 保存用户论坛
 */

public class SaveUserCollectForumRequest extends AppRequest {
    private int UserId;
    /**
     * Boxed Long, null until set, while UserId defaults to 0.
     */
    private Long OriginId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public Long getOriginId() {
        return OriginId;
    }

    public void setOriginId(Long originId) {
        OriginId = originId;
    }
}
