/*
 * Flat position record that is neither in the RecruitBaseDto hierarchy nor Serializable. It holds
 * a source id, collected flag, id, type, creation time, title, company, degree, salary range,
 * location, site and other-site link, each behind a plain getter and setter.
 */
package com.valtero.http.entity;

public class RecruitDto {
	private String SourceId;
	private boolean IsCollected;
	private long Id;
	/**
	 * Type is an int whose values are not checked here.
	 */
	private int Type;
	/**
	 * CreateTime is held as text; nothing here parses or validates it.
	 */
	private String CreateTime;
	private String Title;
	private String CompanyName;
	private int Degree;
	/**
	 * The salary bounds are independent ints with no ordering check, as in RecruitBaseDto.
	 */
	private int SalaryLow;
	private int SalaryHigh;
	private String Location;
	private int Site;
	private String OtherSite;

	public String getSourceId() {
		return SourceId;
	}

	public void setSourceId(String sourceId) {
		SourceId = sourceId;
	}

	public boolean isCollected() {
		return IsCollected;
	}

	/**
	 * The setter keeps the Is prefix, while the matching getter is isCollected.
	 */
	public void setIsCollected(boolean isCollected) {
		IsCollected = isCollected;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public int getSalaryLow() {
		return SalaryLow;
	}

	public void setSalaryLow(int salaryLow) {
		SalaryLow = salaryLow;
	}

	public int getSalaryHigh() {
		return SalaryHigh;
	}

	public void setSalaryHigh(int salaryHigh) {
		SalaryHigh = salaryHigh;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public int getSite() {
		return Site;
	}

	public void setSite(int site) {
		Site = site;
	}

	public String getOtherSite() {
		return OtherSite;
	}

	public void setOtherSite(String otherSite) {
		OtherSite = otherSite;
	}

	public int getDegree() {
		return Degree;
	}

	public void setDegree(int degree) {
		Degree = degree;
	}
}
