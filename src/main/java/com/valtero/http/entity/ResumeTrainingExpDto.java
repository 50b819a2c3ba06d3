/*
 * Holds one training entry: the agency and course names, a Date range, a certificate name and a
 * description, all nullable references that are set independently.
 */
package com.valtero.http.entity;

import java.util.Date;

/**
 * 培训经历
 */
public class ResumeTrainingExpDto {
    private String TrainingAgencyName;
    private String CourseName;
    private Date StartDate;
    private Date EndDate;
    /**
     * Stored as free text, unlike ResumeLicenseDto, which keeps each certificate as its own object
     * with a type code and a date.
     */
    private String Certificate;
    private String Description;

    public String getTrainingAgencyName() {
        return TrainingAgencyName;
    }

    public void setTrainingAgencyName(String trainingAgencyName) {
        TrainingAgencyName = trainingAgencyName;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    /**
     * The Date objects are stored and returned as given, not copied, so changing one after setting
     * it also changes this entry.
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

    public String getCertificate() {
        return Certificate;
    }

    public void setCertificate(String certificate) {
        Certificate = certificate;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
