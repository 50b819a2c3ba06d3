package com.valtero.http.response;

/**
 * API：保存简历投递记录 响应数据管理类
 */

public class SaveResumeSubmitRecordResponse extends AppResponse {
}
