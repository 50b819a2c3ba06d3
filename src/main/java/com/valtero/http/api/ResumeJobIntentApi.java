/*
 * Saves and fetches a resume's job intent with blocking calls. Each serializes the request through
 * Gson, nulls included, and posts it via HttpUtils.doPost. It returns the parsed body on status
 * 200, or otherwise an empty response whose result code is the HTTP status.
 */
package com.valtero.http.api;

import android.util.Log;

import com.valtero.http.request.GetResumeIntentRequest;
import com.valtero.http.request.SaveResumeIntentRequest;
import com.valtero.http.response.GetResumeIntentResponse;
import com.valtero.http.response.SaveResumeIntentResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 保存或获取求职意愿请求接口
 * 
 */
public class ResumeJobIntentApi {

	/** 保存的url */
	private static final String SAVE_URI = "http://app.svc.jobs.example:18888/ResumeService/SaveResumeIntent";
	/** 获取简历意向的url */
	private static final String GET_URI = "http://app.svc.jobs.example:18888/ResumeService/GetResumeIntent";

	/**
	 * 保存期望功能
	 */
	public static SaveResumeIntentResponse SaveResumeIntent(
			SaveResumeIntentRequest sReq) {
		// Null input returns null, and nothing is logged or sent.
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		gsonBuilder.serializeNulls();
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		// Writes the complete request JSON to the Android debug log under the tag
		// dev-->requestJson before posting. getResumeIntent has no such logging.
		Log.d("dev-->requestJson",json);
		HttpUtils.RequestResult resq = HttpUtils.doPost(SAVE_URI, json);
		SaveResumeIntentResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result, SaveResumeIntentResponse.class);
		} else {
			// A status such as 502 is copied into the result code of a new
			// SaveResumeIntentResponse.
			response = new SaveResumeIntentResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}
	
	/**
	 * 获取求职意愿
	 */
	public static GetResumeIntentResponse getResumeIntent(GetResumeIntentRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		gsonBuilder.serializeNulls();
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		// Fetches the intent by POST to GET_URI, with the serialized request as the body.
		HttpUtils.RequestResult resq = HttpUtils.doPost(GET_URI, json);
		GetResumeIntentResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result, GetResumeIntentResponse.class);
		} else {
			response = new GetResumeIntentResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}
	
}
