package com.valtero.http.response;

/**
 * 获取收藏列表响应基类
 */
public class GetCollectBaseResponse extends AppResponse {
}
