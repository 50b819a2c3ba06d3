/*
 * Response holder that adds a list of ResumeEduExpDto to AppResponse; the getter hands out the
 * stored list itself, so callers share it.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ResumeEduExpDto;

import java.util.List;

public class GetResumeEduExpResponse extends AppResponse {
    private List<ResumeEduExpDto> EduExps;

    public List<ResumeEduExpDto> getEduExps() {
        return EduExps;
    }

    public void setEduExps(List<ResumeEduExpDto> eduExps) {
        EduExps = eduExps;
    }
}
