/*
 * Saves, fetches and deletes a resume's education entries through three blocking calls that share
 * one pattern. Each serializes the request with Gson, including null fields, and posts it with
 * HttpUtils.doPost. It then parses the body on status 200, or otherwise builds an empty response
 * carrying the HTTP status. Each endpoint is a constant, and no other state is shared between the
 * calls.
 */
package com.valtero.http.api;

import com.valtero.http.request.DeleteResumeEduExpRequest;
import com.valtero.http.request.GetResumeEduExpRequest;
import com.valtero.http.request.SaveResumeEduExpRequest;
import com.valtero.http.response.DeleteResumeEduExpResponse;
import com.valtero.http.response.GetResumeEduExpResponse;
import com.valtero.http.response.SaveResumeEduExpResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 教育经历(保存)，教育经历(获取)，教育经历（删除）请求接口
 * 
 */
public class ResumeEduExpApi {

	/** 保存的url */
	private static final String SAVE_URI = "http://app.svc.jobs.example:18888/ResumeService/SaveResumeEduExp";
	/** 获取的url */
	private static final String GET_URI = "http://app.svc.jobs.example:18888/ResumeService/GetResumeEduExp";
	/** 删除的url */
	private static final String DELETE_URI = "http://app.svc.jobs.example:18888/ResumeService/DeleteResumeEduExp";

	/**
	 * 保存简历教育经历功能
	 * @param sReq 包含教育经历的请求信息体
	 * @return 返回保存教育经历结果
	 */
	public static SaveResumeEduExpResponse saveResumeEduExp(SaveResumeEduExpRequest sReq) {
		// A null request returns null and sends nothing.
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		// With serializeNulls, a cleared field reaches the server as an explicit null rather than
		// being absent.
		gsonBuilder.serializeNulls();
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		HttpUtils.RequestResult resq = HttpUtils.doPost(SAVE_URI, json);
		SaveResumeEduExpResponse response = null;
		// Only status 200 is parsed. For example, a 403 gives a new SaveResumeEduExpResponse with
		// result code 403.
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			// A 200 body that is not valid JSON for this type makes Gson throw JsonSyntaxException
			// to the caller.
			response = gson.fromJson(result, SaveResumeEduExpResponse.class);
		} else {
			response = new SaveResumeEduExpResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}
	/**
	 * 获取简历教育经历功能
	 * @param sReq 包含获取简历信息的请求信息体
	 * @return 获取简历结果信息
	 */
	public static GetResumeEduExpResponse getResumeEdu(GetResumeEduExpRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		gsonBuilder.serializeNulls();
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		// Fetching also goes out as a POST, with the request JSON as its body.
		HttpUtils.RequestResult resq = HttpUtils.doPost(GET_URI, json);
		GetResumeEduExpResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result, GetResumeEduExpResponse.class);
		} else {
			response = new GetResumeEduExpResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}
	
	/**
	 * 删除教育经历功能
	 * @param sReq 包含删除信息的请求体
	 * @return 返回删除教育经历结果
	 */
	public static DeleteResumeEduExpResponse deleteResumeEdu(DeleteResumeEduExpRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		gsonBuilder.serializeNulls();
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		// Deletion posts to DELETE_URI. The caller reads the outcome from the returned response's
		// result code, which comes from the body or, on a non-200 status, from the status itself.
		HttpUtils.RequestResult resq = HttpUtils.doPost(DELETE_URI, json);
		DeleteResumeEduExpResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result, DeleteResumeEduExpResponse.class);
		} else {
			response = new DeleteResumeEduExpResponse();
			// Requires the new response to already hold a result object; otherwise getResult()
			// returns null and this line throws NullPointerException.
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}
}
