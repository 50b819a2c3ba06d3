package com.valtero.http.request;

/**
 * 保存补简历的基础信息
 */

public class SaveSupplementResumeBaseRequest extends AppRequest {
}
