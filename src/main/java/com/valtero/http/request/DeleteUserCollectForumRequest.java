/*
 * Names a forum favourite to remove by its origin id and the user it belongs to.
 */
package com.valtero.http.request;

/**
 * 删除用户论坛收藏
 */

public class DeleteUserCollectForumRequest extends AppRequest {
    /**
     * A boxed Long, so it is null until set; unboxing getOriginId() to long before then throws
     * NullPointerException.
     */
    private Long OriginId;
    private int UserId;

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
