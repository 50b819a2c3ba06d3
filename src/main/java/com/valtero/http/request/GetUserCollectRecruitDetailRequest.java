/*
 * Identifies a job favourite by origin id for a detail lookup.
 */
package com.valtero.http.request;

/**
 * <p>Title:GetUserCollectRecruitDetailRequest</p>
 * <p>Description:获取招聘详情收藏的请求体 </p>
 */

public class GetUserCollectRecruitDetailRequest extends AppRequest {
    private Long OriginId;

    public Long getOriginId() {
        return OriginId;
    }

    /**
     * The parameter is named Id, but it fills OriginId.
     */
    public void setOriginId(Long Id) {
        OriginId = Id;
    }
}
