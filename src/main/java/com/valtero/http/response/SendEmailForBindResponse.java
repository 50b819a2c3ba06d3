package com.valtero.http.response;

/**
 * API：邮箱验证码发送 响应数据管理类
 */

public class SendEmailForBindResponse extends AppResponse {
}
