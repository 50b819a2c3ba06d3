/*
 * Holds a single UserMsgRecordsDto, not a list, beside the inherited Result; the field is null
 * until set.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserMsgRecordsDto;

public class GetLastUserMsgRecordResponse extends AppResponse {
    private UserMsgRecordsDto Record;

    public UserMsgRecordsDto getRecord() {
        return Record;
    }

    public void setRecord(UserMsgRecordsDto record) {
        Record = record;
    }
}
