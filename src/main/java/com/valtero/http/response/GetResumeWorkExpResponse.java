/*
 * Response holder that adds a list of ResumeWorkExpDto to AppResponse; getWorkExps hands out the
 * stored list reference unchanged, so callers share it.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ResumeWorkExpDto;

import java.util.List;

public class GetResumeWorkExpResponse extends AppResponse {
    private List<ResumeWorkExpDto> WorkExps;

    public List<ResumeWorkExpDto> getWorkExps() {
        return WorkExps;
    }

    public void setWorkExps(List<ResumeWorkExpDto> workExps) {
        WorkExps = workExps;
    }
}
