/*
 * Response holder that adds an int Id to AppResponse; Id reads 0 until setId is called.
 */
package com.valtero.http.response;

/**
 * API：保存基本信息 响应数据管理类
 */

public class SaveResumeBaseResponse extends AppResponse {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
