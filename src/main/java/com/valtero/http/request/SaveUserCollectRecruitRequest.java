/*
 * Saves a job favourite from a user id, an origin id and a recruit type.
 */
package com.valtero.http.request;

/**
 * <p>Title:SaveUserCollectRecruitRequest</p>
 * <p>Description:保存职位收藏的请求实体类 </p>
 */

public class SaveUserCollectRecruitRequest extends AppRequest {
    private int UserId;
    /**
     * Boxed Long, so it can be null, while the two int fields fall back to 0.
     */
    private Long OriginId;
    /**
     * An int like the RecruitType in SaveResumeSubmitRecordRequest; unset it is 0.
     */
    private int RecruitType;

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

    public int getRecruitType() {
        return RecruitType;
    }

    public void setRecruitType(int recruitType) {
        RecruitType = recruitType;
    }
}
