package com.valtero.http.request;

/**
 * 获取用户填充相关信息
 */

public class GetCompleteSiteRequest extends AppRequest {
}
