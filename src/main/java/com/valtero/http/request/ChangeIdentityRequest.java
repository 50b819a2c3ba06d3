/*
 * Holds a single identity-type integer; the field is declared after its accessors.
 */
package com.valtero.http.request;

/**
 * 切换身份
 */

public class ChangeIdentityRequest extends AppRequest {
	public int getIdentityType() {
		return IdentityType;
	}

	public void setIdentityType(int identityType) {
		IdentityType = identityType;
	}

	/**
	 * Reads 0 when never set.
	 */
	private int IdentityType;
}
