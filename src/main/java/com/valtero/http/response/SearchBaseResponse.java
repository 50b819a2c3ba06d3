/*
 * Paging fields shared by list responses: the total item count over all pages plus the index and
 * size of the page returned. Subclasses add the list itself.
 */
package com.valtero.http.response;

/**
 * 分页列表响应基类：Total 总条数，PageIndex 从0开始
 */
public class SearchBaseResponse extends AppResponse {
    private int Total;
    private int PageIndex;
    private int PageSize;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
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
