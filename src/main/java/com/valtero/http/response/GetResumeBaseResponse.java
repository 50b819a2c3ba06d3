/*
 * Response holder that adds a single ResumeBaseDto to AppResponse; the field stays null until
 * setResumeBase is called.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ResumeBaseDto;

public class GetResumeBaseResponse extends AppResponse {
    private ResumeBaseDto ResumeBase;

    public ResumeBaseDto getResumeBase() {
        return ResumeBase;
    }

    public void setResumeBase(ResumeBaseDto resumeBase) {
        ResumeBase = resumeBase;
    }
}
