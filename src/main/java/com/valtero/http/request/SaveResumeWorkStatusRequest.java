/*
 * Pairs the id in UesrId with a WorkStatus code to save; both are ints that default to 0.
 */
package com.valtero.http.request;

/**
 * 保存工作状态
 */

public class SaveResumeWorkStatusRequest extends AppRequest {
	private int UesrId;
	private int WorkStatus;

	public int getUesrId() {
		return UesrId;
	}

	public void setUesrId(int uesrId) {
		UesrId = uesrId;
	}

	public int getWorkStatus() {
		return WorkStatus;
	}

	public void setWorkStatus(int workStatus) {
		WorkStatus = workStatus;
	}
}
