/*
 * Fetches app version information and turns it into a DataItemResult. Both the parsed 200 reply
 * and a locally built failure reply pass through toDataItemResult. That method alone decides
 * whether the caller gets an empty result, an error flag, or a single item of version fields.
 */
package com.valtero.http.api;

import android.util.Log;

import com.valtero.data.DataItemDetail;
import com.valtero.data.DataItemResult;
import com.valtero.http.entity.AppVersionDto;
import com.valtero.http.request.AppUpgradeRequest;
import com.valtero.http.response.AppUpgradeResponse;
import com.google.gson.Gson;

public class UpgradeApi {

	public static final String App_new_version_downloadUrl = "http://www.jobsite.example/Fwlink?ty=2&cd=android";
	private static final String TAG = UpgradeApi.class.getSimpleName();
	private static final String REQUEST_URI =  "http://app.svc.jobsite.example:18888/BaseDataService/GetAppVersion";

	/**
	 * 获取版本更新信息
	 */
	public static DataItemResult getVersionInfo(AppUpgradeRequest info){

		// This stays null when info is null, so in that case callers get null rather than an empty
		// result.
		DataItemResult rowItems = null;

		if(info  != null){

			Gson mGson = new Gson();
			String requestStr = mGson.toJson(info);

			HttpUtils.RequestResult mResult = HttpUtils.doPost(REQUEST_URI, requestStr);
			
			
			String get = mResult.getResult();
			// The raw body is logged at debug level under the class-name tag before the status is
			// checked, so error bodies are logged too.
			Log.d(TAG, "result:" + get);
			
			if(mResult != null && mResult.getStatusCode() == 200){

				AppUpgradeResponse mResponse = mGson.fromJson(get, AppUpgradeResponse.class);
				rowItems = toDataItemResult(mResponse);
			}else{
				
				AppUpgradeResponse mResponse = new AppUpgradeResponse();
				mResponse.getResult().setCode(mResult.getStatusCode());
				// Marking the reply as failed is what makes toDataItemResult set hasError. The
				// HTTP status kept in the code is not copied into the DataItemResult.
				mResponse.getResult().setFailed(true);
				
				rowItems = toDataItemResult(mResponse);
			}
		}

		return rowItems;
	}

	/**
	 * 将版本信息转成DataItemResult
	 * @param mResponse 版本信息
	 */
	public static DataItemResult toDataItemResult(AppUpgradeResponse mResponse){

		DataItemResult items = new DataItemResult();
		// A missing reply or result gives an empty result with hasError untouched, so a parsed
		// reply whose result is null is not reported as an error.
		if(mResponse == null || mResponse.getResult() == null){
			return items;
		}

		if(mResponse.getResult().isFailed()){
			items.hasError = true;
			return items;
		}

		AppVersionDto apkInfo = mResponse.getAppVersion();
		if(apkInfo == null){
			return items;
		}

		// Exactly one item is added, with six keys. The two version numbers are stored as ints and
		// versionName as a string.
		DataItemDetail item = new DataItemDetail();
		item.setStringValue("baseServiceUrl", apkInfo.getServiceUrl());
		item.setStringValue("downloadUrl", apkInfo.getDownloadUrl());
		item.setStringValue("releaseNotes", apkInfo.getReleaseNotes());
		item.setStringValue("versionName", apkInfo.getVersion());
		item.setIntValue("compatibleVersion", apkInfo.getCompatibleVersionNo());
		item.setIntValue("latestVersion", apkInfo.getVersionNo());

		items.addItem(item);

		return items;
	}

		
}
