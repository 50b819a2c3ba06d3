/*
 * Response holder that adds an int Id to AppResponse; the field is primitive, so it reads 0 until
 * setId runs.
 */
package com.valtero.http.response;

/**
 * API：保存就业意向 响应数据管理类
 */

public class SaveResumeIntentResponse extends AppResponse {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
