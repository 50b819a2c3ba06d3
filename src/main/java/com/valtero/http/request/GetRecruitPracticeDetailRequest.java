package com.valtero.http.request;

/**
 * 实习招聘详情
 */

public class GetRecruitPracticeDetailRequest extends GetDetailBaseRequest {
}
