/*
 * Records a resume submission by site, origin id, recruit type and resume id; all four are
 * primitives that default to 0.
 */
package com.valtero.http.request;

/**
 * 保存投递记录
 */


public class SaveResumeSubmitRecordRequest extends AppRequest {

	public int getSite() {
		return Site;
	}

	public void setSite(int site) {
		Site = site;
	}

	public long getOriginId() {
		return OriginId;
	}

	public void setOriginId(long originId) {
		OriginId = originId;
	}

	public int getRecruitType() {
		return RecruitType;
	}

	public void setRecruitType(int recruitType) {
		RecruitType = recruitType;
	}

	public int getResumeId() {
		return ResumeId;
	}

	public void setResumeId(int resumeId) {
		ResumeId = resumeId;
	}


	/**
	 * The fields are public and declared after the accessors, so code can write them directly
	 * without the setters.
	 */
	public int Site;
	/**
	 * A long like the other origin ids here, while the other three fields are int.
	 */
	public long OriginId;
	public int RecruitType;
	public int ResumeId;

}
