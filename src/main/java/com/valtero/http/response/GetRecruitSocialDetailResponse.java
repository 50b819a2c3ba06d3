/*
 * Response holder that adds one RecruitSocialDetailDto to what AppResponse carries; the setter
 * stores whatever reference it gets, null included, and the getter returns it unchanged.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitSocialDetailDto;

public class GetRecruitSocialDetailResponse extends AppResponse {
    private RecruitSocialDetailDto RecruitSocialDetail;

    public RecruitSocialDetailDto getRecruitSocialDetail() {
        return RecruitSocialDetail;
    }

    public void setRecruitSocialDetail(RecruitSocialDetailDto recruitSocialDetail) {
        RecruitSocialDetail = recruitSocialDetail;
    }
}
