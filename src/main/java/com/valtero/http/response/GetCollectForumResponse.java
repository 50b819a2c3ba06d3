/*
 * Adds a list of ForumDto records to GetCollectBaseResponse; the list is null until it is set.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ForumDto;

import java.util.List;

public class GetCollectForumResponse extends GetCollectBaseResponse {
    private List<ForumDto> Forums;

    public List<ForumDto> getForums() {
        return Forums;
    }

    public void setForums(List<ForumDto> forums) {
        Forums = forums;
    }
}
