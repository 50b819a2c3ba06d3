/*
 * Holds one project entry as flat text fields, a Date range and a single int code. There is no
 * validation and no derived value: each setter simply replaces the stored value.
 */
package com.valtero.http.entity;

import java.util.Date;

/**
 * 项目经历；TeamSize 是团队规模的代码
 */
public class ResumeProjectExpDto {
    private String ProjectName;
    /**
     * Uses StartTime and EndTime where the other resume entries use StartDate and EndDate, so code
     * that handles several entry types cannot share accessor names.
     */
    private Date StartTime;
    private Date EndTime;
    /**
     * As a primitive int it cannot signal absence, so an unset value looks the same as a real code
     * of 0.
     */
    private int TeamSize;
    private String JobTitle;
    private String Duty;
    private String Source;
    private String Description;
    private String Performance;

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    /**
     * Returns the stored Date instance, so callers share it with this entry.
     */
    public Date getStartTime() {
        return StartTime;
    }

    public void setStartTime(Date startTime) {
        StartTime = startTime;
    }

    public Date getEndTime() {
        return EndTime;
    }

    public void setEndTime(Date endTime) {
        EndTime = endTime;
    }

    public int getTeamSize() {
        return TeamSize;
    }

    public void setTeamSize(int teamSize) {
        TeamSize = teamSize;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public String getDuty() {
        return Duty;
    }

    public void setDuty(String duty) {
        Duty = duty;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPerformance() {
        return Performance;
    }

    public void setPerformance(String performance) {
        Performance = performance;
    }
}
