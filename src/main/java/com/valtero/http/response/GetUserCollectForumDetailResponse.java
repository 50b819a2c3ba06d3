/*
 * Response holder that adds one UserCollectForumDto, under the name Detail, to AppResponse; it
 * stays null until setDetail is called.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserCollectForumDto;

public class GetUserCollectForumDetailResponse extends AppResponse {
    private UserCollectForumDto Detail;

    public UserCollectForumDto getDetail() {
        return Detail;
    }

    public void setDetail(UserCollectForumDto detail) {
        Detail = detail;
    }
}
