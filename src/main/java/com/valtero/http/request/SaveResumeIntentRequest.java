/*
 * Wraps a ResumeIntentDto for adding or updating a job intent.
 */
package com.valtero.http.request;

import com.valtero.http.entity.ResumeIntentDto;

/**
 * 添加或更新求职意向的请求
 */

public class SaveResumeIntentRequest extends AppRequest {
    /**
     * The field is named Intent, but its accessors are getResumeIntentDto and setResumeIntentDto.
     */
    private ResumeIntentDto Intent;

    public ResumeIntentDto getResumeIntentDto() {
        return Intent;
    }

    public void setResumeIntentDto(ResumeIntentDto resumeIntentDto) {
        Intent = resumeIntentDto;
    }
}
