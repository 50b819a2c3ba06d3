/*
 * Response holder that extends SearchBaseResponse with an int RecordId and a list of
 * RecruitPracticeDto; RecordId reads 0 and Recruits reads null until their setters run, and
 * getRecruits returns the stored list itself.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitPracticeDto;

import java.util.List;

/**
 * API：实习招聘搜索 响应数据管理类
 */

public class SearchRecruitPracticeResponse extends SearchBaseResponse {
    private int RecordId;
    private List<RecruitPracticeDto> Recruits;

    public int getRecordId() {
        return RecordId;
    }

    public void setRecordId(int recordId) {
        RecordId = recordId;
    }

    public List<RecruitPracticeDto> getRecruits() {
        return Recruits;
    }

    public void setRecruits(List<RecruitPracticeDto> recruits) {
        Recruits = recruits;
    }
}
