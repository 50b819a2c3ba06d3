/*
 * Response holder that adds one UserCollectForumDto to AppResponse, kept in Forum and null until
 * setForum runs.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserCollectForumDto;

public class GetTomorrowFirstUserCollectForumResponse extends AppResponse {
    private UserCollectForumDto Forum;

    public UserCollectForumDto getForum() {
        return Forum;
    }

    public void setForum(UserCollectForumDto forum) {
        Forum = forum;
    }
}
