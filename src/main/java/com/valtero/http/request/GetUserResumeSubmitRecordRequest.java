/*
 * Requests one page of a user's UserResumeSubmitRecordDto entries; the paging fields have no
 * bounds, so a PageSize of 0 is passed through unchanged.
 */
package com.valtero.http.request;

/**
 * 获取投递记录
 */
public class GetUserResumeSubmitRecordRequest extends AppRequest {
    private int UserId;
    private int PageIndex;
    private int PageSize;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
