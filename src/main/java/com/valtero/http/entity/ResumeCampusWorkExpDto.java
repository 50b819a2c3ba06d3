/*
 * Records one campus activity as a title, the college and organization names, a date range and a
 * description. Every field is a nullable reference type, so an entry that is only partly filled
 * leaves the other fields null.
 */
package com.valtero.http.entity;

import java.util.Date;

/**
 * 校内实践经历
 */
public class ResumeCampusWorkExpDto {
    private String Title;
    private String CollageName;
    private String OrganizationName;
    /**
     * StartDate and EndDate are independent: nothing here orders them or requires EndDate to be
     * set.
     */
    private Date StartDate;
    private Date EndDate;
    private String Description;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCollageName() {
        return CollageName;
    }

    public void setCollageName(String collageName) {
        CollageName = collageName;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        OrganizationName = organizationName;
    }

    /**
     * Returns the same Date instance that was set, so the caller shares it with this record.
     */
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
