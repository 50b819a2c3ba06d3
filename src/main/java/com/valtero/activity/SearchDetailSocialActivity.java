/*
 * Adds a collect toggle to the recruit detail screen. After the parent's setup, the collect view's
 * stored flag and star icon are set from the inherited isCollect. Each click by a logged-in user
 * sends a save or delete request on TaskExecutor, chosen by the view's current flag. On success
 * the callback swaps the icon, flips the view's flag and updates the activity's isCollect, so the
 * view and the field stay in step; on failure neither changes. A user who is not logged in only
 * gets a tip.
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

public class SearchDetailSocialActivity extends RecruitDetailActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ivCollect and isCollect are read right after this call, so they must be ready by the
		// time super.onCreate returns.
		super.onCreate(savedInstanceState);
		ivCollect.setIsCollect(isCollect);
		if(isCollect){
			ViewUtil.setLeftDrawable(getResources(),ivCollect,R.drawable.star_full_collect);
		}else{
			ViewUtil.setLeftDrawable(getResources(),ivCollect,R.drawable.star_empty_collect);
		}
		ivCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(LoginInfo.hasLogin()){
					// The view's own flag, not the activity field, decides which request is sent;
					// both are updated together on success.
					boolean Collected =ivCollect.isCollect();
					if(Collected){
						deleteCollectRecruit(ivCollect,Collected);
					}else{
						collectSocial(ivCollect,Collected);
					}
				}else{
					Tips.showTips("请登录");
				}
			}
		});
	}

	private void collectSocial(final MyTextView ivCollect, final boolean isCollect){
		final SaveUserCollectRecruitRequest mRequest = new SaveUserCollectRecruitRequest();
		// The behavior upload is sent before the save request is queued, so it is recorded even if
		// the save later fails.
		UserBehaviorApi.uploadUserBehaviorOperate(SearchDetailSocialActivity.this,jobId,"收藏",RecordId,site);
		mRequest.setUserId(LoginInfo.getUserId());
		mRequest.setOriginId(jobId);
		mRequest.setRecruitType(1);
		TaskExecutor.getInstance().execute(new Callable<SaveUserCollectRecruitResponse>() {
			@Override
			public SaveUserCollectRecruitResponse call() throws Exception {
				return CollectApi.saveCollectRecruit(mRequest);
			}
		}, new TaskExecutor.SimpleTaskCallback<SaveUserCollectRecruitResponse>(){
			@Override
			public void onTaskSuccess(SaveUserCollectRecruitResponse saveUserCollectRecruitResponse, Bundle bundle, Object o) {
				super.onTaskSuccess(saveUserCollectRecruitResponse, bundle, o);
				// Only a result that is not failed changes state; the captured isCollect is false
				// on this path, so setIsCollect(!isCollect) sets true, matching the field write
				// below.
				if(!saveUserCollectRecruitResponse.getResult().isFailed()){
					ViewUtil.setLeftDrawable(getResources(),ivCollect,R.drawable.star_full_collect);
					ivCollect.setIsCollect(!isCollect);
					SearchDetailSocialActivity.this.isCollect=true;
					Tips.showTips("已收藏");
				}
			}

			// Nothing is rolled back here because no state was changed before the request.
			@Override
			public void onTaskFailure(Throwable throwable, Bundle bundle) {
				super.onTaskFailure(throwable, bundle);
			}
		},this);
	}

	private void deleteCollectRecruit(final MyTextView ivCollect,final boolean isCollect){
		final DeleteUserCollectRecruitRequest mRequest = new DeleteUserCollectRecruitRequest();
		// Unlike the save request, the delete request carries only the user id and origin id, with
		// no recruit type.
		mRequest.setUserId(LoginInfo.getUserId());
		mRequest.setOriginId(jobId);
		TaskExecutor.getInstance().execute(new Callable<DeleteUserCollectRecruitResponse>() {
			@Override
			public DeleteUserCollectRecruitResponse call() throws Exception {
				return CollectApi.deleteCollectRecruit(mRequest);
			}
		}, new TaskExecutor.SimpleTaskCallback<DeleteUserCollectRecruitResponse>(){
			@Override
			public void onTaskSuccess(DeleteUserCollectRecruitResponse deleteUserCollectRecruitResponse, Bundle bundle, Object o) {
				super.onTaskSuccess(deleteUserCollectRecruitResponse, bundle, o);
				if (!deleteUserCollectRecruitResponse.getResult().isFailed()){
					ViewUtil.setLeftDrawable(getResources(),ivCollect,R.drawable.star_empty_collect);
					// The captured isCollect is true on this path, so the view's flag becomes
					// false.
					ivCollect.setIsCollect(!isCollect);
					SearchDetailSocialActivity.this.isCollect=false;
					Tips.showTips("已取消收藏");
				}
			}

			@Override
			public void onTaskFailure(Throwable throwable, Bundle bundle) {
				super.onTaskFailure(throwable, bundle);
			}
		},this);
	}
}
