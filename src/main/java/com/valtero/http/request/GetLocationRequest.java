package com.valtero.http.request;

/**
 * 获取城市列表
 */

public class GetLocationRequest extends DictRequest {
}
