/*
 * Holds the filter choices for a practice recruitment search on top of SearchBaseRequest's fields.
 * Its filters are lists of integers plus a single post-time value, the same set as the campus
 * search request. The class has no logic, so whatever the setters receive is exactly what the
 * getters return.
 */
package com.valtero.http.request;

import java.util.List;

public class SearchRecruitPracticeRequest extends SearchBaseRequest {
    /**
     * Each list field defaults to null, not to an empty list, until its setter runs.
     */
    private List<Integer> PositionIds;
    private List<Integer> IndustryIds;
    private List<Integer> CompanyTypes;
    private List<Integer> CompanySizes;
    private List<Integer> Degrees;
    /**
     * As an int it defaults to 0, so an unset post time cannot be told apart from an explicit 0.
     */
    private int PostTime;
    private List<Integer> Salaries;
    private List<Integer> Experiences;

    public List<Integer> getPositionIds() {
        return PositionIds;
    }

    /**
     * Stores the caller's list by reference, so later edits to that list also change this request.
     */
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
