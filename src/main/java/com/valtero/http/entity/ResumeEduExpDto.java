/*
 * Holds one education entry of a resume as a mutable bean: school, dates, degree, major and
 * study-abroad details, tied to its resume only through the ResumeId number. The only logic is in
 * the constructor, which stamps CreateTime with the current time. Every other field starts at its
 * Java default (0, false or null) and is changed only through setters, with no checks.
 */
package com.valtero.http.entity;

import java.util.Date;

public class ResumeEduExpDto {
    private int Id;
    private Date CreateTime;
    private int ResumeId;
    private String SchoolName;
    /**
     * Majors are stored both as ResumeEduExp_MajorDto objects and as the int ids below, and each
     * is set on its own. For example, setting MajorFirstLevelId to 12 leaves MajorFirstLevel as it
     * was, possibly null.
     */
    private ResumeEduExp_MajorDto MajorFirstLevel;
    private ResumeEduExp_MajorDto MajorSecondLevel;
    /**
     * AbroadCountry, IsAbroad and AbroadYears are independent fields; setting IsAbroad to false
     * does not clear the country or the years.
     */
    private ResumeEduExp_AbroadCountryDto AbroadCountry;
    /**
     * StartDate and EndDate are stored as given; nothing here compares them or requires one to
     * come before the other.
     */
    private Date StartDate;
    private Date EndDate;
    private boolean IsUnification;
    private int Degree;
    private boolean IsFullTime;
    private String MajorName;
    private int MajorRanking;
    private String Description;
    private int MajorFirstLevelId;
    private int MajorSecondLevelId;
    private boolean IsAbroad;
    private String Department;
    private int AbroadYears;

    public int getAbroadYears() {
        return AbroadYears;
    }

    public void setAbroadYears(int abroadYears) {
        AbroadYears = abroadYears;
    }

    public ResumeEduExp_AbroadCountryDto getAbroadCountry() {
        return AbroadCountry;
    }

    public void setAbroadCountry(ResumeEduExp_AbroadCountryDto abroadCountry) {
        AbroadCountry = abroadCountry;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public ResumeEduExp_MajorDto getMajorFirstLevel() {
        return MajorFirstLevel;
    }

    public void setMajorFirstLevel(ResumeEduExp_MajorDto majorFirstLevel) {
        MajorFirstLevel = majorFirstLevel;
    }

    public ResumeEduExp_MajorDto getMajorSecondLevel() {
        return MajorSecondLevel;
    }

    public void setMajorSecondLevel(ResumeEduExp_MajorDto majorSecondLevel) {
        MajorSecondLevel = majorSecondLevel;
    }

    public int getMajorFirstLevelId() {
        return MajorFirstLevelId;
    }

    public void setMajorFirstLevelId(int majorFirstLevelId) {
        MajorFirstLevelId = majorFirstLevelId;
    }

    public int getMajorSecondLevelId() {
        return MajorSecondLevelId;
    }

    public void setMajorSecondLevelId(int majorSecondLevelId) {
        MajorSecondLevelId = majorSecondLevelId;
    }

    public int getMajorRanking() {
        return MajorRanking;
    }

    public void setMajorRanking(int majorRanking) {
        MajorRanking = majorRanking;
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

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    public boolean isUnification() {
        return IsUnification;
    }

    /**
     * The boolean accessors read with an is prefix and write with setIs, so isUnification pairs
     * with setIsUnification; the same holds for IsFullTime and IsAbroad.
     */
    public void setIsUnification(boolean isUnification) {
        IsUnification = isUnification;
    }

    public int getDegree() {
        return Degree;
    }

    public void setDegree(int degree) {
        Degree = degree;
    }

    public boolean isFullTime() {
        return IsFullTime;
    }

    public void setIsFullTime(boolean isFullTime) {
        IsFullTime = isFullTime;
    }

    public String getMajorName() {
        return MajorName;
    }

    public void setMajorName(String majorName) {
        MajorName = majorName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public boolean isAbroad() {
        return IsAbroad;
    }

    public void setIsAbroad(boolean isAbroad) {
        IsAbroad = isAbroad;
    }

    /**
     * Fills CreateTime with the time of construction, so a fresh entry never has a null CreateTime
     * unless setCreateTime(null) is called.
     */
    public ResumeEduExpDto(){

        CreateTime= new Date();
    }

}
