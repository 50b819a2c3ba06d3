/*
 * Holds the version number for an upgrade check and an app type that cannot be changed.
 */
package com.valtero.http.request;

/**
 * 版本检查
 */

public class AppUpgradeRequest extends AppRequest {
	private int VersionNo;
	/**
	 * Has no setter, so every instance reports 1.
	 */
	private int AppType = 1;

	public int getAppType() {
		return AppType;
	}

	public int getVersionNo() {
		return VersionNo;
	}

	public void setVersionNo(int versionNo) {
		VersionNo = versionNo;
	}
}
