/*
 * Holds a version UUID for a dictionary fetch; four list requests extend it.
 */
package com.valtero.http.request;

import java.util.UUID;

/**
 * 字典表获取
 */

public class DictRequest extends AppRequest {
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
