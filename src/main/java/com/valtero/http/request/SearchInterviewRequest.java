/*
 * Adds a user id, city ids and company names to the shared search request for interview queries.
 */
package com.valtero.http.request;

import java.util.List;

/**
 * <p>Title:SearchInterviewRequest</p>
 * <p>Description:面经查询的请求参数体 </p>
 */

public class SearchInterviewRequest extends SearchBaseRequest {
    /**
     * Int, 0 when unset.
     */
    private int UserId;
    /**
     * Both lists start null, and the setters store the caller's list objects, not copies.
     */
    private List<Integer> CityIds;
    private List<String> CompanyNames;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public List<Integer> getCityIds() {
        return CityIds;
    }

    public void setCityIds(List<Integer> cityIds) {
        CityIds = cityIds;
    }

    public List<String> getCompanyNames() {
        return CompanyNames;
    }

    public void setCompanyNames(List<String> companyNames) {
        CompanyNames = companyNames;
    }
}
