/*
 * Carries four booleans telling whether a resume's base, education, work-experience and intent
 * parts exist; each is false until set.
 */
package com.valtero.http.entity;

public class ResumePartExistDto {
    private boolean IsResumeBaseExist;
    private boolean IsEduExpExist;
    private boolean IsWorkExpExist;
    private boolean IsIntentExist;

    public boolean isResumeBaseExist() {
        return IsResumeBaseExist;
    }

    /**
     * The setters drop the Is prefix of the fields, so setResumeBaseExist writes
     * IsResumeBaseExist, and the getters read back through matching is names.
     */
    public void setResumeBaseExist(boolean resumeBaseExist) {
        IsResumeBaseExist = resumeBaseExist;
    }

    public boolean isEduExpExist() {
        return IsEduExpExist;
    }

    public void setEduExpExist(boolean eduExpExist) {
        IsEduExpExist = eduExpExist;
    }

    public boolean isWorkExpExist() {
        return IsWorkExpExist;
    }

    public void setWorkExpExist(boolean workExpExist) {
        IsWorkExpExist = workExpExist;
    }

    public boolean isIntentExist() {
        return IsIntentExist;
    }

    public void setIntentExist(boolean intentExist) {
        IsIntentExist = intentExist;
    }
}
