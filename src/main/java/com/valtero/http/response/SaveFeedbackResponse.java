package com.valtero.http.response;

/**
 * API：保存意见反馈 响应数据管理类
 */

public class SaveFeedbackResponse extends AppResponse {
}
