/*
 * Names a resume and a site for a sync-time update; both are ints, so each defaults to 0 if never
 * set.
 */
package com.valtero.http.request;

public class UpdateSyncTimeRequest extends AppRequest {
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
