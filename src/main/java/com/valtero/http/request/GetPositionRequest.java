package com.valtero.http.request;

/**
 * 获取职位类别表
 */
public class GetPositionRequest extends DictRequest {
}
