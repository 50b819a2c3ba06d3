/*
 * Asks the resume service which parts of a resume exist. It posts the serialized request, nulls
 * included, with HttpUtils.doPost and returns the parsed reply on status 200, or otherwise a
 * response holding the HTTP status as its result code.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetResumePartExistRequest;
import com.valtero.http.response.GetResumePartExistResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 
 * @description 简历详细信息填写进度界面
 * 
 */
public class ResumeCompleteApi {

	/** 获取部分简历的url */
	private static final String GET_URI = "http://app.svc.jobs.example:18888/ResumeService/GetResumePartExist";

	/**
	 * 获取并判断是否存在部分简历信息
	 * 
	 * @param sReq
	 *            包含获取简历请求的请求体
	 * @return 返回是否存在部分简历信息
	 */
	public static GetResumePartExistResponse getResumePartExistResponse(
			GetResumePartExistRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		gsonBuilder.serializeNulls();
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		HttpUtils.RequestResult resq = HttpUtils.doPost(GET_URI, json);
		GetResumePartExistResponse response = null;
		// Any non-200 status, for example 302, becomes the result code of an empty
		// GetResumePartExistResponse.
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result,
					GetResumePartExistResponse.class);
		} else {
			response = new GetResumePartExistResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}
}
