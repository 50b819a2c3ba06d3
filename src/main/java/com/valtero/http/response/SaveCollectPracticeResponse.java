package com.valtero.http.response;

/**
 * API：收藏/取消收藏实习招聘 响应数据管理类
 */

public class SaveCollectPracticeResponse extends SaveCollectBaseResponse {
}
