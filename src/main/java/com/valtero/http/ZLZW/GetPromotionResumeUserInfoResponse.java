/*
 * Response wrapping one PromotionResumeUserInfoDto; getResumeUserInfo returns the object
 * setResumeUserInfo last stored, and no copy is made.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionResumeUserInfoDto;
import com.valtero.http.response.AppResponse;

public class GetPromotionResumeUserInfoResponse extends AppResponse {

    public GetPromotionResumeUserInfoResponse() {

    }
    /**
     * Null until the setter runs.
     */
    private PromotionResumeUserInfoDto ResumeUserInfo;

    public PromotionResumeUserInfoDto getResumeUserInfo() {
        return ResumeUserInfo;
    }

    public void setResumeUserInfo(PromotionResumeUserInfoDto resumeUserInfo) {
        ResumeUserInfo = resumeUserInfo;
    }


}
