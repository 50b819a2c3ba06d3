package com.valtero.http.request;

/**
 * 保存论坛收藏
 */

public class SaveCollectForumRequest extends SaveCollectBaseRequest {
}
