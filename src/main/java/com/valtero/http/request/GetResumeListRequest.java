/*
 * Selects a resume list by user id and resume type.
 */
package com.valtero.http.request;

/**
 * 获取简历列表
 */

public class GetResumeListRequest extends AppRequest {
	/**
	 * Both ints default to 0 when their setters are never called.
	 */
	private int UserId;
	private int ResumeType;

	public int getResumeType() {
		return ResumeType;
	}

	public void setResumeType(int resumeType) {
		ResumeType = resumeType;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}
}
