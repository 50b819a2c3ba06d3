package com.valtero.http.request;

/**
 * 获取论坛收藏
 */

public class GetCollectForumRequest extends GetCollectBaseRequest {
}
