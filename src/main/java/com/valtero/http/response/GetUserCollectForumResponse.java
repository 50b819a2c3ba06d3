/*
 * Paged response for the user's collected forum posts; the items sit in ForumList, with total and
 * paging values inherited from SearchBaseResponse.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserCollectForumDto;

import java.util.List;

/**
 * API：论坛收藏列表 响应数据管理类
 */
public class GetUserCollectForumResponse extends SearchBaseResponse {
    private List<UserCollectForumDto> ForumList;

    public List<UserCollectForumDto> getForumList() {
        return ForumList;
    }

    public void setForumList(List<UserCollectForumDto> forumList) {
        ForumList = forumList;
    }
}
