/*
 * Adds a list of RecruitPracticeDto records to GetCollectBaseResponse; the getter hands back the
 * stored list itself, so any edits show through.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitPracticeDto;

import java.util.List;

public class GetCollectPracticeResponse extends GetCollectBaseResponse {
    private List<RecruitPracticeDto> Recruits;

    public List<RecruitPracticeDto> getRecruits() {
        return Recruits;
    }

    public void setRecruits(List<RecruitPracticeDto> recruits) {
        Recruits = recruits;
    }
}
