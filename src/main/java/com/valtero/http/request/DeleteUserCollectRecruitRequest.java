/*
 * Identifies a job favourite to delete by user id and origin id.
 */
package com.valtero.http.request;

/**
 * <p>Title:DeleteUserCollectRecruitRequest</p>
 * <p>Description:删除职位收藏的请求参数实体类 </p>
 */

public class DeleteUserCollectRecruitRequest extends AppRequest {
    private int UserId;
    /**
     * Boxed Long: a missing value stays null rather than becoming 0, so "not set" can be told
     * apart from zero.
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
