package com.valtero.http.request;

import com.valtero.http.response.AppResponse;

/**
 * 保存补简历的基础信息
 */

public class SaveSupplementResumeBaseResponse extends AppResponse {
}
