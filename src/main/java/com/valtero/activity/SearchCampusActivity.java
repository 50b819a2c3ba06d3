/*
 * Lists campus recruitment postings that match a keyword and the location, position and industry
 * ids from the launching intent, and lets the user narrow them with salary, degree, company type,
 * company size and post-time filters shown in popups. Every load goes through sendToServer, which
 * sends the shared SearchRecruitCampusRequest and fills mCampusDtos, the list the
 * CampusSearchAdapter displays. Pull-up paging appends pages, while new searches and filter
 * changes restart at page 0. While a popup is open, filter choices are staged in the mMedia lists;
 * popupToserver copies them into the mSelect lists and the request, and closing a popup copies the
 * mSelect lists back over them. Applying to a posting launches DeliveringActivity for a result,
 * and onActivityResult updates the matching row or shows the returned tips.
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
import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.a_plug_in.utils.net.TypeResolve.EnumJobType;
import com.valtero.a_plug_in.utils.ui.DeliveringActivity;
import com.valtero.a_plug_in.utils.ui.MakeSureLoginValteRoDialog;
import com.valtero.adapter.CampusSearchAdapter;
import com.valtero.adapter.CampusSearchAdapter.OnOneKeyCampusDeliverListener;
import com.valtero.adapter.RecruitItemClickListener;
import com.valtero.http.api.CampusApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.entity.RecruitCampusDto;
import com.valtero.http.request.SearchRecruitCampusRequest;
import com.valtero.http.response.SearchRecruitCampusResponse;
import com.valtero.net.NetworkManager;
import com.valtero.ui.AutoFitLinearLayout;
import com.valtero.ui.DrawableCenterTextView;
import com.valtero.ui.MySearchView;
import com.valtero.ui.MyTextView;
import com.valtero.user.LoginInfo;
import com.valtero.util.ListUtils;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements View.OnClickListener itself, so the back button, the search button, the three filter
 * tabs and the clear-filter link all go through the one onClick switch.
 */
public class SearchCampusActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView imgBack;
	private TextView mTvSearchBtn;
	private MySearchView mContentSearch;
	private DrawableCenterTextView mSalaryTv;
	private DrawableCenterTextView mJobRequestTv;
	private View view_shadow;

	private RelativeLayout rlSearchFilter;
	private TextView tvSearchFilterClear;
	private TextView tvSalaryStr;
	private TextView tvJobRequestStr;
	private TextView tvCompanyStr;
	private LinearLayout llSalaryStr;
	private LinearLayout llJobRequestStr;
	private LinearLayout llCompanyStr;

	private DrawableCenterTextView mCompanyTypeTv;
	private PullToRefreshListView mListView;

	/**
	 * Zero-based page being requested. Pull-up increments it before loading, keyword searches and
	 * filter changes reset it to 0, and a failed page load rolls it back.
	 */
	public int mPageIndex = 0;
	/**
	 * Backing list shared with mAdapter, which is built on this same instance. Page 0 responses
	 * clear it, later pages append to it, and row positions from the adapter index into it.
	 */
	private List<RecruitCampusDto> mCampusDtos = new ArrayList<RecruitCampusDto>();
	private CampusSearchAdapter mAdapter;
	/**
	 * Single request object changed in place by getIntentData, the keyword search and
	 * popupToserver, so each load sends the accumulated keyword, location and filter state.
	 */
	private SearchRecruitCampusRequest mRequest = new SearchRecruitCampusRequest();
	private SearchRecruitCampusResponse mResponse = new SearchRecruitCampusResponse();
	/**
	 * Incremented by every sendToServer call. A callback whose captured sequence no longer matches
	 * this value belongs to a superseded request and is ignored.
	 */
	private int mRequestSeq = 0;
	
	/**
	 * Footer marking the end of results. It is added when the last page arrives and removed by
	 * resetRefreshableList before every load.
	 */
	View bottomView;
	/**
	 * Committed filter choices that are sent with the request. Each list holds option indexes, and
	 * [0] after clearList means no restriction.
	 */
	private List<Integer> mSelectSalaryIds = new ArrayList<Integer>();
	private List<Integer> mSelectCampanyTypeIds = new ArrayList<Integer>();
	private List<Integer> mSelectCompanySizesIds = new ArrayList<Integer>();
	private List<Integer> mSelectDegreesIds = new ArrayList<Integer>();
	
	/**
	 * Staging copies edited by the popup option clicks. popupToserver commits them into the
	 * mSelect lists, and dismissing a popup overwrites them from those lists, so edits made
	 * without OK are dropped.
	 */
	private List<Integer> mMediaSalaryIds = new ArrayList<Integer>();
	private List<Integer> mMediaCampanyTypeIds = new ArrayList<Integer>();
	
	private List<Integer> mMediaCompanySizesIds = new ArrayList<Integer>();
	private List<Integer> mMediaDegreesIds = new ArrayList<Integer>();
	
	private LinearLayout empty;
	private LinearLayout layoutIsLoading;
	private LinearLayout layoutNoNet;
	private TextView tvRetry;
	private String keyWord;
	/**
	 * Committed post-time value, also used as an index into the post-time titles; 0 adds nothing
	 * to the filter summary.
	 */
	private int postTime;
	/**
	 * Record id returned with the first page of the current search; it is passed to the item click
	 * listener and to behavior uploads.
	 */
	private int RecordId;
	
	/**
	 * Staged post-time value. popupToserver commits it to postTime, and dismissing a popup resets
	 * it from postTime.
	 */
	private int mMediapostTime;
	/**
	 * Title of the staged post-time option; hasSearchFilter treats a label containing 不限 as no
	 * post-time filter.
	 */
	private String postTimeStr = "不限";


	/**
	 * Dispatches on resultCode alone, not requestCode. A delivery success marks the remembered row
	 * as submitted, and a detail result copies the submitted and collected flags back into its
	 * row. The failure and resume codes only show the tips carried in the result intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == DeliveringActivity.DELIVER_SUCCESS_CODE) {
			Tips.showTips("投递成功...");
			// deliverSuccessPosition was set when DeliveringActivity was launched from the
			// adapter's delivery callback.
			mCampusDtos.get(deliverSuccessPosition).setSubmitted(true);
			mAdapter.notifyDataSetChanged();

		}else if(resultCode==DeliveringActivity.DELIVER_FAILED_CODE){
			if(!TextUtils.isEmpty(data.getStringExtra("deliver_failed_tips"))){
				TipsShowDialog.showDeliverFailedTips(this, data.getStringExtra("deliver_failed_tips"));
			}

		}else if(resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE){

			// 详情界面返回，刷新列表状态
			boolean isSubmitted = data.getBooleanExtra("result_submitted",false);
			// position_tag is treated as one more than the row's index in mCampusDtos, hence
			// temp-1 below; for example, a tag of 3 updates mCampusDtos.get(2).
			int temp = data.getIntExtra("position_tag",0);
			if(isSubmitted){
				mCampusDtos.get(temp-1).setSubmitted(true);
				mAdapter.notifyDataSetChanged();
			}
			boolean isCollect = data.getBooleanExtra("result_iscollect",false);
			// The collected flag is copied back on every detail result, whether or not the posting
			// was submitted.
			mCampusDtos.get(temp-1).setIsCollected(isCollect);
			mAdapter.notifyDataChanged(mCampusDtos);

		}
		else if(resultCode==DeliveringActivity.DELIVER_Resume_CODE){
			// The resume tip arrives as a serialized TipsDto and is shown in a resume dialog.
			TipsDto dto = (TipsDto) data.getSerializableExtra("deliver_failed_resume_tip");
			TipsShowDialog.showResumeDialog(this, dto);
		}else if(resultCode==DeliveringActivity.DELIVER_Dif_Version_Resume_CODE){
			// 同为简历，不同版本
			String tips = data.getStringExtra("deliver_failed_dif_version_resume_tip");
			TipsShowDialog.showCompeleteDifVersionResumeTips(this, tips);
		}
	}
	/**
	 * getIntentData must run before internalInit, which writes keyWord into the search box.
	 * internalInit must create the list and loading views before the first sendToServer touches
	 * them.
	 */
	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		setContentView(R.layout.activity_campus_search_layout);
		getIntentData();
		internalInit();
		sendToServer(true,false);
		
	}
    /**
     * Copies the launch extras into mRequest. Position and industry ids may stay null, while a
     * missing location list falls back to the configured default city.
     */
    public void getIntentData(){
		Intent intent = getIntent();
		ArrayList<Integer> positionIds = intent
				.getIntegerArrayListExtra("positionIds");
		ArrayList<Integer> industryIds = intent
				.getIntegerArrayListExtra("industryIds");
		ArrayList<Integer> locationIds = intent
				.getIntegerArrayListExtra("locationIds");
		// 没有传入地点时，使用配置中的城市
		if (locationIds == null) {
			String id = PreferencesUtil.getPreferences("default_config").getString(
					"cityId",
					getString(R.string.default_city_id));
			// The list is created before parsing, so a city id that fails to parse leaves an empty
			// location list rather than null.
			try {
				locationIds = new ArrayList<Integer>();
				int cityId = Integer.parseInt(id);
				locationIds.add(cityId);
			} catch (Exception e) {
				// 城市id无法解析时，不带地点信息
			}
		}
		intent.getStringExtra("locationNames");
		intent.getStringArrayListExtra("industryName;");
		intent.getStringArrayListExtra("positionNames");
		keyWord = intent.getStringExtra("keyword");
		
		mRequest.setIndustryIds(industryIds);
		mRequest.setPositionIds(positionIds);
		mRequest.setLocationIds(locationIds);
		mRequest.setKeyword(keyWord);
		mRequest.setPageIndex(mPageIndex);
		// The load task sets the page size of 30 again before each request, and the end-of-list
		// check in sendToServer multiplies by the page size the response reports.
		mRequest.setPageSize(30);

		
	}
    /**
     * Called before every load: it re-enables pull-up paging and removes the end-of-results
     * footer, since a new search or filter may yield more pages than the previous one.
     */
    public void resetRefreshableList(){
    	// 重置下拉刷新列表，避免那个加载bottom view 出现bug
    	mListView.setMode(Mode.PULL_FROM_END);
		mListView.getRefreshableView().removeFooterView(bottomView);
    	
    }
	/**
	 * When isProgress is true the call is a full reload, with the loading layout replacing the
	 * list; the first load, searches, filters and retries use it. When it is false the call is a
	 * pull-up page load that keeps the list visible. isKeyWordChange clears the current rows
	 * before the response is added. Results come back through the TaskExecutor callbacks below,
	 * which check the sequence number first.
	 */
	private void sendToServer(final boolean isProgress,final boolean isKeyWordChange) {
		 // Captured for the callbacks below; any later call bumps mRequestSeq and makes this
		 // request's results stale.
		 final int requestSeq = ++mRequestSeq;
		 if (isProgress) {
		 layoutIsLoading.setVisibility(View.VISIBLE);
		 layoutNoNet.setVisibility(View.GONE);
		 // 显示加载网络转动条，隐藏mListView
		 mListView.setVisibility(View.GONE);
		 } 
		 // 重置表重新刷新，避免加载bottom view的bug
		 resetRefreshableList();
		// 需要判断是否有网络，没有网络的话，显示无网络界面，有的话，继续操作
		 if (!NetworkManager.networkIsConnected()) {
		 // With no connection, the no-network layout appears after a 3000 ms sleep on a separate
		 // thread. The view changes are posted with runOnUiThread because views may only be
		 // touched on the UI thread, and the retry link starts a full reload.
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
		 // 显示无网络提示界面，隐藏只加载等待条界面；以及加载失败重试按钮
		 layoutNoNet.setVisibility(View.VISIBLE);
		 layoutIsLoading.setVisibility(View.GONE);
		 tvRetry.setOnClickListener(new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
		 sendToServer(true,false);
		 }
		 });
		 }
		 });
		 }
		 }.start();
		
		 } else {
			// 请求交给TaskExecutor执行，结果在回调中处理
						TaskExecutor
						.getInstance()
						.execute(new Callable<SearchRecruitCampusResponse>() {
							@Override
							public SearchRecruitCampusResponse call()
									throws Exception {
								// The page index is read when the task runs, so it includes the
								// increment made by onPullUpToRefresh.
								mRequest.setPageIndex(mPageIndex);
								mRequest.setPageSize(30);
								return CampusApi
										.getRecruitCampuses(mRequest);
							}
						},
								new TaskExecutor.TaskCallback<SearchRecruitCampusResponse>() {
									@Override
									public void onTaskSuccess(
											SearchRecruitCampusResponse searchRecruitCampusResponse,
											Bundle extras,
											Object tag) {
										// Drops a response from a request superseded by a newer
										// sendToServer call, so a slow earlier page cannot
										// overwrite a later search.
										if (requestSeq != mRequestSeq) {
											return;
										}
										mResponse = searchRecruitCampusResponse;
										if (mResponse != null) {
											// A pull-up spinner is ended before the rows change.
											if (mListView.isRefreshing()) {
												mListView.onRefreshComplete();
											}
											List<RecruitCampusDto> recruits = mResponse
													.getRecruits();
											// A first page replaces the current rows; later pages
											// skip this and append.
											if (mPageIndex == 0) {
												mCampusDtos
														.clear();
												mAdapter.notifyDataChanged(mCampusDtos);
											}
											if (recruits != null) {
												// 点击搜索，可以重新加载那些被删除的数据
												if (isKeyWordChange) {
													// A keyword search clears the rows again right
													// before adding, so the new rows never follow rows
													// of the previous keyword.
													mCampusDtos.clear();
												}
												mCampusDtos.addAll(recruits);
												mAdapter.notifyDataChanged(mCampusDtos);
											}
											// 隐藏加载转动条等待界面，以及无网络界面，显示mListView
											layoutNoNet
													.setVisibility(View.GONE);
											layoutIsLoading
													.setVisibility(View.GONE);
											mListView
													.setVisibility(View.VISIBLE);
											// 首次加载，记录recordId
											if (mPageIndex == 0) {
												// Only the first page supplies the record id kept
												// for this search; later pages leave it unchanged.
												RecordId = mResponse
														.getRecordId();
											}
											// For a full reload, the end of results is judged from
											// the screen and the total. When
											// ListUtils.judgeListViewFullScreen returns false and
											// the returned rows equal the total, paging is turned
											// off and the footer is added. When it returns true,
											// or no rows came back, paging is turned off without a
											// footer.
											if (isProgress) {
												
												if (recruits != null && !recruits.isEmpty()) {
													boolean notFullScreen = ListUtils
															.judgeListViewFullScreen(mListView);
													if (!notFullScreen) {
														 // For example, 12 rows returned with a total of 12
														 // means everything arrived in this one response.
														 if (mResponse.getRecruits()
																 .size() == mResponse
																 .getTotal()) {
														 // 加载bottom
														// view到底部
														 mListView
														 .setMode(Mode.DISABLED);
														int footCount = mListView
																.getRefreshableView()
																.getFooterViewsCount();

														// The footer is inflated and added only while at
														// most one footer is attached, so a repeated
														// end-of-list response does not stack another.
														if (footCount <= 1) {
															bottomView = LayoutInflater
																	.from(SearchCampusActivity.this)
																	.inflate(
																			R.layout.item_we_have_bottom,
																			null);
															mListView
																	.getRefreshableView()
																	.addFooterView(
																			bottomView,
																			null,
																			false);
															mListView
																	.setMode(Mode.DISABLED);
														}
														 }
													} else {
														mListView
																.setMode(Mode.DISABLED);
													}
												} else {
													mListView
															.setMode(Mode.DISABLED);
												}
											} else {
												 // For a page load, the end is reached when the rows
												 // before this page plus this page's rows equal the
												 // total. For example, page 2 with page size 30 and
												 // 15 rows gives 2*30+15=75, which matches a total of
												 // 75.
												 if (recruits != null && mResponse.getPageIndex()*mResponse.getPageSize()+recruits.size() == mResponse
														 .getTotal()) {
													mListView
															.setMode(Mode.DISABLED);
													int footCount = mListView
															.getRefreshableView()
															.getFooterViewsCount();
													if (footCount <= 1) {
														bottomView = LayoutInflater
																.from(SearchCampusActivity.this)
																.inflate(
																		R.layout.item_we_have_bottom,
																		null);
														mListView
																.getRefreshableView()
																.addFooterView(
																		bottomView,
																		null,
																		false);
														mListView
																.setMode(Mode.DISABLED);
													}
												}
											}
											
											// Rebinds the item click listener so it carries the
											// RecordId of this search; the listener set in
											// internalInit was built before any response set that
											// field.
											mListView
											.setOnItemClickListener(new RecruitItemClickListener(
													SearchCampusActivity.this,
													2,RecordId));
										}
									}
									@Override
									public void onTaskFailure(
											Throwable e,
											Bundle extras) {
										if (requestSeq != mRequestSeq) {
											return;
										}
										// The pull-up spinner is ended on failure too, so the list
										// does not stay in its refreshing state.
										if (mListView.isRefreshing()) {
											mListView.onRefreshComplete();
										}
										// A failed pull-up undoes the page increment made by
										// onPullUpToRefresh, so the next pull asks for the same
										// page again.
										if (!isProgress && mPageIndex > 0) {
											mPageIndex -= 1;
										}
										// Only a full reload swaps in the no-network layout with a
										// retry link; a failed page load keeps the rows already
										// shown.
										if (isProgress) {
											layoutNoNet.setVisibility(View.VISIBLE);
											layoutIsLoading.setVisibility(View.GONE);
											tvRetry.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													sendToServer(true,false);
												}
											});
										}
									}

								},
								SearchCampusActivity.this);
		 }
	}
	
	/**
	 * Binds the views, wires the adapter to mCampusDtos, and installs the search, paging, item
	 * click and one-key delivery listeners.
	 */
	private void internalInit() {
		imgBack = (ImageView) findViewById(R.id.app_back_item_search);
		mTvSearchBtn = (TextView) findViewById(R.id.app_search_third_level);
		mContentSearch = (MySearchView) findViewById(R.id.id_tv_searchview_item);
		mContentSearch.setText(keyWord);
		
		rlSearchFilter=(RelativeLayout)findViewById(R.id.rl_search_filter);
		tvSalaryStr=(TextView)findViewById(R.id.tv_salary_str);
		tvJobRequestStr=(TextView)findViewById(R.id.tv_job_request_str);
		tvCompanyStr=(TextView)findViewById(R.id.tv_company_str);
		tvSearchFilterClear=(TextView)findViewById(R.id.tv_search_filter_clear);
		tvSearchFilterClear.setOnClickListener(this);
		
		llSalaryStr=(LinearLayout)findViewById(R.id.ll_salary_str);
		llJobRequestStr=(LinearLayout)findViewById(R.id.ll_job_request_str);
		llCompanyStr=(LinearLayout)findViewById(R.id.ll_company_str);
		
		mListView = (PullToRefreshListView) findViewById(R.id.campus_content_listview);
		mSalaryTv = (DrawableCenterTextView) findViewById(R.id.filter_tv_one);
		mJobRequestTv = (DrawableCenterTextView) findViewById(R.id.filter_tv_two);
		mCompanyTypeTv = (DrawableCenterTextView) findViewById(R.id.filter_tv_three);
		// 获取进度条LinearLayout的ID
		layoutNoNet = (LinearLayout) findViewById(R.id.layout_no_network);
		layoutIsLoading = (LinearLayout) findViewById(R.id.layout_isloading);
		tvRetry = (TextView) findViewById(R.id.tvRetry);
		view_shadow=findViewById(R.id.view_black_30);
		mSalaryTv.setVisibility(View.VISIBLE);
		mJobRequestTv.setVisibility(View.VISIBLE);
		mCompanyTypeTv.setVisibility(View.VISIBLE);
		// The adapter is built on mCampusDtos itself, so sendToServer changes that list and then
		// calls notifyDataChanged to redraw it.
		mAdapter = new CampusSearchAdapter(SearchCampusActivity.this,mCampusDtos);
		mListView.setAdapter(mAdapter);
		mListView.setMode(Mode.PULL_FROM_END);
		mJobRequestTv.setText(R.string.search_position_new);
		mSalaryTv.setText(R.string.search_salary_new);
		mCompanyTypeTv.setText(R.string.search_company_new);
		mSalaryTv.setOnClickListener(this);
		mJobRequestTv.setOnClickListener(this);
		mCompanyTypeTv.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		mTvSearchBtn.setOnClickListener(this);
		
		empty = (LinearLayout) findViewById(R.id.empty);
		mListView.setEmptyView(empty);
		
		 // The keyboard's search action runs the same keyword search as the search button.
		 mContentSearch.setOnEditorActionListener(new OnEditorActionListener() {
		 @Override
		 public boolean onEditorAction(TextView v, int actionId,
		 KeyEvent event) {
		 switch (actionId) {
		 case EditorInfo.IME_ACTION_SEARCH:
		 startSearchWithKeyWords();
		 break;
		 }
		 // Returning false also leaves the action to the default editor handling.
		 return false;
		 }
		 });
		 
		// Only pull-up paging is enabled here; a pull-down just ends the refresh without loading.
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (mListView.isRefreshing()) {
					mListView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page index advances before the request so the load task reads the next page;
				// onTaskFailure rolls it back on error.
				mPageIndex += 1;
				sendToServer(false,false);
			}

		});
		
		// RecordId is still 0 here; sendToServer replaces this listener once a response supplies
		// the id.
		mListView.setOnItemClickListener(new RecruitItemClickListener(this,2,RecordId));
		mAdapter.setCampusDeliverListener(new OnOneKeyCampusDeliverListener() {
			@Override
			public void onCampusDeliver(int position) {

				// A logged-out user gets a login prompt whose confirm button opens
				// ConcreteLoginActivity.
				if (!LoginInfo.hasLogin()) {
					dialog = MakeSureLoginValteRoDialog.getMakeSureLoginValteRoDialogInstance();
					dialog.setMakeSureLoginValteRoListener(new MakeSureLoginValteRoDialog.OnMakeSureLoginValteRoListener() {
						@Override
						public void onMakeSureLoginValteRo() {
							if (dialog != null) {
								dialog.dismiss();
								startActivity(new Intent(SearchCampusActivity.this, ConcreteLoginActivity.class));
							}
						}

						@Override
						public void onGoOnHanging() {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
					dialog.setCancelable(false);
					dialog.show(getFragmentManager(), "登录佰职");

				} else {

					int user_id = LoginInfo.getUserId();
					// The resume id defaults to 0 when user_config has no resume_id entry.
					int resumeId = PreferencesUtil.getPreferences("user_config").getInt(
							"resume_id", 0);
					long valteRoId = mCampusDtos.get(position).getId();
					int siteType = mCampusDtos.get(position).getSite();
					String site_id = mCampusDtos.get(position).getSourceId();

					// 记录用户行为
					UserBehaviorApi.uploadUserBehaviorOperate(
							SearchCampusActivity.this, valteRoId, "投递", RecordId,
							mCampusDtos.get(position).getSite());
					
					String activity = "SearchCampusActivity";
					DeliveringDto dto = new DeliveringDto(activity, siteType,
							user_id, resumeId, valteRoId, site_id);
					dto.setJob_type(TypeResolve.EnumJobType.SCHOOL);
					dto.setJob_type(EnumJobType.SCHOOL);
					Intent intent = new Intent(
							SearchCampusActivity.this,
							DeliveringActivity.class);
					intent.putExtra("Delivering_dto", dto);
					// Started for a result under request code 2001; onActivityResult handles the
					// outcome by its result code.
					startActivityForResult(intent, 2001);

					// Remembered so that a success result can mark this row as submitted.
					deliverSuccessPosition = position;
					
					
				}
			}
		});
		// 刷新一次状态，然后清空选中标记
		refreshFilterTv();
		// Runs after refreshFilterTv, whose loops see empty lists and whose hasSearchFilter call
		// then hides the summary bar. Each committed list then becomes [0], the no-restriction
		// state.
		clearList(mSelectSalaryIds);
		clearList(mSelectCampanyTypeIds);
		clearList(mSelectCompanySizesIds);
		clearList(mSelectDegreesIds);

		
		
	}
	/**
	 * Row index of the posting whose delivery is in progress; it is read when DeliveringActivity
	 * reports success.
	 */
	int deliverSuccessPosition = 0;

	/**
	 * Login prompt shown when a logged-out user tries one-key delivery; both of its buttons
	 * dismiss it.
	 */
	MakeSureLoginValteRoDialog dialog = null;

	/**
	 * 搜索筛选各个view的单击事件
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.view_black_30:
			view_shadow.setVisibility(View.GONE);
			break;
		case R.id.app_back_item_search:
			// 返回首页堆栈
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
		// Clearing resets the staged choices to [0] and the post time to 0. It then commits them
		// through popupToserver with no popup to dismiss, which reloads page 0 without filters.
		case R.id.tv_search_filter_clear:
			clearList(mMediaSalaryIds);
			clearList(mMediaCampanyTypeIds);
			clearList(mMediaCompanySizesIds);
			clearList(mMediaDegreesIds);
			postTimeStr="不限";
			mMediapostTime=0;
			popupToserver(null);
			break;
		default:
			break;
		}

	}

	/**
	 * Sets the list to [0] rather than leaving it empty, since every filter has a value-0 option
	 * meaning no restriction. A null list is left alone.
	 */
	private void clearList(List<Integer> mSelectIds) {
		if (mSelectIds != null) {
			mSelectIds.clear();
			// 每个筛选条件，至少有value==0的选项，每个list至少有本身的0数值
			mSelectIds.add(0);
		}
	}

	/**
	 * Uses the trimmed search box text as the new keyword, restarts at page 0 and requests a full
	 * reload with the keyword-change flag, then hides the soft keyboard.
	 */
	public void startSearchWithKeyWords() {
		// 根据关键字搜索
		String mKeys = mContentSearch.getText().toString().trim();
		if (mRequest != null) {
			if (mRequest.getKeyword() == null) {
				mRequest.setKeyword("");
			}
			mRequest.setKeyword(mKeys);
			mPageIndex=0;
			sendToServer(true,true);
		}
		// 关闭输入法
		View view = getWindow().peekDecorView();
		// peekDecorView returns null before the window's decor view exists, so the keyboard is
		// hidden only when it does exist.
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * 薪水筛选弹出框
	 */	
	private void showPopSalary() {
		// The tab takes the highlight color and blue arrow while its popup is open; the dismiss
		// listener in showPopupWindow restores all three tabs.
		mSalaryTv.setTextColor(getResources().getColor(R.color.text_24afef));
		Drawable drawable = getResources().getDrawable(
				R.drawable.triangle_arrow_down_bule);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mSalaryTv.setCompoundDrawables(null, null, drawable, null);
		final PopupWindow popupWindow = new PopupWindow(this);
		List<String> salaryTitles = Arrays.asList(getResources()
				.getStringArray(com.valtero.R.array.salary_entries));
 
		List<String> valueList = Arrays.asList(getResources().getStringArray(
				com.valtero.R.array.salary_values));
		View view = LayoutInflater.from(this).inflate(
				com.valtero.R.layout.popup_salary, null);
		AutoFitLinearLayout fitLayout = (AutoFitLinearLayout) view
				.findViewById(com.valtero.R.id.popup_items);
		fitLayout.setMaxColumn(4);
		fitLayout.setColumnMarginWithDp(10);
		fitLayout.setRowMarginWithDp(13);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupToserver(popupWindow);
			}
		});
		// The entry titles label the salary buttons and the value array supplies their tags.
		// Committed choices stay in mSelectSalaryIds and edits are staged in mMediaSalaryIds.
		initializeTextView(salaryTitles, valueList, fitLayout, mSelectSalaryIds,mMediaSalaryIds);
		showPopupWindow(popupWindow, view);
	}

	private void showPopJobRequest() {
		mJobRequestTv.setTextColor(getResources().getColor(R.color.text_24afef));
		Drawable drawable = getResources().getDrawable(
				R.drawable.triangle_arrow_down_bule);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mJobRequestTv.setCompoundDrawables(null, null, drawable, null);
		final PopupWindow popupWindow = new PopupWindow(this);
		List<String> degreesTitles= Arrays.asList(getResources()
				.getStringArray(R.array.degree_entries));
		List<String> degreesValues= Arrays.asList(getResources()
				.getStringArray(R.array.degree_values));
		
		View view = LayoutInflater.from(this).inflate(R.layout.popup_job_request, null);
		
		// 应届生界面，隐藏经验选项
		LinearLayout ll_job_experience = (LinearLayout) view.findViewById(R.id.ll_job_experience);
		// The job-request layout hides its experience section here, so only the degree options are
		// offered.
		ll_job_experience.setVisibility(View.GONE);
		
		AutoFitLinearLayout fitLayout2 = (AutoFitLinearLayout) view.findViewById(R.id.popup_items2);
		fitLayout2.setMaxColumn(4);
		fitLayout2.setColumnMarginWithDp(10);
		fitLayout2.setRowMarginWithDp(13);
		
		Button btn_ok = (Button)view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupToserver(popupWindow);
			}
		});
		initializeTextView(degreesTitles, degreesValues, fitLayout2, mSelectDegreesIds,mMediaDegreesIds);
		showPopupWindow(popupWindow, view);
	}
	/**
	 * Builds one popup with three grids: company type and company size as multi-select lists, and
	 * post time as a single choice. The one OK button commits all of them along with every other
	 * staged filter.
	 */
	private void showCompanySearch() {
		mCompanyTypeTv.setTextColor(getResources().getColor(R.color.text_24afef));
		Drawable drawable = getResources().getDrawable(
				R.drawable.triangle_arrow_down_bule);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		mCompanyTypeTv.setCompoundDrawables(null, null, drawable, null);
		final PopupWindow popupWindow = new PopupWindow(this);
		List<String> companyTypeTitles= Arrays.asList(getResources().getStringArray(
				com.valtero.R.array.company_type_entries));
		List<String> companyTypevalues = Arrays.asList(getResources().getStringArray(
				com.valtero.R.array.company_type_values));
		List<String> companySizeTitles = Arrays.asList(getResources().getStringArray(
				com.valtero.R.array.company_size_entries));
		List<String> companySizevalues= Arrays.asList(getResources().getStringArray(
				com.valtero.R.array.company_size_values));
		List<String> updateTimeTitles= Arrays.asList(getResources().getStringArray(
				com.valtero.R.array.job_post_time_entries));
		List<String> updateTimeValues= Arrays.asList(getResources().getStringArray(
				com.valtero.R.array.job_post_time_values));
		
		View view = LayoutInflater.from(this).inflate(R.layout.popup_company,
				null);
		AutoFitLinearLayout fitLayout1 = (AutoFitLinearLayout) view
				.findViewById(R.id.popup_items1);
		fitLayout1.setMaxColumn(4);
		fitLayout1.setColumnMarginWithDp(10);
		fitLayout1.setRowMarginWithDp(13);
		AutoFitLinearLayout fitLayout2 = (AutoFitLinearLayout) view
				.findViewById(R.id.popup_items2);
		fitLayout2.setMaxColumn(4);
		fitLayout2.setColumnMarginWithDp(10);
		fitLayout2.setRowMarginWithDp(13);
		
		AutoFitLinearLayout fitLayout3 = (AutoFitLinearLayout) view
				.findViewById(R.id.popup_items3);
		fitLayout3.setMaxColumn(4);
		fitLayout3.setColumnMarginWithDp(10);
		fitLayout3.setRowMarginWithDp(13);
		
		Button btn_ok = (Button)view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupToserver(popupWindow);
			}
		});
		initializeTextView(companyTypeTitles, companyTypevalues, fitLayout1, mSelectCampanyTypeIds,mMediaCampanyTypeIds);
		initializeTextView(companySizeTitles, companySizevalues, fitLayout2, mSelectCompanySizesIds,mMediaCompanySizesIds);
		// Post time uses initializeUpdate because it allows a single selection held in
		// mMediapostTime rather than a list.
		initializeUpdate(updateTimeTitles, updateTimeValues, fitLayout3);
		showPopupWindow(popupWindow, view);
	}

	/**
	 * Overwrites resultList with the contents of mediaList, or with [0] when mediaList is empty;
	 * for example, [2, 3] gives [2, 3] and [] gives [0]. It is used in both directions: staging to
	 * committed in popupToserver, and committed to staging when a popup is dismissed.
	 */
	private void copyList(List<Integer> resultList,List<Integer> mediaList) {
		if(mediaList.size()==0){
			clearList(resultList);
		}
		if (mediaList.size()>0) {
			resultList.clear();
			for (Integer media : mediaList) {
				resultList.add(media);
			}
		}
	}

	/**
	 * Commits every staged filter at once, whichever popup was open, writes them into mRequest and
	 * reloads from page 0. popupWindow is null when the clear link calls this.
	 */
	public void popupToserver(PopupWindow popupWindow) {
		copyList(mSelectSalaryIds,mMediaSalaryIds);
		copyList(mSelectCampanyTypeIds,mMediaCampanyTypeIds);
		copyList(mSelectCompanySizesIds,mMediaCompanySizesIds);
		copyList(mSelectDegreesIds,mMediaDegreesIds);
		postTime=mMediapostTime;
		
		mRequest.setSalaries(mSelectSalaryIds);
		mRequest.setCompanyTypes(mSelectCampanyTypeIds);
		mRequest.setCompanySizes(mSelectCompanySizesIds);
		mRequest.setDegrees(mSelectDegreesIds);
		mRequest.setPostTime(postTime);
		// Filtered results restart at the first page so the list is replaced rather than appended
		// to.
		mPageIndex=0;
		sendToServer(true,false);
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Runs last so the summary reflects the lists that were just committed.
		refreshFilterTv();
	}

	/**
	 * Builds the single-choice post-time buttons. The button whose position equals postTime starts
	 * selected, and a click selects its option, or falls back to 0 if that option was already
	 * selected.
	 */
	public void initializeUpdate(List<String> titleLists,List<String> valueList,AutoFitLinearLayout fitLayout) {
		
		List<MyTextView> viewList = new ArrayList<MyTextView>();
		for (int i = 0; i < titleLists.size(); i++) {
			final MyTextView textView = new MyTextView(this);
			textView.setText(titleLists.get(i));
			textView.setTag(valueList.get(i));
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
			textView.setTextAppearance(this, R.style.text_12sp_666);
			// Preselection compares the position with postTime, so it matches the intended button
			// when option values equal their index in the arrays.
			if (i==postTime) {
				textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
				textView.setTextAppearance(this, R.style.text_12sp_white);				
				textView.setIsCollect(false);
			}	
			
			
			fitLayout.addView(textView);
			viewList.add(textView);
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// checkNum is the clicked option's value; the reset loop below compares it
					// with positions in viewList.
					int checkNum= Integer.valueOf((String) textView.getTag());
					// Here isCollect() returning true marks an unselected button. Clicking such a
					// button selects it and stages its value and title; clicking a selected one
					// resets the staged post time to 0 and 不限.
					if (textView.isCollect()) {
						textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
						textView.setTextAppearance(SearchCampusActivity.this, R.style.text_12sp_white);
						textView.setIsCollect(false);
						mMediapostTime=Integer.valueOf((String) textView.getTag());
						postTimeStr=(String) textView.getText();
					}else{
						
						textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
						textView.setTextAppearance(SearchCampusActivity.this, R.style.text_12sp_666);
						textView.setIsCollect(true);
						mMediapostTime=0;
						postTimeStr="不限";
					}	
					// Every other button is shown unselected, so at most one stays selected; the
					// button at position checkNum keeps the state just set.
					for (int j = 0; j < viewList.size(); j++) {
						if (j!=checkNum) {
							viewList.get(j).setBackgroundResource(R.drawable.bg_screen_btn_normal);
							viewList.get(j).setTextAppearance(SearchCampusActivity.this, R.style.text_12sp_666);
							viewList.get(j).setIsCollect(true);

						}
					}
					
					
				}
			});
		}
	}
	/**
	 * Builds one multi-select grid. Buttons whose position appears in requestList start selected,
	 * mediaList is reset from requestList as the staging copy, and clicks add or remove values in
	 * mediaList. The value-0 option is exclusive: picking it clears the others, and picking any
	 * other option drops it.
	 */
	public void initializeTextView(List<String> titleLists,List<String> valueList,AutoFitLinearLayout fitLayout,List<Integer> requestList,List<Integer> mediaList) {
		
		List<MyTextView> viewList = new ArrayList<MyTextView>();
		for (int i = 0; i < titleLists.size(); i++) {
			final MyTextView textView = new MyTextView(this);
			textView.setText(titleLists.get(i));
			textView.setTag(valueList.get(i));
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
			textView.setTextAppearance(this, R.style.text_12sp_666);
			//是否拥有 请求列表
			for (Integer selectId : requestList) {
				//设置request的2个关系 每次在加载的时候就绑定删除
				if (i==selectId) {
					// Selected ids are compared with positions, so each id selects the button at
					// that index.
					textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
					textView.setTextAppearance(this, R.style.text_12sp_white);
					textView.setIsCollect(false);
				}
				
			}
			//将老数据 清除 并且 赋值request 的数据
			copyList(mediaList,requestList);
			
			fitLayout.addView(textView);
			viewList.add(textView);
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//查看单个ID  判断是对其他 再次点击 还是取消操作 变颜色
					if(textView.getTag().equals("0")){
						// The value-0 option empties the staging list, which then holds just 0 if
						// the option is newly selected, or nothing if it is deselected. copyList
						// turns an empty list into [0] when it is committed.
						mediaList.clear();
						if (textView.isCollect()) {
							textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
							textView.setTextAppearance(SearchCampusActivity.this, R.style.text_12sp_white);
							textView.setIsCollect(false);
							mediaList.add(Integer.valueOf((String) textView.getTag()));
						}else{
							textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
							textView.setTextAppearance(SearchCampusActivity.this, R.style.text_12sp_666);
							textView.setIsCollect(true);
							mediaList.remove(Integer.valueOf((String) textView.getTag()));
						}
						// All other buttons are shown unselected to match the cleared staging
						// list.
						for (int j = 0; j < viewList.size(); j++) {
							if (j!=0) {
								viewList.get(j).setBackgroundResource(R.drawable.bg_screen_btn_normal);
								viewList.get(j).setTextAppearance(SearchCampusActivity.this, R.style.text_12sp_666);
								viewList.get(j).setIsCollect(true);

							}
						}
						
					}else{
						//点击其他  将点击全部 取消
						viewList.get(0).setBackgroundResource(R.drawable.bg_screen_btn_normal);
						viewList.get(0).setTextAppearance(SearchCampusActivity.this, R.style.text_12sp_666);
						viewList.get(0).setIsCollect(true);
						mediaList.remove(Integer.valueOf((String) valueList.get(0)));
						
						// Picking any other option first deselects the first button and removes
						// its value, then toggles this option. For example, staged [0] plus a
						// click on the option tagged 2 gives [2]; a second click on it gives [],
						// which commits as [0].
						if (textView.isCollect()) {
							textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
							textView.setTextAppearance(SearchCampusActivity.this, R.style.text_12sp_white);
							textView.setIsCollect(false);
							mediaList.add(Integer.valueOf((String) textView.getTag()));
							
						}else{
							textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
							textView.setTextAppearance(SearchCampusActivity.this, R.style.text_12sp_666);
							textView.setIsCollect(true);
							mediaList.remove(Integer.valueOf((String) textView.getTag()));
						}
					}
					
				}
			}); 
		}
	}

	/**
	 * Shows the popup full width, anchored below mSalaryTv for all three popups, with the shadow
	 * view dimming the list while it is open.
	 */
	public void showPopupWindow(PopupWindow popupWindow, View view) {
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.white)));
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.setOutsideTouchable(true);
		// Being focusable and outside-touchable with a background set lets a tap outside the popup
		// or the back key dismiss it, which runs the listener below.
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(mSalaryTv);
		view_shadow.setVisibility(View.VISIBLE);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				view_shadow.setVisibility(View.GONE);
				// Copies the committed lists back over the staging lists, discarding choices made
				// without pressing OK; after popupToserver the two sets are already equal.
				copyList(mMediaSalaryIds,mSelectSalaryIds);
				copyList(mMediaCampanyTypeIds,mSelectCampanyTypeIds);
				copyList(mMediaCompanySizesIds,mSelectCompanySizesIds);
				copyList(mMediaDegreesIds,mSelectDegreesIds);
				mMediapostTime=postTime;

				// One drawable instance supplies the normal arrow for all three tabs, since any of
				// the popups may have highlighted its own tab.
				Drawable drawable = getResources().getDrawable(
						R.drawable.triangle_arrow_down);
				mJobRequestTv.setTextColor(getResources().getColor(R.color.text_666666));
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mJobRequestTv.setCompoundDrawables(null, null, drawable, null);

				mCompanyTypeTv.setTextColor(getResources().getColor(R.color.text_666666));
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mCompanyTypeTv.setCompoundDrawables(null, null, drawable, null);

				mSalaryTv.setTextColor(getResources().getColor(R.color.text_666666));
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mSalaryTv.setCompoundDrawables(null, null, drawable, null);
			}
		});
	}

	/**
	 * Scrolls the list to the top and rebuilds the filter summary: salary titles on one row,
	 * degree titles on another, and company type, company size and post time on a third, separated
	 * by |. Ids index the entries arrays, and a list whose first id is 0 contributes nothing.
	 */
	private void refreshFilterTv() {
		mListView.getRefreshableView().smoothScrollToPosition(0);
		StringBuilder sb1=new StringBuilder();
		StringBuilder sb2=new StringBuilder();
		StringBuilder sb3=new StringBuilder();
		
		List<String> salarStrList = Arrays.asList(getResources().getStringArray(R.array.salary_entries));
		Arrays.asList(getResources().getStringArray(R.array.experience_entries));
		List<String> degreesValues= Arrays.asList(getResources()
				.getStringArray(R.array.degree_entries));
		List<String> companyTypevalues = Arrays.asList(getResources().getStringArray(
				com.valtero.R.array.company_type_entries));
		List<String> companySizevalues= Arrays.asList(getResources().getStringArray(
				com.valtero.R.array.company_size_entries));
		List<String> updateTimeValues= Arrays.asList(getResources().getStringArray(
				com.valtero.R.array.job_post_time_entries));
		// The summary bar is shown only while some committed filter, or the staged post-time
		// label, restricts the search.
		if(hasSearchFilter()){
			rlSearchFilter.setVisibility(View.VISIBLE);
		}else{
			rlSearchFilter.setVisibility(View.GONE);
		}
		
		String Str;
		// For example, mSelectSalaryIds [1, 3] yields entry 1、entry 3, while [0] yields an empty
		// row that is hidden below.
		for (int i = 0; i < mSelectSalaryIds.size(); i++) {
			Str=salarStrList.get(mSelectSalaryIds.get(i));
			if(mSelectSalaryIds.get(0)!=0){
				if(i==0){
					sb1.append(Str);
				}else{
					sb1.append("、"+Str);
				}
			}
			
		}
		
		for (int i = 0; i < mSelectDegreesIds.size(); i++) {
			Str=degreesValues.get(mSelectDegreesIds.get(i));
			if(mSelectDegreesIds.get(0)!=0){
				if(i==0){
					// Degree titles containing 无要求 are shown as 学历无要求, so the summary says what
					// has no requirement.
					if(Str.contains("无要求")){
						sb2.append("学历无要求");
					}else{
						sb2.append(Str);
					}
					
				}else{
					if(Str.contains("无要求")){
						sb2.append("、学历无要求");
					}else{
						sb2.append("、"+Str);
					}
				}
				
			}
			
		}
		
		for (int i = 0; i < mSelectCampanyTypeIds.size(); i++) {
			Str=companyTypevalues.get(mSelectCampanyTypeIds.get(i));
			if(mSelectCampanyTypeIds.size()>0&&mSelectCampanyTypeIds.get(0)!=0){
				if(i==0){
					sb3.append(Str);
				}else{
					sb3.append("、"+Str);
				}
				
			}
		}
		
		for (int i = 0; i < mSelectCompanySizesIds.size(); i++) {
			Str=companySizevalues.get(mSelectCompanySizesIds.get(i));
			if(mSelectCompanySizesIds.size()>0&&mSelectCompanySizesIds.get(0)!=0){
				if(i==0){
					// Size titles follow the type titles after a | separator, or start the row
					// when no type is chosen.
					if(sb3.length()>0){
						sb3.append(" | "+Str);
					}else{
						sb3.append(Str);
					}
					
				}else{
					sb3.append("、"+Str);
				}
				
			}
		}
		// Post time adds its title from the entries array at index postTime, again after a | when
		// the row already has text.
		if(postTime!=0){
			if(sb3.length()>0){
				sb3.append(" | "+updateTimeValues.get(postTime));
			}else{
				sb3.append(updateTimeValues.get(postTime));
			}	
		}
		
		
		
		// Each summary row is hidden when its text is empty.
		if(sb1.length()>0){
			llSalaryStr.setVisibility(View.VISIBLE);
			tvSalaryStr.setText(sb1);
		}else{
			llSalaryStr.setVisibility(View.GONE);
		}
		
		if(sb2.length()>0){
			llJobRequestStr.setVisibility(View.VISIBLE);
			tvJobRequestStr.setText(sb2);
		}else{
			llJobRequestStr.setVisibility(View.GONE);
		}
		
		if(sb3.length()>0){
			llCompanyStr.setVisibility(View.VISIBLE);
			sb3.substring(1);
			tvCompanyStr.setText(sb3);
		}else{
			llCompanyStr.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Returns true as soon as any committed id is non-zero. Otherwise the result depends on
	 * postTimeStr alone: false when it contains 不限, true when it does not.
	 */
	private boolean hasSearchFilter() {
		//遍历4个筛选筛选item 出现不为0的现象 就视为拥有筛选 筛选条件
		boolean flag=true;
		for (Integer mId : mSelectSalaryIds) {
			if(mId!=0){
				return flag;
			}
		}
		
		for (Integer mId : mSelectDegreesIds) {
			if(mId!=0){
				return flag;
			}
		}
		
		for (Integer mId : mSelectCampanyTypeIds) {
			if(mId!=0){
				return flag;
			}
		}
		
		for (Integer mId : mSelectCompanySizesIds) {
			if(mId!=0){
				return flag;
			}
		}
	    if(postTimeStr.contains("不限")){
	    	flag=false;	
	    }
	    return flag;
	}

	/**
	 * The title bar's left button leaves the same way as the back key, reporting RESULT_OK.
	 */
	@Override
	public void leftOnClick() {
		// 返回首页堆栈
		resultToParent();
		
	}
	/**
	 * 返回父类
	 */
	public void resultToParent() {
			// The result intent carries no extras; only RESULT_OK is reported.
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		
	}
	
	@Override
	public void onBackPressed() {
		// resultToParent has already called finish; super.onBackPressed then runs the default back
		// handling as well.
		resultToParent();
		super.onBackPressed();
	}

	
}
