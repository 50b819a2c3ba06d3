/*
 * Wraps the practice search, practice detail and practice favorite endpoints as static calls that
 * keep no state beyond constant endpoint strings. Each synchronous method serializes its request
 * object with Gson, posts the JSON through HttpUtils.doPost, and returns one of two results: the
 * parsed body when the status is 200, or otherwise a fresh response whose result code is the HTTP
 * status. Each asynchronous method passes the request object, an Android Context and a handler to
 * HttpUtils.doPostAsync and returns its RequestHandle. The synchronous and asynchronous forms of
 * one operation post to the same endpoint constant.
 */
package com.valtero.http.api;

import android.content.Context;

import com.valtero.http.request.DeleteCollectPracticeRequest;
import com.valtero.http.request.GetCollectPracticeDetailRequest;
import com.valtero.http.request.GetCollectPracticeRequest;
import com.valtero.http.request.GetRecruitPracticeDetailRequest;
import com.valtero.http.request.SaveCollectPracticeRequest;
import com.valtero.http.request.SearchRecruitPracticeRequest;
import com.valtero.http.response.DeleteCollectPracticeResponse;
import com.valtero.http.response.GetCollectPracticeDetailResponse;
import com.valtero.http.response.GetCollectPracticeResponse;
import com.valtero.http.response.GetRecruitPracticeDetailResponse;
import com.valtero.http.response.SaveCollectPracticeResponse;
import com.valtero.http.response.SearchRecruitPracticeResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

/**
 * 
 * @description 实习接口管理
 *
 */
public class PracticeApi {

	/**
	 * Endpoint for practice search, read by both getRecruitPractices and getRecruitPracticesAsync,
	 * so changing it affects both paths.
	 */
	private static final String SEARCH_URI = "http://app.svc.jobs.example:18888/SearchService/SearchRecruitPractice";

	private static final String DETAIL_URI = "";

	// 收藏相关
	private static final String GET_COLLECT_URI = "http://app.svc.jobs.example:18888/UserDataService/GetCollectPractice";
	private static final String SAVE_COLLECT_URI = "http://app.svc.jobs.example:18888/UserDataService/SaveCollectPractice";
	private static final String FAVORITE_DETAIL_URI = "";
	private static final String FAVORITE_CANCEL_URI = "";

	/**
	 * 搜索实习职位
	 */
	public static SearchRecruitPracticeResponse getRecruitPractices(
			SearchRecruitPracticeRequest sReq) {
		// A null request returns null rather than a response object, and no request is sent, so
		// callers must null-check before calling getResult().
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		// Date fields are written with this pattern. Because the same Gson instance also parses
		// the reply, incoming dates must match it too. There is no serializeNulls here, so null
		// request fields are left out of the JSON body.
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		// doPost hands back a result holding the status code and body, and this method reads it
		// directly, so the call completes only once that result exists.
		HttpUtils.RequestResult resq = HttpUtils.doPost(SEARCH_URI, json);
		SearchRecruitPracticeResponse response = null;
		// Only exactly 200 counts as success, so a 201 or 204 also takes the else branch.
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			// Malformed JSON in a 200 body makes Gson throw JsonSyntaxException, which is not
			// caught here and reaches the caller.
			response = gson.fromJson(result,
					SearchRecruitPracticeResponse.class);
		} else {
			response = new SearchRecruitPracticeResponse();
			// For example, a 500 reply yields an empty response whose result code is 500. This
			// needs the no-argument constructor to have created the result object; otherwise
			// getResult() returns null and this line throws NullPointerException.
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}

	/**
	 * 获取实习职位详情
	 */
	public static GetRecruitPracticeDetailResponse getRecruitPracticeDetail(
			GetRecruitPracticeDetailRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		// Same flow as getRecruitPractices, but with the detail endpoint and response type.
		HttpUtils.RequestResult resq = HttpUtils.doPost(DETAIL_URI, json);
		GetRecruitPracticeDetailResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result,
					GetRecruitPracticeDetailResponse.class);
		} else {
			response = new GetRecruitPracticeDetailResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}

	/**
	 * 取消职位收藏
	 */
	public static DeleteCollectPracticeResponse cancelFavorite(
			DeleteCollectPracticeRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		// Cancelling a favorite follows the same serialize, post and status-check sequence. A
		// non-200 status becomes the result code of a new DeleteCollectPracticeResponse.
		HttpUtils.RequestResult resq = HttpUtils.doPost(FAVORITE_CANCEL_URI, json);
		DeleteCollectPracticeResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result,
					DeleteCollectPracticeResponse.class);
		} else {
			response = new DeleteCollectPracticeResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}

	/**
	 * 收藏职位
	 */
	public static SaveCollectPracticeResponse saveCollectPractice(
			SaveCollectPracticeRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		// Posts to the same endpoint as saveFavoriteAsync, so both paths save through one service
		// call.
		HttpUtils.RequestResult resq = HttpUtils.doPost(SAVE_COLLECT_URI, json);
		SaveCollectPracticeResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result,
					SaveCollectPracticeResponse.class);
		} else {
			response = new SaveCollectPracticeResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}

	/**
	 * 获取实习收藏列表
	 */
	public static GetCollectPracticeResponse getCollectPractice(
			GetCollectPracticeRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		HttpUtils.RequestResult resq = HttpUtils.doPost(GET_COLLECT_URI, json);
		GetCollectPracticeResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson.fromJson(result, GetCollectPracticeResponse.class);
		} else {
			response = new GetCollectPracticeResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}

	/**
	 * 获取收藏职位详情
	 */
	public static GetCollectPracticeDetailResponse getFavoriteDetail(
			GetCollectPracticeDetailRequest sReq) {
		if (sReq == null) {
			return null;
		}
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		final Gson gson = gsonBuilder.create();
		String json = gson.toJson(sReq);
		// Fetches the detail of a saved favorite with the same status handling as the methods
		// above; on failure the status code is copied into a GetCollectPracticeDetailResponse.
		HttpUtils.RequestResult resq = HttpUtils.doPost(FAVORITE_DETAIL_URI, json);
		GetCollectPracticeDetailResponse response = null;
		if (resq.getStatusCode() == 200) {
			String result = resq.getResult();
			response = gson
					.fromJson(result, GetCollectPracticeDetailResponse.class);
		} else {
			response = new GetCollectPracticeDetailResponse();
			response.getResult().setCode(resq.getStatusCode());
		}
		return response;
	}

	/**
	 * async get recruitpration list
	 */
	public static RequestHandle getRecruitPracticesAsync(
			SearchRecruitPracticeRequest sReq, Context context,
			AsyncHttpResponseHandler responseHandler) {
		// Unlike the synchronous form, this has no null check. The request object itself goes to
		// doPostAsync, and the outcome reaches responseHandler instead of being returned; only the
		// RequestHandle comes back.
		return HttpUtils.doPostAsync(SEARCH_URI, sReq, context, responseHandler);
	}

	/**
	 * async get recruitration detail
	 */
	public static RequestHandle getRecruitPracticeDetailAsync(
			GetRecruitPracticeDetailRequest sReq, Context context,
			AsyncHttpResponseHandler responseHandler) {
		// Asynchronous counterpart of getRecruitPracticeDetail, posting to the same DETAIL_URI.
		return HttpUtils.doPostAsync(DETAIL_URI, sReq, context, responseHandler);
	}
	
	/**
	 * async cancel favorite
	 */
	public static RequestHandle cancelFavoriteAsync(DeleteCollectPracticeRequest sReq, Context context,AsyncHttpResponseHandler responseHandler) {
		// Asynchronous counterpart of cancelFavorite. The returned RequestHandle is the caller's
		// handle on this in-flight request.
		return HttpUtils.doPostAsync(FAVORITE_CANCEL_URI, sReq, context, responseHandler);
	}
	
	/**
	 * async save job favorite 
	 */
	public static RequestHandle saveFavoriteAsync(SaveCollectPracticeRequest sReq, Context context,AsyncHttpResponseHandler responseHandler) {
		// Asynchronous save of a favorite through SAVE_COLLECT_URI, matching saveCollectPractice.
		return HttpUtils.doPostAsync(SAVE_COLLECT_URI, sReq, context, responseHandler);
	}
	
	/**
	 * get faviorite job  list
	 */
	public static RequestHandle getFavoritesAsync(GetCollectPracticeRequest sReq, Context context,AsyncHttpResponseHandler responseHandler) {
		// Asynchronous form of getCollectPractice, posting to GET_COLLECT_URI.
		return HttpUtils.doPostAsync(GET_COLLECT_URI, sReq, context, responseHandler);
	}
	
	/**
	 * get faviorite detail
	 */
	public static RequestHandle getFavoriteDetailAsync(GetCollectPracticeDetailRequest sReq, Context context,
			AsyncHttpResponseHandler responseHandler){
		// Asynchronous form of getFavoriteDetail. Like the other async methods, it passes a null
		// sReq on unchecked.
		return HttpUtils.doPostAsync(FAVORITE_DETAIL_URI, sReq, context, responseHandler);
	}
}
