/*
 * Shows a paged list of interview entries that match a keyword, company names and city ids taken
 * from the launching intent. sendToServer fills the shared mRequest with the user and mPageIndex
 * and runs the query on TaskExecutor. Its callback clears the list on page 0, appends the results,
 * and decides from the totals whether pull-up loading stays on or ends with a footer. Pull-up
 * raises mPageIndex, a new keyword resets it, and a request counter discards responses from older
 * calls. Tapping an entry opens its detail screen, whose result updates that entry's collect flag
 * and vote counts.
 */
package com.valtero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.adapter.InterViewSearchAdapter;
import com.valtero.http.api.FaceTestApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.entity.InterviewDto;
import com.valtero.http.request.SearchInterviewRequest;
import com.valtero.http.request.SearchInterviewResponse;
import com.valtero.net.NetworkManager;
import com.valtero.ui.MySearchView;
import com.valtero.user.LoginInfo;
import com.valtero.util.ListUtils;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchFaceTestExpActivity extends BasicActivity implements
		View.OnClickListener {
	/**
	 * Message code for the no-network state; it is sent both by a failed full load and after the
	 * offline delay.
	 */
	private static final int NO_NET_WORK_CODE = 1234;
	private ImageView imgBack;
	private TextView mTvSearchBtn;
	private LinearLayout empty;
	private PullToRefreshListView mListView;
	private LinearLayout layoutNoNet;
	private LinearLayout layoutIsLoading;
	private TextView tvRetry;
	private InterViewSearchAdapter mAdapter;
	/**
	 * Zero-based page for the next request: raised on pull-up, reset to 0 by a new keyword, and
	 * lowered again when a page request fails.
	 */
	public int mPageIndex = 0;
	/**
	 * Raised by every sendToServer call; a callback holding an older value returns without
	 * touching the list or the layouts.
	 */
	private int mRequestSeq = 0;
	private List<InterviewDto> mInterViewDtos = new ArrayList<InterviewDto>();
	/**
	 * Shared by all requests: the intent filters stay set, while the user id, page index and page
	 * size are written just before each call.
	 */
	private SearchInterviewRequest mRequest = new SearchInterviewRequest();
	private SearchInterviewResponse mResponse = new SearchInterviewResponse();
	/**
	 * Taken from the page-0 response and passed to detail screens and behavior uploads.
	 */
	private int RecordID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_test_exp);
		// Injection must come before getIntentData, because getIntentData writes the keyword into
		// mContentSearch.
		ButterKnife.inject(this);
		getIntentData();
		internalInit();				
		sendToServer(true);
	}

    @InjectView(R.id.id_tv_searchview_item)
    protected MySearchView mContentSearch;

	private void internalInit() {
		imgBack = (ImageView) findViewById(R.id.app_back_item_search);
		mTvSearchBtn = (TextView) findViewById(R.id.app_search_third_level);
		mListView = (PullToRefreshListView) findViewById(R.id.campus_content_listview);
		layoutNoNet=(LinearLayout) findViewById(R.id.layout_no_network);
		layoutIsLoading=(LinearLayout) findViewById(R.id.layout_isloading);
		tvRetry=(TextView) findViewById(R.id.tvRetry);
		mAdapter = new InterViewSearchAdapter(this, mInterViewDtos);
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		imgBack.setOnClickListener(this);
		mTvSearchBtn.setOnClickListener(this);
		empty = (LinearLayout) findViewById(R.id.empty);
		mListView.setEmptyView(empty);
		mContentSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId){
					case EditorInfo.IME_ACTION_SEARCH:
						startSearchWithKeyWords();
						break;
					default:
						break;
				}
				// Returns false after starting the search, so the editor's default handling of the
				// action still runs.
				return false;
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down only ends a refresh that is running; it never reloads.
				if (mListView.isRefreshing()) {
					mListView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is raised before the request; onTaskFailure lowers it again if the
				// request fails.
				mPageIndex++;
				sendToServer(false);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Adapter adapter = parent.getAdapter();
				Object obj = adapter.getItem(position);
				if(obj instanceof InterviewDto){
					Intent intent = new Intent(SearchFaceTestExpActivity.this, SearchDetailFaceTestActivity.class);
					InterviewDto interviewDto=(InterviewDto) obj;
					String url = "https://m.jobsite.example/Interview/Detail?ty=app&&oId=";
					url+=interviewDto.getOriginId();
					url+="&&token="+LoginInfo.getToken()+"&&uid="+LoginInfo.getUserId();
					intent.putExtra("title_resId",interviewDto.getCompanyName());
					intent.putExtra("content_url", url);
					intent.putExtra("id_collect", interviewDto.isCollected());
					intent.putExtra("job_id",interviewDto.getOriginId());
					// The clicked position is sent as item_postion; onActivityResult reads
					// position_tag minus one as the index into mInterViewDtos.
					intent.putExtra("item_postion",position);
					intent.putExtra("extra_recordID",RecordID);
					startActivityForResult(intent,2016);
					UserBehaviorApi.uploadUserBehaviorOperate(SearchFaceTestExpActivity.this,((InterviewDto) obj).getOriginId(),"查看",RecordID,0);
					// Wrapping the id in commas makes contains match whole ids only: ",12," is not
					// found in ",112,".
					String is_browse = ","+((InterviewDto) obj).getOriginId()+",";
					// Appends this id, between commas, to the string stored under "is_browse".
					if(!PreferencesUtil.getPreference("already_browse_config", "is_browse").contains(is_browse)){
						PreferencesUtil.savePreference("already_browse_config","is_browse",PreferencesUtil.getPreference("already_browse_config","is_browse")+is_browse);
					}
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_SUCCESS_CODE triggers an update; the request code is not checked.
		if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE){
			boolean isCollect=data.getBooleanExtra("result_iscollect", false);
			int temp=data.getIntExtra("position_tag", 0);
			mInterViewDtos.get(temp-1).setCollected(isCollect);
			int upDownCount=data.getIntExtra("face_test_up_down_count",0);
			// A positive count is stored as the operate type; 1 adds one praise, any other
			// positive value adds one step, and 0 leaves both counts as they are.
			if(upDownCount>0){
				mInterViewDtos.get(temp-1).setOperateType(upDownCount);
				if(upDownCount==1){
					mInterViewDtos.get(temp-1).setPraiseCount(mInterViewDtos.get(temp - 1).getPraiseCount()+1);
				}else{
					mInterViewDtos.get(temp-1).setStepCount(mInterViewDtos.get(temp-1).getStepCount()+1);
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	// Re-enables pull-up loading and removes the end-of-list footer
	public void resetRefreshableList() {
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.getRefreshableView().removeFooterView(bottomView);
	}
	/**
	 * Created without a looper on the thread that builds the activity, so messages posted from the
	 * offline thread are handled there and can change views.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NO_NET_WORK_CODE:
				layoutNoNet.setVisibility(View.VISIBLE);
				layoutIsLoading.setVisibility(View.GONE);
				// The retry listener is set again on each no-network message; a retry reloads with
				// the loading layout shown.
				tvRetry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendToServer(true);
					}
				});
				break;

			default:
				break;
			}
		}
	};
	public void sendToServer(final boolean isProgress)
	{
		// Example: if a keyword search starts with seq 4 while a page request with seq 3 is
		// pending, the page response sees 3 != 4 and is dropped.
		final int requestSeq = ++mRequestSeq;
		if(isProgress){
			layoutIsLoading.setVisibility(View.VISIBLE);
			layoutNoNet.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}
		// Every request first turns pull-up back on and removes the end footer; the success
		// callback turns it off again once all data is loaded.
		resetRefreshableList();
		if (NetworkManager.networkIsConnected()) {
			TaskExecutor.getInstance().execute(new Callable<SearchInterviewResponse>() {
				@Override
				public SearchInterviewResponse call() throws Exception {
					// These fields are written on the worker when the call runs, so the current
					// mPageIndex is sent.
					mRequest.setUserId(LoginInfo.getUserId());
					mRequest.setPageIndex(mPageIndex);
					mRequest.setPageSize(30);
					return FaceTestApi.getInterViews(mRequest);
				}
			}, new TaskExecutor.TaskCallback<SearchInterviewResponse>() {
				@Override
				public void onTaskSuccess(SearchInterviewResponse searchInterviewResponse, Bundle bundle, Object o) {
					if (requestSeq != mRequestSeq) {
						return;
					}
					mResponse = searchInterviewResponse;
					if (mResponse != null) {
						if (mListView.isRefreshing()) {
							mListView.onRefreshComplete();
						}
						List<InterviewDto> recruits = mResponse.getObjects();
						// Page 0 means a first load or a new keyword, so the old entries are
						// replaced rather than appended to.
						if (0 == mPageIndex) {
							mInterViewDtos.clear();
							mAdapter.notifyDataChanged(mInterViewDtos);
						}

						if (recruits != null) {
							mInterViewDtos.addAll(recruits);
							mAdapter.notifyDataChanged(mInterViewDtos);
						}
						layoutNoNet.setVisibility(View.GONE);
						layoutIsLoading.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						if(mPageIndex==0){
							RecordID = mResponse.getRecordId();
						}
						// A full load decides whether more pages exist from this response alone,
						// while a pull-up page uses page arithmetic instead.
						if(isProgress){
							if(recruits != null && !recruits.isEmpty()){
								// When judgeListViewFullScreen returns false, loading ends only if
								// this response holds all total entries, and then the footer is
								// added; when it returns true, pull-up is turned off without a
								// footer.
								boolean notFullScreen = ListUtils.judgeListViewFullScreen(mListView);
								if(!notFullScreen){
									if(mResponse.getObjects().size()==mResponse.getTotal()){
										mListView.setMode(PullToRefreshBase.Mode.DISABLED);
										int footCount=mListView.getRefreshableView().getFooterViewsCount();
										// A footer is added only while the list has at most one
										// footer, so repeated end states do not stack footers.
										if (footCount <= 1) {
											bottomView = LayoutInflater.from(SearchFaceTestExpActivity.this).inflate(R.layout.item_we_have_bottom, null);
											mListView.getRefreshableView().addFooterView(bottomView, null, false);
											mListView.setMode(PullToRefreshBase.Mode.DISABLED);
										}
									}
								}else{
									mListView.setMode(PullToRefreshBase.Mode.DISABLED);
								}
							}else {
								// A null or empty first page turns pull-up off, and the empty view
								// set in internalInit is shown.
								mListView.setMode(PullToRefreshBase.Mode.DISABLED);
							}
						}else{
							// Example: page 2 with page size 30 and 10 entries against a total of
							// 70 gives 60 + 10 = 70, so this is the last page and the footer is
							// added.
							if (recruits != null && (mResponse.getPageIndex()*mResponse.getPageSize())+recruits.size() == mResponse.getTotal()) {
								mListView.setMode(PullToRefreshBase.Mode.DISABLED);
								int footCount=mListView.getRefreshableView().getFooterViewsCount();
								if (footCount <= 1) {
									bottomView = LayoutInflater.from(SearchFaceTestExpActivity.this).inflate(R.layout.item_we_have_bottom, null);
									mListView.getRefreshableView().addFooterView(bottomView, null, false);
									mListView.setMode(PullToRefreshBase.Mode.DISABLED);
								}
							}
						}
					}
				}

				// Failures end any refresh; a failed full load shows the retry layout, and a failed
				// page is requested again on the next pull-up.
				@Override
				public void onTaskFailure(Throwable throwable, Bundle bundle) {
					if (requestSeq != mRequestSeq) {
						return;
					}
					if (mListView.isRefreshing()) {
						mListView.onRefreshComplete();
					}
					if (isProgress) {
						mHandler.sendEmptyMessage(NO_NET_WORK_CODE);
					} else {
						mPageIndex--;
					}
				}
			},this);
		} else {
			// When offline, no request is made; after a 3000 ms pause on a new thread the
			// no-network message goes to mHandler, and this path never checks requestSeq.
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
		}
	}

	private void getIntentData() {
		Intent intent = getIntent();
		ArrayList<String> companyNames = intent.getStringArrayListExtra("company_name");
		String keyWords = intent.getStringExtra("keyword");
		ArrayList<Integer> locationIds = intent.getIntegerArrayListExtra("locationIds");
		// The filters are stored once and reused by every page and keyword search; missing extras
		// leave them null.
		mRequest.setCityIds(locationIds);
		mRequest.setCompanyNames(companyNames);
		mRequest.setKeyword(keyWords);
		if (!TextUtils.isEmpty(keyWords)) {
			mContentSearch.setText(keyWords);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_back_item_search: {
			backToParentActivity();
		}
			break;
			case R.id.app_search_third_level: {
				startSearchWithKeyWords();
			}
			break;
		default:
			break;
		}
	}

	public void startSearchWithKeyWords(){
		// The typed text is trimmed before comparing, so surrounding spaces never count as a new
		// keyword.
		String mKeys = mContentSearch.getText().toString().trim();
		if(mRequest!=null){
			// A null keyword becomes empty so equals can run; an unchanged keyword sends no
			// request.
			if(mRequest.getKeyword()==null){
				mRequest.setKeyword("");
			}
			if(!mRequest.getKeyword().equals(mKeys)){
				mRequest.setKeyword(mKeys);
				// Starting from page 0 makes the success callback clear the old results.
				mPageIndex=0;
				sendToServer(true);
			}
		}
	}

	@Override
	public void leftOnClick() {
		resultToParent();
	}

	/** 系统回退事件, 关闭activity然后返回调用的activity */
	public void resultToParent()
	{
			Intent intent = new Intent();
			// The result intent carries no extras, only RESULT_OK.
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
	}
	@Override
	public void onBackPressed()
	{
		// resultToParent sets the result and finishes before the default back handling runs.
		resultToParent();
		super.onBackPressed();
	}

	/**
	 * Footer shown once every entry is loaded; it is set when added and removed by
	 * resetRefreshableList.
	 */
	View bottomView;
}
