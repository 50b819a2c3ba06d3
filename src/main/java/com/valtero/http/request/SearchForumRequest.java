/*
 * Extends the shared search request with a list of school ids and an issue-time integer.
 */
package com.valtero.http.request;

import java.util.List;

/**
 * 论坛招聘搜索
 */

public class SearchForumRequest extends SearchBaseRequest {
    /**
     * Null until set; the setter keeps the caller's list, so later edits to that list show here.
     */
    private List<Integer> SchoolIds;
    private int IssueTime;

    public List<Integer> getSchoolIds() {
        return SchoolIds;
    }

    public void setSchoolIds(List<Integer> schoolIds) {
        SchoolIds = schoolIds;
    }

    public int getIssueTime() {
        return IssueTime;
    }

    public void setIssueTime(int issueTime) {
        IssueTime = issueTime;
    }
}
