/*
 * Holds one RecruitSocialDetailDto beside the inherited Result; the field stays null until
 * setRecruitSocialDetail is called with a value.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitSocialDetailDto;

public class GetCollectSocialDetailResponse extends AppResponse {
    private RecruitSocialDetailDto RecruitSocialDetail;

    public RecruitSocialDetailDto getRecruitSocialDetail() {
        return RecruitSocialDetail;
    }

    public void setRecruitSocialDetail(RecruitSocialDetailDto recruitSocialDetail) {
        RecruitSocialDetail = recruitSocialDetail;
    }
}
