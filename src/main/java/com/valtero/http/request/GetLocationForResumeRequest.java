package com.valtero.http.request;

/**
 * 简历模块城市列表接口
 */

public class GetLocationForResumeRequest extends DictRequest {
}
