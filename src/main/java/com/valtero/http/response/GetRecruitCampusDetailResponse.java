/*
 * Holds one record typed as RecruitCampusDto, the same type the collected-campus list uses, under
 * the field name RecruitCampusDetail.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitCampusDto;

public class GetRecruitCampusDetailResponse extends AppResponse {
    private RecruitCampusDto RecruitCampusDetail;

    public RecruitCampusDto getRecruitCampusDetail() {
        return RecruitCampusDetail;
    }

    public void setRecruitCampusDetail(RecruitCampusDto recruitCampusDetail) {
        RecruitCampusDetail = recruitCampusDetail;
    }
}
