/*
 * Pages through a user's collected jobs, adding a RecruitType filter to the usual UserId,
 * PageIndex and PageSize.
 */
package com.valtero.http.request;

/**
 * 获取职位收藏列表；RecruitType 1社招
 */
public class GetUserCollectRecruitRequest extends AppRequest {
    private int UserId;
    /**
     * A primitive int, so an unset filter is sent as 0, not as 1, the value the class comment
     * names.
     */
    private int RecruitType;
    private int PageIndex;
    private int PageSize;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getRecruitType() {
        return RecruitType;
    }

    public void setRecruitType(int recruitType) {
        RecruitType = recruitType;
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
