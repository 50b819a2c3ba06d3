/*
 * Wraps one SearchListBehaviorDto for saving search behaviour.
 */
package com.valtero.http.request;

import com.valtero.http.entity.SearchListBehaviorDto;

/**
 * 保存搜索行为
 */

public class SaveSearchListBehaviorRequest extends AppRequest {
	/**
	 * The field and its accessors use the spelling SeachListBehavior, so code must call
	 * getSeachListBehavior and setSeachListBehavior.
	 */
	private SearchListBehaviorDto SeachListBehavior;

	public SearchListBehaviorDto getSeachListBehavior() {
		return SeachListBehavior;
	}

	public void setSeachListBehavior(SearchListBehaviorDto seachListBehavior) {
		SeachListBehavior = seachListBehavior;
	}
}
