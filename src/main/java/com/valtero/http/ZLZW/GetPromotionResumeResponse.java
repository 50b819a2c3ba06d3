/*
 * Response wrapping one PromotionResumeDto; getResume returns whatever setResume last stored, or
 * null if it was never set.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionResumeDto;
import com.valtero.http.response.AppResponse;

public class GetPromotionResumeResponse extends AppResponse {

    public GetPromotionResumeResponse() {

    }
    private PromotionResumeDto Resume;

    public PromotionResumeDto getResume() {
        return Resume;
    }

    public void setResume(PromotionResumeDto resume) {
        Resume = resume;
    }

}
