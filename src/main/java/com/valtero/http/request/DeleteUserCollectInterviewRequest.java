/*
 * Carries the user id and origin id that identify an interview favourite to delete.
 */
package com.valtero.http.request;

/**
 * <p>Title:DeleteUserCollectInterviewRequest</p>
 * <p>Description:删除面经收藏的请求参数实体类 </p>
 */

public class DeleteUserCollectInterviewRequest extends AppRequest{
    /**
     * Both fields are public, so they can be written directly without the setters; unset values
     * are 0.
     */
    public int UserId;
    /**
     * Primitive long, unlike the Long in the forum and recruit delete requests, so it can never be
     * null.
     */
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
