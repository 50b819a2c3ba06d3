/*
 * Holds one ForumDetailDto beside the inherited Result; the getter returns the stored object, not
 * a copy.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ForumDetailDto;

public class GetForumDetailResponse extends AppResponse {
    private ForumDetailDto ForumDetail;

    public ForumDetailDto getForumDetail() {
        return ForumDetail;
    }

    public void setForumDetail(ForumDetailDto forumDetail) {
        ForumDetail = forumDetail;
    }
}
