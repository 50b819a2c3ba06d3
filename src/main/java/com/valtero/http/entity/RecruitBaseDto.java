/*
 * Serializable listing record for a position: source id, id, obsolete, collected and submitted
 * flags, title, company, salary range, location, update time, hire count, company type, company
 * size range, site, links and degree. It has only accessors and no validation. The campus,
 * practice and detail subclasses add fields to it or shadow some of them.
 */
package com.valtero.http.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the computed value changes whenever the shape of this class
 * or a subclass changes.
 */
public class RecruitBaseDto implements Serializable {
	private String SourceId; // 来源Id
	private long Id; // 职位Id
	private boolean IsObsolete; // 职位是否过期
	private boolean IsCollected; // 职位是否收藏
	private boolean IsSubmitted; // 已投递
	/**
	 * SubmitTime is a String, unlike the Date-typed UpdateTime; no conversion between them happens
	 * here.
	 */
	private String SubmitTime; // 投递时间
	private String Title; // 职位标题
	private String CompanyName; // 企业名称

	/**
	 * SalaryLow and SalaryHigh are stored independently; nothing orders them or rejects negative
	 * values.
	 */
	private int SalaryLow; // 工资范围（低）
	private int SalaryHigh; // 工资范围（高）
	private String Location; // 地点
	private Date UpdateTime; // 更新时间
	private int HireAmount;

	private int CompanyType;
	/**
	 * CompanySizeFrom and CompanySizeTo likewise form a range that nothing checks.
	 */
	private int CompanySizeFrom; // 最小体量
	private int CompanySizeTo; // 最大体量

	/**
	 * Site is an int code with no range check.
	 */
	private int Site; // 站点
	/**
	 * OtherSite and MobileUrl are plain strings whose URL format is never checked.
	 */
	private String OtherSite; // 第三方招聘站点的地址
	private String MobileUrl; // 职位手机版本地址
	private int Degree; // 学历

	public boolean isSubmitted() {
		return IsSubmitted;
	}

	/**
	 * setSubmitted drops the Is prefix used by setIsObsolete and setIsCollected, though all three
	 * write an Is-prefixed field.
	 */
	public void setSubmitted(boolean submitted) {
		IsSubmitted = submitted;
	}

	public String getSubmitTime() {
		return SubmitTime;
	}

	public void setSubmitTime(String submitTime) {
		SubmitTime = submitTime;
	}

	public String getSourceId() {
		return SourceId;
	}

	public void setSourceId(String sourceId) {
		SourceId = sourceId;
	}

	public long getId() {
		return Id;
	}

	public void setId(long id) {
		Id = id;
	}

	public boolean isObsolete() {
		return IsObsolete;
	}

	public void setIsObsolete(boolean isObsolete) {
		IsObsolete = isObsolete;
	}

	public boolean isCollected() {
		return IsCollected;
	}

	public void setIsCollected(boolean isCollected) {
		IsCollected = isCollected;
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

	public Date getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(Date updateTime) {
		UpdateTime = updateTime;
	}

	public int getHireAmount() {
		return HireAmount;
	}

	public void setHireAmount(int hireAmount) {
		HireAmount = hireAmount;
	}

	public int getCompanyType() {
		return CompanyType;
	}

	public void setCompanyType(int companyType) {
		CompanyType = companyType;
	}

	public int getCompanySizeFrom() {
		return CompanySizeFrom;
	}

	public void setCompanySizeFrom(int companySizeFrom) {
		CompanySizeFrom = companySizeFrom;
	}

	public int getCompanySizeTo() {
		return CompanySizeTo;
	}

	public void setCompanySizeTo(int companySizeTo) {
		CompanySizeTo = companySizeTo;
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

	public String getMobileUrl() {
		return MobileUrl;
	}

	public void setMobileUrl(String mobileUrl) {
		MobileUrl = mobileUrl;
	}

	public int getDegree() {
		return Degree;
	}

	public void setDegree(int degree) {
		Degree = degree;
	}

}
