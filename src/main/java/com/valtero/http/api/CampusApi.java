/*
 * Wraps the campus-recruitment search and the campus favourites endpoints as static calls, each
 * taking a typed request object and returning a typed response. The blocking methods serialize the
 * request to JSON with Gson using the pattern "yyyy-MM-dd HH:mm:ss" and post it through
 * HttpUtils.doPost. On status 200 they parse the body back with the same Gson instance. On any
 * other status they build a new response and copy the status code into its result code. The Async
 * variants pass the request object, an Android Context and a loopj handler to
 * HttpUtils.doPostAsync, so results arrive through the handler rather than as a return value.
 */
package com.valtero.http.api;

import android.content.Context;

import com.valtero.http.request.DeleteCollectCampusRequest;
import com.valtero.http.request.GetCollectCampusDetailRequest;
import com.valtero.http.request.GetCollectCampusRequest;
import com.valtero.http.request.GetRecruitCampusDetailRequest;
import com.valtero.http.request.SaveCollectCampusRequest;
import com.valtero.http.request.SearchRecruitCampusRequest;
import com.valtero.http.response.DeleteCollectCampusResponse;
import com.valtero.http.response.GetCollectCampusDetailResponse;
import com.valtero.http.response.GetCollectCampusResponse;
import com.valtero.http.response.GetRecruitCampusDetailResponse;
import com.valtero.http.response.SaveCollectCampusResponse;
import com.valtero.http.response.SearchRecruitCampusResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

public class CampusApi {

	/**
	 * Each URI constant in this class is used by exactly one blocking method and its Async
	 * counterpart, so changing a constant moves both calls together.
	 */
	private static final String SEARCH_URI = "http://service.example:18888/SearchService/SearchRecruitCampus";
	private static final String DETAIL_URI = "";
	private static final String FAVORITE_DETAIL_URI = "";
	private static final String GET_COLLECT_URI = "http://service.example:18888/UserDataService/GetCollectCampus";
	private static final String SAVE_COLLECT_URI = "http://service.example:18888/UserDataService/SaveCollectCampus";
	private static final String FAVORITE_CANCEL_URI = "";
	/**
	 * 搜索校招信息
	 * @param request 搜索校招信息的请求
	 * @return 搜索校招信息的响应
	 */
	public static SearchRecruitCampusResponse getRecruitCampuses(SearchRecruitCampusRequest request) {
		// A null request returns null without any network call, so callers must check for null
		// separately from an error response, which is non-null and carries a status code.
		if (null == request) {
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Request dates are written with this pattern, and the same Gson parses the reply, so date
		// fields in the response must use this pattern too.
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);

		// The status and body are read straight from the returned object, so this method waits for
		// the whole exchange; getRecruitCampusesAsync is the non-waiting alternative.
		HttpUtils.RequestResult result = HttpUtils.doPost(SEARCH_URI, strJson);
		// Only exactly 200 counts as success; for example, a 201 or 204 reply takes the else
		// branch and is reported as result code 201 or 204.
		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			// Gson returns null for an empty body, so a 200 reply with no content still gives the
			// caller null.
			SearchRecruitCampusResponse response = gson.fromJson(strResult, SearchRecruitCampusResponse.class);
			return response;
		} else {
			SearchRecruitCampusResponse response = new SearchRecruitCampusResponse();
			// The HTTP status is written into the same result-code field that the server fills on
			// success, so a 404 reaches the caller as a response whose result code is 404.
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 获取校招详情
	 * @param request 获取校招详情的请求
	 * @return 获取校招详情的响应
	 */
	public static GetRecruitCampusDetailResponse getRecruitCampusDetail(GetRecruitCampusDetailRequest request) {
		// Same null rule as the search: no request means no traffic and a null return.
		if (null == request) {
			return null;
		}
		
		// A new GsonBuilder is created on every call, so concurrent calls never share a Gson
		// instance.
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);
		HttpUtils.RequestResult result = HttpUtils.doPost(DETAIL_URI, strJson);
		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			GetRecruitCampusDetailResponse response = gson.fromJson(strResult, GetRecruitCampusDetailResponse.class);
			return response;

		} else {
			// On the error path, only the result code is set; every other field keeps whatever the
			// response's no-argument constructor gives it.
			GetRecruitCampusDetailResponse response = new GetRecruitCampusDetailResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 取消收藏校招
	 * @param request 取消收藏校招的请求
	 * @return 取消收藏校招的响应
	 */
	public static DeleteCollectCampusResponse cancelFavorite(DeleteCollectCampusRequest request) {
		if (null == request) {
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);
		// Cancelling posts to FAVORITE_CANCEL_URI, and the reply is read as a
		// DeleteCollectCampusResponse, so cancel and delete share one response type.
		HttpUtils.RequestResult result = HttpUtils.doPost(FAVORITE_CANCEL_URI, strJson);
		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			DeleteCollectCampusResponse response = gson.fromJson(strResult,
					DeleteCollectCampusResponse.class);

			return response;
		} else {
			// A failed cancel comes back as a non-null response whose result code is the HTTP
			// status, for example 500.
			DeleteCollectCampusResponse response = new DeleteCollectCampusResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 保存收藏校招
	 * @param request 保存收藏校招的请求
	 * @return 保存收藏校招的响应
	 */
	public static SaveCollectCampusResponse saveCollectCampus(SaveCollectCampusRequest request) {
		if (null == request) {
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);

		// Saving a favourite follows the same status rule, so a 500 from the server appears as
		// result code 500 in the returned object.
		HttpUtils.RequestResult result = HttpUtils.doPost(SAVE_COLLECT_URI, strJson);
		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			SaveCollectCampusResponse response = gson.fromJson(strResult, SaveCollectCampusResponse.class);
			return response;
		} else {
			SaveCollectCampusResponse response = new SaveCollectCampusResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 获取收藏的校招
	 * @param request 获取收藏的校招的请求
	 * @return 获取收藏的校招的响应
	 */
	public static GetCollectCampusResponse getCollectCampus(GetCollectCampusRequest request) {
		if (null == request) {
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);

		// Posts to GET_COLLECT_URI, the endpoint that getFavoritesAsync also uses.
		HttpUtils.RequestResult result = HttpUtils.doPost(GET_COLLECT_URI, strJson);

		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			GetCollectCampusResponse response = gson.fromJson(strResult, GetCollectCampusResponse.class);
			return response;
		} else {
			// Callers that list favourites should read the result code before using any list
			// field, because this branch fills nothing else.
			GetCollectCampusResponse response = new GetCollectCampusResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 获取收藏的校招详情
	 * @param request 获取收藏的校招详情的请求
	 * @return 获取收藏的校招详情的响应
	 */
	public static GetCollectCampusDetailResponse getFavoriteDetail(GetCollectCampusDetailRequest request) {
		if (null == request) {
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);
		
		// FAVORITE_DETAIL_URI is also the target of getFavoriteDetailAsync, so both paths read
		// from the same endpoint.
		HttpUtils.RequestResult result = HttpUtils.doPost(FAVORITE_DETAIL_URI, strJson);
		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			GetCollectCampusDetailResponse response = gson.fromJson(strResult, GetCollectCampusDetailResponse.class);
			return response;

		} else {
			GetCollectCampusDetailResponse response = new GetCollectCampusDetailResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 异步 搜索校招信息
	 * @param request 搜索校招信息的请求
	 * @param context 上下文
	 * @param responseHandler 搜索校招信息的响应
	 * @return 请求句柄
	 */
	public static RequestHandle getRecruitCampusesAsync(SearchRecruitCampusRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
		// The request object itself is passed, not a JSON string, so whether it is serialized with
		// the date pattern used above is decided inside doPostAsync; no null check is made here.
		return  HttpUtils.doPostAsync(SEARCH_URI, request, context, responseHandler);
	}
	
	/**
	 * 异步 获取校招详情
	 * @param request 获取校招详情的请求
	 * @param context 上下文
	 * @param responseHandler 获取校招详情的响应
	 * @return 请求句柄
	 */
	public static RequestHandle getRecruitCampusDetailAsync(GetRecruitCampusDetailRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
		// Delegates with DETAIL_URI; the reply is delivered to responseHandler rather than parsed
		// into GetRecruitCampusDetailResponse here.
		return HttpUtils.doPostAsync(DETAIL_URI, request, context, responseHandler);
	}
	
	/**
	 * 异步 取消收藏校招
	 * @param request 取消收藏校招的请求
	 * @param context 上下文
	 * @param responseHandler 取消收藏校招的响应
	 * @return 请求句柄
	 */
	public static RequestHandle cancelFavoriteAsync(DeleteCollectCampusRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
		// The returned loopj RequestHandle lets the caller cancel the pending cancel-favourite
		// request.
		return HttpUtils.doPostAsync(FAVORITE_CANCEL_URI, request, context, responseHandler);
	}
	
	/**
	 * 异步 保存收藏校招
	 * @param request 保存收藏校招的请求
	 * @param context 上下文
	 * @param responseHandler 保存收藏校招的响应
	 * @return 请求句柄
	 */
	public static RequestHandle saveFavoriteAsync(SaveCollectCampusRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
		// Uses SAVE_COLLECT_URI, the same endpoint as saveCollectCampus.
		return HttpUtils.doPostAsync(SAVE_COLLECT_URI, request, context, responseHandler);
	}
	
	/**
	 * 异步 获取收藏的校招
	 * @param request 获取收藏的校招的请求
	 * @param context 上下文
	 * @param responseHandler 获取收藏的校招的响应
	 * @return 请求句柄
	 */
	public static RequestHandle getFavoritesAsync(GetCollectCampusRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
		// Uses GET_COLLECT_URI, the same endpoint as getCollectCampus.
		return HttpUtils.doPostAsync(GET_COLLECT_URI, request, context, responseHandler);
	}
	
	/**
	 * 异步 获取收藏的校招详情
	 * @param request 获取收藏的校招详情的请求
	 * @param context 上下文
	 * @param responseHandler 获取收藏的校招详情的响应
	 * @return 请求句柄
	 */
	public static RequestHandle getFavoriteDetailAsync(GetCollectCampusDetailRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
		// Uses FAVORITE_DETAIL_URI, the same endpoint as getFavoriteDetail.
		return HttpUtils.doPostAsync(FAVORITE_DETAIL_URI, request, context, responseHandler);
	}
}
