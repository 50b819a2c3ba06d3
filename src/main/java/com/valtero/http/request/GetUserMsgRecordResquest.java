/*
 * Carries one integer Type for fetching user message records.
 */
package com.valtero.http.request;

/**
 * 获取用户消息记录
 */

public class GetUserMsgRecordResquest extends AppRequest {
	private int Type;

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}
}
