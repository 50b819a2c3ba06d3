/*
 * Holds one ForumDetailDto beside the inherited Result; it has the same shape as
 * GetForumDetailResponse but is a separate type.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ForumDetailDto;

public class GetCollectForumDetailResponse extends AppResponse {
    private ForumDetailDto ForumDetail;

    public ForumDetailDto getForumDetail() {
        return ForumDetail;
    }

    public void setForumDetail(ForumDetailDto forumDetail) {
        ForumDetail = forumDetail;
    }
}
