/*
 * Fetches reference data (industries, locations, locations for resumes, schools and positions)
 * from one base-data service. Each blocking method returns null for a null request, serializes the
 * request with a default Gson and posts it through HttpUtils.doPost. A 200 body is parsed into the
 * typed response, and any other status becomes the result code of a new response. Four Async
 * variants hand the request, a Context and a loopj handler to HttpUtils.doPostAsync. The
 * location-for-resume lookup has only a blocking form.
 */
package com.valtero.http.api;

import android.content.Context;

import com.valtero.http.request.GetIndustryRequest;
import com.valtero.http.request.GetLocationForResumeRequest;
import com.valtero.http.request.GetLocationRequest;
import com.valtero.http.request.GetPositionRequest;
import com.valtero.http.request.GetSchoolRequest;
import com.valtero.http.response.GetIndustryResponse;
import com.valtero.http.response.GetLocationForResumeResponse;
import com.valtero.http.response.GetLocationResponse;
import com.valtero.http.response.GetPositionResponse;
import com.valtero.http.response.GetSchoolResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

public class DictionaryApi {
	
	/**
	 * The trailing slash lets each endpoint be formed by appending the operation name, as in
	 * SERVICE_URI + "GetSchool".
	 */
	private final static String SERVICE_URI = "http://service.example:18888/BaseDataService/";
	private final static String INDUSTRY_URI = SERVICE_URI + "GetIndustry"; 
	private static final String LOCATION_URI = SERVICE_URI + "GetLocation";
	private static final String LOCATION_FOR_RESUME_URI = SERVICE_URI + "GetLocationForResume";
	private static final String SCHOOL_URI = SERVICE_URI + "GetSchool";
	private static final String POSITION_URI = SERVICE_URI + "GetPosition";
	
	/**
	 * 获取行业信息
	 * @param request 获取行业信息的请求
	 * @return 获取行业信息的响应
	 */
	public static GetIndustryResponse getIndustry(GetIndustryRequest request) {
		if (null == request) {
			return null;
		}
		
		// Unlike the other API classes, this Gson sets no date pattern, so any Date fields use
		// Gson's default formatting in both directions.
		Gson gson = new Gson();
		String strJson = gson.toJson(request);

		HttpUtils.RequestResult result = HttpUtils.doPost(INDUSTRY_URI, strJson);

		// Only exactly 200 is parsed; for example, a 502 reply is returned as result code 502 with
		// no parsed data.
		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			// Gson returns null for an empty body, so a 200 reply with no content still yields
			// null.
			GetIndustryResponse response = gson.fromJson(strResult, GetIndustryResponse.class);
			return response;
		} else {
			GetIndustryResponse response = new GetIndustryResponse();
			// Writes the HTTP status into the result code so callers inspect one field for both
			// transport and service outcomes.
			response.getResult().setCode(result.getStatusCode());
			return response;
		}

	}
	
	/**
	 * 获取地区的省市区信息
	 * @param request 获取地区的省市区信息的请求
	 * @return 获取地区的省市区信息的响应
	 */
	public static GetLocationResponse getLocation(GetLocationRequest request) {
		if (null == request) {
			return null;
		}
		
		Gson gson = new Gson();
		String strJson = gson.toJson(request);
		
		// Posts to LOCATION_URI; the reply is parsed into GetLocationResponse with the same
		// default Gson.
		HttpUtils.RequestResult result = HttpUtils.doPost(LOCATION_URI, strJson);

		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			GetLocationResponse response = gson.fromJson(strResult, GetLocationResponse.class);
			return response;
		} else {
			GetLocationResponse response = new GetLocationResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 获取简历地区的省市区信息
	 * @param request 获取简历地区的省市区信息的请求
	 * @return 获取简历地区的省市区信息的响应
	 */
	public static GetLocationForResumeResponse getLocationForResume(GetLocationForResumeRequest request) {
		if (null == request) {
			return null;
		}
		
		Gson gson = new Gson();
		String strJson = gson.toJson(request);

		// Uses LOCATION_FOR_RESUME_URI, a separate operation from LOCATION_URI, with its own
		// response type.
		HttpUtils.RequestResult result = HttpUtils.doPost(LOCATION_FOR_RESUME_URI, strJson);

		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			GetLocationForResumeResponse response = gson.fromJson(strResult, GetLocationForResumeResponse.class);
			return response;
		} else {
			GetLocationForResumeResponse response = new GetLocationForResumeResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 获取学校信息
	 * @param request 获取学校信息的请求
	 * @return 获取学校信息的响应
	 */
	public static GetSchoolResponse getSchool(GetSchoolRequest request) {
		if (null == request) {
			return null;
		}
		
		Gson gson = new Gson();
		String strJson = gson.toJson(request);

		// School lookups block until the service replies.
		HttpUtils.RequestResult result = HttpUtils.doPost(SCHOOL_URI, strJson);

		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			GetSchoolResponse response = gson.fromJson(strResult, GetSchoolResponse.class);
			return response;
		} else {
			GetSchoolResponse response = new GetSchoolResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 获取职位信息
	 * @param request 获取职位信息的请求
	 * @return 获取职位信息的响应
	 */
	public static GetPositionResponse getPosition(GetPositionRequest request) {
		if (null == request) {
			return null;
		}
		
		Gson gson = new Gson();
		String strJson = gson.toJson(request);

		// Position lookups follow the same success and error handling as the other dictionary
		// calls.
		HttpUtils.RequestResult result = HttpUtils.doPost(POSITION_URI, strJson);

		if (result.getStatusCode() == 200) {
			String strResult = result.getResult();
			GetPositionResponse response = gson.fromJson(strResult, GetPositionResponse.class);
			return response;
		} else {
			GetPositionResponse response = new GetPositionResponse();
			response.getResult().setCode(result.getStatusCode());
			return response;
		}
	}
	
	/**
	 * 异步 获取行业信息
	 * @param request 获取行业信息的请求
	 * @param context 上下文
	 * @param responseHandler 获取行业信息的响应
	 * @return 请求句柄
	 */
	public static RequestHandle getIndustryAsync(GetIndustryRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
		// Passes the request object, not JSON, to doPostAsync, and returns a RequestHandle the
		// caller can use to cancel; no null check is made here.
		return HttpUtils.doPostAsync(INDUSTRY_URI, request, context, responseHandler);
	}
	
	/**
	 * 异步 获取地区的省市区信息
	 * @param request 获取地区的省市区信息的请求
	 * @param context 上下文
	 * @param responseHandler 获取地区的省市区信息的响应
	 * @return 请求句柄
	 */
	public static RequestHandle getLocationAsync(GetLocationRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
		// Uses LOCATION_URI, the same endpoint as getLocation, with the reply delivered to
		// responseHandler.
		return HttpUtils.doPostAsync(LOCATION_URI, request, context, responseHandler);
	}
	
	/**
	 * 异步 获取学校信息
	 * @param request 获取学校信息的请求
	 * @param context 上下文
	 * @param responseHandler 获取学校信息的响应
	 * @return 请求句柄
	 */
	public static RequestHandle getSchoolAsync(GetSchoolRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
		// Uses SCHOOL_URI, the same endpoint as getSchool.
		return HttpUtils.doPostAsync(SCHOOL_URI, request, context, responseHandler);
	}
	
	/**
	 * 异步 获取职位信息
	 * @param request 获取职位信息的请求
	 * @param context 上下文
	 * @param responseHandler 获取职位信息的响应
	 * @return 请求句柄
	 */
	public static RequestHandle getPositionAsync(GetPositionRequest request, Context context, AsyncHttpResponseHandler responseHandler) {
		// Uses POSITION_URI, the same endpoint as getPosition.
		return HttpUtils.doPostAsync(POSITION_URI, request, context, responseHandler);
	}
}
