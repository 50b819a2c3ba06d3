/*
 * Response wrapping one PromotionUserInfoDto through getUserInfo and setUserInfo; the field is
 * null until set, and the stored object is shared rather than copied.
 */
package com.valtero.http.ZLZW;

import com.valtero.http.ZLZW.Dto.PromotionUserInfoDto;
import com.valtero.http.response.AppResponse;

public class GetPromotionUserInfoResponse extends AppResponse {

    public GetPromotionUserInfoResponse() {

    }
    private PromotionUserInfoDto UserInfo;

    public PromotionUserInfoDto getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(PromotionUserInfoDto userInfo) {
        UserInfo = userInfo;
    }


}
