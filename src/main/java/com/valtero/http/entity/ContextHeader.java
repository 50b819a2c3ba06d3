/*
 * Holds a group of context values behind plain accessors: a device id, system and SDK version
 * strings, a Wi-Fi flag, a UUID token, a user id and a source type.
 */
package com.valtero.http.entity;

import java.util.UUID;

public class ContextHeader {
	private boolean IsWiFi;
	private String Imei;// 设备号
	private String SysVersion;// 系统版本
	private String SdkVersion;// SDK版本
	private UUID Token;
	private int UserId;
	/**
	 * SourceType is 8 until setSourceType replaces it, while Token stays null and UserId stays 0
	 * until they are set.
	 */
	private int SourceType = 8;

	public UUID getToken() {
		return this.Token;
	}

	public void setToken(UUID token) {
		this.Token = token;
	}

	public int getUserId() {
		return this.UserId;
	}

	public void setUserId(int userId) {
		this.UserId = userId;
	}

	public boolean isWiFi() {
		return IsWiFi;
	}

	public void setIsWiFi(boolean isWiFi) {
		IsWiFi = isWiFi;
	}

	public String getImei() {
		return Imei;
	}

	public void setImei(String imei) {
		Imei = imei;
	}

	public String getSysVersion() {
		return SysVersion;
	}

	public void setSysVersion(String sysVersion) {
		SysVersion = sysVersion;
	}

	public String getSdkVersion() {
		return SdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		SdkVersion = sdkVersion;
	}

	public int getSourceType() {
		return SourceType;
	}

	public void setSourceType(int sourceType) {
		SourceType = sourceType;
	}
}
