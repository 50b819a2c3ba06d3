/*
 * Request carrying one PromotionResumeDto, the same type GetPromotionResumeResponse returns; the
 * field is null until set.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionResumeDto;
import com.valtero.http.request.AppRequest;

public class SavePromotionResumeRequest extends AppRequest {
    private PromotionResumeDto Resume;

    public PromotionResumeDto getResume() {
        return Resume;
    }

    public void setResume(PromotionResumeDto resume) {
        Resume = resume;
    }
}
