/*
 * Response wrapping one PromotionResumePreviewDto, exposed through getPreview and setPreview.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionResumePreviewDto;
import com.valtero.http.response.AppResponse;

public class GetPromotionResumePreviewResponse extends AppResponse {

    public GetPromotionResumePreviewResponse() {

    }
    /**
     * Null until setPreview runs, so callers reading it must check.
     */
    private PromotionResumePreviewDto Preview;

    public PromotionResumePreviewDto getPreview() {
        return Preview;
    }

    public void setPreview(PromotionResumePreviewDto preview) {
        Preview = preview;
    }


}
