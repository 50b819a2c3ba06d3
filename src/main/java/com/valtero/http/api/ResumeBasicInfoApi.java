/*
 * Offers three blocking calls for a resume's basic information: create, save and fetch. Each
 * serializes its request with Gson, null fields included, and posts it with HttpUtils.doPost. It
 * returns the parsed body on status 200, or otherwise a new response carrying the HTTP status as
 * its result code. A null request returns null without any call.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetResumeBaseRequest;
import com.valtero.http.request.SaveResumeBaseRequest;
import com.valtero.http.response.GetResumeBaseResponse;
import com.valtero.http.response.SaveResumeBaseResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 简历基本信息接口，简历首页列表，新建简历接口管理
 * 
 */
public class ResumeBasicInfoApi {

	/** 保存简历基本信息的url */
	private static final String SAVE_URI = "http://app.svc.jobs.example:18888/ResumeService/SaveResumeBase";
	/** 获取简历基本信息的url */
	private static final String GET_URI = "http://app.svc.jobs.example:18888/ResumeService/GetResumeBase";
	/** 新建简历的url */
	private static final String CREATE_RESUME = "http://app.svc.jobs.example:18888/ResumeService/CreateResumeBase";

	/**
	 * 新建简历功能
	 * @param sReq 包含新建简历信息的请求信息体
	 * @return 返回新建简历信息结果
	 */
	public static SaveResumeBaseResponse createMyResume(SaveResumeBaseRequest sReq) {
		// createMyResume and saveResumeBase take the same request type and return the same
		// response type. Only the endpoint differs, so the method chosen decides whether a resume
		// is created or saved.
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		// serializeNulls makes unset request fields appear as JSON null instead of being dropped,
		// unlike the calls in PracticeApi.
		gsonBuilder.serializeNulls();
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		HttpUtils.RequestResult resq = HttpUtils.doPost(CREATE_RESUME, json);
		SaveResumeBaseResponse response = null;
		// Any status other than 200, such as 400, gives an empty SaveResumeBaseResponse whose
		// result code is 400.
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result, SaveResumeBaseResponse.class);
		} else {
			response = new SaveResumeBaseResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}
	
	/**
	 * 保存简历基本信息
	 * @param sReq 包含简历信息的请求信息
	 * @return 返回保存简历基本信息的结果
	 */
	public static SaveResumeBaseResponse saveResumeBase(SaveResumeBaseRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		gsonBuilder.serializeNulls();
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		HttpUtils.RequestResult resq = HttpUtils.doPost(SAVE_URI, json);
		SaveResumeBaseResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result, SaveResumeBaseResponse.class);
		} else {
			response = new SaveResumeBaseResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}
	
	/**
	 * 获取简历基本信息
	 * @param sReq  包含获取简历信息的请求信息体
	 * @return 返回简历基本信息结果
	 */
	public static GetResumeBaseResponse getResumeBase(GetResumeBaseRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		gsonBuilder.serializeNulls();
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		// Fetches through GET_URI, but still by POST with a JSON body, as the other calls here do.
		HttpUtils.RequestResult resq = HttpUtils.doPost(GET_URI, json);
		GetResumeBaseResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result, GetResumeBaseResponse.class);
		} else {
			response = new GetResumeBaseResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}
}
