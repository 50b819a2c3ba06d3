/*
 * Holds one job entry of a resume: it is identified by its own Id and tied to its resume by
 * ResumeId, the same pair that the delete and get work-experience requests carry. It mixes free
 * text, several int codes and two nested ResumeBase_LocationForResumeDto objects for province and
 * city. There is no logic: each setter replaces the stored value, and nothing checks the codes,
 * the dates or whether the city belongs to the province.
 */
package com.valtero.http.entity;

import java.util.Date;

/**
 * 工作经历，ResumeId 关联简历；EndDate 为 null 表示至今
 */
public class ResumeWorkExpDto {
    /**
     * Id and ResumeId are primitive ints, so an entry that was never given them reads 0 for each.
     */
    private int Id;
    private int ResumeId;
    private String CompanyName;
    private Date StartDate;
    /**
     * Because a null EndDate has meaning here, any code that formats the date range must test for
     * null before calling Date methods, or it will throw a NullPointerException.
     */
    private Date EndDate;
    /**
     * IndustryId and PositionId are int references into lookup data; an unset entry reads 0, and
     * there is no range check here.
     */
    private int IndustryId;
    private int PositionId;
    private String PositionTitle;
    /**
     * A plain int with no unit attached; an unset value is 0 and cannot be told apart from a
     * stored 0.
     */
    private int Salary;
    private String Department;
    /**
     * CompanyType, CompanySize, JobType and PositionLevel are all int codes, and each defaults to
     * 0 when unset.
     */
    private int CompanyType;
    private int CompanySize;
    private int JobType;
    private String Description;
    private int PositionLevel;
    /**
     * Province and city are separate nested objects, and either may be null; nothing here checks
     * that the city lies within the province.
     */
    private ResumeBase_LocationForResumeDto JobProvince;
    private ResumeBase_LocationForResumeDto JobCity;
    /**
     * An int count that defaults to 0, whereas ReportObjects next to it is free text.
     */
    private int Subordinates;
    private String ReportObjects;
    private String Performance;
    private String LeavingReason;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getResumeId() {
        return ResumeId;
    }

    public void setResumeId(int resumeId) {
        ResumeId = resumeId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * Returns the stored Date, not a copy, so changes made through it affect this entry.
     */
    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    /**
     * May return null, which this entry uses to mean the job is still ongoing.
     */
    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    public int getIndustryId() {
        return IndustryId;
    }

    public void setIndustryId(int industryId) {
        IndustryId = industryId;
    }

    public int getPositionId() {
        return PositionId;
    }

    public void setPositionId(int positionId) {
        PositionId = positionId;
    }

    public String getPositionTitle() {
        return PositionTitle;
    }

    public void setPositionTitle(String positionTitle) {
        PositionTitle = positionTitle;
    }

    public int getSalary() {
        return Salary;
    }

    public void setSalary(int salary) {
        Salary = salary;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public int getCompanyType() {
        return CompanyType;
    }

    public void setCompanyType(int companyType) {
        CompanyType = companyType;
    }

    public int getCompanySize() {
        return CompanySize;
    }

    public void setCompanySize(int companySize) {
        CompanySize = companySize;
    }

    public int getJobType() {
        return JobType;
    }

    public void setJobType(int jobType) {
        JobType = jobType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getPositionLevel() {
        return PositionLevel;
    }

    public void setPositionLevel(int positionLevel) {
        PositionLevel = positionLevel;
    }

    /**
     * Returns the nested object itself, so edits to its Id or Name change this entry.
     */
    public ResumeBase_LocationForResumeDto getJobProvince() {
        return JobProvince;
    }

    public void setJobProvince(ResumeBase_LocationForResumeDto jobProvince) {
        JobProvince = jobProvince;
    }

    public ResumeBase_LocationForResumeDto getJobCity() {
        return JobCity;
    }

    public void setJobCity(ResumeBase_LocationForResumeDto jobCity) {
        JobCity = jobCity;
    }

    public int getSubordinates() {
        return Subordinates;
    }

    public void setSubordinates(int subordinates) {
        Subordinates = subordinates;
    }

    public String getReportObjects() {
        return ReportObjects;
    }

    public void setReportObjects(String reportObjects) {
        ReportObjects = reportObjects;
    }

    public String getPerformance() {
        return Performance;
    }

    public void setPerformance(String performance) {
        Performance = performance;
    }

    public String getLeavingReason() {
        return LeavingReason;
    }

    public void setLeavingReason(String leavingReason) {
        LeavingReason = leavingReason;
    }
}
