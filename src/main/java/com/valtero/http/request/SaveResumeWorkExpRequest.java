/*
 * Wraps one ResumeWorkExpDto to save a work-experience entry; null until set.
 */
package com.valtero.http.request;

import com.valtero.http.entity.ResumeWorkExpDto;

/**
 * 保存实习经历
 */

public class SaveResumeWorkExpRequest extends AppRequest {
	private ResumeWorkExpDto WorkExp;

	public ResumeWorkExpDto getWorkExp() {
		return WorkExp;
	}

	public void setWorkExp(ResumeWorkExpDto workExp) {
		WorkExp = workExp;
	}
}
