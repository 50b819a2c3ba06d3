/*
 * Adds detail fields to RecruitBaseDto: an age range, experience, gender, degree, language,
 * industry, position, welfare, description, address and source URL.
 */
package com.valtero.http.entity;

public class RecruitBaseDetailDto extends RecruitBaseDto {
	/**
	 * Shadows the parent's private SourceId. Since getSourceId and setSourceId are overridden
	 * below, calls through them use only this field and the parent's copy stays unset.
	 */
	private String SourceId;
	/**
	 * AgeLow and AgeHigh are stored as given; nothing checks that AgeLow is not above AgeHigh.
	 */
	private int AgeLow;
	private int AgeHigh;// 年龄（高）
	private String Experience; // 经验要求
	/**
	 * Gender is an int code with no range check.
	 */
	private int Gender; // 性别
	/**
	 * Shadows the parent's Degree in the same way; the overriding getDegree and setDegree below
	 * touch only this copy.
	 */
	private int Degree; // 学历

	private String Language; // 语言要求
	private String Industry; // 行业
	private String Position; // 职位
	private String Welfares; // 福利待遇
	private String Description; // 职位描述
	private String Address; // 工作地址
	private String SourceUrl;

	@Override
	public String getSourceId() {
		return SourceId;
	}

	@Override
	public void setSourceId(String sourceId) {
		SourceId = sourceId;
	}

	public int getAgeLow() {
		return AgeLow;
	}

	public void setAgeLow(int ageLow) {
		AgeLow = ageLow;
	}

	public int getAgeHigh() {
		return AgeHigh;
	}

	public void setAgeHigh(int ageHigh) {
		AgeHigh = ageHigh;
	}

	public String getExperience() {
		return Experience;
	}

	public void setExperience(String experience) {
		Experience = experience;
	}

	public int getGender() {
		return Gender;
	}

	public void setGender(int gender) {
		Gender = gender;
	}

	@Override
	public int getDegree() {
		return Degree;
	}

	@Override
	public void setDegree(int degree) {
		Degree = degree;
	}

	public String getLanguage() {
		return Language;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public String getIndustry() {
		return Industry;
	}

	public void setIndustry(String industry) {
		Industry = industry;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getWelfares() {
		return Welfares;
	}

	public void setWelfares(String welfares) {
		Welfares = welfares;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getSourceUrl() {
		return SourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		SourceUrl = sourceUrl;
	}

}
