/*
 * Holds the filter choices for a social recruitment search on top of SearchBaseRequest's fields.
 * It uses the same filter lists and post-time value as the campus and practice requests, declared
 * in a different order, and that order has no effect on how the accessors behave. Values pass
 * through the setters and getters unchanged.
 */
package com.valtero.http.request;

import java.util.List;

public class SearchRecruitSocialRequest extends SearchBaseRequest {
    /**
     * All list fields start as null, so code reading them has to allow for a filter that was never
     * set.
     */
    private List<Integer> PositionIds;
    private List<Integer> IndustryIds;
    private List<Integer> CompanyTypes;
    private List<Integer> CompanySizes;
    private List<Integer> Degrees;
    private List<Integer> Experiences;
    private List<Integer> Salaries;
    /**
     * As an int it falls back to 0 when never assigned, unlike the list fields, which fall back to
     * null.
     */
    private int PostTime;

    public List<Integer> getPositionIds() {
        return PositionIds;
    }

    /**
     * Keeps the given list by reference rather than copying it.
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

    public List<Integer> getExperiences() {
        return Experiences;
    }

    public void setExperiences(List<Integer> experiences) {
        Experiences = experiences;
    }

    public List<Integer> getSalaries() {
        return Salaries;
    }

    public void setSalaries(List<Integer> salaries) {
        Salaries = salaries;
    }

    public int getPostTime() {
        return PostTime;
    }

    public void setPostTime(int postTime) {
        PostTime = postTime;
    }
}
