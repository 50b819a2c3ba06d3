/*
 * Response returning one PromotionResumeImgDto, held in ResumeImg and exposed through getResumeImg
 * and setResumeImg.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionResumeImgDto;
import com.valtero.http.response.AppResponse;

public class SavePromotionResumeImgResponse extends AppResponse {

    public SavePromotionResumeImgResponse() {

    }

    /**
     * Null until setResumeImg runs.
     */
    private PromotionResumeImgDto ResumeImg;

    public PromotionResumeImgDto getResumeImg() {
        return ResumeImg;
    }

    public void setResumeImg(PromotionResumeImgDto resumeImg) {
        ResumeImg = resumeImg;
    }
}
