/*
 * Response carrying a list of PromotionResumeFamilyDto entries; the setter stores the caller's
 * list itself, so later changes to that list show through the getter.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionResumeFamilyDto;
import com.valtero.http.response.AppResponse;

import java.util.List;

public class GetPromotionResumeFamilyResponse extends AppResponse {

    public GetPromotionResumeFamilyResponse() {

    }
    /**
     * Null, not empty, until setResumeFamily is called.
     */
    private List<PromotionResumeFamilyDto> ResumeFamily;

    public List<PromotionResumeFamilyDto> getResumeFamily() {
        return ResumeFamily;
    }

    public void setResumeFamily(List<PromotionResumeFamilyDto> resumeFamily) {
        ResumeFamily = resumeFamily;
    }


}
