/*
 * Searches part-time job listings by posting the request as JSON to the SearchRecruitPartTime
 * endpoint, reusing the practice search request and response types.
 */
package com.valtero.http.api;

import com.valtero.http.request.SearchRecruitPracticeRequest;
import com.valtero.http.response.SearchRecruitPracticeResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class PartTimeApi {
	
	private static final String SEARCH_URI = HttpUtils.BASE_URL + "SearchService/SearchRecruitPartTime";
	
	/**
	 * Blocks on the network and returns null for a null request. Any status other than 200 yields
	 * an empty response whose result code holds that status, e.g. 500 or -1.
	 */
	public static SearchRecruitPracticeResponse getPartTimeJob(SearchRecruitPracticeRequest requestObj) {
		SearchRecruitPracticeResponse response = null;
		if(requestObj == null) {
			return response;
		}
		GsonBuilder gsonBuilder = new GsonBuilder();
		String dateFormat = "yyyy-MM-dd HH:mm:ss";
	    gsonBuilder.setDateFormat(dateFormat);
	    Gson gson = gsonBuilder.create();
		String request = gson.toJson(requestObj);
		HttpUtils.RequestResult result = HttpUtils.doPost(SEARCH_URI, request);
		if(result.getStatusCode() == 200) {
			String resultStr = result.getResult();
			response = gson.fromJson(resultStr, SearchRecruitPracticeResponse.class);
		} else {
			response = new SearchRecruitPracticeResponse();
			response.getResult().setCode(result.getStatusCode());
		}
		
		return response;
	}

}
