package com.valtero.http.request;

/**
 * 获取行业列表
 */

public class GetIndustryRequest extends DictRequest {
}
