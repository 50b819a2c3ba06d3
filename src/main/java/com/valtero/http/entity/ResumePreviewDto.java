/*
 * Bundles everything needed to show a resume preview: one ResumeBaseDto plus ten lists, each
 * holding one kind of resume section. Each field is a plain reference that is set and read through
 * a matching accessor pair, with no validation or defaulting. Every field stays null until its
 * setter is called. The class holds no logic of its own, so whoever builds the object decides how
 * the lists are filled and ordered.
 */
package com.valtero.http.entity;

import java.util.List;

public class ResumePreviewDto {
    /**
     * The name is singular, unlike the other list fields, and its accessors follow it as
     * getProjectExp and setProjectExp, so code looking for a plural name will not find it.
     */
    private List<ResumeProjectExpDto> ProjectExp;
    /**
     * The only section that is a single object rather than a collection.
     */
    private ResumeBaseDto ResumeBase;
    private List<ResumeEduExpDto> EduExps;
    private List<ResumeWorkExpDto> WorkExps;
    private List<ResumeIntentDto> Intents;
    private List<ResumeCampusDutyDto> CampusDuties;
    private List<ResumeCampusAwardDto> CampusAwards;
    private List<ResumeCampusWorkExpDto> CampusWorkExps;
    private List<ResumeLicenseDto> Licenses;
    private List<ResumeTrainingExpDto> TrainingExps;
    private List<ResumeLangAbilityDto> LangAbilities;

    public List<ResumeProjectExpDto> getProjectExp() {
        return ProjectExp;
    }

    public void setProjectExp(List<ResumeProjectExpDto> projectExp) {
        // Stores the caller's list reference directly, so later changes to that list show up here;
        // the other setters work the same way.
        ProjectExp = projectExp;
    }

    public ResumeBaseDto getResumeBase() {
        return ResumeBase;
    }

    public void setResumeBase(ResumeBaseDto resumeBase) {
        ResumeBase = resumeBase;
    }

    public List<ResumeEduExpDto> getEduExps() {
        return EduExps;
    }

    public void setEduExps(List<ResumeEduExpDto> eduExps) {
        EduExps = eduExps;
    }

    public List<ResumeWorkExpDto> getWorkExps() {
        return WorkExps;
    }

    public void setWorkExps(List<ResumeWorkExpDto> workExps) {
        WorkExps = workExps;
    }

    public List<ResumeIntentDto> getIntents() {
        return Intents;
    }

    public void setIntents(List<ResumeIntentDto> intents) {
        Intents = intents;
    }

    public List<ResumeCampusDutyDto> getCampusDuties() {
        return CampusDuties;
    }

    public void setCampusDuties(List<ResumeCampusDutyDto> campusDuties) {
        CampusDuties = campusDuties;
    }

    public List<ResumeCampusAwardDto> getCampusAwards() {
        return CampusAwards;
    }

    public void setCampusAwards(List<ResumeCampusAwardDto> campusAwards) {
        CampusAwards = campusAwards;
    }

    public List<ResumeCampusWorkExpDto> getCampusWorkExps() {
        return CampusWorkExps;
    }

    public void setCampusWorkExps(List<ResumeCampusWorkExpDto> campusWorkExps) {
        CampusWorkExps = campusWorkExps;
    }

    public List<ResumeLicenseDto> getLicenses() {
        return Licenses;
    }

    public void setLicenses(List<ResumeLicenseDto> licenses) {
        Licenses = licenses;
    }

    public List<ResumeTrainingExpDto> getTrainingExps() {
        return TrainingExps;
    }

    public void setTrainingExps(List<ResumeTrainingExpDto> trainingExps) {
        TrainingExps = trainingExps;
    }

    public List<ResumeLangAbilityDto> getLangAbilities() {
        return LangAbilities;
    }

    public void setLangAbilities(List<ResumeLangAbilityDto> langAbilities) {
        LangAbilities = langAbilities;
    }
}
