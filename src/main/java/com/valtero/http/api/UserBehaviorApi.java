/*
 * Records what a user did on a search list. saveSearchListBehavior posts one behavior record as
 * JSON with the yyyy-MM-dd HH:mm:ss date pattern and maps a non-200 status into the reply's code.
 * uploadUserBehaviorOperate builds that record from its arguments and hands the post to the shared
 * TaskExecutor together with a callback and the context.
 */
package com.valtero.http.api;

import android.content.Context;
import android.os.Bundle;

import com.valtero.http.entity.SearchListBehaviorDto;
import com.valtero.http.request.SaveSearchListBehaviorRequest;
import com.valtero.http.response.SaveSearchListBehaviorResponse;
import com.valtero.util.TaskExecutor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Callable;

public class UserBehaviorApi {

	private static final String SaveSearchListBehavior = "http://app.svc.jobsite.example:18888/BehaviorService/SaveSearchListBehavior";
	/**
	 * These are operation texts. uploadUserBehaviorOperate copies whatever Operation string it
	 * receives into the record without comparing it to these.
	 */
	public static final String Collect = "收藏";
	public static final String CheckShow = "查看";
	public static final String Deliver = "投递";
	
	/**
	 * 搜索清单上的操作记录
	 */
	public static SaveSearchListBehaviorResponse saveSearchListBehavior(SaveSearchListBehaviorRequest mRequest){

		SaveSearchListBehaviorResponse mResponse = null;
		if(mRequest == null){
			return null;
		}

		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = builder.create();

		String reqeustString = gson.toJson(mRequest);
		HttpUtils.RequestResult mResult = HttpUtils.doPost(SaveSearchListBehavior, reqeustString);

		int statusCode = mResult.getStatusCode();
		if( statusCode == 200){

			String resultStr = mResult.getResult();
			mResponse = gson.fromJson(resultStr, SaveSearchListBehaviorResponse.class);
		}else {
			mResponse = new SaveSearchListBehaviorResponse();
			mResponse.getResult().setCode(statusCode);
		}

		return mResponse;
	}

	
	/**
	 * 在后台上传用户在搜索清单上的操作
	 */
	public static void uploadUserBehaviorOperate(Context mContext, long OriginId, String Operation, int RecordId, int Site){
	
		// The upload is skipped only when there is a positive origin id but no positive record id.
		// For example, RecordId 0 with OriginId 7 returns here, while RecordId 0 with OriginId 0
		// still posts.
		if(RecordId <= 0 && OriginId > 0){
			return;
		}
		
		// This is declared final so that the anonymous Callable below can capture it.
		final SaveSearchListBehaviorRequest mRequest = new SaveSearchListBehaviorRequest();
		SearchListBehaviorDto dto = new SearchListBehaviorDto();
		dto.setOperation(Operation);
		dto.setOriginId(OriginId);
		dto.setRecordId(RecordId);
		dto.setSite(Site);
		mRequest.setSeachListBehavior(dto);
		
		// The Callable runs the full saveSearchListBehavior, including its null-request check and
		// its status-to-code mapping.
		TaskExecutor.getInstance().execute(new Callable<SaveSearchListBehaviorResponse> (){

			@Override
			public SaveSearchListBehaviorResponse call() throws Exception {
				return UserBehaviorApi.saveSearchListBehavior(mRequest);
			}
			
		}, new TaskExecutor.TaskCallback<SaveSearchListBehaviorResponse> (){

			@Override
			public void onTaskSuccess(
					SaveSearchListBehaviorResponse mResponse, Bundle extras,
					Object object) {
				if(!mResponse.getResult().isFailed()){
					
				}
			}

			@Override
			public void onTaskFailure(Throwable e, Bundle extras) {
			}
			
		}, mContext);
	}
	
		
}
