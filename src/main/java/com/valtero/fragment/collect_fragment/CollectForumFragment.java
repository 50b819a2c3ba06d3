/*
 * Shows the signed-in user's collected forums in a pull-up paged list and lets each row collect or
 * uncollect its forum. getCollectForum(true) reloads from page 0 behind a loading layout, while a
 * pull from the end bumps mPageIndex and appends the next page of 30 into the shared forums list
 * that backs the adapter. Each load ends one of two ways. It either finishes the pull, turns
 * paging off and adds an end footer once the total is reached, or it sends NO_NET_WORK_CODE to
 * mHandler, which shows a retry layout that starts a fresh load. Row buttons call collectForum or
 * deleteCollectForum, which update the button and the row's flag in place.
 */
package com.valtero.fragment.collect_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.activity.RecruitDetailActivity;
import com.valtero.activity.SearchDetailForumActivity;
import com.valtero.activity.SearchForumActivity;
import com.valtero.adapter.BaseCommonAdapter;
import com.valtero.adapter.CommonViewHolder;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.CollectApi;
import com.valtero.http.entity.UserCollectForumDto;
import com.valtero.http.request.DeleteUserCollectForumRequest;
import com.valtero.http.request.GetUserCollectForumRequest;
import com.valtero.http.request.SaveUserCollectForumRequest;
import com.valtero.http.response.DeleteUserCollectForumResponse;
import com.valtero.http.response.GetUserCollectForumResponse;
import com.valtero.http.response.SaveUserCollectForumResponse;
import com.valtero.net.NetworkManager;
import com.valtero.ui.MyTextView;
import com.valtero.user.LoginInfo;
import com.valtero.util.ListUtils;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 收藏论坛列表页
 */
public class CollectForumFragment extends BaseFragment {

	/**
	 * Backing list shared with the adapter by reference; loads clear and append to it, so it must
	 * not be replaced by a new list.
	 */
	private List<UserCollectForumDto> forums = new ArrayList <>();
	private PullToRefreshListView lvCollectForum;
	private CollectForumAdapter mAdapter;
	private LinearLayout empty;

	//正在加载的layout
	protected LinearLayout llLoadingLayout;
	//重新加载的layout
	protected LinearLayout llRetryLayout;
	//重新加载
	protected TextView tvRetry;
	//重新加载常量
	private static final int NO_NET_WORK_CODE = 1234;
	/**
	 * Request code for the search screen; any other request code is treated as a return from a
	 * forum detail screen.
	 */
	private static final int REQUEST_CODE_NO_RESULT = 2347;

	//去搜索页面
	private TextView tvToSearchList;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the detail screen update one row's collected flag; a return from search
		// reloads from page 0 instead.
		if (requestCode != REQUEST_CODE_NO_RESULT){
			if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE){
				int temp = data.getIntExtra("position_tag", 0);
				boolean isCollect = data.getBooleanExtra("result_iscollect", false);
				// The returned position is taken as one ahead of the index into forums, matching
				// the minus one used in the item click handler.
				forums.get(temp -1).setIsCollected(isCollect);
				mAdapter.notifyDataSetChanged();
			}
		}else {
			getCollectForum(true);
		}
	}

	/**
	 * Zero-based page number sent to the server; it is reset on full reloads, raised on each pull
	 * and lowered again when that page fails.
	 */
	public int mPageIndex = 0;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_collect_forum, null);
		lvCollectForum = (PullToRefreshListView) view.findViewById(R.id.collect_forum_listview);
		mAdapter = new CollectForumAdapter(mActivity, forums);
		lvCollectForum.setAdapter(mAdapter);
		empty = (LinearLayout) view.findViewById(R.id.empty);
		lvCollectForum.setEmptyView(empty);

		//加载
		llLoadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_layout);
		//重新加载
		tvRetry = (TextView) view.findViewById(R.id.tvRetry);
		llRetryLayout = (LinearLayout) view.findViewById(R.id.ll_retrylayout);
		tvToSearchList = (TextView) view.findViewById(R.id.tv_to_search_list);

		tvToSearchList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(mActivity, SearchForumActivity.class), REQUEST_CODE_NO_RESULT);
			}
		});

		// Only pulling from the bottom is offered, which drives paging.
		lvCollectForum.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Set a listener to be invoked when the list should be refreshed.
		lvCollectForum.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down has no work of its own and only ends any refresh still in progress.
				if (lvCollectForum.isRefreshing()) {
					lvCollectForum.onRefreshComplete();

				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPageIndex++;
				getCollectForum(false);
			}
		});

		lvCollectForum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity, SearchDetailForumActivity.class);
				// The click position is one ahead of the data index, so it is shifted down before
				// indexing forums; the unshifted position is passed on as item_postion.
				UserCollectForumDto  forumDto = forums.get(position -1);
				String url = "http://m.collect-site.example/Forum/Detail?ty=app&&Id=";
				url = url + forumDto.getOriginId();
				intent.putExtra("content_url", url);
				intent.putExtra("title_resId", forumDto.getCompanyName());
				intent.putExtra("job_id", forumDto.getOriginId());
				intent.putExtra("id_collect", forumDto.isCollected());
				intent.putExtra("item_postion", position);
				startActivityForResult(intent, 2016);
			}
		});
		// The first load runs as soon as the view is built, with the loading layout showing.
		getCollectForum(true);
		return view;
	}

	/**
	 * End-of-list footer; it is reinflated when the end is reached and removed by
	 * resetRefreshableList at the start of every load.
	 */
	View bottomView;
	/**
	 * 去除上拉底部提示加载控件
	 */
	public void resetRefreshableList() {
		lvCollectForum.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lvCollectForum.getRefreshableView().removeFooterView(bottomView);
	}

	/**
	 * A true isProgress means a full reload from page 0 with the list hidden; false means
	 * appending the page already set in mPageIndex.
	 */
	private void getCollectForum(final boolean isProgress){
		if (isProgress) {
			mPageIndex = 0;
			lvCollectForum.setVisibility(View.GONE);
			llRetryLayout.setVisibility(View.GONE);
			llLoadingLayout.setVisibility(View.VISIBLE);
		}
		// Every load re-enables pulling and drops the end footer first, so a reload can page again
		// even after the list had reached its end.
		resetRefreshableList();
		if (!NetworkManager.networkIsConnected()) {// 网络异常
			// Without a network the retry screen appears only after a three-second pause, posted
			// through mHandler rather than touching views from this thread.
			new Thread() {
				@Override
				public void run() {
					super.run();
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message msg = Message.obtain();
					msg.what = NO_NET_WORK_CODE;
					mHandler.sendMessage(msg);
				}
			}.start();
		} else {
			final GetUserCollectForumRequest mRequest = new GetUserCollectForumRequest();
			mRequest.setPageSize(30);
			mRequest.setPageIndex(mPageIndex);
			mRequest.setUserId(LoginInfo.getUserId());

			TaskExecutor.getInstance().execute(
					new Callable<GetUserCollectForumResponse>() {
						@Override
						public GetUserCollectForumResponse call() throws Exception {
							return CollectApi
									.getCollectForum(mRequest);
						}
					},
					new TaskExecutor.SimpleTaskCallback<GetUserCollectForumResponse>() {
						@Override
						public void onTaskSuccess(GetUserCollectForumResponse mResponse, Bundle extras, Object object) {
							super.onTaskSuccess(mResponse, extras, object);
							if (mResponse != null) {
								// The pull spinner is stopped on any non-null response, so a pull
								// never stays stuck.
								if (lvCollectForum.isRefreshing()) {
									lvCollectForum.onRefreshComplete();
								}
								// Page 0 replaces the list; later pages are appended.
								if (mPageIndex == 0) {
									forums.clear();
								}

								List<UserCollectForumDto> recruits = mResponse.getForumList();
								if (recruits != null) {
									forums.addAll(recruits);
									// Applied to the whole merged list after each append, before
									// the adapter is given it.
									ListUtils.devideMyListDataByToady(forums);
									mAdapter.notifyDataChanged(forums);
								}

								llLoadingLayout.setVisibility(View.GONE);
								llRetryLayout.setVisibility(View.GONE);
								lvCollectForum.setVisibility(View.VISIBLE);


								if (isProgress) {
									// An empty or missing first page also turns paging off.
									if (recruits != null && !recruits.isEmpty() ) {
										boolean notFullScreen = ListUtils.judgeListViewFullScreen(lvCollectForum);
										if (!notFullScreen) {
											// On a full load that fills the screen, the
											// first page holding every item (size equals total)
											// means there is nothing to pull for.
											if (mResponse.getForumList().size() == mResponse.getTotal()) {
												lvCollectForum.setMode(PullToRefreshBase.Mode.DISABLED);

												int footCount = lvCollectForum.getRefreshableView().getFooterViewsCount();
												if (footCount <= 1) {
													bottomView = LayoutInflater.from(mActivity).inflate(R.layout.item_we_have_bottom, null);
													lvCollectForum.getRefreshableView().addFooterView(bottomView, null, false);
													lvCollectForum.setMode(PullToRefreshBase.Mode.DISABLED);
												}
											}
										} else {
											lvCollectForum.setMode(PullToRefreshBase.Mode.DISABLED);
										}
									} else {
										lvCollectForum.setMode(PullToRefreshBase.Mode.DISABLED);
									}
								} else {
									// Example: page 1 of size 30 with 12 rows and a total of 42
									// gives 30 + 12 = 42, so paging stops and the end footer is
									// shown.
									if (recruits != null && mResponse.getPageIndex() * mResponse.getPageSize() + recruits.size() == mResponse.getTotal()) {
										lvCollectForum.setMode(PullToRefreshBase.Mode.DISABLED);

										int footCount = lvCollectForum.getRefreshableView().getFooterViewsCount();
										// The end footer is added only while at most one footer is
										// attached.
										if (footCount <= 1) {
											bottomView = LayoutInflater.from(mActivity).inflate(R.layout.item_we_have_bottom, null);
											lvCollectForum.getRefreshableView().addFooterView(bottomView, null, false);
											lvCollectForum.setMode(PullToRefreshBase.Mode.DISABLED);
										}
									}

								}
							}
						}

						@Override
						public void onTaskFailure(Throwable e, Bundle extras) {
							super.onTaskFailure(e, extras);
							if (lvCollectForum.isRefreshing()) {
								lvCollectForum.onRefreshComplete();
							}
							// A failed full load shows the retry screen; a failed page rolls
							// mPageIndex back so the next pull asks for the same page again.
							if (isProgress) {
								mHandler.sendEmptyMessage(NO_NET_WORK_CODE);
							} else if (mPageIndex > 0) {
								mPageIndex--;
							}
						}
					}, mActivity);
		}
	}

	/**
	 * Created with the fragment, so messages, including those from the no-network thread, are
	 * handled on the thread of the looper it was bound to.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case NO_NET_WORK_CODE:
					llLoadingLayout.setVisibility(View.GONE);
					llRetryLayout.setVisibility(View.VISIBLE);
					// The retry click listener is installed again each time the message arrives;
					// it restores the loading state and starts a full reload.
					tvRetry.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							llRetryLayout.setVisibility(View.GONE);
							llLoadingLayout.setVisibility(View.VISIBLE);
							lvCollectForum.setVisibility(View.GONE);
							getCollectForum(true);
						}
					});
					break;
				default:
					break;
			}
		}
	};

	
	//收藏
	private void collectForum(final long OriginId, final int position, final MyTextView view, final List<UserCollectForumDto> mDatas){
		final SaveUserCollectForumRequest mRequest = new SaveUserCollectForumRequest();
		mRequest.setUserId(LoginInfo.getUserId());
		mRequest.setOriginId(OriginId);
		TaskExecutor.getInstance().execute(
				new Callable<SaveUserCollectForumResponse>() {
					@Override
					public SaveUserCollectForumResponse call() throws Exception {
						return CollectApi
								.saveCollectForum(mRequest);
					}
				},
				new TaskExecutor.SimpleTaskCallback<SaveUserCollectForumResponse>() {
					@Override
					public void onTaskSuccess(SaveUserCollectForumResponse saveUserCollectForumResponse, Bundle extras, Object object) {
						super.onTaskSuccess(saveUserCollectForumResponse, extras, object);
						if (!saveUserCollectForumResponse.getResult().isFailed()){
							view.setText("取消收藏");
							Tips.showTips("已经再次收藏");
							// The button's own collect state is toggled, not set, so it depends on
							// starting out in step with the label.
							view.setIsCollect(!view.isCollect());
							mDatas.get(position).setIsCollected(true);
						}
					}

					@Override
					public void onTaskFailure(Throwable e, Bundle extras) {
						super.onTaskFailure(e, extras);
					}
				}, this);
	}

	//取消收藏
	private void deleteCollectForum(final long OriginId, final int position, final MyTextView view, final List<UserCollectForumDto> mDatas){
		final DeleteUserCollectForumRequest mRequest = new DeleteUserCollectForumRequest();
		mRequest.setUserId(LoginInfo.getUserId());
		mRequest.setOriginId(OriginId);
		TaskExecutor.getInstance().execute(
				new Callable<DeleteUserCollectForumResponse>() {
					@Override
					public DeleteUserCollectForumResponse call() throws Exception {
						return CollectApi
								.deleteCollectForum(mRequest);
					}
				},
				new TaskExecutor.SimpleTaskCallback<DeleteUserCollectForumResponse>() {
					@Override
					public void onTaskSuccess(DeleteUserCollectForumResponse deleteUserCollectForumResponse, Bundle extras, Object object) {
						super.onTaskSuccess(deleteUserCollectForumResponse, extras, object);
						if (!deleteUserCollectForumResponse.getResult().isFailed()){
							view.setText("收藏");
							Tips.showTips("已经取消收藏");
							view.setIsCollect(!view.isCollect());
							mDatas.get(position).setIsCollected(false);
						}
					}

					@Override
					public void onTaskFailure(Throwable e, Bundle extras) {
						super.onTaskFailure(e, extras);
					}
				}, mActivity);
	}

	//列表适配--企业论坛
	public class CollectForumAdapter extends BaseCommonAdapter<UserCollectForumDto> {

		public CollectForumAdapter(Context context, List<UserCollectForumDto> mDatas) {
			super(context, mDatas);
		}

		/**
		 * Rebinds one row from mDatas[position], so the collect label always follows the row's
		 * isCollected flag rather than the recycled view's previous text.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {


			final CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.item_collect_forum, position);
			final UserCollectForumDto  forumDto = mDatas.get(position);
			TextView tvCompanyName = viewHolder.getView(R.id.tv_company_name);
			TextView tvSchoolName = viewHolder.getView(R.id.tv_school_name);
			TextView tvStartTime = viewHolder.getView(R.id.tv_start_time);
			TextView tvLocation = viewHolder.getView(R.id.tv_location);
			TextView tvCollectTime = viewHolder.getView(R.id.tv_collect_time);
			final MyTextView tvDeleteCollect = viewHolder.getView(R.id.tv_delete_collect);
			tvCompanyName.setText(forumDto.getCompanyName()); // 设置界面展示
			tvSchoolName.setText(forumDto.getSchoolName());
			tvLocation.setText(forumDto.getAddress());

			//时间格式化,给外面的TextView文本
			String time = StringUtil.formatDataForumTime(forumDto.getIssueTime());
			tvStartTime.setText(time);

			//时间单独格式化,标识时间状态
			String todayOrTomorrow = StringUtil.formatDateTimeHanZiForForum(forumDto.getIssueTime());//今天明天
			// Only the today, tomorrow and day-after labels are shown in the highlight color; any
			// other label uses the grey one.
			if (todayOrTomorrow.equals("(今天)") || todayOrTomorrow.equals("(明天)") || todayOrTomorrow.equals("(后天)")){
				tvCollectTime.setTextColor(getResources().getColor(R.color.text_f3973d));
			}else {
				tvCollectTime.setTextColor(getResources().getColor(R.color.common_color_b5b5b5));
			}
			
			tvCollectTime.setText(todayOrTomorrow);

			if (forumDto.isCollected()){
				tvDeleteCollect.setText("取消收藏");
			}else {
				tvDeleteCollect.setText("收藏");
			}

			tvDeleteCollect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tvDeleteCollect.isCollect();
						// The action is chosen by the button's current text: any label other than
						// the collect one means the forum is collected, so the click uncollects
						// it.
						if (!tvDeleteCollect.getText().toString().trim().equals("收藏")){

							deleteCollectForum(forumDto.getOriginId(), position, tvDeleteCollect, mDatas);
						}else {
							collectForum(forumDto.getOriginId(), position, tvDeleteCollect, mDatas);
						}
					}
			});

				return viewHolder.getConvertView();
		}
	}
}
