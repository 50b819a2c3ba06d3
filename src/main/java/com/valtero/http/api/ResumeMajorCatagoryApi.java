/*
 * Loads major categories through one blocking call that posts the Gson-serialized request, nulls
 * included. It returns the parsed reply on status 200, or otherwise an empty GetMajorResponse
 * holding the HTTP status.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetMajorRequest;
import com.valtero.http.response.GetMajorResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 专业类别请求接口
 * 
 */
public class ResumeMajorCatagoryApi {

	/** 获取专业类别的url */
	private static final String GET_URI = "http://app.svc.jobs.example:18888/BaseDataService/GetMajor";

	/**
	 * 获取专业类别
	 * @param sReq 包含获取专业类别的请求信息体
	 * @return 包含专业类别的请求结果信息
	 */
	public static GetMajorResponse getMajorResponse(GetMajorRequest sReq) {
		// A null request yields null, with no network call.
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		gsonBuilder.serializeNulls();
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		HttpUtils.RequestResult resq = HttpUtils.doPost(GET_URI, json);
		GetMajorResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result, GetMajorResponse.class);
		} else {
			response = new GetMajorResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}
}
