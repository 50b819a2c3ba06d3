/*
 * Names the resume to preview by its int id, which is 0 when unset.
 */
package com.valtero.http.request;

/**
 * 简历预览
 */

public class GetResumePreviewRequest extends AppRequest {
	private int ResumeId;

	public int getResumeId() {
		return ResumeId;
	}

	public void setResumeId(int resumeId) {
		ResumeId = resumeId;
	}
}
