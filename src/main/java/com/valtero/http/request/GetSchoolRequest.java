package com.valtero.http.request;

/**
 * 获取学校列表
 */
public class GetSchoolRequest extends DictRequest {
}
