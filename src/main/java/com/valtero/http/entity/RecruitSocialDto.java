/*
 * Adds one String, ExperienceFormat, to the fields that RecruitBaseDto already carries.
 */
package com.valtero.http.entity;

/**
 * 社会招聘对象
 */
public class RecruitSocialDto extends RecruitBaseDto {
    private String ExperienceFormat;

    public String getExperienceFormat() {
        return ExperienceFormat;
    }

    public void setExperienceFormat(String experienceFormat) {
        ExperienceFormat = experienceFormat;
    }
}
