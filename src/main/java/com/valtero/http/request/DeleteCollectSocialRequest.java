package com.valtero.http.request;

/**
 * 批量删除社会招聘收藏
 */

public class DeleteCollectSocialRequest extends DeleteCollectBaseRequest {
}
