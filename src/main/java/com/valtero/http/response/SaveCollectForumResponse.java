package com.valtero.http.response;

/**
 * API：收藏/取消收藏论坛 响应数据管理类
 */

public class SaveCollectForumResponse extends SaveCollectBaseResponse {
}
