/*
 * Paged response for the user's resume submission records; the records sit in RecordList, while
 * total and paging values are inherited from SearchBaseResponse.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserResumeSubmitRecordDto;

import java.util.List;

/**
 * API：投递记录 响应数据管理类
 */
public class GetUserResumeSubmitRecordResponse extends SearchBaseResponse {
    private List<UserResumeSubmitRecordDto> RecordList;

    public List<UserResumeSubmitRecordDto> getRecordList() {
        return RecordList;
    }

    public void setRecordList(List<UserResumeSubmitRecordDto> recordList) {
        RecordList = recordList;
    }
}
