/*
 * Response carrying a list of PromotionResumeImgDto entries; setResumeImgs keeps the caller's list
 * object rather than a copy.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionResumeImgDto;
import com.valtero.http.response.AppResponse;

import java.util.List;

public class GetPromotionResumeImgResponse extends AppResponse {

    public GetPromotionResumeImgResponse() {

    }
    /**
     * Null until set, so an empty list and null are distinct states.
     */
    private List<PromotionResumeImgDto> ResumeImgs;

    public List<PromotionResumeImgDto> getResumeImgs() {
        return ResumeImgs;
    }

    public void setResumeImgs(List<PromotionResumeImgDto> resumeImgs) {
        ResumeImgs = resumeImgs;
    }
}
