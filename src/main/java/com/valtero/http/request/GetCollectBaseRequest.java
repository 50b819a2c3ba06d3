package com.valtero.http.request;

/**
 * 获取收藏列表请求基类
 */
public class GetCollectBaseRequest extends AppRequest {
}
