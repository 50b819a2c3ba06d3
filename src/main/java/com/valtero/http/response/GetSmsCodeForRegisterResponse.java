package com.valtero.http.response;

/**
 * API：获取注册验证码 响应数据管理类
 */

public class GetSmsCodeForRegisterResponse extends AppResponse {
}
