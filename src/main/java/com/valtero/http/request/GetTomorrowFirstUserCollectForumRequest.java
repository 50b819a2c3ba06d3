package com.valtero.http.request;

/**
 * 得到明日首发
 */

public class GetTomorrowFirstUserCollectForumRequest extends AppRequest {
}
