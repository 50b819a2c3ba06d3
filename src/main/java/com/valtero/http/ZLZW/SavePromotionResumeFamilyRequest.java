/*
 * Request carrying one PromotionResumeFamilyDto, the same type GetPromotionResumeFamilyResponse
 * lists, so a fetched entry can be edited and sent back whole.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionResumeFamilyDto;
import com.valtero.http.request.AppRequest;

public class SavePromotionResumeFamilyRequest extends AppRequest {
    private PromotionResumeFamilyDto ResumeFamily;

    public PromotionResumeFamilyDto getResumeFamily() {
        return ResumeFamily;
    }

    public void setResumeFamily(PromotionResumeFamilyDto resumeFamily) {
        ResumeFamily = resumeFamily;
    }
}
