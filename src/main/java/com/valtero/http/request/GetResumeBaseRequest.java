/*
 * Names the resume whose base information is requested by its int id, 0 when unset.
 */
package com.valtero.http.request;

/**
 * 获取基础信息
 */

public class GetResumeBaseRequest extends AppRequest {
	private int ResumeId;

	public int getResumeId() {
		return ResumeId;
	}

	public void setResumeId(int resumeId) {
		ResumeId = resumeId;
	}
}
