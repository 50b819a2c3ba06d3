/*
 * Response holder that adds a list of ResumeListItemDto to AppResponse; getResumes returns null
 * until setResumes runs, and after that the same list.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ResumeListItemDto;

import java.util.List;

public class GetResumeListResponse extends AppResponse {
    private List<ResumeListItemDto> Resumes;

    public List<ResumeListItemDto> getResumes() {
        return Resumes;
    }

    public void setResumes(List<ResumeListItemDto> resumes) {
        Resumes = resumes;
    }
}
