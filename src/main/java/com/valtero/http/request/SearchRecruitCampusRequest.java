/*
 * Holds the filter choices for a campus recruitment search on top of the fields it inherits from
 * SearchBaseRequest. Each filter is a list of integers, plus one post-time value. Callers fill it
 * through the setters, and nothing here checks, sorts or combines the values.
 */
package com.valtero.http.request;

import java.util.List;

public class SearchRecruitCampusRequest extends SearchBaseRequest {
    /**
     * Each list field stays null until its setter is called, so a reader sees null, not an empty
     * list, for a filter that was never supplied.
     */
    private List<Integer> PositionIds;
    private List<Integer> IndustryIds;
    private List<Integer> CompanyTypes;
    private List<Integer> CompanySizes;
    private List<Integer> Degrees;
    /**
     * This is a plain int, so it reads as 0 when never set and cannot mark itself as absent the
     * way the null lists can.
     */
    private int PostTime;
    private List<Integer> Salaries;
    private List<Integer> Experiences;

    public List<Integer> getPositionIds() {
        // Returns the stored list itself rather than a copy, so changes a caller makes to it alter
        // this request.
        return PositionIds;
    }

    public void setPositionIds(List<Integer> positionIds) {
        PositionIds = positionIds;
    }

    public List<Integer> getIndustryIds() {
        return IndustryIds;
    }

    public void setIndustryIds(List<Integer> industryIds) {
        IndustryIds = industryIds;
    }

    public List<Integer> getCompanyTypes() {
        return CompanyTypes;
    }

    public void setCompanyTypes(List<Integer> companyTypes) {
        CompanyTypes = companyTypes;
    }

    public List<Integer> getCompanySizes() {
        return CompanySizes;
    }

    public void setCompanySizes(List<Integer> companySizes) {
        CompanySizes = companySizes;
    }

    public List<Integer> getDegrees() {
        return Degrees;
    }

    public void setDegrees(List<Integer> degrees) {
        Degrees = degrees;
    }

    public int getPostTime() {
        return PostTime;
    }

    public void setPostTime(int postTime) {
        PostTime = postTime;
    }

    public List<Integer> getSalaries() {
        return Salaries;
    }

    public void setSalaries(List<Integer> salaries) {
        Salaries = salaries;
    }

    public List<Integer> getExperiences() {
        return Experiences;
    }

    public void setExperiences(List<Integer> experiences) {
        Experiences = experiences;
    }
}
