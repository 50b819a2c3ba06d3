package com.valtero.http.request;

/**
 * 批量删除实习招聘收藏
 */

public class DeleteCollectPracticeRequest extends DeleteCollectBaseRequest {
}
