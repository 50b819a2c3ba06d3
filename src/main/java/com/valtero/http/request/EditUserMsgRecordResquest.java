/*
 * Carries a single integer Type for editing a user message record; unset it is 0.
 */
package com.valtero.http.request;

/**
 * 编辑用户消息记录
 */

public class EditUserMsgRecordResquest extends AppRequest {
	private int Type;

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}
}
