/*
 * Wraps one ResumeBaseDto to save personal resume information; the setter keeps the caller's
 * object, so later changes to it still show.
 */
package com.valtero.http.request;

import com.valtero.http.entity.ResumeBaseDto;

/**
 * 保存个人信息
 */

public class SaveResumeBaseRequest extends AppRequest {
	private ResumeBaseDto ResumeBase;

	public ResumeBaseDto getResumeBase() {
		return ResumeBase;
	}

	public void setResumeBase(ResumeBaseDto resumeBase) {
		ResumeBase = resumeBase;
	}
}
