package com.valtero.http.request;

/**
 * 社会招聘详情
 */

public class GetRecruitSocialDetailRequest extends GetDetailBaseRequest {
}
