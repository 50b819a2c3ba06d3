/*
 * Fetches the sites referenced by a user's resume submit records: it posts the request as JSON
 * through HttpUtils.doPost and parses the reply into a response object.
 */
package com.valtero.http.api;

import com.valtero.http.request.GetUserResumeSubmitRecordSitesRequest;
import com.valtero.http.response.GetUserResumeSubmitRecordSitesResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JobDeliverStateApi {
	
	private static final String GET_URI = HttpUtils.BASE_URL + "UserDataService/GetUserResumeSubmitRecordSites";
	
	
	
	/**
	 * Blocks on the network. Returns null without a call for a null request. On any status other
	 * than 200 it returns a fresh response whose result code holds that status, e.g. -1 after an
	 * IO failure.
	 */
	public static GetUserResumeSubmitRecordSitesResponse getResumeIntent(GetUserResumeSubmitRecordSitesRequest requestObj) {
		GetUserResumeSubmitRecordSitesResponse response = null;
		if(requestObj == null) {
			return response;
		}
		GsonBuilder gsonBuilder = new GsonBuilder();
		String dateFormat = "yyyy-MM-dd HH:mm:ss";
	    gsonBuilder.setDateFormat(dateFormat);
	    //keep null fields in the request json
	    gsonBuilder.serializeNulls();
	    Gson gson = gsonBuilder.create();
		String request = gson.toJson(requestObj);
		HttpUtils.RequestResult result = HttpUtils.doPost(GET_URI, request);
		if(result.getStatusCode() == 200) {
			String resultStr = result.getResult();
			response = gson.fromJson(resultStr, GetUserResumeSubmitRecordSitesResponse.class);
		} else {
			response = new GetUserResumeSubmitRecordSitesResponse();
			response.getResult().setCode(result.getStatusCode());
		}
		
		return response;
	}

}
