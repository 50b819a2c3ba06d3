package com.valtero.http.request;

/**
 * 获取社会招聘收藏
 */

public class GetCollectSocialRequest extends GetCollectBaseRequest {
}
