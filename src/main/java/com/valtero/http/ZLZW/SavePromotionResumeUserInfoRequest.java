/*
 * Request carrying one PromotionResumeUserInfoDto, the same type
 * GetPromotionResumeUserInfoResponse returns, so a fetched value can be sent back after edits.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionResumeUserInfoDto;
import com.valtero.http.request.AppRequest;

public class SavePromotionResumeUserInfoRequest extends AppRequest {
    private PromotionResumeUserInfoDto ResumeUserInfo;

    public PromotionResumeUserInfoDto getResumeUserInfo() {
        return ResumeUserInfo;
    }

    public void setResumeUserInfo(PromotionResumeUserInfoDto resumeUserInfo) {
        ResumeUserInfo = resumeUserInfo;
    }
}
