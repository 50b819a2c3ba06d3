/*
 * Shows a forum post detail screen, hides the deliver-job button, and lets a logged-in user star
 * or unstar the post. The click listener checks hasLogin, then uses the star button's own flag to
 * call collectForum or deleteCollectForum with that flag. Each sends a request with the user id
 * and jobId as origin id to CollectApi through TaskExecutor. On a non-failed result it swaps the
 * star icon, flips the button flag and sets the inherited isCollect to match. Failures change
 * nothing.
 */
package com.valtero.activity;

import android.os.Bundle;
import android.view.View;

import com.valtero.R;
import com.valtero.http.api.CollectApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.request.DeleteUserCollectForumRequest;
import com.valtero.http.request.SaveUserCollectForumRequest;
import com.valtero.http.response.DeleteUserCollectForumResponse;
import com.valtero.http.response.SaveUserCollectForumResponse;
import com.valtero.ui.MyTextView;
import com.valtero.user.LoginInfo;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.concurrent.Callable;

/**
 * 论坛详情
 *
 */
public class SearchDetailForumActivity extends RecruitDetailActivity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // The button state starts from isCollect; the listener later reads it back from the
        // button.
        ivCollect.setIsCollect(isCollect);
        
        if (isCollect) ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_full_collect);
        else ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_empty_collect);
        
        // GONE rather than INVISIBLE, so the button also takes no space in the layout.
        btnDeliverJob.setVisibility(View.GONE);
        
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
            	// Login is checked only here; collectForum and deleteCollectForum do no check of
            	// their own and assume a logged-in user.
            	if(LoginInfo.hasLogin()){
            		boolean Collected = ivCollect.isCollect();
                	if (Collected) {
                		deleteCollectForum(ivCollect,Collected);
                	} else {
                		collectForum(ivCollect,Collected);
                	}
            	}else{
            		Tips.showTips("请登录");
            	}
			}
		});
    }
    
    /**
	 * 收藏论坛
	 */
	private void collectForum(final MyTextView ivCollect, final boolean Collected) {
		// The behaviour record is sent as soon as the save starts, before the server answers, so
		// it is recorded even if saving fails.
		UserBehaviorApi.uploadUserBehaviorOperate(this, jobId, "收藏", RecordId, site);
		final SaveUserCollectForumRequest mRequest = new SaveUserCollectForumRequest();
		mRequest.setUserId(LoginInfo.getUserId());
		mRequest.setOriginId(jobId);

		TaskExecutor.getInstance().execute(new Callable<SaveUserCollectForumResponse>() {
			@Override
			public SaveUserCollectForumResponse call() throws Exception {
				// Forum items use their own CollectApi call and request type, separate from
				// recruit items.
				return CollectApi.saveCollectForum(mRequest);
			}
		}, new TaskExecutor.SimpleTaskCallback<SaveUserCollectForumResponse>() {
			@Override
			public void onTaskSuccess(SaveUserCollectForumResponse saveUserCollectForumResponse, Bundle args, Object startTimeStamp) {
				super.onTaskSuccess(saveUserCollectForumResponse, args, startTimeStamp);
				if (!saveUserCollectForumResponse.getResult().isFailed()) {
					ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_full_collect);
					// This is only called with Collected false, so it sets true: an unstarred tap
					// ends with flag true, isCollect true and a full star.
					ivCollect.setIsCollect(!Collected);
					isCollect = true;
					Tips.showTips("已收藏");
				}

			}

			@Override
			public void onTaskFailure(Throwable ex, Bundle args) {
				// No rollback is needed, because nothing was changed before the request.
				super.onTaskFailure(ex, args);
			}
		}, this);	
	}
	
	/**
	 * 取消收藏论坛
	 */
	private void deleteCollectForum(final MyTextView ivCollect, final boolean Collected) {
		// No behaviour record is uploaded for a removal, only for a save.
		final DeleteUserCollectForumRequest mRequest = new DeleteUserCollectForumRequest();
		mRequest.setUserId(LoginInfo.getUserId());
		mRequest.setOriginId(jobId);

		TaskExecutor.getInstance().execute(new Callable<DeleteUserCollectForumResponse>() {
			@Override
			public DeleteUserCollectForumResponse call() throws Exception {
				return CollectApi.deleteCollectForum(mRequest);
			}
		}, new TaskExecutor.SimpleTaskCallback<DeleteUserCollectForumResponse>() {
			@Override
			public void onTaskSuccess(DeleteUserCollectForumResponse deleteUserCollectForumResponse, Bundle args, Object startTimeStamp) {
				super.onTaskSuccess(deleteUserCollectForumResponse, args, startTimeStamp);
				if (!deleteUserCollectForumResponse.getResult().isFailed()) {
					ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_empty_collect);
					// This is called with Collected true, so the flag becomes false, matching
					// isCollect below.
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
