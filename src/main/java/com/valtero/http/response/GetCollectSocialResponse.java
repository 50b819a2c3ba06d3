/*
 * Adds a list of RecruitSocialDto records to GetCollectBaseResponse; the list stays null, not
 * empty, until it is set.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitSocialDto;

import java.util.List;

public class GetCollectSocialResponse extends GetCollectBaseResponse {
    private List<RecruitSocialDto> Recruits;

    public List<RecruitSocialDto> getRecruits() {
        return Recruits;
    }

    public void setRecruits(List<RecruitSocialDto> recruits) {
        Recruits = recruits;
    }
}
