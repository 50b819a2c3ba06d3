/*
 * Response holder that adds a list of UserMsgRecordsDto to AppResponse; RecordList is null until
 * setRecordList stores a list, and getRecordList then returns that same list.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserMsgRecordsDto;

import java.util.List;

/**
 * API：获取用户留言记录 响应数据管理类
 */

public class GetUserMsgRecordResponse extends AppResponse {
    private List<UserMsgRecordsDto> RecordList;

    public List<UserMsgRecordsDto> getRecordList() {
        return RecordList;
    }

    public void setRecordList(List<UserMsgRecordsDto> recordList) {
        RecordList = recordList;
    }
}
