/*
 * Pairs a resume id with a site number for a resume sync check; both ints default to 0.
 */
package com.valtero.http.request;

/**
 * 获取简历是否需要同步
 */

public class GetIsNeedSyncRequest extends AppRequest {
	private int ResumeId;
	private int Site;

	public int getResumeId() {
		return ResumeId;
	}

	public void setResumeId(int resumeId) {
		ResumeId = resumeId;
	}

	public int getSite() {
		return Site;
	}

	public void setSite(int site) {
		Site = site;
	}
}
