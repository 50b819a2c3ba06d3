/*
 * Holds one stored user message with its text, its creation Date and a read flag.
 */
package com.valtero.http.entity;

import java.util.Date;

/**
 * 用户消息记录
 */
public class UserMsgRecordsDto {
    private String Content;
    private Date CreateTime;
    /**
     * A primitive boolean, so a record whose read state was never set counts as unread (false).
     */
    private boolean IsRead;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Date createTime) {
        CreateTime = createTime;
    }

    public boolean isRead() {
        return IsRead;
    }

    public void setIsRead(boolean read) {
        IsRead = read;
    }
}
