package com.valtero.http.response;

/**
 * API：获取找回密码验证码 响应数据管理类
 */

public class GetSmsCodeForFindPasswordResponse extends AppResponse {
}
