/*
 * Uses the same Id and ResumeId pair as DeleteResumeWorkExpRequest, here to read an entry rather
 * than remove it.
 */
package com.valtero.http.request;

/**
 * 获取工作经历
 */
public class GetResumeWorkExpRequest extends AppRequest {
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
