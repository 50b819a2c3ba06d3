package com.valtero.http.response;

/**
 * API：绑定手机号 响应数据管理类
 */

public class GetSmsCodeForBindPhoneResponse extends AppResponse {
}
