/*
 * Asks for one page of articles of a given Type, paged by PageIndex and PageSize.
 */
package com.valtero.http.request;

/**
 * 获取资讯列表
 */
public class GetArticalRequest extends AppRequest {
    private int Type;
    /**
     * Whether PageIndex counts from 0 or 1 is not fixed in this class; all three ints default to
     * 0.
     */
    private int PageIndex;
    private int PageSize;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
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
