/*
 * Sits in the request package but extends SearchBaseResponse, carrying a record id and a list of
 * InterviewDto results.
 */
package com.valtero.http.request;

import com.valtero.http.entity.InterviewDto;
import com.valtero.http.response.SearchBaseResponse;

import java.util.List;

/**
 * <p>Title:SearchInterviewResponse</p>
 * <p>Description:面经查询的响应参数体 </p>
 */

public class SearchInterviewResponse extends SearchBaseResponse {


    private int RecordId;
    /**
     * Null until setObjects is called; getObjects returns the stored list itself, so callers that
     * modify it change this response.
     */
    private List<InterviewDto> Objects;

    public int getRecordId() {
        return RecordId;
    }

    public void setRecordId(int recordId) {
        RecordId = recordId;
    }

    public List<InterviewDto> getObjects() {
        return Objects;
    }

    public void setObjects(List<InterviewDto> objects) {
        Objects = objects;
    }
}
