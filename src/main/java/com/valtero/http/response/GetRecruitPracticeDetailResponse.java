/*
 * Holds one RecruitPracticeDetailDto beside the inherited Result; the setter stores the given
 * object as is, so passing null clears it.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitPracticeDetailDto;

public class GetRecruitPracticeDetailResponse extends AppResponse {
    private RecruitPracticeDetailDto RecruitPracticeDetail;

    public RecruitPracticeDetailDto getRecruitPracticeDetail() {
        return RecruitPracticeDetail;
    }

    public void setRecruitPracticeDetail(RecruitPracticeDetailDto recruitPracticeDetail) {
        RecruitPracticeDetail = recruitPracticeDetail;
    }
}
