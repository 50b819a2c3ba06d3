/*
 * Shows an internship detail screen whose star button saves the internship to the user's
 * favourites or removes it. After the button's flag and icon are set from the inherited isCollect,
 * a tap by a logged-in user calls collectPractice or deleteCollectRecruit, depending on the
 * button's flag. The save request also carries a recruit type chosen from the inherited
 * sourceActivity, so this one screen files internships under two types. Both calls go to
 * CollectApi through TaskExecutor and update icon, flag and isCollect only when the result is not
 * failed.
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
 * 实习详情
 *
 */
public class SearchDetailPracticeActivity extends RecruitDetailActivity implements View.OnClickListener {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	// Setting the button from isCollect makes the first tap choose the branch that matches the
    	// icon shown.
    	ivCollect.setIsCollect(isCollect);
    	
    	if (isCollect) ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_full_collect);
    	else ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_empty_collect);
    	ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
            	// This is the only login check; the two methods below rely on it.
            	if(LoginInfo.hasLogin()){
            		boolean Collected = ivCollect.isCollect();
                	if (Collected) {
                		deleteCollectRecruit(ivCollect,Collected);
                	} else{
                		collectPractice(ivCollect,Collected);
                	}
            	}else{
            		Tips.showTips("请登录");
            	}
			}
		});
    	
    }
    
    /*
	 * 收藏实习
	 */
	private void collectPractice(final MyTextView ivCollect,final boolean Collected) {
		
		// The upload happens before the request and does not depend on whether saving succeeds.
		UserBehaviorApi.uploadUserBehaviorOperate(this, jobId, "收藏", RecordId, site);
		final SaveUserCollectRecruitRequest mRequest = new SaveUserCollectRecruitRequest();
		mRequest.setUserId(LoginInfo.getUserId());
		mRequest.setOriginId(jobId);
		// 添加收藏类型
		if(sourceActivity.equals( "SearchSocietyActivity"))
		{
			mRequest.setRecruitType(4); //4 社会实习
		}else{
			mRequest.setRecruitType(3); //3 校园实习
		}

		TaskExecutor.getInstance().execute(new Callable<SaveUserCollectRecruitResponse>() {
			@Override
			public SaveUserCollectRecruitResponse call() throws Exception {
				return CollectApi.saveCollectRecruit(mRequest);
			}
		}, new TaskExecutor.SimpleTaskCallback<SaveUserCollectRecruitResponse>() {
			@Override
			public void onTaskSuccess(SaveUserCollectRecruitResponse saveUserCollectRecruitResponse, Bundle args, Object startTimeStamp) {
				super.onTaskSuccess(saveUserCollectRecruitResponse, args, startTimeStamp);
				if (!saveUserCollectRecruitResponse.getResult().isFailed()) {
					ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_full_collect);
					// This is reached only with Collected false, so the flag becomes true.
					ivCollect.setIsCollect(!Collected);
					isCollect = true;
					Tips.showTips("已收藏");
				}
			}

			@Override
			public void onTaskFailure(Throwable ex, Bundle args) {
				// On failure the star stays as it was, and isCollect is not touched.
				super.onTaskFailure(ex, args);
			}
		}, this);
	}
    
    /*
	 * 删除收藏夹中的职位
	 */
	private void deleteCollectRecruit(final MyTextView ivCollect,final boolean Collected) {
		
		// The delete request carries no recruit type; only the user id and jobId identify the
		// entry.
		final DeleteUserCollectRecruitRequest mRequest = new DeleteUserCollectRecruitRequest();
		mRequest.setUserId(LoginInfo.getUserId());
		mRequest.setOriginId(jobId);

		TaskExecutor.getInstance().execute(new Callable<DeleteUserCollectRecruitResponse>() {
			@Override
			public DeleteUserCollectRecruitResponse call() throws Exception {
				return CollectApi.deleteCollectRecruit(mRequest);
			}
		}, new TaskExecutor.SimpleTaskCallback<DeleteUserCollectRecruitResponse>() {
			@Override
			public void onTaskSuccess(DeleteUserCollectRecruitResponse deleteUserCollectRecruitResponse, Bundle args, Object startTimeStamp) {
				super.onTaskSuccess(deleteUserCollectRecruitResponse, args, startTimeStamp);
				if (!deleteUserCollectRecruitResponse.getResult().isFailed()) {
					ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_empty_collect);
					// Collected is true on this path, so the flag turns false, in step with
					// isCollect.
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
	}

}
