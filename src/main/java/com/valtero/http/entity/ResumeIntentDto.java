/*
 * Holds the job-intent section of a resume: expected location, position and industry ids, job and
 * company type, salary and start time. Expected province and city are each kept as an id and as a
 * ResumeIntent_LocationForResumeDto object, with no link between the two. The id lists are held by
 * reference. The constructor only stamps CreateTime; ExpectCityName starts as an empty string and
 * every other field starts at its Java default.
 */
package com.valtero.http.entity;

import java.util.Date;
import java.util.List;

public class ResumeIntentDto {
    private int Id;
    private Date CreateTime;
    private String Title;
    private int ResumeId;
    private int ExpectProvinceId;
    private ResumeIntent_LocationForResumeDto ExpectProvince;
    /**
     * An Integer that starts null, while ExpectProvinceId is an int that starts at 0. An unset
     * province therefore reads as 0 and an unset city as null.
     */
    private Integer ExpectCityId;
    /**
     * Starts as an empty string, so a fresh object returns an empty name rather than null;
     * setExpectCityName(null) still stores null.
     */
    private String ExpectCityName="";
    private ResumeIntent_LocationForResumeDto ExpectCity;

    public ResumeIntent_LocationForResumeDto getExpectProvince() {
        return ExpectProvince;
    }

    public void setExpectProvince(ResumeIntent_LocationForResumeDto expectProvince) {
        ExpectProvince = expectProvince;
    }

    public ResumeIntent_LocationForResumeDto getExpectCity() {
        return ExpectCity;
    }

    public void setExpectCity(ResumeIntent_LocationForResumeDto expectCity) {
        ExpectCity = expectCity;
    }

    private boolean IsShowNegotiable;
    private int ExpectJobType;
    private int ExpectCompanyType;
    private int ExpectSalary;
    private int OnBoardTime;

    /**
     * Both lists start null, so a caller must set a list before adding ids to it through the
     * getter.
     */
    private List<Integer> ExpectPositionIds;
    private List<Integer> ExpectIndustryIds;

    public List<Integer> getExpectPositionIds() {
        return ExpectPositionIds;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getExpectPositionIds; setExpectIndustryIds behaves the same way.
     */
    public void setExpectPositionIds(List<Integer> expectPositionIds) {
        ExpectPositionIds = expectPositionIds;
    }

    public List<Integer> getExpectIndustryIds() {
        return ExpectIndustryIds;
    }

    public void setExpectIndustryIds(List<Integer> expectIndustryIds) {
        ExpectIndustryIds = expectIndustryIds;
    }

    public boolean isShowNegotiable() {
        return IsShowNegotiable;
    }

    public void setIsShowNegotiable(boolean isShowNegotiable) {
        IsShowNegotiable = isShowNegotiable;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public Date getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Date createTime) {
        CreateTime = createTime;
    }

    public int getResumeId() {
        return ResumeId;
    }

    public void setResumeId(int resumeId) {
        ResumeId = resumeId;
    }

    public int getExpectProvinceId() {
        return ExpectProvinceId;
    }

    public void setExpectProvinceId(int expectProvinceId) {
        ExpectProvinceId = expectProvinceId;
    }

    /**
     * Null when no city id has been set.
     */
    public Integer getExpectCityId() {
        return ExpectCityId;
    }

    public void setExpectCityId(Integer expectCityId) {
        ExpectCityId = expectCityId;
    }

    public String getExpectCityName() {
        return ExpectCityName;
    }

    public void setExpectCityName(String expectCityName) {
        ExpectCityName = expectCityName;
    }

    public int getExpectJobType() {
        return ExpectJobType;
    }

    public void setExpectJobType(int expectJobType) {
        ExpectJobType = expectJobType;
    }

    public int getExpectCompanyType() {
        return ExpectCompanyType;
    }

    public void setExpectCompanyType(int expectCompanyType) {
        ExpectCompanyType = expectCompanyType;
    }

    public int getExpectSalary() {
        return ExpectSalary;
    }

    public void setExpectSalary(int expectSalary) {
        ExpectSalary = expectSalary;
    }

    public int getOnBoardTime() {
        return OnBoardTime;
    }

    public void setOnBoardTime(int onBoardTime) {
        OnBoardTime = onBoardTime;
    }

    /**
     * Sets CreateTime to the construction time; Title and the id lists stay null until set.
     */
    public ResumeIntentDto(){
        CreateTime=new Date();
    }
}
