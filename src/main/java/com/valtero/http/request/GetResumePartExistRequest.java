package com.valtero.http.request;

/**
 * 获取简历各部分是否存在
 */
public class GetResumePartExistRequest extends AppRequest {
}
