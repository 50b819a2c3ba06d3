/*
 * Holds an operation Type and an interview origin id; unlike the other requests here it does not
 * extend AppRequest, so code typed to AppRequest cannot accept it.
 */
package com.valtero.http.request;

/**
 * <p>Title:SaveUserOperateInterviewRequest</p>
 * <p>Description:点赞面经的请求参数体 </p>
 */

public class SaveUserOperateInterviewRequest {
    /**
     * Both fields are primitives and read 0 until set.
     */
    private int Type;
    private long OriginId;

    public long getOriginId() {
        return OriginId;
    }

    public void setOriginId(long originId) {
        OriginId = originId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
