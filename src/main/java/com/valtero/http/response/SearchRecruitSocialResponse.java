/*
 * Response holder that extends SearchBaseResponse with an int RecordId and a list of
 * RecruitSocialDto; the two fields are set separately, RecordId reading 0 and Recruits reading
 * null until set.
 */
package com.valtero.http.response;

import com.valtero.http.entity.RecruitSocialDto;

import java.util.List;

/**
 * API：社会招聘搜索 响应数据管理类
 */

public class SearchRecruitSocialResponse extends SearchBaseResponse {
    private int RecordId;
    private List<RecruitSocialDto> Recruits;

    public int getRecordId() {
        return RecordId;
    }

    public void setRecordId(int recordId) {
        RecordId = recordId;
    }

    public List<RecruitSocialDto> getRecruits() {
        return Recruits;
    }

    public void setRecruits(List<RecruitSocialDto> recruits) {
        Recruits = recruits;
    }
}
