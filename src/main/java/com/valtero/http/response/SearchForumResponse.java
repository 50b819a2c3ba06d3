/*
 * Response holder that extends SearchBaseResponse with an int RecordId and a list of ForumDto;
 * RecordId reads 0 and Forums reads null until their setters run, and each is read and written on
 * its own.
 */
package com.valtero.http.response;

import com.valtero.http.entity.ForumDto;

import java.util.List;

/**
 * API：论坛搜索 响应数据管理类
 */

public class SearchForumResponse extends SearchBaseResponse {
    private int RecordId;
    private List<ForumDto> Forums;

    public int getRecordId() {
        return RecordId;
    }

    public void setRecordId(int recordId) {
        RecordId = recordId;
    }

    public List<ForumDto> getForums() {
        return Forums;
    }

    public void setForums(List<ForumDto> forums) {
        Forums = forums;
    }
}
