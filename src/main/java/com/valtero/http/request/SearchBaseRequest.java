/*
 * Base request for paged searches, holding the search keyword, a list of location ids and the page
 * index and size; subclasses add their own criteria.
 */
package com.valtero.http.request;

import java.util.List;

/**
 * 搜索请求基类
 */
public class SearchBaseRequest extends AppRequest {
    private String Keyword;
    /**
     * May stay null when never set; nothing here replaces it with an empty list.
     */
    private List<Integer> LocationIds;
    private int PageIndex;
    private int PageSize;

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public List<Integer> getLocationIds() {
        return LocationIds;
    }

    public void setLocationIds(List<Integer> locationIds) {
        LocationIds = locationIds;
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
