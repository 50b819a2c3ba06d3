/*
 * Response holder that adds one ResumePartExistDto to AppResponse; the field starts null, and the
 * accessor pair reads and replaces it without any validation.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ResumePartExistDto;

public class GetResumePartExistResponse extends AppResponse {
    private ResumePartExistDto ResumePartExist;

    public ResumePartExistDto getResumePartExist() {
        return ResumePartExist;
    }

    public void setResumePartExist(ResumePartExistDto resumePartExist) {
        ResumePartExist = resumePartExist;
    }
}
