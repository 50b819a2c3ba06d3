/*
 * Response carrying one PromotionResumeExistPartDto, read and written through
 * getPrmotionResumeExistPart and setPrmotionResumeExistPart, which share the single field below.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionResumeExistPartDto;
import com.valtero.http.response.AppResponse;

public class GetPromotionResumeExistPartResponse extends AppResponse {

    public GetPromotionResumeExistPartResponse() {

    }
    /**
     * Stays null until the setter runs, so readers must handle a missing value.
     */
    private PromotionResumeExistPartDto PrmotionResumeExistPart;

    public PromotionResumeExistPartDto getPrmotionResumeExistPart() {
        return PrmotionResumeExistPart;
    }

    public void setPrmotionResumeExistPart(PromotionResumeExistPartDto prmotionResumeExistPart) {
        PrmotionResumeExistPart = prmotionResumeExistPart;
    }

}
