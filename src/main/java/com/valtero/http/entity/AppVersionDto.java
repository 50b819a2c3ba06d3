/*
 * Holds app version data in private fields, each read and written through its own getter and
 * setter with no checks and no derived values. Nothing in the class compares VersionNo with
 * CompatibleVersionNo or checks that they are ordered.
 */
package com.valtero.http.entity;

public class AppVersionDto {
	private int VersionNo;
	private int CompatibleVersionNo;
	private String Version;
	private String ReleaseNotes;
	private String DownloadUrl;
	private String ServiceUrl;

	/**
	 * Stores a free-form string that is separate from the integer VersionNo; nothing here keeps
	 * the two consistent.
	 */
	public void setVersion(String versionName) {
		this.Version = versionName;
	}

	public void setReleaseNotes(String releaseNotes) {
		this.ReleaseNotes = releaseNotes;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.DownloadUrl = downloadUrl;
	}

	public void setCompatibleVersionNo(int compatibleVersionNo) {
		this.CompatibleVersionNo = compatibleVersionNo;
	}

	public void setVersionNo(int versionNo) {
		this.VersionNo = versionNo;
	}

	public String getVersion() {
		return this.Version;
	}

	public String getReleaseNotes() {
		return this.ReleaseNotes;
	}

	public String getDownloadUrl() {
		return this.DownloadUrl;
	}

	public int getCompatibleVersionNo() {
		return this.CompatibleVersionNo;
	}

	public int getVersionNo() {
		return this.VersionNo;
	}

	public String getServiceUrl() {
		return ServiceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		ServiceUrl = serviceUrl;
	}
}
