/*
 * Holds one campus position with a title, a start and end Date and a description, with no check
 * that the start comes before the end.
 */
package com.valtero.http.entity;

import java.util.Date;

/**
 * 校内职务
 */
public class ResumeCampusDutyDto {
    private String Title;
    private Date StartDate;
    private Date EndDate;
    private String Description;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Returns the stored Date itself, not a copy, so edits made by the caller reach this object.
     */
    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    /**
     * Also returns the shared instance, which may be null if it was never set.
     */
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
