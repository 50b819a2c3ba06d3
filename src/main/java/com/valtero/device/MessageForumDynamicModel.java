/*
 * Serializable wrapper for a set of Long ids. Because it is a Set, duplicate ids collapse into one
 * entry.
 */
package com.valtero.device;

import java.io.Serializable;
import java.util.Set;

public class MessageForumDynamicModel implements Serializable {

    private Set<Long> forumMessageList;

    public Set<Long> getForumMessageList() {
        return forumMessageList;
    }

    public void setForumMessageList(Set<Long> forumMessageList) {
        this.forumMessageList = forumMessageList;
    }
}
