/*
 * Holds one recorded action as six plain fields with accessor pairs and no logic. The operation is
 * free text, and nothing here checks it or ties RecordId and OriginId to other records.
 */
package com.valtero.http.entity;

import java.util.Date;

/**
 * 搜索列表行为 数据传输对象
 */
public class SearchListBehaviorDto {

    private int Id;
    private Date CreateTime;
    /**
     * A long, unlike the int Id and RecordId, so it can hold values beyond the int range.
     */
    private long OriginId;
    private String Operation;
    private int RecordId;
    private int Site;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public Date getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Date createTime) {
        CreateTime = createTime;
    }

    public long getOriginId() {
        return OriginId;
    }

    public void setOriginId(long originId) {
        OriginId = originId;
    }

    public String getOperation() {
        return Operation;
    }

    public void setOperation(String operation) {
        Operation = operation;
    }

    public int getRecordId() {
        return RecordId;
    }

    public void setRecordId(int recordId) {
        RecordId = recordId;
    }

    public int getSite() {
        return Site;
    }

    public void setSite(int site) {
        Site = site;
    }
}
