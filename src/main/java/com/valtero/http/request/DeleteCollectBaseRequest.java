package com.valtero.http.request;

/**
 * 删除收藏请求基类
 */
public class DeleteCollectBaseRequest extends AppRequest {
}
