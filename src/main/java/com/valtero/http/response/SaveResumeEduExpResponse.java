/*
 * Response holder that adds an int Id to AppResponse; the primitive field reads 0 until it is set.
 */
package com.valtero.http.response;

/**
 * API：保存教育信息 响应数据管理类
 */

public class SaveResumeEduExpResponse extends AppResponse {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
