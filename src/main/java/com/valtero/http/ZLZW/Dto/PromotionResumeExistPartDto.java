/*
 * Holds one boolean per resume part, recording for a preview whether the resume, its user info,
 * its family members and each free-text section are present. Every flag starts false, so a part
 * reads as missing until something sets it true. No logic links the flags; each pair of accessors
 * reads or writes a single field.
 */
package com.valtero.http.ZLZW.Dto;

public class PromotionResumeExistPartDto {
    //简历
    private boolean IsResumeExist;

    //资料
    private boolean IsUserInfoExist;

    //家庭成员
    private boolean IsFamilyExist;

    //获得资格
    private boolean IsQualificationExist;

    //特殊经历
    private boolean IsSpecialExperienceExist;

    //性格特点
    private boolean IsCharacterExist;

    //梦想
    private boolean IsDreamExist;

    //爱好
    private boolean IsHobbyExist;

    //座右铭
    private boolean IsMottoExist;

    //备注
    private boolean IsRemarkExist;

    /**
     * Each getter drops the Is prefix that its setter keeps, as in isResumeExist and
     * setIsResumeExist, so bean tools that match accessors by name treat them as two different
     * properties.
     */
    public boolean isResumeExist() {
        return IsResumeExist;
    }

    public void setIsResumeExist(boolean isResumeExist) {
        IsResumeExist = isResumeExist;
    }

    public boolean isUserInfoExist() {
        return IsUserInfoExist;
    }

    public void setIsUserInfoExist(boolean isUserInfoExist) {
        IsUserInfoExist = isUserInfoExist;
    }

    public boolean isFamilyExist() {
        return IsFamilyExist;
    }

    public void setIsFamilyExist(boolean isFamilyExist) {
        IsFamilyExist = isFamilyExist;
    }

    public boolean isQualificationExist() {
        return IsQualificationExist;
    }

    public void setIsQualificationExist(boolean isQualificationExist) {
        IsQualificationExist = isQualificationExist;
    }

    public boolean isSpecialExperienceExist() {
        return IsSpecialExperienceExist;
    }

    public void setIsSpecialExperienceExist(boolean isSpecialExperienceExist) {
        IsSpecialExperienceExist = isSpecialExperienceExist;
    }

    public boolean isCharacterExist() {
        return IsCharacterExist;
    }

    public void setIsCharacterExist(boolean isCharacterExist) {
        IsCharacterExist = isCharacterExist;
    }

    public boolean isDreamExist() {
        return IsDreamExist;
    }

    public void setIsDreamExist(boolean isDreamExist) {
        IsDreamExist = isDreamExist;
    }

    public boolean isHobbyExist() {
        return IsHobbyExist;
    }

    public void setIsHobbyExist(boolean isHobbyExist) {
        IsHobbyExist = isHobbyExist;
    }

    public boolean isMottoExist() {
        return IsMottoExist;
    }

    public void setIsMottoExist(boolean isMottoExist) {
        IsMottoExist = isMottoExist;
    }

    /**
     * Like the other section flags, the remark flag is independent of IsResumeExist, so it can be
     * true even when that flag is false.
     */
    public boolean isRemarkExist() {
        return IsRemarkExist;
    }

    public void setIsRemarkExist(boolean isRemarkExist) {
        IsRemarkExist = isRemarkExist;
    }
}
