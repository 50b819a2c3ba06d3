/*
 * Describes one collected job posting: ids, title, company type and size range, salary range,
 * location, hire count, degree, source site, links and timestamps. It also carries flags for
 * whether the posting is obsolete, collected or already submitted. It implements Serializable, so
 * all field types must be serializable, as String, Date and the primitives are. Accessors read or
 * write single fields with no checks, so callers keep ranges and codes consistent.
 */
package com.valtero.http.entity;

import java.io.Serializable;
import java.util.Date;

public class UserCollectRecruitDto implements Serializable {
    private String ExperienceFormat;
    private long OriginId;
    /**
     * SourceId is a String while OriginId and Id are longs, and the three are stored
     * independently.
     */
    private String SourceId;
    private long Id;
    private boolean IsObsolete;
    private boolean IsCollected;
    private boolean IsSubmitted;
    /**
     * Type, CompanyType, Site and Degree are plain int codes; nothing in this class defines or
     * checks their allowed values.
     */
    private int Type;
    /**
     * Kept as a String, unlike UpdateTime, which is a Date, so no parsing happens for it here.
     */
    private String SubmitTime;
    private String Title;
    private String CompanyName;
    /**
     * SalaryLow and SalaryHigh form a range, but no setter checks that low stays at or below high;
     * CompanySizeFrom and CompanySizeTo work the same way.
     */
    private int SalaryLow;
    private int SalaryHigh;
    private String Location;
    private Date UpdateTime;
    private int HireAmount;
    private int CompanyType;
    private int CompanySizeFrom;
    private int CompanySizeTo;
    private int Site;
    /**
     * Kept alongside the int Site; nothing here decides which of the two applies.
     */
    private String OtherSite;
    private String MobileUrl;
    private int Degree;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public boolean isSubmitted() {
        return IsSubmitted;
    }

    /**
     * Named setSubmitted, while the obsolete and collected setters carry an Is prefix. Bean-style
     * tools therefore pair isSubmitted and setSubmitted as one property but treat the other two as
     * separate read and write names.
     */
    public void setSubmitted(boolean submitted) {
        IsSubmitted = submitted;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public void setSubmitTime(String submitTime) {
        SubmitTime = submitTime;
    }

    public String getExperienceFormat() {
        return ExperienceFormat;
    }

    public void setExperienceFormat(String experienceFormat) {
        ExperienceFormat = experienceFormat;
    }

    public long getOriginId() {
        return OriginId;
    }

    public void setOriginId(long originId) {
        OriginId = originId;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public boolean isObsolete() {
        return IsObsolete;
    }

    public void setIsObsolete(boolean obsolete) {
        IsObsolete = obsolete;
    }

    public boolean isCollected() {
        return IsCollected;
    }

    public void setIsCollected(boolean collected) {
        IsCollected = collected;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public int getSalaryLow() {
        return SalaryLow;
    }

    public void setSalaryLow(int salaryLow) {
        SalaryLow = salaryLow;
    }

    public int getSalaryHigh() {
        return SalaryHigh;
    }

    public void setSalaryHigh(int salaryHigh) {
        SalaryHigh = salaryHigh;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public Date getUpdateTime() {
        return UpdateTime;
    }

    /**
     * Stores the caller's Date reference, so later changes to that Date show up here.
     */
    public void setUpdateTime(Date updateTime) {
        UpdateTime = updateTime;
    }

    public int getHireAmount() {
        return HireAmount;
    }

    public void setHireAmount(int hireAmount) {
        HireAmount = hireAmount;
    }

    public int getCompanyType() {
        return CompanyType;
    }

    public void setCompanyType(int companyType) {
        CompanyType = companyType;
    }

    public int getCompanySizeFrom() {
        return CompanySizeFrom;
    }

    public void setCompanySizeFrom(int companySizeFrom) {
        CompanySizeFrom = companySizeFrom;
    }

    public int getCompanySizeTo() {
        return CompanySizeTo;
    }

    public void setCompanySizeTo(int companySizeTo) {
        CompanySizeTo = companySizeTo;
    }

    public int getSite() {
        return Site;
    }

    public void setSite(int site) {
        Site = site;
    }

    public String getOtherSite() {
        return OtherSite;
    }

    public void setOtherSite(String otherSite) {
        OtherSite = otherSite;
    }

    public String getMobileUrl() {
        return MobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        MobileUrl = mobileUrl;
    }

    public int getDegree() {
        return Degree;
    }

    public void setDegree(int degree) {
        Degree = degree;
    }
}
