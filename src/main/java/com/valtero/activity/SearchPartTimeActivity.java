/*
 * Shows a paged list of part-time job search results and lets the user narrow it with a keyword
 * and three filter popups. getIntentData builds mRequest from the launching intent, internalInit
 * wires the views, and sendToServer runs PartTimeApi on TaskExecutor, either replacing
 * mPracticeDtos (page 0) or appending to it. Each popup edits the mMedia working lists; only
 * popupToserver copies them into the mSelect lists and mRequest, and every dismiss copies the
 * committed lists back into the working ones, so picks that were never confirmed are dropped.
 * Delivery and detail screens report back through onActivityResult, which patches the matching
 * list item in place.
 */
package com.valtero.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.valtero.R;
import com.valtero.a_plug_in.plugs.core.DeliveringDto;
import com.valtero.a_plug_in.utils.data.TipsDto;
import com.valtero.a_plug_in.utils.data.TipsShowDialog;
import com.valtero.a_plug_in.utils.net.TypeResolve.EnumJobType;
import com.valtero.a_plug_in.utils.ui.DeliveringActivity;
import com.valtero.a_plug_in.utils.ui.MakeSureLoginValteRoDialog;
import com.valtero.a_plug_in.utils.ui.MakeSureLoginValteRoDialog.OnMakeSureLoginValteRoListener;
import com.valtero.adapter.PartTimeSearchAdapter;
import com.valtero.adapter.PartTimeSearchAdapter.OnOneKeyPracticeDeliverListener;
import com.valtero.adapter.RecruitItemClickListener;
import com.valtero.http.api.PartTimeApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.entity.RecruitPracticeDto;
import com.valtero.http.request.SearchRecruitPracticeRequest;
import com.valtero.http.response.SearchRecruitPracticeResponse;
import com.valtero.net.NetworkManager;
import com.valtero.ui.AutoFitLinearLayout;
import com.valtero.ui.DrawableCenterTextView;
import com.valtero.ui.MySearchView;
import com.valtero.ui.MyTextView;
import com.valtero.user.LoginInfo;
import com.valtero.util.ListUtils;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.TaskExecutor.TaskCallback;
import com.valtero.util.Tips;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchPartTimeActivity extends BasicActivity implements
		View.OnClickListener {
	
    /**
     * Request code for the delivery screen; the success path in onActivityResult only marks an
     * item as delivered when this code comes back.
     */
    private static final int REQUEST_ACTIVITY_PARTTIME = 10004;

	private LinearLayout empty;
	/**
	 * Zero-based page sent to the server. Page 0 clears the list on success, a pull-up increments
	 * it before requesting, and a failed pull-up decrements it again.
	 */
	public int mPageIndex = 0;
	/**
	 * Each sendToServer call takes the next value and its callbacks compare against the field. For
	 * example, if a search sends request 3 while request 2 is still running, request 2 returns
	 * with 2 != 3 and is ignored, so only the newest result reaches the list.
	 */
	private int mRequestSeq = 0;
	private MySearchView mContentSearch;
	private DrawableCenterTextView mSalaryTv, mJobRequestTv, mCompanyTypeTv;
	private ImageView imgBack;
	private TextView mTvSearchBtn;
	private PullToRefreshListView mListView;
	private LinearLayout layoutIsLoading, layoutNoNet;
	private View view_shadow;

	private PartTimeSearchAdapter mAdapter;
	private List<RecruitPracticeDto> mPracticeDtos = new ArrayList<RecruitPracticeDto>();
	private SearchRecruitPracticeRequest mRequest = new SearchRecruitPracticeRequest();
	private SearchRecruitPracticeResponse mResponse = new SearchRecruitPracticeResponse();
	/**
	 * Record id taken from the first-page response. It is passed to RecruitItemClickListener and
	 * to the behaviour upload on delivery.
	 */
	private int RecordID;
	/**
	 * Committed filter selections, held as indexes into the matching string arrays. clearList
	 * leaves them as [0], which refreshFilterTv and hasSearchFilter read as no filter for that
	 * group.
	 */
	private List<Integer> mSelectSalaryIds = new ArrayList<Integer>();
	private List<Integer> mSelectCampanyTypeIds = new ArrayList<Integer>();
	private List<Integer> mSelectCompanySizesIds = new ArrayList<Integer>();
	private List<Integer> mSelectDegreesIds = new ArrayList<Integer>();
	/**
	 * Working copies that the popup chips edit; they reach the mSelect lists only through
	 * popupToserver.
	 */
	private List<Integer> mMediaSalaryIds = new ArrayList<Integer>();
	private List<Integer> mMediaCampanyTypeIds = new ArrayList<Integer>();
	private List<Integer> mMediaCompanySizesIds = new ArrayList<Integer>();
	private List<Integer> mMediaDegreesIds = new ArrayList<Integer>();
	private String keyWord;
	

	private TextView tvRetry;
	View bottomView;
	
	private RelativeLayout rlSearchFilter;
	private TextView tvSalaryStr;
	private TextView tvJobRequestStr;
	private TextView tvCompanyStr;
	private LinearLayout llSalaryStr;
	private LinearLayout llJobRequestStr;
	private LinearLayout llCompanyStr;
	private TextView tvSearchFilterClear;
	/**
	 * Committed post-time index into the job_post_time arrays, with 0 meaning none. mMediapostTime
	 * is the popup's working value and postTimeStr holds the text of the last chip tapped, which
	 * hasSearchFilter reads.
	 */
	private int postTime;
	private int mMediapostTime;
	private String postTimeStr = "不限";

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
				if (resultCode == DeliveringActivity.DELIVER_SUCCESS_CODE) {
					if (requestCode == REQUEST_ACTIVITY_PARTTIME) {
						Tips.showTips("投递成功...");
						// positionSuccess was stored by the one-key deliver listener when it
						// launched the delivery screen.
						mPracticeDtos.get(positionSuccess).setSubmitted(true);
						mPracticeDtos.get(positionSuccess).setSubmitTime(StringUtil.formatDataForumTime(new Date()));
						mAdapter.notifyDataSetChanged();
					}
				} else if (resultCode == DeliveringActivity.DELIVER_FAILED_CODE) {
					// The failure dialog appears only when the screen sent a non-empty tip.
					if (!TextUtils.isEmpty(data.getStringExtra("deliver_failed_tips")))
						TipsShowDialog.showDeliverFailedTips(SearchPartTimeActivity.this,
								data.getStringExtra("deliver_failed_tips"));
				} else if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE) {
					boolean isSubmitted = data.getBooleanExtra("result_submitted", false);
					// position_tag is one-based, so tag 3 updates mPracticeDtos.get(2). The
					// default 0 skips the item update, and only the adapter refresh below runs.
					int temp = data.getIntExtra("position_tag", 0);
					if (temp > 0) {
						if (isSubmitted) {

							mPracticeDtos.get(temp - 1).setSubmitted(true);
							mAdapter.notifyDataSetChanged();
						}
						//添加这一步是收藏完成；------------------------------------------------------
						boolean isCollect = data.getBooleanExtra("result_iscollect", false);
						// The collect state is applied whether or not the item was submitted.
						mPracticeDtos.get(temp-1).setIsCollected(isCollect);
					} 
					//请求数据后刷新Adapter
					mAdapter.notifyDataChanged(mPracticeDtos);
					} else if (resultCode == DeliveringActivity.DELIVER_Resume_CODE) {
					// The resume tip arrives as a serialized TipsDto and is passed straight to the
					// dialog.
					TipsDto dto = (TipsDto) data.getSerializableExtra("deliver_failed_resume_tip");
					TipsShowDialog.showResumeDialog(SearchPartTimeActivity.this, dto);
				} else if(resultCode == DeliveringActivity.DELIVER_Dif_Version_Resume_CODE){
					String tips = data.getStringExtra("deliver_failed_dif_version_resume_tip");
					TipsShowDialog.showCompeleteDifVersionResumeTips(SearchPartTimeActivity.this, tips);
				}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campus_search_layout);
		// getIntentData must run first: it fills keyWord and mRequest, which internalInit puts
		// into the search box. sendToServer then needs the views that internalInit looks up.
		getIntentData();
		internalInit();
		// The first load shows the full-screen loading layout and is not treated as a keyword
		// change.
		sendToServer(true, false);
	}

	private void internalInit() {
		imgBack = (ImageView) findViewById(R.id.app_back_item_search);
		mTvSearchBtn = (TextView) findViewById(R.id.app_search_third_level);
		mContentSearch = (MySearchView) findViewById(R.id.id_tv_searchview_item);
		// Showing the launch keyword makes startSearchWithKeyWords compare the box against the
		// same value stored in mRequest, so an unchanged box does not reload.
		mContentSearch.setText(keyWord);
		rlSearchFilter = (RelativeLayout) findViewById(R.id.rl_search_filter);
		tvSalaryStr = (TextView) findViewById(R.id.tv_salary_str);
		tvJobRequestStr = (TextView) findViewById(R.id.tv_job_request_str);
		tvCompanyStr = (TextView) findViewById(R.id.tv_company_str);
		tvSearchFilterClear = (TextView) findViewById(R.id.tv_search_filter_clear);
		tvSearchFilterClear.setOnClickListener(this);
		llSalaryStr = (LinearLayout) findViewById(R.id.ll_salary_str);
		llJobRequestStr = (LinearLayout) findViewById(R.id.ll_job_request_str);
		llCompanyStr = (LinearLayout) findViewById(R.id.ll_company_str);

		mListView = (PullToRefreshListView) findViewById(R.id.campus_content_listview);
		mSalaryTv = (DrawableCenterTextView) findViewById(R.id.filter_tv_one);
		mJobRequestTv = (DrawableCenterTextView) findViewById(R.id.filter_tv_two);
		mCompanyTypeTv = (DrawableCenterTextView) findViewById(R.id.filter_tv_three);
		layoutNoNet = (LinearLayout) findViewById(R.id.layout_no_network);
		layoutIsLoading = (LinearLayout) findViewById(R.id.layout_isloading);
		tvRetry = (TextView) findViewById(R.id.tvRetry);
		view_shadow = findViewById(R.id.view_black_30);
		mSalaryTv.setVisibility(View.VISIBLE);
		mJobRequestTv.setVisibility(View.VISIBLE);
		mCompanyTypeTv.setVisibility(View.VISIBLE);
		mAdapter = new PartTimeSearchAdapter(SearchPartTimeActivity.this, mPracticeDtos);
		mListView.setAdapter(mAdapter);
		// Only pull-from-end is enabled, and that gesture loads the next page.
		mListView.setMode(Mode.PULL_FROM_END);
		mSalaryTv.setText(R.string.search_salary_new);
		mJobRequestTv.setText(R.string.search_position_new);
		mCompanyTypeTv.setText(R.string.search_company_new);
		mSalaryTv.setOnClickListener(this);
		mJobRequestTv.setOnClickListener(this);
		mCompanyTypeTv.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		mTvSearchBtn.setOnClickListener(this);
		empty = (LinearLayout) findViewById(R.id.empty);
		mListView.setEmptyView(empty);

		mContentSearch
				.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the keyboard's search action starts a search. Returning false
						// leaves the default editor handling in place.
						switch (actionId) {
						case EditorInfo.IME_ACTION_SEARCH:
							startSearchWithKeyWords();
							break;
						default:
							break;
						}
						return false;
					}
				});
		mListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down loads nothing; it only ends any running refresh.
						if (mListView.isRefreshing()) {
							mListView.onRefreshComplete();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page is advanced before the request is sent. onTaskFailure steps it
						// back when this non-progress request fails.
						mPageIndex++;
						sendToServer(false, false);
					}
				});
		mListView.setOnItemClickListener(new RecruitItemClickListener(
				SearchPartTimeActivity.this, 4,RecordID));
		mAdapter.setPracticeDeliverListener(new OnOneKeyPracticeDeliverListener() {
			@Override
			public void onKeyDeliverListen(int position) {
				// When no user is logged in, a non-cancelable dialog offers login or staying, and
				// no delivery is started.
				if(!LoginInfo.hasLogin()){
					  dialog = MakeSureLoginValteRoDialog.getMakeSureLoginValteRoDialogInstance();
					  dialog.setMakeSureLoginValteRoListener(new OnMakeSureLoginValteRoListener() {
							@Override
							public void onMakeSureLoginValteRo() {
								if(dialog!=null){
									dialog.dismiss();
									startActivity(new Intent(SearchPartTimeActivity.this, ConcreteLoginActivity.class));
								}
							}
							@Override
							public void onGoOnHanging() {
								if(dialog!=null){
									dialog.dismiss();
								}
							}
						});
					  dialog.setCancelable(false);
					  dialog.show(getFragmentManager(), "登录百职");
				}else{
					int user_id = LoginInfo.getUserId();
					// The resume id comes from the "user_config" preferences and defaults to 0.
					int resumeId = PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0);
					long valteRoId = ((RecruitPracticeDto) (mPracticeDtos.get(position))).getId();
					int siteType = ((RecruitPracticeDto) (mPracticeDtos.get(position))).getSite();
					String site_id = ((RecruitPracticeDto) (mPracticeDtos.get(position))).getSourceId();
		    		String activity = "SearchSocietyActivity";
		    		// The delivery payload combines the user, the resume and the item's id, site
		    		// type and source id, marked as a part-time job.
		    		DeliveringDto dto = new DeliveringDto(activity, siteType, user_id, resumeId, valteRoId, site_id);
		    		dto.setJob_type(EnumJobType.PARTTIME);
					
		    		Intent intent = new Intent(SearchPartTimeActivity.this, DeliveringActivity.class);
		    		intent.putExtra("Delivering_dto", dto);
		    		
		    		// The delivery action is recorded with the current RecordID before the
		    		// delivery screen opens.
		    		UserBehaviorApi.uploadUserBehaviorOperate(SearchPartTimeActivity.this, valteRoId, "投递", RecordID, siteType);
		    		
		    		startActivityForResult(intent, REQUEST_ACTIVITY_PARTTIME);
					// Remembers which item to mark as submitted when DELIVER_SUCCESS_CODE returns.
					positionSuccess = position;
				}
			}
		});
		// At this point the select lists are still empty, so every summary loop does nothing.
		// hasSearchFilter falls through to postTimeStr "不限" and hides the filter bar.
		refreshFilterTv();
		// Seeds each committed list with [0] so the popups open with their first chip selected.
		clearList(mSelectSalaryIds);
		clearList(mSelectCampanyTypeIds);
		clearList(mSelectCompanySizesIds);
		clearList(mSelectDegreesIds);
	}
	/**
	 * 重置可刷新的列表
	 */
	public void resetRefreshableList() {
		// Undoes the end-of-list state: pull-up is enabled again and the bottom footer is removed.
		// sendToServer calls this before every request.
		mListView.setMode(Mode.PULL_FROM_END);
		mListView.getRefreshableView().removeFooterView(bottomView);
	}
	/**
	 * Index of the item whose delivery is in progress, read by onActivityResult.
	 */
	int positionSuccess = 0;
	/**
	 * isProgress selects a full reload with the loading layout; otherwise the call is a pull-up
	 * page load. isKeyWordChange also clears the list before the new results are added.
	 */
	private void sendToServer(final boolean isProgress, final boolean isKeyWordChange) {
		// Captured by the callbacks so that results from older requests can be recognised and
		// ignored.
		final int requestSeq = ++mRequestSeq;
		if (isProgress) {
			layoutIsLoading.setVisibility(View.VISIBLE);
			layoutNoNet.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}
		resetRefreshableList();
		// When offline, a background thread waits 3000 ms and then switches to the UI thread to
		// show the no-network layout, whose retry button starts a full reload.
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
							tvRetry.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									sendToServer(true, false);
								}
							});
						}
					});
				}
			}.start();
		} else {
			// The Callable runs off the UI thread, and the results arrive through the TaskCallback
			// methods below.
			TaskExecutor.getInstance().execute(
					new Callable<SearchRecruitPracticeResponse>() {
						@Override
						public SearchRecruitPracticeResponse call()
								throws Exception {

							// The page index is read when the task runs, not when it was queued.
							mRequest.setPageIndex(mPageIndex);
							// The page size is fixed at 30, the same value getIntentData sets.
							mRequest.setPageSize(30);
							return PartTimeApi.getPartTimeJob(mRequest);
						}
					}, new TaskCallback<SearchRecruitPracticeResponse>() {
						@Override
						public void onTaskSuccess(
								SearchRecruitPracticeResponse searchRecruitCampusResponse,
								Bundle extras, Object object) {
							// A newer request has started since this one, so its data is
							// discarded.
							if (requestSeq != mRequestSeq) {
								return;
							}
							mResponse = searchRecruitCampusResponse;
							// A null response leaves every view as it is.
							if (mResponse != null) {

								if (mListView.isRefreshing()) 
									 mListView.onRefreshComplete();
								
								List<RecruitPracticeDto> recruits = mResponse
										.getRecruits();
								// Page 0 replaces the list, so new results are not appended to the
								// previous search.
								if (mPageIndex == 0) {
									 mPracticeDtos.clear();
									 mAdapter.notifyDataChanged(mPracticeDtos);
								}
								
								if (recruits != null) {
									
									if (isKeyWordChange) 
										 mPracticeDtos.clear();
									
									mPracticeDtos.addAll(recruits);
									mAdapter.notifyDataChanged(mPracticeDtos);
								}

								layoutNoNet.setVisibility(View.GONE);
								layoutIsLoading.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								// The record id is refreshed only by first-page responses.
								if (mPageIndex == 0)
									RecordID = mResponse.getRecordId();
								 
								// For a full reload: if no results came back, or
								// ListUtils.judgeListViewFullScreen returns true, pull-up is
								// disabled. Otherwise, when the returned count equals the total,
								// pull-up is disabled and the bottom footer is added; for example,
								// 12 results with a total of 12.
								if (isProgress) {
									if (recruits != null && !recruits.isEmpty()) {
										boolean notFullScreen = ListUtils.judgeListViewFullScreen(mListView);
										if (!notFullScreen) {
											if (mResponse.getRecruits().size() == mResponse.getTotal()) {
												 mListView.setMode(Mode.DISABLED);
												int footCount = mListView.getRefreshableView().getFooterViewsCount();
												// The footer is added only while at most one footer
												// is present, so repeated end-of-list states do not
												// stack footers.
												if (footCount <= 1) {
													 bottomView = LayoutInflater
															.from(SearchPartTimeActivity.this)
															.inflate(R.layout.item_we_have_bottom, null); // 加载上加载页对象;
													 mListView.getRefreshableView().addFooterView(bottomView, null, false);
													 mListView.setMode(Mode.DISABLED);
												 }
											}
										} else {
											 mListView.setMode(Mode.DISABLED);
										}
									} else {
										 mListView.setMode(Mode.DISABLED);
									}
								} else {
									// For a pull-up, the end is reached when pageIndex × pageSize
									// + returned count equals the total, using the response's own
									// values. For example, page 2 with size 30 and 15 results
									// against a total of 75 gives 60 + 15 = 75.
									if (recruits != null && mResponse.getPageIndex() * mResponse.getPageSize()
													+ recruits.size() == mResponse.getTotal()) {
										 mListView.setMode(Mode.DISABLED);
										int footCount = mListView.getRefreshableView().getFooterViewsCount();
										if (footCount <= 1) {
											 bottomView = LayoutInflater
													.from(SearchPartTimeActivity.this)
													.inflate(R.layout.item_we_have_bottom, null); // 加载上加载页对象;
											 mListView.getRefreshableView().addFooterView(bottomView, null, false);
											 mListView.setMode(Mode.DISABLED);
										}
									}
								}

								// Reinstalled so that item clicks use the RecordID from this
								// response.
								mListView
										.setOnItemClickListener(new RecruitItemClickListener(
												SearchPartTimeActivity.this, 4,RecordID));
							}
						}

						// A failed pull-up ends the spinner and gives back its page. A failed full
						// reload shows the retry layout.
						@Override
						public void onTaskFailure(Throwable error, Bundle extras) {
							// A failure from a superseded request changes nothing.
							if (requestSeq != mRequestSeq) {
								return;
							}
							if (mListView.isRefreshing())
								mListView.onRefreshComplete();
							if (!isProgress && mPageIndex > 0)
								mPageIndex--;
							if (isProgress) {
								layoutIsLoading.setVisibility(View.GONE);
								layoutNoNet.setVisibility(View.VISIBLE);
								tvRetry.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										sendToServer(true, false);
									}
								});
							}
						}
					}, this);
		}
		;
	}

	public void getIntentData() {

		Intent intent = getIntent();
		// Each list is null when its extra is absent, and is stored in mRequest as it is.
		ArrayList<Integer> positionIds = intent
				.getIntegerArrayListExtra("positionIds");
		ArrayList<Integer> industryIds = intent
				.getIntegerArrayListExtra("industryIds");
		ArrayList<Integer> locationIds = intent
				.getIntegerArrayListExtra("locationIds");

		intent.getStringExtra("locationNames");
		intent.getStringArrayListExtra("industryName;");
		intent.getStringArrayListExtra("positionNames");
		keyWord = intent.getStringExtra("keyword");

		mRequest.setIndustryIds(industryIds);
		mRequest.setPositionIds(positionIds);
		mRequest.setLocationIds(locationIds);
		mRequest.setKeyword(keyWord);
		// mPageIndex is still 0 here, so the first request asks for page 0 with 30 items.
		mRequest.setPageIndex(mPageIndex);
		mRequest.setPageSize(30);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.app_back_item_search:
			finish();
			break;
		case R.id.goback:
			backToParentActivity();
			break;
		case R.id.filter_tv_one:
			showPopSalary();
			break;
		case R.id.filter_tv_two:
			showPopJobRequest();
			break;
		case R.id.filter_tv_three:
			showCompanySearch();
			break;
		case R.id.app_search_third_level:
			startSearchWithKeyWords();		
			break;
		case R.id.tv_search_filter_clear:
			// Resets every working list to [0] and the post time to none, then commits through
			// popupToserver(null), which reloads without any filter.
			clearList(mMediaSalaryIds);
			clearList(mMediaCampanyTypeIds);
			clearList(mMediaCompanySizesIds);
			clearList(mMediaDegreesIds);
			postTimeStr = "不限";
			mMediapostTime = 0;
			popupToserver(null);
			break;
		}
	}

	/**
	 * Resets a selection to [0], the no-filter value for that group; a null list is ignored.
	 */
	private void clearList(List<Integer> mSelectIds) {
		if (mSelectIds != null) {
			mSelectIds.clear();
			mSelectIds.add(0);
		}
	}

	/**
	 * Reloads from page 0 only when the trimmed box text differs from the stored keyword, with a
	 * null keyword treated as "". For example, stored "cook" and typed " cook " give no reload.
	 * The keyboard is hidden in every case.
	 */
	public void startSearchWithKeyWords() {
		String mKeys = mContentSearch.getText().toString().trim();
		if (mRequest.getKeyword() == null)
			mRequest.setKeyword("");
		if (!mRequest.getKeyword().equals(mKeys)) {
			mRequest.setKeyword(mKeys);
			mPageIndex = 0;
			sendToServer(true, true);
		}
		View view = getWindow().peekDecorView();
		if (view != null) {
			// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
			InputMethodManager inputmanger = (InputMethodManager) getSystemService("input_method");
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	private void showPopSalary() {
		// Highlights this tab with a blue arrow; the popup's dismiss listener restores the grey
		// style on all three tabs.
		mSalaryTv.setTextColor(getResources().getColor(R.color.text_24afef));
		// 设置向下箭头
	    Drawable drawable = getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
	    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	    mSalaryTv.setCompoundDrawables(null, null, drawable, null);
		final PopupWindow popupWindow = new PopupWindow(this);

		// Titles and values must line up by index, because initializeTextView tags chip i with
		// valueList.get(i).
		List<String> salaryTitles = Arrays.asList(getResources().getStringArray(R.array.salary_entries));
		List<String> valueList = Arrays.asList(getResources().getStringArray(R.array.salary_values));

		final View view = LayoutInflater.from(this).inflate(R.layout.popup_salary, null);
		AutoFitLinearLayout fitLayout = (AutoFitLinearLayout) view.findViewById(R.id.popup_items);
		// Chips wrap four to a row with dp spacing between columns and rows.
		fitLayout.setMaxColumn(4);
		fitLayout.setColumnMarginWithDp(10);
		fitLayout.setRowMarginWithDp(13);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Confirming commits every working list, not only salary, and then reloads.
				popupToserver(popupWindow);
			}
		});
		
		initializeTextView(salaryTitles, valueList, fitLayout, mSelectSalaryIds,
				mMediaSalaryIds);
		showPopupWindow(popupWindow, view);
	}

	private void showPopJobRequest() {
		mJobRequestTv.setTextColor(getResources().getColor(R.color.text_24afef));
		
		// 设置向下箭头
	    Drawable drawable = getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
	    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	    mJobRequestTv.setCompoundDrawables(null, null, drawable, null);
		
		final PopupWindow popupWindow = new PopupWindow(this);

		List<String> degreesTitles = Arrays.asList(getResources().getStringArray(R.array.degree_entries));
		List<String> degreesValues = Arrays.asList(getResources().getStringArray(R.array.degree_values));
		
		final View view = LayoutInflater.from(this).inflate(R.layout.popup_job_request, null);
		LinearLayout layout = (LinearLayout)view.findViewById(R.id.ll_job_experience);
		// The experience section of this layout is hidden, so only degree chips are offered.
		layout.setVisibility(View.GONE);
		AutoFitLinearLayout fitLayout2 = (AutoFitLinearLayout) view.findViewById(R.id.popup_items2);

		fitLayout2.setMaxColumn(4);
		fitLayout2.setColumnMarginWithDp(10);
		fitLayout2.setRowMarginWithDp(13);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupToserver(popupWindow);
			}
		});
		
		initializeTextView(degreesTitles, degreesValues, fitLayout2, mSelectDegreesIds,
				mMediaDegreesIds);
		showPopupWindow(popupWindow, view);
	}

	private void showCompanySearch() {
		mCompanyTypeTv.setTextColor(getResources().getColor(R.color.text_24afef));
		// 设置向下箭头
	    Drawable drawable = getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
	    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	    mCompanyTypeTv.setCompoundDrawables(null, null, drawable, null);
		
		// This popup holds three groups: company type and company size (multi-select) and post
		// time (single-select).
		final PopupWindow popupWindow = new PopupWindow(this);

		List<String> companyTypeTitles = Arrays.asList(getResources().getStringArray(R.array.company_type_entries));
		List<String> companyTypevalues = Arrays.asList(getResources().getStringArray(R.array.company_type_values));

		List<String> companySizeTitles = Arrays.asList(getResources().getStringArray(R.array.company_size_entries));
		List<String> companySizevalues = Arrays.asList(getResources().getStringArray(R.array.company_size_values));

		List<String> updateTimeTitles = Arrays.asList(getResources().getStringArray(R.array.job_post_time_entries));
		List<String> updateTimeValues = Arrays.asList(getResources().getStringArray(R.array.job_post_time_values));

		final View view = LayoutInflater.from(this).inflate(R.layout.popup_company, null);
		AutoFitLinearLayout fitLayout1 = (AutoFitLinearLayout) view.findViewById(R.id.popup_items1);

		fitLayout1.setMaxColumn(4);
		fitLayout1.setColumnMarginWithDp(10);
		fitLayout1.setRowMarginWithDp(13);

		AutoFitLinearLayout fitLayout2 = (AutoFitLinearLayout) view.findViewById(R.id.popup_items2);

		fitLayout2.setMaxColumn(4);
		fitLayout2.setColumnMarginWithDp(10);
		fitLayout2.setRowMarginWithDp(13);

		AutoFitLinearLayout fitLayout3 = (AutoFitLinearLayout) view.findViewById(R.id.popup_items3);

		fitLayout3.setMaxColumn(4);
		fitLayout3.setColumnMarginWithDp(10);
		fitLayout3.setRowMarginWithDp(13);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupToserver(popupWindow);
			}
		});
		initializeTextView(companyTypeTitles, companyTypevalues, fitLayout1,
				mSelectCampanyTypeIds, mMediaCampanyTypeIds);
		initializeTextView(companySizeTitles, companySizevalues, fitLayout2,
				mSelectCompanySizesIds, mMediaCompanySizesIds);
		// Post time uses the single-select builder, driven by postTime and mMediapostTime instead
		// of id lists.
		initializeUpdate(updateTimeTitles, updateTimeValues, fitLayout3);
		showPopupWindow(popupWindow, view);
	}
	/**
	 * 将筛选列表的各个筛选集合赋值操作
	 * @param resultList
	 * @param mediaList
	 */
	private void copyList(List<Integer> resultList, List<Integer> mediaList){
		if(mediaList.size()==0){
			clearList(resultList);
		}
		if (mediaList.size() > 0) {
			resultList.clear();
			for (Integer media : mediaList) {
				resultList.add(media);
			}
		}
	}
	/**
	 * 应用筛选条件并重新请求数据
	 */
	public void popupToserver(PopupWindow popupWindow) {
		copyList(mSelectSalaryIds, mMediaSalaryIds);
		copyList(mSelectCampanyTypeIds, mMediaCampanyTypeIds);
		copyList(mSelectCompanySizesIds, mMediaCompanySizesIds);
		copyList(mSelectDegreesIds, mMediaDegreesIds);
		postTime = mMediapostTime;
		mRequest.setSalaries(mSelectSalaryIds);
		mRequest.setCompanyTypes(mSelectCampanyTypeIds);
		mRequest.setCompanySizes(mSelectCompanySizesIds);
		mRequest.setDegrees(mSelectDegreesIds);
		mRequest.setPostTime(postTime);
		mPageIndex = 0;
		sendToServer(true, false);
		// Dismissing runs the onDismiss listener, which copies the just-committed lists back into
		// the working lists, so the two sets match.
		if(popupWindow != null) popupWindow.dismiss();
		refreshFilterTv();

	}

	/**
	 * Builds the post-time chips as a single-select group, with chip i preselected when i equals
	 * the committed postTime. MyTextView's isCollect flag is false on a selected chip and true on
	 * an unselected one.
	 */
	public void initializeUpdate(List<String> titleLists,
			final List<String> valueList, AutoFitLinearLayout fitLayout) {
		final List<MyTextView> viewList = new ArrayList<MyTextView>();
		for (int i = 0; i < titleLists.size(); i++) {
			final MyTextView textView = new MyTextView(this);
			textView.setText(titleLists.get(i));
			textView.setTag(valueList.get(i));
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
			textView.setTextAppearance(this, R.style.text_12sp_666);
			if (i == postTime) {
				textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
				textView.setTextAppearance(this, R.style.text_12sp_white);
				textView.setIsCollect(false);
			}
			fitLayout.addView(textView);
			viewList.add(textView);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The reset loop compares each list index j with this chip's tag value, so it
					// relies on the post-time values matching their positions.
					int checkNum = Integer.valueOf((String) textView.getTag());
					if (textView.isCollect()) {
						textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
						textView.setTextAppearance(SearchPartTimeActivity.this, R.style.text_12sp_white);
						textView.setIsCollect(false);
						// Selecting stores the tag value and the chip text; deselecting goes back
						// to 0 and "不限".
						mMediapostTime = Integer.valueOf((String) textView.getTag());
						postTimeStr = (String) textView.getText();
					} else {
						textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
						textView.setTextAppearance(SearchPartTimeActivity.this, R.style.text_12sp_666);
						textView.setIsCollect(true);
						mMediapostTime = 0;
						postTimeStr = "不限";
					}
					for (int j = 0; j < viewList.size(); j++) {
						if (j != checkNum) {
							viewList.get(j).setBackgroundResource(R.drawable.bg_screen_btn_normal);
							viewList.get(j).setTextAppearance(SearchPartTimeActivity.this, R.style.text_12sp_666);
							viewList.get(j).setIsCollect(true);
						}
					}
				}
			});
		}
	}

	/**
	 * Builds a multi-select chip group whose index-0 chip, tagged "0", means no filter and
	 * excludes all other chips. Chips whose index appears in requestList start selected, and taps
	 * edit mediaList only.
	 */
	public void initializeTextView(List<String> titleLists,
			final List<String> valueList, AutoFitLinearLayout fitLayout,
			final List<Integer> requestList, final List<Integer> mediaList) {
		final List<MyTextView> viewList = new ArrayList<MyTextView>();
		for (int i = 0; i < titleLists.size(); i++) {
			final MyTextView textView = new MyTextView(this);
			textView.setText(titleLists.get(i));
			textView.setTag(valueList.get(i));
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
			textView.setTextAppearance(this, R.style.text_12sp_666);

			for (Integer selectId : requestList) {
				if (i == selectId) {
					textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
					textView.setTextAppearance(SearchPartTimeActivity.this, R.style.text_12sp_white);
					textView.setIsCollect(false);
				}
			}
			// Seeds the working list from the committed selection, so the popup starts from what
			// was last confirmed.
			copyList(mediaList, requestList);
			fitLayout.addView(textView);
			viewList.add(textView);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the "0" chip empties the working list and then toggles that chip. If
					// it ends up deselected, the list stays empty, and copyList turns it into [0]
					// on commit.
					if (textView.getTag().equals("0")) {
						mediaList.clear();
						if (textView.isCollect()) {
							textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
							textView.setTextAppearance(SearchPartTimeActivity.this, R.style.text_12sp_white);
							textView.setIsCollect(false);
							mediaList.add(Integer.valueOf((String) textView.getTag()));
						} else {
							textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
							textView.setTextAppearance(SearchPartTimeActivity.this, R.style.text_12sp_666);
							textView.setIsCollect(true);
							// remove(Integer) removes by value, not by position.
							mediaList.remove(Integer.valueOf((String) textView.getTag()));
						}

						for (int j = 0; j < viewList.size(); j++) {
							if (j != 0) {
								viewList.get(j).setBackgroundResource(R.drawable.bg_screen_btn_normal);
								viewList.get(j).setTextAppearance(SearchPartTimeActivity.this, R.style.text_12sp_666);
								viewList.get(j).setIsCollect(true);
							}
						}
					} else {
						viewList.get(0).setBackgroundResource(R.drawable.bg_screen_btn_normal);
						viewList.get(0).setTextAppearance(SearchPartTimeActivity.this, R.style.text_12sp_666);
						viewList.get(0).setIsCollect(true);
						mediaList.remove(Integer.valueOf((String) valueList.get(0)));

						if (textView.isCollect()) {
							textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
							textView.setTextAppearance(SearchPartTimeActivity.this, R.style.text_12sp_white);
							textView.setIsCollect(false);
							mediaList.add(Integer.valueOf((String) textView.getTag()));
						} else {
							textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
							textView.setTextAppearance(SearchPartTimeActivity.this, R.style.text_12sp_666);
							textView.setIsCollect(true);
							mediaList.remove(Integer.valueOf((String) textView.getTag()));
						}
					}
				}
			});
		}
	}

	public void showPopupWindow(PopupWindow popupWindow, View view) {
		// Discards any post-time pick that was never confirmed, so a popup always opens from the
		// committed value.
		mMediapostTime = postTime;
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Every popup drops down from the salary tab, whichever tab opened it.
		popupWindow.showAsDropDown(mSalaryTv);
		view_shadow.setVisibility(View.VISIBLE);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				view_shadow.setVisibility(View.GONE);
				// Restores the working lists from the committed ones, so a popup closed without
				// confirming leaves no trace.
				copyList(mMediaSalaryIds, mSelectSalaryIds);
				copyList(mMediaCampanyTypeIds, mSelectCampanyTypeIds);
				copyList(mMediaCompanySizesIds, mSelectCompanySizesIds);
				copyList(mMediaDegreesIds, mSelectDegreesIds);
				//设置向下箭头
				Drawable drawable = getResources().getDrawable(R.drawable.triangle_arrow_down);
			    mJobRequestTv.setTextColor(getResources().getColor(R.color.text_666666));
			    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			    mJobRequestTv.setCompoundDrawables(null, null, drawable, null);
			    mCompanyTypeTv.setTextColor(getResources().getColor(R.color.text_666666));
			    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			    mCompanyTypeTv.setCompoundDrawables(null, null, drawable, null);
			    mSalaryTv.setTextColor(getResources().getColor(R.color.text_666666));
			    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			    mSalaryTv.setCompoundDrawables(null, null, drawable, null);
			}
		});
	}
	private void refreshFilterTv() {
		// Scrolls to the top and rebuilds the three summary lines from the committed selections,
		// looking up each id as an index into the display arrays. Company type, company size and
		// post time share the third line, joined by " | ".
		mListView.getRefreshableView().smoothScrollToPosition(0);
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		StringBuilder sb3 = new StringBuilder();
		
		List<String> salarStrList = Arrays.asList(getResources().getStringArray(R.array.salary_entries));
		Arrays.asList(getResources().getStringArray(R.array.experience_entries));
		List<String> degreesValues = Arrays.asList(getResources().getStringArray(R.array.degree_entries));
		List<String> companyTypevalues = Arrays.asList(getResources().getStringArray(R.array.company_type_entries));
		List<String> companySizevalues = Arrays.asList(getResources().getStringArray(R.array.company_size_entries));
		List<String> updateTimeValues = Arrays.asList(getResources().getStringArray(R.array.job_post_time_entries));
		
		if(hasSearchFilter()){
			rlSearchFilter.setVisibility(View.VISIBLE);
		} else {
			rlSearchFilter.setVisibility(View.GONE);
		}
		
		for(int i=0;i<mSelectSalaryIds.size();i++){
			String Str = salarStrList.get(mSelectSalaryIds.get(i));
			// Only the first element is tested, so a list starting with 0 produces no salary text
			// at all.
			if(mSelectSalaryIds.get(0)!=0){
				if(i==0){
					sb1.append(Str);
				} else{
					sb1.append("、"+Str);
				}
			} 
		}
		
		for(int i=0;i<mSelectDegreesIds.size();i++){
			String Str = degreesValues.get(mSelectDegreesIds.get(i));
			if(mSelectDegreesIds.get(0)!=0){
				if(i==0){
					// Degree entries containing "无要求" are shown as "学历无要求" in the summary.
					if(Str.contains("无要求")){
							sb2.append("学历无要求");
					} else{
						sb2.append(Str);
					}
				} else {
					if(Str.contains("无要求")){
						sb2.append("、学历无要求");
					} else{
						sb2.append("、"+Str);
					}
				}
			}
		}
		
		for(int i=0;i<mSelectCampanyTypeIds.size();i++){
			String Str = companyTypevalues.get(mSelectCampanyTypeIds.get(i));
			if(mSelectCampanyTypeIds.size()>0&&mSelectCampanyTypeIds.get(0)!=0){
				if(i==0){
					sb3.append(Str);
				} else{
					sb3.append("、"+Str);
				}
			}
		}
		
		for(int i=0;i<mSelectCompanySizesIds.size();i++){
			String Str = companySizevalues.get(mSelectCompanySizesIds.get(i));
			if(mSelectCompanySizesIds.size()>0&&mSelectCompanySizesIds.get(0)!=0){
				if(i==0){
					// Company sizes follow any company types after " | ". For example, types [1,
					// 2], sizes [4] and postTime 3 give "type1、type2 | size4 | time3", using the
					// array entries.
					if(sb3.length()>0){
						sb3.append(" | "+Str);
					} else {
						sb3.append(Str);
					}
				} else{
					sb3.append("、"+Str);
				}
			}
		}
		
		// A post time of 0 adds nothing to the third line.
		if(postTime!=0){
			if(sb3.length()>0){
				sb3.append(" | " +updateTimeValues.get(postTime));
			} else {
				sb3.append(updateTimeValues.get(postTime));
			}
		}
		
		if(sb1.length()>0){
			llSalaryStr.setVisibility(View.VISIBLE);
			tvSalaryStr.setText(sb1); 
		} else {
			llSalaryStr.setVisibility(View.GONE);
		}
		
		if(sb2.length()>0){
			llJobRequestStr.setVisibility(View.VISIBLE);
			tvJobRequestStr.setText(sb2);
		} else {
			llJobRequestStr.setVisibility(View.GONE);
		}
		
		if(sb3.length()>0){
			llCompanyStr.setVisibility(View.VISIBLE);
			sb3.substring(1);
			tvCompanyStr.setText(sb3); 
		} else {
			llCompanyStr.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns true as soon as any committed id in any group is non-zero. Otherwise it returns
	 * false only when postTimeStr contains "不限", so the post-time part depends on the last chip
	 * text rather than on postTime.
	 */
	private boolean hasSearchFilter() {

		boolean isHave = true;

		for (Integer mSelectId : mSelectSalaryIds) {
			if (mSelectId != 0) {
				return isHave;
			}
		}
		for (Integer mSelectId : mSelectDegreesIds) {
			if (mSelectId != 0) {
				return isHave;
			}
		}
		for (Integer mSelectId : mSelectCampanyTypeIds) {
			if (mSelectId != 0) {
				return isHave;
			}
		}
		for (Integer mSelectId : mSelectCompanySizesIds) {
			if (mSelectId != 0) {
				return isHave;
			}
		}
		if (postTimeStr.contains("不限")) {
			isHave = false;
		}

		return isHave;
	}
	/**
	 * Kept in a field so the dialog's own callbacks can dismiss it; a new instance is assigned on
	 * each delivery tap made while logged out.
	 */
	MakeSureLoginValteRoDialog dialog = null;

}
