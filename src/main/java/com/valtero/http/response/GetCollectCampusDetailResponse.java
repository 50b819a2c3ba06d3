/*
 * Holds one RecruitCampusDetailDto beside the inherited Result; GetRecruitCampusDetailResponse
 * uses the same getter name but returns RecruitCampusDto instead.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitCampusDetailDto;

public class GetCollectCampusDetailResponse extends AppResponse {
    private RecruitCampusDetailDto RecruitCampusDetail;

    public RecruitCampusDetailDto getRecruitCampusDetail() {
        return RecruitCampusDetail;
    }

    public void setRecruitCampusDetail(RecruitCampusDetailDto recruitCampusDetail) {
        RecruitCampusDetail = recruitCampusDetail;
    }
}
