package com.valtero.http.request;

/**
 * 获取实习招聘收藏
 */

public class GetCollectPracticeRequest extends GetCollectBaseRequest {
}
