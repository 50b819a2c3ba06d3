package com.valtero.http.request;

/**
 * 批量删除论坛收藏
 */

public class DeleteCollectForumRequest extends DeleteCollectBaseRequest {
}
