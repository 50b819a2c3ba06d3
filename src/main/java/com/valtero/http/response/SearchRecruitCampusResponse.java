/*
 * Response holder that extends SearchBaseResponse with an int RecordId and a list of
 * RecruitCampusDto; RecordId reads 0 and Recruits reads null until set, and getRecruits returns
 * the stored list itself.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitCampusDto;

import java.util.List;

/**
 * API：校园招聘搜索 响应数据管理类
 */

public class SearchRecruitCampusResponse extends SearchBaseResponse {
    private int RecordId;
    private List<RecruitCampusDto> Recruits;

    public int getRecordId() {
        return RecordId;
    }

    public void setRecordId(int recordId) {
        RecordId = recordId;
    }

    public List<RecruitCampusDto> getRecruits() {
        return Recruits;
    }

    public void setRecruits(List<RecruitCampusDto> recruits) {
        Recruits = recruits;
    }
}
