/*
 * Identifies a forum favourite by origin id; the boxed Long stays null until set.
 */
package com.valtero.http.request;

/**
 * 获取用户论坛收藏详情的请求实体
 */

public class GetUserCollectForumDetailRequest extends AppRequest {
    private Long OriginId;

    public Long getOriginId() {
        return OriginId;
    }

    public void setOriginId(Long originId) {
        OriginId = originId;
    }
}
