/*
 * Shows an interview detail screen with the deliver-job button hidden and a star button that adds
 * the interview to the user's favourites or removes it. onCreate sets the button's flag and icon
 * from the inherited isCollect. The click listener picks saveUserCollectInterview or
 * deleteUserCollectInterview by the button's current flag, passing jobId as the interview id. Both
 * methods send their request to FaceTestApi through TaskExecutor. Only for a non-failed result do
 * they set the button flag, the activity's isCollect and the icon to the same new value.
 */
package com.valtero.activity;

import android.os.Bundle;
import android.view.View;

import com.valtero.R;
import com.valtero.http.api.FaceTestApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.request.DeleteUserCollectInterviewRequest;
import com.valtero.http.request.SaveUserCollectInterviewRequest;
import com.valtero.http.response.DeleteUserCollectInterviewResponse;
import com.valtero.http.response.SaveUserCollectInterviewResponse;
import com.valtero.ui.MyTextView;
import com.valtero.user.LoginInfo;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.concurrent.Callable;

/**
 * 面试详情
 *
 */
public class SearchDetailFaceTestActivity extends RecruitDetailActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The initial flag and icon mirror isCollect, so the listener's first branch matches what
		// is displayed.
		ivCollect.setIsCollect(isCollect);
		if (isCollect)
			ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_full_collect);
		else
			ViewUtil.setLeftDrawable(getResources(), ivCollect, R.drawable.star_empty_collect);

		// 隐藏 投递职位 按钮
		btnDeliverJob.setVisibility(View.GONE);
		ivCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When hasLogin is false the tap is ignored without any tip; the two methods below
				// also require a user id above zero.
				if (LoginInfo.hasLogin()) {
					// 收藏状态
					boolean Collected = ivCollect.isCollect();
					if (Collected) {
						// 已收藏，取消收藏
						deleteUserCollectInterview(jobId, ivCollect);
					} else {
						// 未收藏 发起收藏
						saveUserCollectInterview(jobId, ivCollect);
					}
				}
			}
		});

	}  

	/**
	 * 收藏面试
	 */
	public void saveUserCollectInterview(final long originId, final MyTextView view) {
		// If the user id is not above zero, nothing is uploaded or sent and the login string
		// resource is shown instead.
		if ((LoginInfo.getUserId()) > 0) {
		// Here the behaviour upload sits inside the login check, so it only happens when a save
		// request is actually sent.
		UserBehaviorApi.uploadUserBehaviorOperate(this, originId, "收藏", RecordId, site);
		final SaveUserCollectInterviewRequest mRequest_collect = new SaveUserCollectInterviewRequest();
		mRequest_collect.setUserId(LoginInfo.getUserId());
		// The request carries only the user id and the interview id; no recruit type is set.
		mRequest_collect.setOriginId(originId);
		TaskExecutor.getInstance().execute(new Callable<SaveUserCollectInterviewResponse>() {
			@Override
			public SaveUserCollectInterviewResponse call() throws Exception {
				return FaceTestApi.saveUserCollectInterview(mRequest_collect);
			}
		}, new TaskExecutor.SimpleTaskCallback<SaveUserCollectInterviewResponse>() {
			@Override
			public void onTaskSuccess(SaveUserCollectInterviewResponse saveUserCollectInterviewResponse, Bundle args, Object startTimeStamp) {
				super.onTaskSuccess(saveUserCollectInterviewResponse, args, startTimeStamp);
				if (!saveUserCollectInterviewResponse.getResult().isFailed()) {
					// The new state is written as constants rather than derived from the previous
					// flag.
					view.setIsCollect(true);
					// The field is qualified with the outer class because this code runs inside
					// the anonymous callback; it keeps isCollect in step with the button.
					SearchDetailFaceTestActivity.this.isCollect = true;
					ViewUtil.setLeftDrawable(getResources(), view, R.drawable.star_full_collect);
					Tips.showTips("收藏成功");
				}

			}

			// On failure the star stays unchanged, so another tap retries the same action.
			@Override
			public void onTaskFailure(Throwable ex, Bundle args) {
				super.onTaskFailure(ex, args);
			}
		}, this);
		} else {
			Tips.showTips(getResources().getString(R.string.please_login_valtero_app));
		}
	}
	
	/**
	 * 取消收藏面试
	 * 
	 * @param originId
	 *            面试ID
	 */
	public void deleteUserCollectInterview(final long originId, final MyTextView view) {
		// This is the same guard as on the save path, but no behaviour record is uploaded for a
		// removal.
		if ((LoginInfo.getUserId()) > 0) {
			final DeleteUserCollectInterviewRequest mRequest_collect = new DeleteUserCollectInterviewRequest();
			mRequest_collect.setUserId(LoginInfo.getUserId());
			mRequest_collect.setOriginId(originId);
			TaskExecutor.getInstance().execute(new Callable<DeleteUserCollectInterviewResponse>() {
				@Override
				public DeleteUserCollectInterviewResponse call() throws Exception {
					return FaceTestApi.deleteUserCollectInterview(mRequest_collect);
				}
			}, new TaskExecutor.SimpleTaskCallback<DeleteUserCollectInterviewResponse>() {
				@Override
				public void onTaskSuccess(DeleteUserCollectInterviewResponse deleteUserCollectInterviewResponse, Bundle args, Object startTimeStamp) {
					super.onTaskSuccess(deleteUserCollectInterviewResponse, args, startTimeStamp);
					if (!deleteUserCollectInterviewResponse.getResult().isFailed()) {
						// Flag, field and icon are cleared together, so the next tap takes the
						// save branch.
						view.setIsCollect(false);
						SearchDetailFaceTestActivity.this.isCollect = false;
						ViewUtil.setLeftDrawable(getResources(), view, R.drawable.star_empty_collect);
						Tips.showTips("已取消收藏");
					}
				}

				@Override
				public void onTaskFailure(Throwable ex, Bundle args) {
					super.onTaskFailure(ex, args);
				}
			}, SearchDetailFaceTestActivity.this);
		} else {
			Tips.showTips(getResources().getString(R.string.please_login_valtero_app));
		}
	}

}
