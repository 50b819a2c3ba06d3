/*
 * Identifies one forum favourite by its origin id for a detail lookup.
 */
package com.valtero.http.request;

/**
 * 获取论坛收藏详情
 */

public class GetCollectForumDetailRequest extends AppRequest {
	/**
	 * Primitive long, so an unset id reads as 0.
	 */
	private long OriginId;

	public long getOriginId() {
		return OriginId;
	}

	public void setOriginId(long originId) {
		OriginId = originId;
	}
}
