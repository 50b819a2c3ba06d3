/*
 * Adds an interview favourite for a user id and an origin id.
 */
package com.valtero.http.request;

/**
 * <p>Title:SaveUserCollectInterviewRequest</p>
 * <p>Description:添加面经收藏的请求参数体 </p>
 */

public class SaveUserCollectInterviewRequest extends AppRequest {
    /**
     * Public fields, so they can be set without the setters; both default to 0, and the long id
     * cannot be null.
     */
    public int UserId;
    public long OriginId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public long getOriginId() {
        return OriginId;
    }

    public void setOriginId(long originId) {
        OriginId = originId;
    }
}
