/*
 * Reads one education entry by its Id within a resume; both ints default to 0 when unset.
 */
package com.valtero.http.request;

/**
 * 获取教育经历
 */
public class GetResumeEduExpRequest extends AppRequest {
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
