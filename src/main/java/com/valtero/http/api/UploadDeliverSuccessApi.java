/*
 * Posts one resume submission record as JSON, with dates in the yyyy-MM-dd HH:mm:ss pattern. It
 * returns the parsed reply on status 200, a new reply carrying the HTTP status as its code
 * otherwise, or null for a null request.
 */
package com.valtero.http.api;

import com.valtero.http.request.SaveResumeSubmitRecordRequest;
import com.valtero.http.response.SaveResumeSubmitRecordResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UploadDeliverSuccessApi {
	
	private static final String SaveResumeSubmitRecord = "http://app.svc.jobsite.example:18888/UserDataService/SaveResumeSubmitRecord"; 
	
	/**
	 * 保存简历投递记录
	 */
	public static SaveResumeSubmitRecordResponse saveResumeSubmitRecord(SaveResumeSubmitRecordRequest mRequest){

		SaveResumeSubmitRecordResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();

		String reqeustString = gson.toJson(mRequest);
		HttpUtils.RequestResult mResult = HttpUtils.doPost(SaveResumeSubmitRecord, reqeustString);

		int statusCode = mResult.getStatusCode();
		// Only exactly 200 is parsed. A 201 or 204 is handled like an error, with that status
		// stored as the code.
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = gson.fromJson(resultStr, SaveResumeSubmitRecordResponse.class);
		}else {
			mResponse = new SaveResumeSubmitRecordResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}

	
		
}
