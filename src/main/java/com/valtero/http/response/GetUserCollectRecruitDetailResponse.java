/*
 * Response holder that adds one UserCollectRecruitDto, under the name Detail, to AppResponse; the
 * setter replaces it and the getter returns it unchanged.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserCollectRecruitDto;

public class GetUserCollectRecruitDetailResponse extends AppResponse {
    private UserCollectRecruitDto Detail;

    public UserCollectRecruitDto getDetail() {
        return Detail;
    }

    public void setDetail(UserCollectRecruitDto detail) {
        Detail = detail;
    }
}
