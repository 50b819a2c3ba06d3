/*
 * Carries one int in UesrId for a work status lookup; unset it is 0.
 */
package com.valtero.http.request;

/**
 * 获取简历工作状态
 */

public class GetResumeWorkStatusRequest extends AppRequest {
	private int UesrId;

	public int getUesrId() {
		return UesrId;
	}

	public void setUesrId(int uesrId) {
		UesrId = uesrId;
	}
}
