package com.valtero.http.response;

/**
 * API：修改上次数据同步操作时间 响应数据管理类
 */

public class UpdateSyncTimeResponse extends AppResponse {
}
