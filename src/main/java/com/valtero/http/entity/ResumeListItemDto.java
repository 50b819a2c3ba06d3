/*
 * Describes one resume in a list: its id, title, times, visibility, language and two integrity
 * values, plus flags saying which resume sections exist. All fields are plain values with getters
 * and setters and no derived logic. The flags start false and the dates null until set.
 */
package com.valtero.http.entity;

import java.util.Date;

public class ResumeListItemDto {
    private int Id;
    private Date CreateTime;

    public boolean isResumeBaseMoreExist() {
        return ResumeBaseMoreExist;
    }

    public void setResumeBaseMoreExist(boolean resumeBaseMoreExist) {
        ResumeBaseMoreExist = resumeBaseMoreExist;
    }

    private String Title;
    private Date UpdateTime;
    private int OpenType;
    private int Language;
    private int Integrity;
    /**
     * Kept separately from Integrity; nothing here derives one from the other, so each must be set
     * on its own.
     */
    private int IntegrityCampus;

    public int getIntegrityCampus() {
        return IntegrityCampus;
    }

    public void setIntegrityCampus(int integrityCampus) {
        IntegrityCampus = integrityCampus;
    }

    /**
     * Each existence flag defaults to false, so an item built without setting them reports every
     * section as absent. For example, calling only setResumeBaseExist(true) leaves the other four
     * flags false.
     */
    private boolean ResumeBaseExist;
    private boolean ResumeBaseMoreExist;
    private boolean ResumeIntentExist;
    private boolean ResumeEduExpExist;
    private boolean ResumeWorkExpExist;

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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Date getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(Date updateTime) {
        UpdateTime = updateTime;
    }

    public int getOpenType() {
        return OpenType;
    }

    public void setOpenType(int openType) {
        OpenType = openType;
    }

    public int getLanguage() {
        return Language;
    }

    public void setLanguage(int language) {
        Language = language;
    }

    public int getIntegrity() {
        return Integrity;
    }

    public void setIntegrity(int integrity) {
        Integrity = integrity;
    }

    public boolean isResumeBaseExist() {
        return ResumeBaseExist;
    }

    public void setResumeBaseExist(boolean resumeBaseExist) {
        ResumeBaseExist = resumeBaseExist;
    }

    public boolean isResumeIntentExist() {
        return ResumeIntentExist;
    }

    public void setResumeIntentExist(boolean resumeIntentExist) {
        ResumeIntentExist = resumeIntentExist;
    }

    public boolean isResumeEduExpExist() {
        return ResumeEduExpExist;
    }

    public void setResumeEduExpExist(boolean resumeEduExpExist) {
        ResumeEduExpExist = resumeEduExpExist;
    }

    public boolean isResumeWorkExpExist() {
        return ResumeWorkExpExist;
    }

    public void setResumeWorkExpExist(boolean resumeWorkExpExist) {
        ResumeWorkExpExist = resumeWorkExpExist;
    }
}
