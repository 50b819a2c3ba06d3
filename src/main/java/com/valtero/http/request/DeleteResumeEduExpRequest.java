/*
 * Addresses one education entry by its own Id together with the ResumeId it belongs to; both
 * default to 0 when unset.
 */
package com.valtero.http.request;

/**
 * 删除教育经历
 */
public class DeleteResumeEduExpRequest extends AppRequest {
    private int Id;
    private int ResumeId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getResumeId() {
        return ResumeId;
    }

    public void setResumeId(int resumeId) {
        ResumeId = resumeId;
    }
}
