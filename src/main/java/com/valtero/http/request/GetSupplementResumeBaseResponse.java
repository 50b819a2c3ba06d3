package com.valtero.http.request;

import com.valtero.http.response.AppResponse;

/**
 * 获取补简历的基础信息
 */

public class GetSupplementResumeBaseResponse extends AppResponse {
}
