/*
 * Adds two text fields to RecruitBaseDto, ExperienceFormat and Experience, both stored and
 * returned as plain strings.
 */
package com.valtero.http.entity;

/**
 * 实习简历对象
 */
public class RecruitPracticeDto extends RecruitBaseDto {

	private String ExperienceFormat; // 实习时间
	/**
	 * Separate from RecruitBaseDetailDto's Experience field, because this class is in a sibling
	 * branch.
	 */
	private String Experience;// 经验要求

	public String getExperienceFormat() {
		return ExperienceFormat;
	}

	public void setExperienceFormat(String experienceFormat) {
		ExperienceFormat = experienceFormat;
	}

	public String getExperience() {
		return Experience;
	}

	public void setExperience(String experience) {
		Experience = experience;
	}

}
