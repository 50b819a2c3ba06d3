/*
 * Carries only a ResumeId, which is 0 if never set.
 */
package com.valtero.http.request;

/**
 * 获取求职意向
 */
public class GetResumeIntentRequest extends AppRequest {
    private int ResumeId;

    public int getResumeId() {
        return ResumeId;
    }

    public void setResumeId(int resumeId) {
        ResumeId = resumeId;
    }
}
