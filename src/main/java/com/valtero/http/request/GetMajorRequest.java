/*
 * Holds a version UUID for the major list, like DictRequest but extending AppRequest directly.
 */
package com.valtero.http.request;

import java.util.UUID;

/**
 * 获取专业列表
 */

public class GetMajorRequest extends AppRequest {
	/**
	 * Null until setVersion is called.
	 */
	private UUID Version;

	public UUID getVersion() {
		return Version;
	}

	public void setVersion(UUID version) {
		Version = version;
	}
}
