/*
 * Response holder that adds an int Id to AppResponse; Id stays 0 until setId stores a value.
 */
package com.valtero.http.response;

/**
 * API：保存工作信息 响应数据管理类
 */

public class SaveResumeWorkExpResponse extends AppResponse {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
