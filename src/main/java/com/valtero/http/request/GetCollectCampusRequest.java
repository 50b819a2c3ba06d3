package com.valtero.http.request;

/**
 * 获取校园招聘收藏
 */

public class GetCollectCampusRequest extends GetCollectBaseRequest {
}
