/*
 * Fetches the resume list with one blocking call. The request is serialized by Gson with null
 * fields kept and posted via HttpUtils.doPost. The reply is parsed on status 200, or otherwise
 * replaced by an empty response carrying the status code.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetResumeListRequest;
import com.valtero.http.response.GetResumeListResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 
 * @description 获取简历列表
 * 
 */
public class ResumeListApi {

	/** 获取简历的url */
	private static final String GET_URI = "http://app.svc.jobs.example:18888/ResumeService/GetResumeList";

	/**
	 * 获取简历列表
	 * 
	 * @param sReq
	 *            包含获取简历信息请求的请求体
	 * @return 返回简历列表结果
	 */
	public static GetResumeListResponse getResumeList(GetResumeListRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		gsonBuilder.serializeNulls();
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		HttpUtils.RequestResult resq = HttpUtils.doPost(GET_URI, json);
		GetResumeListResponse response = null;
		// A non-200 reply such as 401 yields an empty GetResumeListResponse whose result code is
		// 401.
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result, GetResumeListResponse.class);
		} else {
			response = new GetResumeListResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}
}
