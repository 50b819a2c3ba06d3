package com.valtero.http.request;

/**
 * 批量删除校园招聘收藏
 */

public class DeleteCollectCampusRequest extends DeleteCollectBaseRequest {
}
