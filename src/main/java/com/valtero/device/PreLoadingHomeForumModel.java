/*
 * Serializable holder for a single list of ForumDto items. The list is stored by reference when
 * set.
 */
package com.valtero.device;

import com.valtero.http.entity.ForumDto;

import java.io.Serializable;
import java.util.List;

public class PreLoadingHomeForumModel implements Serializable {
    private List<ForumDto> forumDtos;

    public List<ForumDto> getForumDtos() {
        return forumDtos;
    }

    public void setForumDtos(List<ForumDto> forumDtos) {
        this.forumDtos = forumDtos;
    }
}
