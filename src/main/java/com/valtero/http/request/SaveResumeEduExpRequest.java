/*
 * Wraps one ResumeEduExpDto for saving an education entry; it stays null until set.
 */
package com.valtero.http.request;

import com.valtero.http.entity.ResumeEduExpDto;

/**
 * 保存教育经历
 */


public class SaveResumeEduExpRequest extends AppRequest{
	private ResumeEduExpDto EduExp;

	public ResumeEduExpDto getEduExp() {
		return EduExp;
	}

	public void setEduExp(ResumeEduExpDto eduExp) {
		EduExp = eduExp;
	}
}
