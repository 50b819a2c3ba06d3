/*
 * Two blocking JSON-over-HTTP calls for resume sync. Each one serializes its request with a Gson
 * set to the yyyy-MM-dd HH:mm:ss date pattern and posts it through HttpUtils.doPost. On status 200
 * it parses the body into the matching response type; on any other status it returns a new
 * response whose result code holds the HTTP status. A null request returns null without any
 * network call.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetIsNeedSyncRequest;
import com.valtero.http.request.UpdateSyncTimeRequest;
import com.valtero.http.response.GetIsNeedSyncResponse;
import com.valtero.http.response.UpdateSyncTimeResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UnSurpportApi {
	
	/**
	 * Each constant is the endpoint of exactly one method below, and both use the same host and
	 * port.
	 */
	private static final String site_UpdateSyncTime_resume_url = "http://app.svc.jobsite.example:18888/ResumeService/UpdateSyncTime";
	private static final String site_need_sync_resume_url = "http://app.svc.jobsite.example:18888/ResumeService/GetIsNeedSync";
	
	/**
	 * 同步简历
	 */
	public static GetIsNeedSyncResponse getIsNeedSyncResume(GetIsNeedSyncRequest mRequest){

		GetIsNeedSyncResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		GsonBuilder builder = new GsonBuilder();
		// The same Gson writes the request and reads the reply, so Date fields are formatted with
		// this pattern on the way out and parsed against it on the way back.
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();

		String reqeustString = gson.toJson(mRequest);
		HttpUtils.RequestResult mResult = HttpUtils.doPost(site_need_sync_resume_url, reqeustString);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = gson.fromJson(resultStr, GetIsNeedSyncResponse.class);
		}else {
			mResponse = new GetIsNeedSyncResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}
	
	
		
	
	/**
	 * 修改简历的更新时间
	 */
	public static UpdateSyncTimeResponse updateSyncTime(UpdateSyncTimeRequest mRequest){

		UpdateSyncTimeResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();

		String reqeustString = gson.toJson(mRequest);
		HttpUtils.RequestResult mResult = HttpUtils.doPost(site_UpdateSyncTime_resume_url, reqeustString);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = gson.fromJson(resultStr, UpdateSyncTimeResponse.class);
		}else {
			mResponse = new UpdateSyncTimeResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}

		
}
