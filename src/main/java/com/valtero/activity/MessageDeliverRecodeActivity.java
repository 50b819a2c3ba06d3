/*
 * Shows the user's resume submission records in a pull-to-refresh list, loaded thirty at a time.
 * onCreate binds the views, sets up the adapter and listener, then loads page zero behind the
 * full-screen progress view. Each pull from the end bumps mPageIndex and loads the next page
 * through TaskExecutor. Its success callback appends to RecordList, which the adapter shares,
 * clearing it first for page zero. When offline or on failure, an error replaces the loading text,
 * and a page bump made by a pull is undone so the same page is asked for again.
 */
package com.valtero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.adapter.MessageDeliverAdapter;
import com.valtero.http.api.ResumePreviewApi;
import com.valtero.http.entity.UserResumeSubmitRecordDto;
import com.valtero.http.request.GetUserResumeSubmitRecordRequest;
import com.valtero.http.response.GetUserResumeSubmitRecordResponse;
import com.valtero.net.NetworkManager;
import com.valtero.user.LoginInfo;
import com.valtero.util.TaskExecutor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 消息投递记录activity
 * 
 */
public class MessageDeliverRecodeActivity extends BasicActivity {
	@InjectView(R.id.delivery_record_listview)
	protected PullToRefreshListView lvDeliveryRecord;
	@InjectView(R.id.progressBar)
	protected View mProgressBar;
	@InjectView(R.id.empty)
	protected LinearLayout empty;

	@InjectView(R.id.tv_is_loading)
	protected TextView tv_is_loading;
	@InjectView(R.id.iv_noNetwork)
	protected ImageView iv_noNetwork;
	@InjectView(R.id.pb_progressBar)
	protected ProgressBar pb_progressBar;

	/**
	 * The same list object is handed to the adapter, so appending here and notifying the adapter
	 * is all that updates the rows.
	 */
	private List<UserResumeSubmitRecordDto> RecordList = new ArrayList<UserResumeSubmitRecordDto>();

	private MessageDeliverAdapter mAdapter;

    /**
     * Zero-based page number: after pages 0 and 1 have loaded it is 1, and the next pull asks for
     * page 2.
     */
    public int mPageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_delivery_record);
		// Views must be bound before initViewData, which dereferences lvDeliveryRecord and empty.
		ButterKnife.inject(this);
        setToolBars("投递记录");

		initViewData();
		// true hides the list and shows mProgressBar until the first response arrives.
		getDeliveryRecord(true);
	}

	private void initViewData() {
		mAdapter = new MessageDeliverAdapter(MessageDeliverRecodeActivity.this, RecordList);

		lvDeliveryRecord.setAdapter(mAdapter);
		lvDeliveryRecord.setSelected(true);
		lvDeliveryRecord.setEmptyView(empty);

		// Only pulling up from the end triggers a refresh, which is how further pages are loaded.
		lvDeliveryRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		lvDeliveryRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down is not enabled by the mode above; if it fires anyway, the refresh is
				// ended at once without loading.
				if (lvDeliveryRecord.isRefreshing()) {
					lvDeliveryRecord.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Raised before the request is built so the request reads the next page; both
				// failure paths lower it again.
				mPageIndex++;
				getDeliveryRecord(false);
			}
		});
	}

	private void getDeliveryRecord(boolean isProgress) {
		if (isProgress) {
			mProgressBar.setVisibility(View.VISIBLE);
			lvDeliveryRecord.setVisibility(View.GONE);
		}

        // With no network, no request is sent: a background thread waits three seconds, then shows
        // the no-network state.
        if (!NetworkManager.networkIsConnected()) {
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The views are changed from the waiting thread, so the update is posted to
                    // the UI thread.
                    MessageDeliverRecodeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_noNetwork.setVisibility(View.VISIBLE);
                            tv_is_loading.setText(R.string.no_network);
                            pb_progressBar.setVisibility(View.GONE);
                            // The page is rolled back only when a pull-up was in progress; the
                            // first load at page 0 never raised it, so it is left alone.
                            if (lvDeliveryRecord.isRefreshing()) {
                                lvDeliveryRecord.onRefreshComplete();
                                mPageIndex--;
                            }
                        }
                    });

                }
            }.start();
        } else {
			final GetUserResumeSubmitRecordRequest mRequest = new GetUserResumeSubmitRecordRequest();
			mRequest.setPageSize(30);
			mRequest.setPageIndex(mPageIndex);
			mRequest.setUserId(LoginInfo.getUserId());
			TaskExecutor.getInstance().execute(new Callable<GetUserResumeSubmitRecordResponse>() {
				@Override
				public GetUserResumeSubmitRecordResponse call() throws Exception {
					return ResumePreviewApi.getResumeSubmitRecord(mRequest);
				}
			}, new TaskExecutor.SimpleTaskCallback<GetUserResumeSubmitRecordResponse>() {

				@Override
				public void onTaskSuccess(GetUserResumeSubmitRecordResponse mResponse, Bundle extras, Object object) {
					super.onTaskSuccess(mResponse, extras, object);
					if (lvDeliveryRecord.isRefreshing()) {
						lvDeliveryRecord.onRefreshComplete();
					}
					if (mResponse != null) {
						// Page 0 replaces the list; later pages are appended, so page 1 adds up to
						// 30 rows after the first 30.
						if (mPageIndex == 0) {
							RecordList.clear();
						}
						List<UserResumeSubmitRecordDto> recruits = mResponse.getRecordList();

						if (recruits != null) {
							RecordList.addAll(recruits);
							mAdapter.notifyDataChanged(RecordList);
						}

					}

					// This runs even when the response or its record list is null, so the list
					// becomes visible and can show its empty view.
					mProgressBar.setVisibility(View.GONE);
					lvDeliveryRecord.setVisibility(View.VISIBLE);
				}

				@Override
				public void onTaskFailure(Throwable e, Bundle extras) {
					super.onTaskFailure(e, extras);
					e.printStackTrace();
					// Failure uses the same error views as the offline path, with a server-error
					// message instead of the no-network string.
					iv_noNetwork.setVisibility(View.VISIBLE);
					tv_is_loading.setText("服务器存在异常...");
					pb_progressBar.setVisibility(View.GONE);
					if (lvDeliveryRecord.isRefreshing()) {
						lvDeliveryRecord.onRefreshComplete();
						mPageIndex--;
					}
				}
			}, (BasicActivity) MessageDeliverRecodeActivity.this);
		}
	}
}
