package com.valtero.http.request;

/**
 * 实习招聘收藏接口
 */

public class SaveCollectPracticeRequest extends SaveCollectBaseRequest {
}
