/*
 * Shows recruitment search results for a keyword and filter ids taken from the launching intent,
 * loaded from PracticeApi in pages of 30 into a pull-to-refresh list. Three filter popups edit
 * draft ("media") id lists. Confirming copies the drafts into the selected lists, writes them into
 * the shared request object, resets to page 0 and reloads. Dismissing resets the drafts from the
 * selected lists. sendToServer runs each request through TaskExecutor and drops replies that a
 * newer request has overtaken. One-key delivery starts DeliveringActivity for a result, and
 * onActivityResult updates the affected row in place.
 */
package com.valtero.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.valtero.R;
import com.valtero.a_plug_in.plugs.core.DeliveringDto;
import com.valtero.a_plug_in.utils.data.TipsDto;
import com.valtero.a_plug_in.utils.data.TipsShowDialog;
import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.a_plug_in.utils.ui.DeliveringActivity;
import com.valtero.a_plug_in.utils.ui.MakeSureLoginValteRoDialog;
import com.valtero.a_plug_in.utils.ui.MakeSureLoginValteRoDialog.OnMakeSureLoginValteRoListener;
import com.valtero.adapter.PracticeSearchAdapter;
import com.valtero.adapter.PracticeSearchAdapter.OnOneKeyPracticeDeliverListener;
import com.valtero.adapter.RecruitItemClickListener;
import com.valtero.http.api.PracticeApi;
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
import com.valtero.util.Tips;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchPracticeActivity extends BasicActivity implements OnClickListener {

    /**
     * Footer marking the end of results, inflated when the last page is reached;
     * resetRefreshableList removes it before every request so a new search starts without it.
     */
    View bottomView;

    // 筛选
    private MySearchView mContentSearch;
    private DrawableCenterTextView mSalaryTv, mJobRequestTv, mCompanyTypeTv;
    /**
     * Backing list handed to the adapter at construction; it is cleared and appended in place and
     * then followed by notifyDataChanged, so the adapter and this activity share the same rows.
     */
    private List<RecruitPracticeDto> mPracticeDtos = new ArrayList<RecruitPracticeDto>();
    private TextView mTvSearchBtn;
    private String keyWord;
    /**
     * Zero-based page of the next request. Pull-up increments it, a new keyword or filter resets
     * it to 0, and a failed pull-up request decrements it again.
     */
    public int mPageIndex = 0;
    /**
     * Bumped by every sendToServer call; each callback compares it with the value captured at call
     * time, so only the reply to the most recent request changes the screen.
     */
    private int mRequestSeq = 0;
    private PracticeSearchAdapter mAdapter;
    private PullToRefreshListView mListView;
    /**
     * One request object reused for every call: keyword, filter lists and location, industry and
     * position ids stay set between requests, and only the page fields are rewritten per call.
     */
    private SearchRecruitPracticeRequest mRequest = new SearchRecruitPracticeRequest();
    private LinearLayout layoutIsLoading;
    private LinearLayout layoutNoNet;
    private TextView tvRetry;
    /**
     * Last reply applied; read later in the same callback for total, page index, page size and
     * record id.
     */
    private SearchRecruitPracticeResponse mResponse = new SearchRecruitPracticeResponse();
    private View view_shadow;
    private ImageView imgBack;

    private LinearLayout llSalaryStr;
    private TextView tvSalaryStr;
    private LinearLayout llJobRequestStr;
    private TextView tvJobRequestStr;
    private LinearLayout llCompanyStr;
    private TextView tvCompanyStr;
    private TextView tvSearchFilterClear;
    private RelativeLayout rlSearchFilter;

    // 薪资要求
    private List<Integer> mSelectSalaryIds = new ArrayList<Integer>();

    // 公司相关
    private List<Integer> mSelectCampanyTypeIds = new ArrayList<Integer>();
    /**
     * Selected lists hold the option ids actually sent in the request. clearList seeds each with
     * the single value 0, which this code treats as "no restriction" in both refreshFilterTv and
     * hasSearchFilter.
     */
    private List<Integer> mSelectCompanySizesIds = new ArrayList<Integer>();

    // 职位要求
    private List<Integer> mSelectDegreesIds = new ArrayList<Integer>();

    /**
     * Draft lists edited by chip taps while a popup is open. popupToserver copies them into the
     * selected lists; closing a popup copies the selected lists back, which throws away
     * unconfirmed taps.
     */
    private List<Integer> mMediaSalaryIds = new ArrayList<Integer>();
    private List<Integer> mMediaCampanyTypeIds = new ArrayList<Integer>();
    private List<Integer> mMediaCompanySizesIds = new ArrayList<Integer>();
    private List<Integer> mMediaDegreesIds = new ArrayList<Integer>();

    /**
     * Record id from the first-page reply, passed to the item click listener and to the delivery
     * behaviour upload; it is 0 until the first page arrives.
     */
    private int RecordID;

    /**
     * Label of the chosen post-time option; hasSearchFilter counts post time as an active filter
     * whenever this text lacks "不限".
     */
    private String postTimeStr = "不限";
    /**
     * Draft post-time index changed by chip taps; postTime below is the applied value sent in the
     * request and also decides which chip is highlighted when the popup reopens.
     */
    private int mMediapostTime;
    private int postTime;
    private LinearLayout empty;
    /**
     * Login prompt kept in a field so its own button callbacks can dismiss it.
     */
    MakeSureLoginValteRoDialog dialog = null;

    /**
     * List index of the row last sent to delivery; the success branch of onActivityResult marks
     * this row as submitted.
     */
    int positionSuccess = 0;

    /**
     * Dispatches on resultCode alone; requestCode is never checked, so any child returning one of
     * these codes takes the matching branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Delivery succeeded: the row recorded in positionSuccess is flagged as submitted and
        // stamped with the current time formatted by StringUtil, then the adapter redraws.
        if (resultCode == DeliveringActivity.DELIVER_SUCCESS_CODE) {
            Tips.showTips("投递成功...");
            mPracticeDtos.get(positionSuccess).setSubmitted(true);
            mPracticeDtos.get(positionSuccess).setSubmitTime(StringUtil.formatDataForumTime(new Date()));
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == DeliveringActivity.DELIVER_FAILED_CODE) {
            // These branches read extras from data, so the child activity has to return an Intent
            // with them.
            if (!TextUtils.isEmpty(data.getStringExtra("deliver_failed_tips"))) {
                TipsShowDialog.showDeliverFailedTips(this, data.getStringExtra("deliver_failed_tips"));
            }
        } else if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE) {// 列表返回
            // Return from a detail screen: position_tag is read as one more than the list index,
            // so a tag of 1 updates mPracticeDtos index 0.
            boolean isSubmitted = data.getBooleanExtra("result_submitted", false);
            int temp = data.getIntExtra("position_tag", 0);
            if (isSubmitted) {
                mPracticeDtos.get(temp - 1).setSubmitted(true);
                mAdapter.notifyDataSetChanged();
            }
            boolean isCollect = data.getBooleanExtra("result_iscollect", false);
            // The collected flag is written back on every detail return, whether or not the item
            // was submitted.
            mPracticeDtos.get(temp - 1).setIsCollected(isCollect);
            mAdapter.notifyDataChanged(mPracticeDtos);
        }
        else if (resultCode == DeliveringActivity.DELIVER_Resume_CODE) {
            // The resume tip comes back as a Serializable TipsDto and is shown through
            // TipsShowDialog.
            TipsDto dto = (TipsDto) data.getSerializableExtra("deliver_failed_resume_tip");
            TipsShowDialog.showResumeDialog(this, dto);
        }
        else if (resultCode == DeliveringActivity.DELIVER_Dif_Version_Resume_CODE) {
            String tips = data.getStringExtra("deliver_failed_dif_version_resume_tip");
            TipsShowDialog.showCompeleteDifVersionResumeTips(this,tips);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: getIntentData fills mRequest and keyWord before internalInit puts the
        // keyword into the search box, and only then is the first page requested with the
        // full-screen loading panel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campus_search_layout);
        getIntentData();
        internalInit();
        sendToServer(true, false);
    }

    /**
     * Binds views and listeners, attaches the adapter, and sets up search, paging, item clicks and
     * one-key delivery. It ends by refreshing the filter summary while no filters are selected and
     * then seeding every selected list with 0.
     */
    private void internalInit() {
        imgBack = (ImageView) findViewById(R.id.app_back_item_search);
        mTvSearchBtn = (TextView) findViewById(R.id.app_search_third_level);
        mContentSearch = (MySearchView) findViewById(R.id.id_tv_searchview_item);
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

        mAdapter = new PracticeSearchAdapter(this, mPracticeDtos);
        mListView.setAdapter(mAdapter);
        // Only pulling from the end is enabled, so pull-up loads the next page; sendToServer may
        // later set the mode to DISABLED once the last page is shown.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mSalaryTv.setText(R.string.search_salary_new);
        mJobRequestTv.setText(R.string.search_position_new);
        mCompanyTypeTv.setText(R.string.search_company_new);

        mSalaryTv.setOnClickListener(this);
        mJobRequestTv.setOnClickListener(this);
        mCompanyTypeTv.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        mTvSearchBtn.setOnClickListener(this);

        empty = (LinearLayout) findViewById(R.id.empty);
        // The empty layout is shown by the list whenever the adapter has no rows, for example
        // after a search with no results.
        mListView.setEmptyView(empty);
        // The keyboard's search action runs the same path as the search button; returning false
        // leaves the editor's default handling in place.
        mContentSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    startSearchWithKeyWords();
                    break;
                }
                return false;
            }
        });

        mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down loads nothing; it only ends a refresh that is still showing.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request. onTaskFailure steps it back if
                // the request fails, so the next pull asks for the same page again.
                mPageIndex++;
                sendToServer(false, false);
            }

        });

        // Built here with the current RecordID, which is still 0; each successful load installs a
        // fresh listener carrying the record id from the reply.
        mListView.setOnItemClickListener(new RecruitItemClickListener(this,3, RecordID));
        // 一键投递
        mAdapter.setPracticeDeliverListener(new OnOneKeyPracticeDeliverListener() {
            @Override
            public void onKeyDeliverListen(int position) {
                // Guests get a non-cancelable dialog whose confirm button opens the login screen
                // and whose other button only closes the dialog; no delivery is started in that
                // case.
                if (!LoginInfo.hasLogin()) {
                    dialog = MakeSureLoginValteRoDialog.getMakeSureLoginValteRoDialogInstance();
                    dialog.setMakeSureLoginValteRoListener(new OnMakeSureLoginValteRoListener() {

                        @Override
                        public void onMakeSureLoginValteRo() {
                            if (SearchPracticeActivity.this.dialog != null) {
                                SearchPracticeActivity.this.dialog.dismiss();
                                startActivity(new Intent(SearchPracticeActivity.this, ConcreteLoginActivity.class));
                            }

                        }

                        @Override
                        public void onGoOnHanging() {
                            if (SearchPracticeActivity.this.dialog != null) {
                                SearchPracticeActivity.this.dialog.dismiss();
                            }
                        }

                    });
                    dialog.setCancelable(false);
                    dialog.show(getFragmentManager(), "登录百职");
                }
                else{
                    int user_id = LoginInfo.getUserId();

                    // 获取Resume_id
                    SharedPreferences preferences = PreferencesUtil.getPreferences("user_config");
                    // resume_id falls back to 0 when it was never stored in the user_config
                    // preferences.
                    int resumeId = preferences.getInt("resume_id", 0);
                    long valteRoId = mPracticeDtos.get(position).getId();
                    int siteType = mPracticeDtos.get(position).getSite();
                    String site_id = mPracticeDtos.get(position).getSourceId();

                    // 界面进入数据传输
                    String activity = "SearchCampusActivity";
                    // The DTO carries the user id, resume id, the row's id, site type and source
                    // id, plus a fixed source-screen label, and is marked as a part-time job
                    // before being put into the intent.
                    DeliveringDto dto = new DeliveringDto(activity, siteType, user_id, resumeId, valteRoId, site_id);
                    dto.setJob_type(TypeResolve.EnumJobType.PARTTIME);
                    Intent intent = new Intent(SearchPracticeActivity.this, DeliveringActivity.class);
                    intent.putExtra("Delivering_dto", dto);
                    
                    // 投递行为
                    UserBehaviorApi.uploadUserBehaviorOperate(SearchPracticeActivity.this, valteRoId, "投递", RecordID, siteType);
                    // Request code 2001; positionSuccess is set right after the launch, which is
                    // still before the result can arrive, because the result comes through a later
                    // onActivityResult call.
                    startActivityForResult(intent, 2001);
                    positionSuccess = position;
                }

            }
        });

        // With every selected list still empty and postTimeStr set to "不限", this hides the filter
        // summary bar; the clearList calls that follow then give each group its 0 marker.
        refreshFilterTv();
        clearList(mSelectSalaryIds);
        clearList(mSelectCampanyTypeIds);
        clearList(mSelectCompanySizesIds);
        clearList(mSelectDegreesIds);
    }

    @SuppressLint("InflateParams")
    public void resetRefreshableList() {
        // Runs before each request: it re-enables pull-up and drops the end footer, so every load
        // starts as if more pages exist until the reply shows otherwise.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getRefreshableView().removeFooterView(bottomView);
    }

    private void sendToServer(final boolean isProgress, final boolean isKeyWordChange) {
        // The pre-increment gives this call a unique number that its callbacks capture as
        // requestSeq.
        final int requestSeq = ++mRequestSeq;
        // Progress mode hides the list and the no-network panel behind the loading panel; it is
        // used for first loads, retries, keyword changes and filter changes, and not for pull-up.
        if (isProgress) {
            layoutIsLoading.setVisibility(View.VISIBLE);
            layoutNoNet.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        resetRefreshableList();
        // When offline, no request is sent: a background thread waits 3 seconds, then shows the
        // no-network panel on the UI thread with a retry that restarts a progress load.
        if (!NetworkManager.networkIsConnected()) {
            new Thread() {
                @Override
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
            // The Callable reads mPageIndex when it actually runs, so it sends the page value
            // current at that moment and a fixed page size of 30.
            TaskExecutor.getInstance().execute(new Callable<SearchRecruitPracticeResponse>() {

                @Override
                public SearchRecruitPracticeResponse call() throws Exception {
                    mRequest.setPageIndex(mPageIndex);
                    mRequest.setPageSize(30);
                    return PracticeApi.getRecruitPractices(mRequest);
                }
            }, new TaskExecutor.TaskCallback<SearchRecruitPracticeResponse>() {

                @Override
                public void onTaskSuccess(SearchRecruitPracticeResponse searchRecruitCampusResponse, Bundle extraData,
                        Object caller) {
                    // A reply from an older call is dropped; for example, when a keyword search
                    // starts while a pull-up is in flight, only the search result is shown.
                    if (requestSeq != mRequestSeq) {
                        return;
                    }
                    mResponse = searchRecruitCampusResponse;
                    // A null reply changes nothing, so the panels stay as they were before the
                    // request.
                    if (mResponse != null) {
                        if (mListView.isRefreshing()) {
                            mListView.onRefreshComplete();
                        }

                        List<RecruitPracticeDto> recruits = mResponse.getRecruits();
                        // 初始状态
                        if (mPageIndex == 0) {
                            mPracticeDtos.clear();
                            mAdapter.notifyDataChanged(mPracticeDtos);
                        }

                        if (recruits != null) {
                            // For keyword searches the list is cleared once more just before the
                            // new rows are appended.
                            if (isKeyWordChange) {
                                mPracticeDtos.clear();
                            }
                            mPracticeDtos.addAll(recruits);
                            mAdapter.notifyDataChanged(mPracticeDtos);
                        }
                        layoutNoNet.setVisibility(View.GONE);
                        layoutIsLoading.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        // The record id is taken only from the first page, so later pages keep the
                        // id of the search that started the list.
                        if (mPageIndex == 0) {
                            RecordID = mResponse.getRecordId();
                        }
                        // 第一页不满一屏
                        if (isProgress) {
                            if (recruits != null && !recruits.isEmpty()) {
                                // When the helper returns false, the first page is compared with
                                // the total. When it returns true, pull-up is turned off and no
                                // footer is added.
                                boolean notFullScreen = ListUtils.judgeListViewFullScreen(mListView);
                                if (!notFullScreen) {
                                    // On a first page that fills the screen, reaching the
                                    // total means no more pages: pull-up is turned off and the "no
                                    // more" footer is shown.
                                    if (mResponse.getRecruits().size() == mResponse.getTotal()) {
                                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        int footCount = mListView.getRefreshableView().getFooterViewsCount();
                                        // The footer is added only while the list has at most one
                                        // footer, which keeps repeated last-page replies from
                                        // stacking several end footers.
                                        if (footCount <= 1) {
                                            bottomView = LayoutInflater.from(SearchPracticeActivity.this).inflate(
                                                    R.layout.item_we_have_bottom, null);
                                            mListView.getRefreshableView().addFooterView(bottomView, null, false);
                                            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        }
                                    }
                                } else {
                                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            } else {
                                // A first page that is null or empty disables pull-up, and the
                                // empty view explains the lack of rows.
                                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }
                        // 非第一页
                        else {
                            // Uses the server's own page index and size. Example: page 2 of size
                            // 30 with 15 rows gives 2*30+15 = 75; if the total is 75, this was the
                            // last page.
                            if (mResponse.getPageIndex() * mResponse.getPageSize() + (recruits == null ? 0 : recruits.size()) == mResponse
                                    .getTotal()) {
                                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                int footCount = mListView.getRefreshableView().getFooterViewsCount();
                                if (footCount <= 1) {
                                    bottomView = LayoutInflater.from(SearchPracticeActivity.this).inflate(
                                            R.layout.item_we_have_bottom, null);
                                    mListView.getRefreshableView().addFooterView(bottomView, null, false);
                                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }
                        }
                        //设置监听
                        mListView.setOnItemClickListener(new RecruitItemClickListener(SearchPracticeActivity.this, 3, RecordID));
                    }
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extraData) {
                    if (requestSeq != mRequestSeq) {
                        return;
                    }
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                    // Rolls back the increment made by onPullUpToRefresh; for example, a failed
                    // pull-up for page 3 leaves mPageIndex at 2, so the next pull asks for page 3
                    // again.
                    if (!isProgress && mPageIndex > 0) {
                        mPageIndex--;
                    }
                    // Only progress loads switch to the no-network panel; a failed pull-up keeps
                    // the rows already shown.
                    if (isProgress) {
                        layoutNoNet.setVisibility(View.VISIBLE);
                        layoutIsLoading.setVisibility(View.GONE);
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

    }

    /**
     * Copies the launch extras into mRequest before the first request; getIntegerArrayListExtra
     * returns null for a missing extra, so any of the id lists may be null.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        // 为下个界面筛选投递
        ArrayList<Integer> positionIds = intent.getIntegerArrayListExtra("positionIds");
        ArrayList<Integer> industryIds = intent.getIntegerArrayListExtra("industryIds");
        ArrayList<Integer> locationIds = intent.getIntegerArrayListExtra("locationIds");
        intent.getStringExtra("locationNames");
        intent.getStringArrayListExtra("industryName;");
        intent.getStringArrayListExtra("positionNames");
        // 筛选关键字
        keyWord = intent.getStringExtra("keyword");

        mRequest.setIndustryIds(industryIds);
        mRequest.setPositionIds(positionIds);
        mRequest.setLocationIds(locationIds);
        mRequest.setKeyword(keyWord);
        // Page fields are set here as well, although sendToServer rewrites them on every call.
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
        // Clearing filters resets every draft group to the 0 marker and the post time to 0, then
        // applies them through popupToserver; null means there is no popup to close.
        case R.id.tv_search_filter_clear:
            clearList(mMediaSalaryIds);
            clearList(mMediaCampanyTypeIds);
            clearList(mMediaCompanySizesIds);
            clearList(mMediaDegreesIds);
            postTimeStr = "不限";
            mMediapostTime = 0;
            popupToserver(null);
            break;
        default:
            break;
        }

    }

    /**
     * Leaves the list as exactly [0], the "no restriction" marker; a null list is ignored.
     */
    private void clearList(List<Integer> mSelectIds) {
        if (mSelectIds != null) {
            mSelectIds.clear();
            mSelectIds.add(0);
        }
    }

    public void startSearchWithKeyWords() {
        // The trimmed box text is compared with the keyword already in the request. A null request
        // keyword is first turned into "" so that equals can run.
        String mKeys = mContentSearch.getText().toString().trim();
        if (mRequest.getKeyword() == null) {
            mRequest.setKeyword("");
        }
        // A reload happens only when the text differs. Example: the request holds "java" and the
        // box shows " java " → trimmed equal, no reload; "python" → page 0, progress load, and the
        // list is cleared.
        if (!mRequest.getKeyword().equals(mKeys)) {
            mRequest.setKeyword(mKeys);
            mPageIndex = 0;
            sendToServer(true, true);
        }
        // 关闭软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @SuppressWarnings("deprecation")
    private void showPopSalary() {
        mSalaryTv.setTextColor(getResources().getColor(R.color.text_24afef));
        Drawable drawable = getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSalaryTv.setCompoundDrawables(null, null, drawable, null);

        final PopupWindow popupWindow = new PopupWindow(this);
        // The echo in initializeTextView and the summary in refreshFilterTv both use a stored
        // value as an index into the entries, so each value entry has to equal its position.
        List<String> salaryTitles = Arrays.asList(getResources().getStringArray(R.array.salary_entries));
        List<String> valueList = Arrays.asList(getResources().getStringArray(R.array.salary_values));

        View view = LayoutInflater.from(this).inflate(R.layout.popup_salary, null);
        AutoFitLinearLayout fitLayout = (AutoFitLinearLayout) view.findViewById(R.id.popup_items);
        // Chips wrap at four per row with 10 dp between columns and 13 dp between rows.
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
        initializeTextView(salaryTitles, valueList, fitLayout, mSelectSalaryIds, mMediaSalaryIds);
        showPopupWindow(popupWindow, view);
    }

    @SuppressWarnings("deprecation")
    private void showPopJobRequest() {
        mJobRequestTv.setTextColor(getResources().getColor(R.color.text_24afef));
        Drawable drawable = getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mJobRequestTv.setCompoundDrawables(null, null, drawable, null);

        final PopupWindow popupWindow = new PopupWindow(this);

        List<String> degreesTitles = Arrays.asList(getResources().getStringArray(R.array.degree_entries));

        List<String> degreesValues = Arrays.asList(getResources().getStringArray(R.array.degree_values));

        View view = LayoutInflater.from(this).inflate(R.layout.popup_job_request, null);

        LinearLayout ll_job_experience = (LinearLayout) view.findViewById(R.id.ll_job_experience);
        ll_job_experience.setVisibility(View.GONE);
        // 学历
        AutoFitLinearLayout fitLayout2 = (AutoFitLinearLayout) view.findViewById(R.id.popup_items2);
        fitLayout2.setMaxColumn(4);
        fitLayout2.setColumnMarginWithDp(10);
        fitLayout2.setRowMarginWithDp(13);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupToserver(popupWindow);
            }
        });
        initializeTextView(degreesTitles, degreesValues, fitLayout2, mSelectDegreesIds, mMediaDegreesIds);
        showPopupWindow(popupWindow, view);
    }

    @SuppressWarnings("deprecation")
    private void showCompanySearch() {
        mCompanyTypeTv.setTextColor(getResources().getColor(R.color.text_24afef));
        Drawable drawable = getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCompanyTypeTv.setCompoundDrawables(null, null, drawable, null);
        final PopupWindow popupWindow = new PopupWindow(this);

        List<String> companyTypeTitles = Arrays.asList(getResources().getStringArray(R.array.company_type_entries));
        List<String> companyTypevalues = Arrays.asList(getResources().getStringArray(R.array.company_type_values));
        List<String> companySizeTitles = Arrays.asList(getResources().getStringArray(R.array.company_size_entries));
        List<String> companySizevalues = Arrays.asList(getResources().getStringArray(R.array.company_size_values));
        List<String> updateTimeTitles = Arrays.asList(getResources().getStringArray(R.array.job_post_time_entries));
        List<String> updateTimeValues = Arrays.asList(getResources().getStringArray(R.array.job_post_time_values));

        View view = LayoutInflater.from(this).inflate(R.layout.popup_company, null);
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
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupToserver(popupWindow);
            }
        });
        initializeTextView(companyTypeTitles, companyTypevalues, fitLayout1, mSelectCampanyTypeIds,
                mMediaCampanyTypeIds);
        initializeTextView(companySizeTitles, companySizevalues, fitLayout2, mSelectCompanySizesIds,
                mMediaCompanySizesIds);
        initializeUpdate(updateTimeTitles, updateTimeValues, fitLayout3);

        showPopupWindow(popupWindow, view);
    }

    /**
     * copy the content of the list mediaList into the list resultList.
     * 
     * @param resultList
     *            List to be copyed.
     * @param mediaList
     *            List to copy.
     */
    private void copyList(List<Integer> resultList, List<Integer> mediaList) {
        // An empty source turns the target into [0]; otherwise the target is replaced element by
        // element. Example: source [] gives [0], and source [2, 5] gives [2, 5].
        if (mediaList.size() == 0) {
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
     * All four groups and the post time are copied, whichever popup was open; the drafts of the
     * other groups already equal their selections because every dismiss resets them.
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
        // A filter change restarts from the first page with the loading panel.
        mPageIndex = 0;
        sendToServer(true, false);
        // Dismissing fires the dismiss listener, which copies the now-applied selections back into
        // the drafts.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Runs after the selected lists are updated, so the summary and the filter bar show what
        // was just sent.
        refreshFilterTv();
    }

    /**
     * Builds single-choice post-time chips. The chip whose position equals the applied postTime
     * starts highlighted, and a tap changes only the draft mMediapostTime and the label
     * postTimeStr.
     */
    public void initializeUpdate(List<String> titleLists, List<String> valueList, AutoFitLinearLayout fitLayout) {

        final List<MyTextView> viewList = new ArrayList<MyTextView>();
        for (int i = 0; i < titleLists.size(); i++) {
            final MyTextView textView = new MyTextView(this);
            textView.setText(titleLists.get(i));
            textView.setTag(valueList.get(i));
            textView.setGravity(Gravity.CENTER);// 使文本居中
            textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
            textView.setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_666);
            // 点击回显
            if (i == postTime) {
                textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
                textView.setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_white);
                // In this code isCollect false marks a chip as selected and true marks it as
                // unselected; every tap handler flips it with that meaning.
                textView.setIsCollect(false);
            }

            fitLayout.addView(textView);

            viewList.add(textView);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chip's tag is used as an index into viewList, so tag values have to
                    // match chip positions for the other chips to be cleared correctly.
                    int checkNum = Integer.valueOf((String) textView.getTag());

                    if (textView.isCollect()) {
                        textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
                        textView.setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_white);
                        textView.setIsCollect(false);
                        mMediapostTime = Integer.valueOf((String) textView.getTag());
                        postTimeStr = (String) textView.getText();

                    } else {
                        textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
                        textView.setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_666);
                        textView.setIsCollect(true);

                        // Tapping the selected chip deselects it and returns the draft to 0 with
                        // the label "不限".
                        mMediapostTime = 0;
                        postTimeStr = "不限";
                    }

                    // Every chip except the one at index checkNum is shown as unselected, which
                    // keeps at most one chip highlighted.
                    for (int j = 0; j < viewList.size(); j++) {
                        if (j != checkNum) {
                            viewList.get(j).setBackgroundResource(R.drawable.bg_screen_btn_normal);
                            viewList.get(j).setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_666);
                            viewList.get(j).setIsCollect(true);
                        }
                    }

                }
            });

        }

    }

    /**
     * Builds multi-choice chips for one group. requestList is the applied selection used to
     * highlight chips and to seed the draft mediaList; taps change only mediaList until the popup
     * is confirmed.
     */
    public void initializeTextView(final List<String> titleLists, final List<String> valueList,
            AutoFitLinearLayout fitLayout, final List<Integer> requestList, final List<Integer> mediaList) {

        final List<MyTextView> viewList = new ArrayList<MyTextView>();
        for (int i = 0; i < titleLists.size(); i++) {
            final MyTextView textView = new MyTextView(this);
            textView.setText(titleLists.get(i));
            textView.setTag(valueList.get(i));
            textView.setGravity(Gravity.CENTER);// 使文本居中
            textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
            textView.setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_666);
            // 点击回显
            for (Integer selectId : requestList) {
                if (i == selectId) {
                    textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
                    textView.setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_white);
                    textView.setIsCollect(false);
                }
            }

            // Runs on each pass of the loop; every pass resets the draft to a copy of the applied
            // list, giving the same result as one copy before the loop.
            copyList(mediaList, requestList);
            fitLayout.addView(textView);

            viewList.add(textView);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chip tagged "0" is the "unrestricted" choice: it wipes the draft, so
                    // selecting it leaves [0] and deselecting it leaves [], which copyList later
                    // turns into [0].
                    if (textView.getTag().equals("0")) {

                        mediaList.clear();

                        if (textView.isCollect()) {
                            textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
                            textView.setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_white);// 改变颜色
                            textView.setIsCollect(false);
                            mediaList.add(Integer.valueOf((String) textView.getTag()));
                        } else {
                            textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
                            textView.setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_666);
                            textView.setIsCollect(true);
                            // Integer.valueOf makes this call remove(Object), removing the value
                            // rather than the element at that index.
                            mediaList.remove(Integer.valueOf((String) textView.getTag()));
                        }

                        // Choosing or dropping "unrestricted" resets every other chip to
                        // unselected, so it never shares the highlight with a specific option.
                        for (int j = 0; j < viewList.size(); j++) {
                            if (j != 0) {
                                viewList.get(j).setBackgroundResource(R.drawable.bg_screen_btn_normal);
                                viewList.get(j).setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_666);// 改变颜色
                                viewList.get(j).setIsCollect(true);
                            }
                        }

                    } else {
                        // 非不限(全部)维度操作
                        viewList.get(0).setBackgroundResource(R.drawable.bg_screen_btn_normal);
                        viewList.get(0).setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_666);// 改变颜色
                        viewList.get(0).setIsCollect(true);
                        mediaList.remove(Integer.valueOf((String) valueList.get(0)));

                        // Toggles this option in the draft. Example: draft [0], tap chip 3 → [3];
                        // tap chip 5 → [3, 5]; tap chip 3 again → [5].
                        if (textView.isCollect()) {
                            textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
                            textView.setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_white);
                            textView.setIsCollect(false);
                            mediaList.add(Integer.valueOf((String) textView.getTag()));
                        } else {
                            textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
                            textView.setTextAppearance(SearchPracticeActivity.this, R.style.text_12sp_666);
                            textView.setIsCollect(true);
                            mediaList.remove(Integer.valueOf((String) textView.getTag()));
                        }
                    }
                }
            });

        }

    }

    /**
     * Shows a full-width popup sized to its content; the background, outside-touch and focus
     * settings let a touch outside it or the back key close it.
     */
    public void showPopupWindow(PopupWindow popupWindow, View view) {
        // PopupWindow的宽高设置(Px)
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        // 设置model视图
        popupWindow.setContentView(view);

        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOutsideTouchable(true); 
        popupWindow.setFocusable(true); 
        // All three popups hang below the salary tab, so they open at the same place whichever tab
        // was tapped.
        popupWindow.showAsDropDown(mSalaryTv);
        // A dimming overlay is shown while the popup is open and hidden again in onDismiss.
        view_shadow.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onDismiss() {
                // dismiss后整个界面的visibility恢复原样
                view_shadow.setVisibility(View.GONE);
                // Closing without confirming discards taps: every draft is reset from its applied
                // list and the draft post time from postTime.
                copyList(mMediaSalaryIds, mSelectSalaryIds);
                copyList(mMediaCampanyTypeIds, mSelectCampanyTypeIds);
                copyList(mMediaCompanySizesIds, mSelectCompanySizesIds);
                copyList(mMediaDegreesIds, mSelectDegreesIds);
                mMediapostTime = postTime;
                // 三个button恢复初始样式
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

    /**
     * Scrolls to the top, sets the filter bar visibility, and builds three summary lines from the
     * applied ids: salary, degree, and a combined company line. Groups in that last line are
     * joined with " | " and options within a group with "、"; an empty line hides its row.
     */
    private void refreshFilterTv() {
        mListView.getRefreshableView().smoothScrollToPosition(0);
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        
        // 薪资
        List<String> salarStrList = Arrays.asList(getResources().getStringArray(R.array.salary_entries));
        // 经验
        Arrays.asList(getResources().getStringArray(R.array.experience_entries));
        // 学历
        List<String> degreesValues = Arrays.asList(getResources().getStringArray(R.array.degree_entries));
        // 公司性质
        List<String> companyTypevalues = Arrays.asList(getResources().getStringArray(R.array.company_type_entries));
        // 公司规模
        List<String> companySizevalues = Arrays.asList(getResources().getStringArray(R.array.company_size_entries));
        // 更新时间
        List<String> updateTimeValues = Arrays.asList(getResources().getStringArray(R.array.job_post_time_entries));

        // The bar is shown when hasSearchFilter finds any non-zero id or a post-time label other
        // than "不限".
        if (hasSearchFilter()) {
            rlSearchFilter.setVisibility(View.VISIBLE);
        } else {
            rlSearchFilter.setVisibility(View.GONE);
        }
       
        // 薪资
        for (int i = 0; i < mSelectSalaryIds.size(); i++) {
            String Str = salarStrList.get(mSelectSalaryIds.get(i));
            if (mSelectSalaryIds.get(0) != 0) {
                if (i == 0) {
                    sb1.append(Str);
                } else {
                    sb1.append("、" + Str);
                }
            }
        }
        
        // 学历
        for (int i = 0; i < mSelectDegreesIds.size(); i++) {
            String Str = degreesValues.get(mSelectDegreesIds.get(i));
            if (mSelectDegreesIds.get(0) != 0) {
                if (i == 0) {
                    // Any degree entry containing "无要求" is shown as "学历无要求" so the text names the
                    // degree requirement.
                    if(Str.contains("无要求")){
                        sb2.append("学历无要求");
                    }else{
                        sb2.append(Str);
                    }
                } else {
                    if (Str.contains("无要求")) {
                        sb2.append("、学历无要求");
                    } else {
                        sb2.append("、" + Str);
                    }

                }
            }
        }
        
        // 公司类型
        for (int i = 0; i < mSelectCampanyTypeIds.size(); i++) {
            String Str = companyTypevalues.get(mSelectCampanyTypeIds.get(i));
            if (mSelectCampanyTypeIds.size() > 0) {
                if (mSelectCampanyTypeIds.get(0) != 0) {
                    if (i == 0) {
                        sb3.append(Str);
                    } else {
                        sb3.append("、" + Str);
                    }
                }
            }
        }
        
        // 公司规模
        for (int i = 0; i < mSelectCompanySizesIds.size(); i++) {
            String Str = companySizevalues.get(mSelectCompanySizesIds.get(i));
            if (mSelectCompanySizesIds.size() > 0) {
                if (mSelectCompanySizesIds.get(0) != 0) {
                    if (i == 0) {
                        // The size group starts with " | " when company types already wrote text,
                        // and without it when they did not.
                        if (sb3.length()>0) {
                            sb3.append(" | " + Str);
                        }else{
                            sb3.append(Str);
                        }
                        
                    } else {
                        sb3.append("、" + Str);
                    }
                }
            }
        }
        
        // A post time of 0 adds nothing; otherwise its entry is appended. Example: types [1],
        // sizes [0], postTime 2 → "types[1] | times[2]".
        if (postTime != 0) {
            if (sb3.length() > 0) {
                sb3.append(" | " + updateTimeValues.get(postTime));
            } else {
                sb3.append(updateTimeValues.get(postTime));
            }

        }
     
        //设定薪资visible
        if (sb1.length() > 0) {
            llSalaryStr.setVisibility(View.VISIBLE);
            tvSalaryStr.setText(sb1);
        } else {
            llSalaryStr.setVisibility(View.GONE);
        }
        
        //设定职位要求visible
        if (sb2.length() > 0) {
            llJobRequestStr.setVisibility(View.VISIBLE);
            tvJobRequestStr.setText(sb2);
        } else {
            llJobRequestStr.setVisibility(View.GONE);
        }
       
        // 设定公司性质visible
        if (sb3.length() > 0) {
            llCompanyStr.setVisibility(View.VISIBLE);
            sb3.substring(1);
            tvCompanyStr.setText(sb3);
        } else {
            llCompanyStr.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true as soon as any applied id in the four groups is non-zero; the post time is
     * judged by its label postTimeStr, and any label without "不限" counts as a filter.
     */
    private boolean hasSearchFilter() {
        boolean flag = false;
        for (Integer mId : mSelectSalaryIds) {
            if (mId != 0) {
                return true;
            }
        }
        for (Integer mId : mSelectDegreesIds) {
            if (mId != 0) {
                return true;
            }
        }
        for (Integer mId : mSelectCampanyTypeIds) {
            if (mId != 0) {
                return true;
            }
        }
        for (Integer mId : mSelectCompanySizesIds) {
            if (mId != 0) {
                return true;
            }
        }
        if (postTimeStr.contains("不限")) {

        } else {
            return true;
        }

        return flag;
    }
    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, so the caller receives RESULT_OK rather
        // than the cancelled result.
        resultToParent();
        super.onBackPressed();
    }
    
    @Override
    public void leftOnClick() {
        resultToParent();
    }
    
    public void resultToParent() {
        // Returns RESULT_OK with an empty Intent and finishes, so the caller gets no data back,
        // only the result code.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
