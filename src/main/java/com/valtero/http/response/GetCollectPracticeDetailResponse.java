/*
 * Holds one RecruitPracticeDetailDto beside the inherited Result, with the same field and
 * accessors as GetRecruitPracticeDetailResponse, though neither type extends the other.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitPracticeDetailDto;

public class GetCollectPracticeDetailResponse extends AppResponse {
    private RecruitPracticeDetailDto RecruitPracticeDetail;

    public RecruitPracticeDetailDto getRecruitPracticeDetail() {
        return RecruitPracticeDetail;
    }

    public void setRecruitPracticeDetail(RecruitPracticeDetailDto recruitPracticeDetail) {
        RecruitPracticeDetail = recruitPracticeDetail;
    }
}
