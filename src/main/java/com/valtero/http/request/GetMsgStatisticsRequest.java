package com.valtero.http.request;

/**
 * 消息统计
 */

public class GetMsgStatisticsRequest extends AppRequest {
}
