/*
 * Serializable record for an item with an id, company, issue time, city, school and address, plus
 * obsolete and collected flags. It has only accessors and no logic apart from toString.
 */
package com.valtero.http.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * changing members, here or in ForumDetailDto, changes that value and stops previously serialized
 * objects from being read back.
 */
public class ForumDto implements Serializable {
	private long Id;
	private boolean IsObsolete;
	private boolean IsCollected;
	private String CompanyName;
	private Date IssueTime;
	private String CityName;
	private String SchoolName;
	private String Address;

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

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public Date getIssueTime() {
		return IssueTime;
	}

	public void setIssueTime(Date issueTime) {
		IssueTime = issueTime;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	/**
	 * String fields are wrapped in single quotes and nulls print as null. IssueTime is printed
	 * with Date's own toString.
	 */
	@Override
	public String toString() {
		return "ForumDto{" + "Id=" + Id + ", IsObsolete=" + IsObsolete
				+ ", IsCollected=" + IsCollected + ", CompanyName='"
				+ CompanyName + '\'' + ", IssueTime=" + IssueTime
				+ ", CityName='" + CityName + '\'' + ", SchoolName='"
				+ SchoolName + '\'' + ", Address='" + Address + '\'' + '}';
	}
}
