/*
 * Wraps the message and forum-collection endpoints. Each public method turns a request object into
 * JSON, posts it synchronously with HttpUtils.doPost, and converts the reply back into the
 * matching response type. Every wrapper follows one rule: a null request returns null with no
 * network call, and a 200 reply is parsed with the same Gson instance. Any other status becomes a
 * new, empty response whose result code carries that status. EditUserMessageRecordHaveRead does
 * not return a response; it hands EditUserMsgRecord to TaskExecutor instead.
 */
package com.valtero.http.api;

import android.content.Context;
import android.os.Bundle;

import com.valtero.http.request.EditUserMsgRecordResquest;
import com.valtero.http.request.GetLastUserMsgRecordResquest;
import com.valtero.http.request.GetMsgStatisticsRequest;
import com.valtero.http.request.GetTomorrowFirstUserCollectForumRequest;
import com.valtero.http.request.GetUserMsgRecordResquest;
import com.valtero.http.response.EditUserMsgRecordResponse;
import com.valtero.http.response.GetLastUserMsgRecordResponse;
import com.valtero.http.response.GetMsgStatisticsResponse;
import com.valtero.http.response.GetTomorrowFirstUserCollectForumResponse;
import com.valtero.http.response.GetUserMsgRecordResponse;
import com.valtero.util.TaskExecutor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Callable;

public class MsgApi {
	/**
	 * Every endpoint here is built on HttpUtils.BASE_URL, so changing that host moves all of these
	 * calls.
	 */
	private static final String GetMsgStatistics_url = HttpUtils.BASE_URL + "MsgService/GetMsgStatistics";
	private static final String GetLastUserMsgRecord = HttpUtils.BASE_URL + "MsgService/GetLastUserMsgRecord";
	private static final String GetUserMsgRecord_url = HttpUtils.BASE_URL + "MsgService/GetUserMsgRecord";
	private static final String EditUserMsgRecord_url = HttpUtils.BASE_URL + "MsgService/EditUserMsgRecord";
	private static final String GetTomorrowFirstUserCollectForum =HttpUtils.BASE_URL + "UserDataService/GetTomorrowFirstUserCollectForum";
	
	
	/**
	 * Blocking call, so run it off the main thread. A -1 from HttpUtils (no reply, or an
	 * unreadable body) ends up as result code -1, which lets callers tell a transport failure from
	 * a server status such as 404 or 500.
	 */
	public static GetMsgStatisticsResponse getMsgStatistics(GetMsgStatisticsRequest requestObj) {
		GetMsgStatisticsResponse response = null;
		if(requestObj == null) {
			return response;
		}
		GsonBuilder gsonBuilder = new GsonBuilder();
		String dateFormat = "yyyy-MM-dd HH:mm:ss";
	    gsonBuilder.setDateFormat(dateFormat);
	    Gson gson = gsonBuilder.create();
		String request = gson.toJson(requestObj);
		HttpUtils.RequestResult result = HttpUtils.doPost(GetMsgStatistics_url, request);
		// Compares against the literal 200, the same value as HttpUtils.STATUS_OK.
		if(result.getStatusCode() == 200) {
			String resultStr = result.getResult();
			// The Gson that wrote the request also parses the reply, so date fields in the
			// response are read with the same yyyy-MM-dd HH:mm:ss pattern.
			response = gson.fromJson(resultStr, GetMsgStatisticsResponse.class);
		} else {
			response = new GetMsgStatisticsResponse();
			response.getResult().setCode(result.getStatusCode());
		}
		
		return response;
	}
	
	/**
	 * Same flow as getMsgStatistics, against the GetLastUserMsgRecord endpoint.
	 */
	public static GetLastUserMsgRecordResponse getLastUserMsgRecord(GetLastUserMsgRecordResquest requestObj) {
		GetLastUserMsgRecordResponse response = null;
		if(requestObj == null) {
			return response;
		}
		GsonBuilder gsonBuilder = new GsonBuilder();
		String dateFormat = "yyyy-MM-dd HH:mm:ss";
	    gsonBuilder.setDateFormat(dateFormat);
	    Gson gson = gsonBuilder.create();
		String request = gson.toJson(requestObj);
		HttpUtils.RequestResult result = HttpUtils.doPost(GetLastUserMsgRecord, request);
		if(result.getStatusCode() == 200) {
			String resultStr = result.getResult();
			response = gson.fromJson(resultStr, GetLastUserMsgRecordResponse.class);
		} else {
			response = new GetLastUserMsgRecordResponse();
			response.getResult().setCode(result.getStatusCode());
		}
		
		return response;
	}
	
	/**
	 * Same flow again, against the GetUserMsgRecord endpoint.
	 */
	public static GetUserMsgRecordResponse getUserMsgRecord(GetUserMsgRecordResquest requestObj) {
		GetUserMsgRecordResponse response = null;
		if(requestObj == null) {
			return response;
		}
		GsonBuilder gsonBuilder = new GsonBuilder();
		String dateFormat = "yyyy-MM-dd HH:mm:ss";
	    gsonBuilder.setDateFormat(dateFormat);
	    Gson gson = gsonBuilder.create();
		String request = gson.toJson(requestObj);
		HttpUtils.RequestResult result = HttpUtils.doPost(GetUserMsgRecord_url, request);
		if(result.getStatusCode() == 200) {
			String resultStr = result.getResult();
			response = gson.fromJson(resultStr, GetUserMsgRecordResponse.class);
		} else {
			response = new GetUserMsgRecordResponse();
			response.getResult().setCode(result.getStatusCode());
		}
		
		return response;
	}
	
	/**
	 * A blocking edit call, used directly and also by EditUserMessageRecordHaveRead. When the
	 * status is not 200, its fallback fills only the result code of an otherwise empty response.
	 */
	public static EditUserMsgRecordResponse EditUserMsgRecord(EditUserMsgRecordResquest requestObj) {
		EditUserMsgRecordResponse response = null;
		if(requestObj == null) {
			return response;
		}
		GsonBuilder gsonBuilder = new GsonBuilder();
		String dateFormat = "yyyy-MM-dd HH:mm:ss";
	    gsonBuilder.setDateFormat(dateFormat);
	    Gson gson = gsonBuilder.create();
		String request = gson.toJson(requestObj);
		HttpUtils.RequestResult result = HttpUtils.doPost(EditUserMsgRecord_url, request);
		
		if(result.getStatusCode() == 200) {
			String resultStr = result.getResult();
			response = gson.fromJson(resultStr, EditUserMsgRecordResponse.class);
		} else {
			response = new EditUserMsgRecordResponse();
			response.getResult().setCode(result.getStatusCode());
		}
		
		return response;
	}
	
	//获取明天首个收藏的论坛
		public static GetTomorrowFirstUserCollectForumResponse getTomorrowFirstUserCollectForum(
				GetTomorrowFirstUserCollectForumRequest requestObj) {
			// Returns null without a network call when the request is null. Otherwise it posts to
			// the UserDataService endpoint rather than to MsgService.
			GetTomorrowFirstUserCollectForumResponse response = null;
			if (requestObj == null) {
				return response;
			}
			GsonBuilder gsonBuilder = new GsonBuilder();
			String dateFormat = "yyyy-MM-dd HH:mm:ss";
			gsonBuilder.setDateFormat(dateFormat);
			Gson gson = gsonBuilder.create();
			String request = gson.toJson(requestObj);
			HttpUtils.RequestResult result = HttpUtils.doPost(GetTomorrowFirstUserCollectForum, request);
			if (result.getStatusCode() == 200) {
				String resultStr = result.getResult();
				response = gson.fromJson(resultStr, GetTomorrowFirstUserCollectForumResponse.class);
			} else {
				response = new GetTomorrowFirstUserCollectForumResponse();
				response.getResult().setCode(result.getStatusCode());
			}

			return response;
		}
		
	/**
	 * Builds a request carrying only the given type, hands the edit call to TaskExecutor together
	 * with the context, and returns at once. The response is never passed back to the caller. The
	 * success callback only defers to the base class, and on failure the stack trace is printed
	 * after the base handling.
	 */
	public static  void EditUserMessageRecordHaveRead(final int MsgType, Context m_context) {
			final EditUserMsgRecordResquest mRequest = new EditUserMsgRecordResquest();
			mRequest.setType(MsgType);
			TaskExecutor.getInstance().execute(new Callable<EditUserMsgRecordResponse>() {
				@Override
				public EditUserMsgRecordResponse call() throws Exception {

					return EditUserMsgRecord(mRequest);
				}
			}, new TaskExecutor.SimpleTaskCallback<EditUserMsgRecordResponse>() {
				@Override
				public void onTaskSuccess(EditUserMsgRecordResponse result, Bundle extras, Object attr) {

					super.onTaskSuccess(result, extras, attr);
				}
				@Override
				public void onTaskFailure(Throwable error, Bundle extras) {
			
					super.onTaskFailure(error, extras);
					
					error.printStackTrace();
				}

			}, m_context);
		}
}
