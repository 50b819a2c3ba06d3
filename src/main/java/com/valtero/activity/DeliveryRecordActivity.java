/*
 * Shows the signed-in user's résumé submission records in a list that loads more on pull-up. Pages
 * of 30 are fetched through TaskExecutor and appended to RecordList, which the inner adapter
 * renders directly. Each row shows its stored submission state, or a manual check button for sites
 * not in listCanShow when the stored check flag is on. That button launches DeliveringActivity,
 * and a success result adds the site to listCanShow, which onStop saves back to preferences.
 * Tapping a row opens the detail screen for its recruit type. The Handler re-reads both preference
 * values and fetches again.
 */
package com.valtero.activity;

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
import com.valtero.a_plug_in.plugs.core.DeliveringDto;
import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.a_plug_in.utils.ui.DeliveringActivity;
import com.valtero.adapter.BaseCommonAdapter;
import com.valtero.adapter.CommonViewHolder;
import com.valtero.device.SiteDeliverStateCanShow;
import com.valtero.http.api.ResumePreviewApi;
import com.valtero.http.entity.RecruitDto;
import com.valtero.http.entity.UserResumeSubmitRecordDto;
import com.valtero.http.request.GetUserResumeSubmitRecordRequest;
import com.valtero.http.response.GetUserResumeSubmitRecordResponse;
import com.valtero.net.NetworkManager;
import com.valtero.user.LoginInfo;
import com.valtero.util.Constants;
import com.valtero.util.ListUtils;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class DeliveryRecordActivity extends BasicActivity implements View.OnClickListener {
	private PullToRefreshListView lvDeliveryRecord;
	private TextView tvRetry;
	private LinearLayout layoutNoNet;
	private LinearLayout layoutIsLoading;
	private DeliveryRecordAdapter mAdapter;
	/**
	 * The adapter holds this same list instance, so appending here and notifying is how rows
	 * appear; it is cleared only when a fetch for page 0 succeeds.
	 */
	private List<UserResumeSubmitRecordDto> RecordList = new ArrayList<UserResumeSubmitRecordDto>();
	/**
	 * Flag read from preferences; rows offer the check button only when it equals
	 * Constants.DELIVER_RECORD_CAN_CHECK_TRUE.
	 */
	private String btnCanCheck;
	private LinearLayout empty;
	private SiteDeliverStateCanShow siteCanshow;
	/**
	 * Sites for which a check by hand has succeeded; it stays null when no saved state exists, and
	 * then no check button is shown.
	 */
	private Set<Integer> listCanShow;
	/**
	 * Site of the row whose check button was last pressed, read back in onActivityResult.
	 */
	int typeSite;
	/**
	 * Set by the constructor so other code can reach the latest instance through getActivity.
	 */
	private static DeliveryRecordActivity activity = null;
	/**
	 * Zero-based page requested next; incremented on pull-up and stepped back when that page
	 * fails.
	 */
	public int mPageIndex = 0;
	/**
	 * End-of-list footer, inflated when the last page arrives and removed by resetRefreshableList
	 * before each fetch.
	 */
	View bottomView;
	private int currentPositionOfListView;

	public static DeliveryRecordActivity getActivity() {
		return activity;
	}

	public DeliveryRecordActivity() {
		activity = this;
	}

	/**
	 * Both message codes do the same work: re-read the preference values and run a first fetch
	 * without the loading layout, keeping the current page index.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 15:
				btnCanCheck = PreferencesUtil.getPreference("user_config", "deliver_record_can_check");
				siteCanshow = (SiteDeliverStateCanShow) PreferencesUtil.getByJson("user_config",
						"deliver_record_state", SiteDeliverStateCanShow.class);
				if (siteCanshow != null)
					listCanShow = siteCanshow.getListCanShow();
				getDeliveryRecord(false, true);

				break;

			case 16:
				btnCanCheck = PreferencesUtil.getPreference("user_config", "deliver_record_can_check");
				siteCanshow = (SiteDeliverStateCanShow) PreferencesUtil.getByJson("user_config",
						"deliver_record_state", SiteDeliverStateCanShow.class);
				if (siteCanshow != null)
					listCanShow = siteCanshow.getListCanShow();
				getDeliveryRecord(false, true);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery_record);
		btnCanCheck = PreferencesUtil.getPreference("user_config", "deliver_record_can_check");
		siteCanshow = (SiteDeliverStateCanShow) PreferencesUtil.getByJson("user_config",
				"deliver_record_state", SiteDeliverStateCanShow.class);
		if (siteCanshow != null)
			listCanShow = siteCanshow.getListCanShow();
		initView();
		getDeliveryRecord(true, true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Persists listCanShow so that sites unlocked by a successful check keep hiding their
		// buttons on the next launch.
		SiteDeliverStateCanShow mCanShowDto = new SiteDeliverStateCanShow();
		mCanShowDto.setListCanShow(listCanShow);
		PreferencesUtil.saveByJson("user_config", "deliver_record_state", mCanShowDto);

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// position_tag is treated as one past the RecordList index, matching the click position
		// sent as item_postion, so tag 1 updates the first record.
		if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE) {
			int temp = data.getIntExtra("position_tag", 0);
			boolean isCollect = data.getBooleanExtra("result_iscollect", false);
			RecordList.get(temp - 1).setIsCollected(isCollect);
		}
		if (resultCode == DeliveringActivity.DELIVER_FAILED_CODE) {
			Tips.showTips(data.getStringExtra("deliver_failed_tips"));
		}
		// A successful check adds the remembered site, so on redraw getView hides the check button
		// on every row from that site.
		if( resultCode == DeliveringActivity.DELIVER_SUCCESS_CODE){//投递状态
			Tips.showTips("查看状态成功...");
			listCanShow.add(typeSite);
			mAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Captures the first visible row; initView restores it only when the stored value is above
		// zero.
		if (null != RecordList && RecordList.size() > 0) {
			currentPositionOfListView = lvDeliveryRecord.getRefreshableView().getFirstVisiblePosition();
		}
	}

	private void initView() {
		setToolBars("投递记录");
		layoutNoNet = (LinearLayout) findViewById(R.id.layout_no_network);
		layoutIsLoading = (LinearLayout) findViewById(R.id.layout_isloading);
		tvRetry = (TextView) findViewById(R.id.tvRetry);
		lvDeliveryRecord = (PullToRefreshListView) findViewById(R.id.delivery_record_listview);
		mAdapter = new DeliveryRecordAdapter(this, RecordList);
		lvDeliveryRecord.setAdapter(mAdapter);
		lvDeliveryRecord.setSelected(true);
		if (currentPositionOfListView > 0) {
			lvDeliveryRecord.getRefreshableView().setSelection(currentPositionOfListView);
		}
		empty = (LinearLayout) findViewById(R.id.empty);
		lvDeliveryRecord.setEmptyView(empty);
		// Only pulling up from the end is enabled, and it drives paging; the pull-down handler
		// only ends any running refresh.
		lvDeliveryRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lvDeliveryRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (lvDeliveryRecord.isRefreshing()) {
					lvDeliveryRecord.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advances the page before fetching; onTaskFailure steps it back so the next pull
				// asks for the same page again.
				mPageIndex++;
				getDeliveryRecord(false, false);
			}
		});

		lvDeliveryRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is one ahead of the RecordList index, so position 1 is the
				// first record.
				UserResumeSubmitRecordDto recordDto = RecordList.get(position - 1);
				RecruitDto recruitDto = recordDto.getRecruit();
				Intent intent = null;
				String url = null;
				// Recruit type picks the detail screen and base address: 1 is social, 2 is campus,
				// and 3 and 4 share the practice screen with different titles and extra_activity
				// values.
				switch (recruitDto.getType()) {
				case 1:
					intent = new Intent(DeliveryRecordActivity.this, SearchDetailSocialActivity.class);
					url = "http://m.recruit.example/Social/Detail?ty=app&&oId=";
					intent.putExtra("title_resId", R.string.social_detail_title);
					break;
				case 2:
					intent = new Intent(DeliveryRecordActivity.this, SearchDetailCampusActivity.class);
					url = "http://m.recruit.example/Campus/Detail?ty=app&&oId=";
					intent.putExtra("title_resId", R.string.campus_detail_title);
					break;
				case 3:
					intent = new Intent(DeliveryRecordActivity.this, SearchDetailPracticeActivity.class);
					url = "http://m.recruit.example/Practice/Detail?ty=app&&oId=";
					intent.putExtra("title_resId", R.string.practice_detail_title);
					intent.putExtra("extra_activity", "SearchCampusActivity");
					break;
				case 4:
					intent = new Intent(DeliveryRecordActivity.this, SearchDetailPracticeActivity.class);
					url = "http://m.recruit.example/Practice/Detail?ty=app&&oId=";
					intent.putExtra("title_resId", R.string.part_time_detail_title);
					intent.putExtra("extra_activity", "SearchSocietyActivity");
					break;
				}
				// The origin id is appended to the chosen base address; the title resource extra
				// set above is then replaced by the recruit's title string.
				url = url + recordDto.getOriginId();
				intent.putExtra("content_url", url);
				intent.putExtra("title_resId", recruitDto.getTitle());
				intent.putExtra("job_id", recordDto.getOriginId());
				intent.putExtra("id_collect", recordDto.isCollected());
				intent.putExtra("Site", recruitDto.getSite());
				intent.putExtra("SourceId", recruitDto.getSourceId());
				intent.putExtra("is_submitted", true);
				intent.putExtra("item_postion", position);
				// Results come back through onActivityResult, which tells them apart by result
				// code, not by this request code.
				startActivityForResult(intent, 2016);

			}
		});

	}


	/**
	 * Restores paging and drops the end footer so that each fetch decides again whether the list
	 * is complete.
	 */
	public void resetRefreshableList() {
		lvDeliveryRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lvDeliveryRecord.getRefreshableView().removeFooterView(bottomView);
	}

	/**
	 * isProgress swaps the list for the loading layout; isFirstFresh picks which end-of-list test
	 * runs on success and whether a failure may step the page back.
	 */
	private void getDeliveryRecord(boolean isProgress, final boolean isFirstFresh) {
		if (isProgress) {
			layoutIsLoading.setVisibility(View.VISIBLE);
			layoutNoNet.setVisibility(View.GONE);
			lvDeliveryRecord.setVisibility(View.GONE);
		}
		resetRefreshableList();
		// When offline, a background thread waits 3 seconds, then the UI thread shows the
		// no-network layout with a retry that starts a full first fetch.
		if (!NetworkManager.networkIsConnected()) {
			new Thread() {
				public void run() {
					super.run();
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							layoutNoNet.setVisibility(View.VISIBLE);
							layoutIsLoading.setVisibility(View.GONE);
							tvRetry.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getDeliveryRecord(true, true);
								}

							});
						}
					});
				};
			}.start();
		} else {
			final GetUserResumeSubmitRecordRequest mRequest = new GetUserResumeSubmitRecordRequest();
			// Page size 30 also feeds the completeness check for later pages, through the page
			// size echoed in the response.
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
					if (mResponse != null) {
						// A null response leaves every layout as it was, including the loading
						// layout.
						if (lvDeliveryRecord.isRefreshing()) {
							lvDeliveryRecord.onRefreshComplete();
						}
						// Page 0 replaces the list; later pages are appended.
						if (mPageIndex == 0) {
							RecordList.clear();
						}
						List<UserResumeSubmitRecordDto> recruits = mResponse.getRecordList();
						if (recruits != null) {
							RecordList.addAll(recruits);
							mAdapter.notifyDataChanged(RecordList);
						}
						layoutNoNet.setVisibility(View.GONE);
						layoutIsLoading.setVisibility(View.GONE);
						lvDeliveryRecord.setVisibility(View.VISIBLE);
						if (isFirstFresh) {
							// On a first fetch, if the rows fill the screen and the response
							// already holds all total records, pulling is disabled and the end
							// footer is added. Rows that do not fill the screen disable pulling.
							if (recruits != null && !recruits.isEmpty()) {
								boolean notFullScreen = ListUtils.judgeListViewFullScreen(lvDeliveryRecord);
								if (!notFullScreen) {
									if (mResponse.getRecordList().size() == mResponse.getTotal()) {
										lvDeliveryRecord.setMode(PullToRefreshBase.Mode.DISABLED);
										int footCount = lvDeliveryRecord.getRefreshableView()
												.getFooterViewsCount();
										// The footer is added only when at most one footer is
										// present, so repeated completions do not stack end
										// markers.
										if (footCount <= 1) {
											bottomView = LayoutInflater.from(DeliveryRecordActivity.this).inflate(
													R.layout.item_we_have_bottom, null);
											lvDeliveryRecord.getRefreshableView().addFooterView(
													bottomView, null, false);
											lvDeliveryRecord.setMode(PullToRefreshBase.Mode.DISABLED);
										}
									}
								} else {
									lvDeliveryRecord.setMode(PullToRefreshBase.Mode.DISABLED);
								}
							} else {
								lvDeliveryRecord.setMode(PullToRefreshBase.Mode.DISABLED);
							}
						} else {
							// A later page is the last when the earlier pages plus this one reach
							// the total: page 2 of size 30 with 15 records gives 2*30+15 = 75, so
							// a total of 75 disables pulling.
							if (recruits != null && mResponse.getPageIndex() * mResponse.getPageSize() + recruits.size() == mResponse
									.getTotal()) {
								lvDeliveryRecord.setMode(PullToRefreshBase.Mode.DISABLED);
								int footCount = lvDeliveryRecord.getRefreshableView()
										.getFooterViewsCount();
								if (footCount <= 1) {
									bottomView = LayoutInflater.from(DeliveryRecordActivity.this).inflate(
											R.layout.item_we_have_bottom, null);
									lvDeliveryRecord.getRefreshableView().addFooterView(bottomView, null,
											false);
									lvDeliveryRecord.setMode(PullToRefreshBase.Mode.DISABLED);
								}
							}
						}
					}
				}

				@Override
				public void onTaskFailure(Throwable e, Bundle extras) {
					super.onTaskFailure(e, extras);
					e.printStackTrace();
					if (lvDeliveryRecord.isRefreshing()) {
						lvDeliveryRecord.onRefreshComplete();
					}
					// Only a failed load-more steps back, for example from index 1 to 0; first
					// fetches keep the index.
					if (!isFirstFresh && mPageIndex > 0) {
						mPageIndex--;
					}
					// A failed fetch does not show the no-network layout; it reveals the list as
					// it stands.
					layoutIsLoading.setVisibility(View.GONE);
					lvDeliveryRecord.setVisibility(View.VISIBLE);
				}
			}, this);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			backToParentActivity();
			break;
		}
	}

	/**
	 * Binds each record through CommonViewHolder; the state label is set first, and the check
	 * button can then replace it.
	 */
	private class DeliveryRecordAdapter extends BaseCommonAdapter<UserResumeSubmitRecordDto> {
		public DeliveryRecordAdapter(Context context, List<UserResumeSubmitRecordDto> mDatas) {
			super(context, mDatas);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final UserResumeSubmitRecordDto recordDto = mDatas.get(position);
			RecruitDto recruitDto = recordDto.getRecruit();
			CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView,
					R.layout.item_delivery_record, position);

			TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_record_title);
			TextView tvSalary = (TextView) viewHolder.getView(R.id.tv_record_salary);
			TextView tvCompanyName = (TextView) viewHolder.getView(R.id.tv_company_name);
			TextView tvLocation = (TextView) viewHolder.getView(R.id.tv_record_location);
			TextView tvDegree = (TextView) viewHolder.getView(R.id.tv_record_degree);
			TextView tvCreatTime = (TextView) viewHolder.getView(R.id.tv_record_creat_time);
			TextView tvSite = (TextView) viewHolder.getView(R.id.tv_record_source_site);
			TextView tvCheckState = (TextView) viewHolder.getView(R.id.btn_check_state);
			TextView tvDeliverState = (TextView) viewHolder.getView(R.id.tv_deliver_state);
			int enumState = mDatas.get(position).getState();
			// States 1 to 4 map to delivered, viewed, interested and unsuitable labels and hide
			// the check button; other values leave both views as they were.
			switch (enumState) {
			case 1:
				tvCheckState.setVisibility(View.GONE);
				tvDeliverState.setVisibility(View.VISIBLE);
				tvDeliverState.setText("已投递");
				break;
			case 2:
				tvCheckState.setVisibility(View.GONE);
				tvDeliverState.setVisibility(View.VISIBLE);
				tvDeliverState.setText("已查看");
				break;
			case 3:
				tvCheckState.setVisibility(View.GONE);
				tvDeliverState.setVisibility(View.VISIBLE);
				tvDeliverState.setText("感兴趣");
				
				break;
			case 4:
				tvCheckState.setVisibility(View.GONE);
				tvDeliverState.setVisibility(View.VISIBLE);
				tvDeliverState.setText("不合适");
				
				break;
			}
			// After the background refresh, a site it could not read offers a check by hand.
			if (Constants.DELIVER_RECORD_CAN_CHECK_TRUE.equals(btnCanCheck) && listCanShow != null && !listCanShow.contains(recordDto.getSite())) {
				tvCheckState.setVisibility(View.VISIBLE);
				tvDeliverState.setVisibility(View.GONE);
				// The listener captures this row's position, so a press acts on the matching
				// record in mDatas.
				tvCheckState.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doAction2CheckInSurface(mDatas, position);
					}
				});
			}

			tvTitle.setText(recruitDto.getTitle());
			// A low bound of zero or less shows the negotiable label, a high bound of zero or less
			// shows the low value alone, and otherwise both show: 5000 and 8000 give the two
			// converted values joined by a dash.
			if (recruitDto.getSalaryLow() <= 0) {
				tvSalary.setText("面议");
			} else if (recruitDto.getSalaryHigh() <= 0) {
				tvSalary.setText(StringUtil.transferSalary(recruitDto.getSalaryLow()));
			} else {
				tvSalary.setText(StringUtil.transferSalary(recruitDto.getSalaryLow()) + "-"
						+ StringUtil.transferSalary(recruitDto.getSalaryHigh()));
			}
			tvCompanyName.setText(recruitDto.getCompanyName());
			tvLocation.setText(recruitDto.getLocation());
			tvDegree.setText(StringUtil.getDegree(mContext, recruitDto.getDegree()));
			tvCreatTime.setText(StringUtil.formatDateTimeForDevlierRecord(recruitDto.getCreateTime()));
			tvSite.setText(StringUtil.getSite(mContext, recruitDto.getSite()));

			return viewHolder.getConvertView();
		}

	}
	/**
	 * Packs the user id, the stored resume id (0 when absent), the record id, the site and the
	 * recruit's source id into a DeliveringDto with the SCHOOL job type, and hands it to
	 * DeliveringActivity.
	 */
	public void doAction2CheckInSurface(List<UserResumeSubmitRecordDto> mDatas, int position) {
		int user_id = LoginInfo.getUserId();
		int resumeId = PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0);
		long valteRoId = mDatas.get(position).getId();
		int siteType = mDatas.get(position).getSite();
		String site_id = mDatas.get(position).getRecruit().getSourceId();
		final String activity = Constants.SURFACE_GET_DELIVER_STATE;
		DeliveringDto dto = new DeliveringDto(activity, siteType, user_id, resumeId, valteRoId, site_id);
		dto.setJob_type(TypeResolve.EnumJobType.SCHOOL);
		Intent intent = new Intent(DeliveryRecordActivity.this, DeliveringActivity.class);
		intent.putExtra("Delivering_dto", dto);
		startActivityForResult(intent, 2001);
		// Set after launch, but the result arrives later, so onActivityResult still reads this
		// site.
		typeSite = mDatas.get(position).getSite();
		
	
	}
	
	
}
