/*
 * Response holder that adds one ResumePreviewDto to AppResponse, kept in Preview and null until it
 * is set.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ResumePreviewDto;

public class GetResumePreviewResponse extends AppResponse {
    private ResumePreviewDto Preview;

    public ResumePreviewDto getPreview() {
        return Preview;
    }

    public void setPreview(ResumePreviewDto preview) {
        Preview = preview;
    }
}
