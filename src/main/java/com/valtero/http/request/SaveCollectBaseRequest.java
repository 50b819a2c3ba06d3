package com.valtero.http.request;

/**
 * 保存收藏请求基类
 */
public class SaveCollectBaseRequest extends AppRequest {
}
