/*
 * Carries one Module integer for a hot-search lookup.
 */
package com.valtero.http.request;

/**
 * 获取热搜的请求类
 */
public class GetHotSearchKeywordsRequest extends AppRequest {
	public int getModule() {
		return Module;
	}

	public void setModule(int module) {
		Module = module;
	}

	/**
	 * Public, so it can be assigned without the setter.
	 */
	public int Module;
}
