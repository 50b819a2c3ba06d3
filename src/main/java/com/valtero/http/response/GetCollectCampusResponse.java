/*
 * Adds a list of RecruitCampusDto records to whatever GetCollectBaseResponse provides; the list is
 * returned by reference, not copied.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitCampusDto;

import java.util.List;

public class GetCollectCampusResponse extends GetCollectBaseResponse {
    private List<RecruitCampusDto> Recruits;

    public List<RecruitCampusDto> getRecruits() {
        return Recruits;
    }

    public void setRecruits(List<RecruitCampusDto> recruits) {
        Recruits = recruits;
    }
}
