package com.valtero.http.request;

/**
 * 校园招聘详情
 */

public class GetRecruitCampusDetailRequest extends GetDetailBaseRequest {
}
