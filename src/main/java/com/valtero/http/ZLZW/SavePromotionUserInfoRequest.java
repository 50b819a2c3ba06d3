/*
 * Request carrying one PromotionUserInfoDto, the same type GetPromotionUserInfoResponse returns,
 * so a fetched object can be passed straight back to save.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionUserInfoDto;
import com.valtero.http.request.AppRequest;

public class SavePromotionUserInfoRequest extends AppRequest {
    private PromotionUserInfoDto UserInfo;

    public PromotionUserInfoDto getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(PromotionUserInfoDto userInfo) {
        UserInfo = userInfo;
    }
}
