/*
 * Provides blocking list, detail, save and delete calls for a user's saved recruitment posts and
 * for saved forum posts, eight methods in all, each bound to its own endpoint constant. Each
 * method returns null for a null request. Otherwise it serializes the request with a Gson set to
 * the date pattern "yyyy-MM-dd HH:mm:ss" and posts it through HttpUtils.doPost. A 200 reply is
 * parsed into the matching response type with that same Gson. Any other status yields a new
 * response whose result code holds the HTTP status. This class has no Async variants, so every
 * call waits until the exchange finishes.
 */
package com.valtero.http.api;

import com.valtero.http.request.DeleteUserCollectForumRequest;
import com.valtero.http.request.DeleteUserCollectRecruitRequest;
import com.valtero.http.request.GetUserCollectForumDetailRequest;
import com.valtero.http.request.GetUserCollectForumRequest;
import com.valtero.http.request.GetUserCollectRecruitDetailRequest;
import com.valtero.http.request.GetUserCollectRecruitRequest;
import com.valtero.http.request.SaveUserCollectForumRequest;
import com.valtero.http.request.SaveUserCollectRecruitRequest;
import com.valtero.http.response.DeleteUserCollectForumResponse;
import com.valtero.http.response.DeleteUserCollectRecruitResponse;
import com.valtero.http.response.GetUserCollectForumDetailResponse;
import com.valtero.http.response.GetUserCollectForumResponse;
import com.valtero.http.response.GetUserCollectRecruitDetailResponse;
import com.valtero.http.response.GetUserCollectRecruitResponse;
import com.valtero.http.response.SaveUserCollectForumResponse;
import com.valtero.http.response.SaveUserCollectRecruitResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class CollectApi {

	/**
	 * The first four constants serve saved recruitment posts: list, detail, save and delete. The
	 * next four mirror them for saved forum posts.
	 */
	private static final String GET_COLLECT_URI = "http://service.example:18888/UserDataService/GetUserCollectRecruit";
	private static final String GET_COLLECT_DETAIL_URI = "http://service.example:18888/UserDataService/GetUserCollectRecruitDetail";
	private static final String SAVE_COLLECT_URI = "http://service.example:18888/UserDataService/SaveUserCollectRecruit";
	private static final String DELETE_COLLECT_URI = "http://service.example:18888/UserDataService/DeleteUserCollectRecruit";
	
	/**
	 * Forum endpoints, used only by the four forum methods further down.
	 */
	private static final String GET_COLLECT_FORUM_URI = "http://service.example:18888/UserDataService/GetUserCollectForum";
	private static final String GET_COLLECT_FORUM_DETAIL_URI = "http://service.example:18888/UserDataService/GetUserCollectForumDetail";
	private static final String SAVE_COLLECT_FORUM_URI = "http://service.example:18888/UserDataService/SaveUserCollectForum";
	private static final String DELETE_COLLECT_FORUM_URI = "http://service.example:18888/UserDataService/DeleteUserCollectForum";
	
	/**
	 * 获取招聘贴收藏列表
	 * @param request 获取招聘贴收藏列表的请求
	 * @return 获取招聘贴收藏列表的响应
	 */
	public static GetUserCollectRecruitResponse getCollectRecruit(GetUserCollectRecruitRequest request) {
		// Returning null for a missing request means no network call is made, and callers need a
		// null check as well as a result-code check.
		if (null == request) {
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Request dates are written with this pattern, and replies are parsed with the same Gson,
		// so both directions must agree on it.
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);

		HttpUtils.RequestResult result = HttpUtils.doPost(GET_COLLECT_URI, strJson);

		// Only status 200 is parsed; for example, a 401 reply skips parsing and is returned as
		// result code 401.
		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			// Gson returns null for an empty body, so a 200 reply with no content still gives
			// null.
			GetUserCollectRecruitResponse response = gson.fromJson(strResult, GetUserCollectRecruitResponse.class);
			return response;
		} else {
			GetUserCollectRecruitResponse response = new GetUserCollectRecruitResponse();
			// Copies the HTTP status into the same result-code field that the server fills on
			// success, so one field covers both network and service outcomes.
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 获取招聘贴收藏列表详情
	 * @param request 获取招聘贴收藏列表详情的请求
	 * @return 获取招聘贴收藏列表详情的响应
	 */
	public static GetUserCollectRecruitDetailResponse getCollectDetailRecruit(GetUserCollectRecruitDetailRequest request) {
		if (null == request) {
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);

		// Detail lookup posts to GET_COLLECT_DETAIL_URI; apart from the endpoint and types, it
		// follows the list call's flow.
		HttpUtils.RequestResult result = HttpUtils.doPost(GET_COLLECT_DETAIL_URI, strJson);

		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			GetUserCollectRecruitDetailResponse response = gson.fromJson(strResult,
					GetUserCollectRecruitDetailResponse.class);
			return response;

		} else {
			// Only the result code is set here; other fields keep the response constructor's
			// defaults.
			GetUserCollectRecruitDetailResponse response = new GetUserCollectRecruitDetailResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 保存收藏招聘帖
	 * @param request 保存收藏招聘帖的请求
	 * @return 保存收藏招聘帖的响应
	 */
	public static SaveUserCollectRecruitResponse saveCollectRecruit(SaveUserCollectRecruitRequest request) {
		if (null == request) {
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);

		// Saving a recruitment post is a single blocking POST to SAVE_COLLECT_URI; this method
		// does not check for duplicates.
		HttpUtils.RequestResult result = HttpUtils.doPost(SAVE_COLLECT_URI, strJson);

		if (result.getStatusCode()==200) {
			String strResult = result.getResult();
			SaveUserCollectRecruitResponse response = gson.fromJson(strResult, SaveUserCollectRecruitResponse.class);
			return response;
		} else {
			SaveUserCollectRecruitResponse response = new SaveUserCollectRecruitResponse();
			// A failed save, for example a 503, returns a non-null response with result code 503
			// instead of null.
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 删除收藏招聘帖
	 * @param request 删除收藏招聘帖的请求
	 * @return 删除收藏招聘帖的响应
	 */
	public static DeleteUserCollectRecruitResponse deleteCollectRecruit(DeleteUserCollectRecruitRequest request) {
		if (null == request) {
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);

		// Deleting posts to DELETE_COLLECT_URI, and the server's JSON is read into
		// DeleteUserCollectRecruitResponse.
		HttpUtils.RequestResult result = HttpUtils.doPost(DELETE_COLLECT_URI, strJson);

		if (result.getStatusCode()==200) {
			String strResult = result.getResult();
			DeleteUserCollectRecruitResponse response = gson.fromJson(strResult,
					DeleteUserCollectRecruitResponse.class);
			return response;

		} else {
			DeleteUserCollectRecruitResponse response = new DeleteUserCollectRecruitResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 获取论坛收藏帖列表
	 * @param request 获取论坛收藏帖列表的请求
	 * @return 获取论坛收藏帖列表的响应
	 */
	public static GetUserCollectForumResponse getCollectForum(GetUserCollectForumRequest request) {
		// The braceless if still covers only the return on the next line; adding a statement below
		// it would place that statement outside the check.
		if (null == request)
			return null;
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);

		// From here on, the forum methods use the forum endpoint constants with the same status
		// handling as the recruitment methods above.
		HttpUtils.RequestResult result = HttpUtils.doPost(GET_COLLECT_FORUM_URI, strJson);

		if (result.getStatusCode()==200) {
			String strResult = result.getResult();
			GetUserCollectForumResponse response = gson.fromJson(strResult, GetUserCollectForumResponse.class);
			return response;
		} else {
			// A non-200 forum list reply carries only the status code; callers should check it
			// before reading any list field.
			GetUserCollectForumResponse response = new GetUserCollectForumResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 获取论坛收藏帖列表详情
	 * @param request 获取论坛收藏帖列表详情的请求
	 * @return 获取论坛收藏帖列表详情的响应
	 */
	public static GetUserCollectForumDetailResponse getCollectForumDetail(GetUserCollectForumDetailRequest request) {
		if (null == request) {
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);

		// Posts to GET_COLLECT_FORUM_DETAIL_URI and parses into GetUserCollectForumDetailResponse
		// only on status 200.
		HttpUtils.RequestResult result = HttpUtils.doPost(GET_COLLECT_FORUM_DETAIL_URI, strJson);

		if (result.getStatusCode()==200) {
			String strResult = result.getResult();
			GetUserCollectForumDetailResponse response = gson.fromJson(strResult,
					GetUserCollectForumDetailResponse.class);
			return response;

		} else {
			GetUserCollectForumDetailResponse response = new GetUserCollectForumDetailResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 保存收藏论坛帖
	 * @param request 保存收藏论坛帖的请求
	 * @return 保存收藏论坛帖的响应
	 */
	public static SaveUserCollectForumResponse saveCollectForum(SaveUserCollectForumRequest request) {
		if (null == request) {
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);

		// Saving a forum post waits for SAVE_COLLECT_FORUM_URI to reply before returning.
		HttpUtils.RequestResult result = HttpUtils.doPost(SAVE_COLLECT_FORUM_URI, strJson);

		if (result.getStatusCode()==200) {
			String strResult = result.getResult();
			SaveUserCollectForumResponse response = gson.fromJson(strResult, SaveUserCollectForumResponse.class);
			return response;
		} else {
			SaveUserCollectForumResponse response = new SaveUserCollectForumResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 删除收藏论坛帖
	 * @param request 删除收藏论坛帖的请求
	 * @return 删除收藏论坛帖的响应
	 */
	public static DeleteUserCollectForumResponse deleteCollectForum(DeleteUserCollectForumRequest request) {
		if(null == request){
			return null;
		}
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = gsonBuilder.create();
		String strJson = gson.toJson(request);

		// Deleting a forum post uses DELETE_COLLECT_FORUM_URI, the last of the eight endpoints.
		HttpUtils.RequestResult result = HttpUtils.doPost(DELETE_COLLECT_FORUM_URI, strJson);

		if (result.getStatusCode()==200) {
			String strResult = result.getResult();
			DeleteUserCollectForumResponse response = gson.fromJson(strResult,
					DeleteUserCollectForumResponse.class);
			return response;

		} else {
			// As in the other methods, a status such as 404 becomes result code 404 on a new
			// response.
			DeleteUserCollectForumResponse response = new DeleteUserCollectForumResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
}
