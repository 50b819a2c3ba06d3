package com.valtero.http.request;

/**
 * 获取补简历的基础信息
 */

public class GetSupplementResumeBaseRequest extends AppRequest {
}
