package com.valtero.http.request;

/**
 * 获得论坛招聘详情
 */

public class GetForumDetailRequest extends GetDetailBaseRequest {
}
