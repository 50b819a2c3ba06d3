/*
 * Shows a campus recruitment detail screen whose star button adds the item to the user's
 * favourites or removes it. onCreate sets the button's collect flag and icon from the inherited
 * isCollect value. The click listener then reads the button's own flag to choose collectCampus or
 * deleteCollectRecruit. Each builds a request keyed by user id and jobId, sends it to CollectApi
 * through TaskExecutor, and only on a non-failed result updates the icon, the button flag and
 * isCollect together. Failures leave all three unchanged.
 */
package com.valtero.activity;

import android.os.Bundle;
import android.view.View;

import com.valtero.R;
import com.valtero.http.api.CollectApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.request.DeleteUserCollectRecruitRequest;
import com.valtero.http.request.SaveUserCollectRecruitRequest;
import com.valtero.http.response.DeleteUserCollectRecruitResponse;
import com.valtero.http.response.SaveUserCollectRecruitResponse;
import com.valtero.ui.MyTextView;
import com.valtero.user.LoginInfo;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.concurrent.Callable;

/**
 * 校园详情
 */
public class SearchDetailCampusActivity extends RecruitDetailActivity implements View.OnClickListener {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	// The button flag and icon start from isCollect, so the first tap takes the branch that
    	// matches the star on screen.
    	ivCollect.setIsCollect(isCollect);
    	
    	if (isCollect) ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_full_collect);
    	else ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_empty_collect);
    	ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
            	// A user id above zero counts as logged in; otherwise only a login tip is shown
            	// and no request is made.
            	if(LoginInfo.getUserId() > 0){
            		// The branch follows the button's flag, not isCollect; both are updated
            		// together on success, so they agree.
            		boolean Collected = ivCollect.isCollect();
                	if (Collected) {
                		deleteCollectRecruit(ivCollect,Collected);
                	} else{
                		collectCampus(ivCollect,Collected);
                	}
            	}else{
            		Tips.showTips("请登录");
            	}
			}
		});
    	
    }
    
    
    /*
     * 收藏校园
     */
    private void collectCampus(final MyTextView ivCollect,final boolean Collected) {
    	// The behaviour record is uploaded before the login check below, so it is sent even when
    	// that check fails.
    	UserBehaviorApi.uploadUserBehaviorOperate(this, jobId, "收藏", RecordId, site);
		final SaveUserCollectRecruitRequest mRequest = new SaveUserCollectRecruitRequest();
		if(LoginInfo.getUserId()>0){
			mRequest.setUserId(LoginInfo.getUserId());
			mRequest.setOriginId(jobId);
			// The recruit type is fixed at 2 here, while the practice screen chooses 3 or 4.
			mRequest.setRecruitType(2);
			
			TaskExecutor.getInstance().execute(new Callable<SaveUserCollectRecruitResponse>() {
				@Override
				public SaveUserCollectRecruitResponse call() throws Exception {
					return CollectApi.saveCollectRecruit(mRequest);
				}
			}, new TaskExecutor.SimpleTaskCallback<SaveUserCollectRecruitResponse>(){
				@Override
				public void onTaskSuccess(SaveUserCollectRecruitResponse saveUserCollectRecruitResponse, Bundle args, Object startTimeStamp) {
					super.onTaskSuccess(saveUserCollectRecruitResponse, args, startTimeStamp);
					if (!saveUserCollectRecruitResponse.getResult().isFailed()){
						ViewUtil.setLeftDrawable(getResources(),ivCollect,R.drawable.star_full_collect);
						// collectCampus is only reached with Collected false, so !Collected turns
						// the flag from false to true.
						ivCollect.setIsCollect(!Collected);
						isCollect = true;
						Tips.showTips("已收藏");
					}
				}
				@Override
				public void onTaskFailure(Throwable ex, Bundle args) {
					super.onTaskFailure(ex, args);
				}
			}, this);
		}else{
			Tips.showTips("请登录");
		}
	}
    
    /*
	 * 删除收藏夹中的职位
	 */
	private void deleteCollectRecruit(final MyTextView ivCollect,final boolean Collected) {
		// Unlike the save request, no recruit type is set; the removal is identified only by user
		// id and jobId.
		final DeleteUserCollectRecruitRequest mRequest = new DeleteUserCollectRecruitRequest();
		if(LoginInfo.getUserId()>0){
			mRequest.setUserId(LoginInfo.getUserId());
			mRequest.setOriginId(jobId);
			
			TaskExecutor.getInstance().execute(new Callable<DeleteUserCollectRecruitResponse>() {
				@Override
				public DeleteUserCollectRecruitResponse call() throws Exception {
					return CollectApi.deleteCollectRecruit(mRequest);
				}
			}, new TaskExecutor.SimpleTaskCallback<DeleteUserCollectRecruitResponse>(){
				@Override
				public void onTaskSuccess(DeleteUserCollectRecruitResponse deleteUserCollectRecruitResponse, Bundle args, Object startTimeStamp) {
					super.onTaskSuccess(deleteUserCollectRecruitResponse, args, startTimeStamp);
					if (!deleteUserCollectRecruitResponse.getResult().isFailed()){
						ViewUtil.setLeftDrawable(getResources(),ivCollect,R.drawable.star_empty_collect);
						// This path is reached with Collected true, so the flag becomes false,
						// matching isCollect below.
						ivCollect.setIsCollect(!Collected);
						isCollect = false;
						Tips.showTips("已取消收藏");
					}
		    	
				}
				@Override
				public void onTaskFailure(Throwable ex, Bundle args) {
					super.onTaskFailure(ex, args);
				}
			}, this);
		}else{
			Tips.showTips("请登录");
		}
		
	}

}
