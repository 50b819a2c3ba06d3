/*
 * Shows a searchable, filterable, paged list of social recruitment postings and lets the user
 * submit a resume to one of them with a single tap. Search terms arrive in the launching Intent
 * and go into one shared SearchRecruitSocialRequest. The keyword box, the salary, job-request and
 * company popups, and the clear-filter button each change that request, reset mPageIndex to 0 and
 * call sendToServer; pulling from the list end advances the page instead. Each popup edits staged
 * mMedia* lists, which popupToserver copies into the committed mSelect* lists and which the
 * dismiss listener resets from them, so only confirmed choices reach the request. Each response is
 * checked against the latest request by a sequence number before it updates the list, the empty,
 * loading and no-network layouts, or the load-more state.
 */
package com.valtero.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.a_plug_in.plugs.core.DeliveringDto;
import com.valtero.a_plug_in.utils.data.TipsDto;
import com.valtero.a_plug_in.utils.data.TipsShowDialog;
import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.a_plug_in.utils.ui.DeliveringActivity;
import com.valtero.a_plug_in.utils.ui.MakeSureLoginValteRoDialog;
import com.valtero.adapter.RecruitItemClickListener;
import com.valtero.adapter.SocialSearchAdapter;
import com.valtero.http.api.SocialApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.entity.RecruitSocialDto;
import com.valtero.http.request.SearchRecruitSocialRequest;
import com.valtero.http.response.SearchRecruitSocialResponse;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Extends BasicActivity and overrides its leftOnClick hook. The activity is its own click listener
 * for the back arrow, search button, three filter tabs, shadow overlay and clear-filter text, and
 * onClick dispatches them by view id.
 */
public class SearchSocietyActivity extends BasicActivity implements View.OnClickListener {
    private PullToRefreshListView mListView;
    private ImageView imgBack;
    private TextView mTvSearchBtn;
    private LinearLayout empty;
    private LinearLayout layoutNoNet;
    private LinearLayout layoutIsLoading;
    private TextView tvRetry;
    private MySearchView mContentSearch;
    private DrawableCenterTextView mSalaryTv;
    private DrawableCenterTextView mJobRequestTv;
    private DrawableCenterTextView mCompanyTypeTv;

    private View view_shadow;

    /**
     * Zero-based page to request. Every new search or filter change resets it to 0, each pull-up
     * raises it by one, and a failed load-more lowers it again. The response handler reads it, so
     * it has to match the request in flight.
     */
    public int mPageIndex = 0;
    private SocialSearchAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is cleared when page 0 arrives and appended to on
     * later pages. The deliver and detail callbacks index into it by position.
     */
    private List<RecruitSocialDto> mSocialDtos = new ArrayList<RecruitSocialDto>();

    /**
     * One request object is reused by every call. getIntentData, startSearchWithKeyWords and
     * popupToserver change it, and sendToServer sets its page just before queuing, so the
     * background call reads whatever the object holds when it runs.
     */
    private SearchRecruitSocialRequest mRequest = new SearchRecruitSocialRequest();
    private SearchRecruitSocialResponse mResponse = new SearchRecruitSocialResponse();
    /**
     * Incremented for each networked request; each callback compares its captured value with this
     * field and drops results that are no longer the newest. Example: a page-2 load takes seq 3,
     * then a filter change takes seq 4; when the page-2 result arrives, 3 != 4, so it is ignored.
     */
    private int mRequestSeq = 0;

    private TextView tvSalaryStr;
    private TextView tvJobRequestStr;
    private TextView tvCompanyStr;
    private TextView tvSearchFilterClear;

    private RelativeLayout rlSearchFilter;
    private LinearLayout llSalaryStr;
    private LinearLayout llJobRequestStr;
    private LinearLayout llCompanyStr;
    /**
     * Committed filter ids, sent in the request and shown in the summary bar. A list holding only
     * 0 means the "不限" choice; clearList puts a list in that state, and copyList does the same
     * whenever the staged list is empty. The ids also serve as positions into the matching entries
     * arrays when chips are marked and the summary is built.
     */
    private List<Integer> mSelectSalaryIds = new ArrayList<Integer>();
    private List<Integer> mSelectCampanyTypeIds = new ArrayList<Integer>();
    private List<Integer> mSelectCompanySizesIds = new ArrayList<Integer>();
    private List<Integer> mSelectExperiencesIds = new ArrayList<Integer>();
    private List<Integer> mSelectDegreesIds = new ArrayList<Integer>();
    /**
     * Staged copies that chip taps edit while a popup is open. popupToserver copies them into the
     * committed lists on OK. The popup dismiss listener overwrites them from the committed lists,
     * so closing a popup without OK leaves the committed filters unchanged.
     */
    private List<Integer> mMediaSalaryIds = new ArrayList<Integer>();
    private List<Integer> mMediaCampanyTypeIds = new ArrayList<Integer>();
    private List<Integer> mMediaCompanySizesIds = new ArrayList<Integer>();
    private List<Integer> mMediaExperiencesIds = new ArrayList<Integer>();
    private List<Integer> mMediaDegreesIds = new ArrayList<Integer>();

    /**
     * Label of the chosen post-time chip, updated as soon as a chip is tapped; hasSearchFilter
     * treats any label not containing "不限" as an active filter.
     */
    private String postTimeStr = "不限";
    /**
     * postTime is the committed post-time id: it is sent in the request and also indexes
     * job_post_time_entries. mMediapostTime is its staged counterpart and follows the same rule as
     * the list filters: committed on OK, reset on dismiss.
     */
    private int postTime;
    private int mMediapostTime;

    //关键词
    private String keyWord = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campus_search_layout);
        // The Intent must be read before internalInit, which writes keyWord into the search box.
        // The first request then runs with the full-screen loading layout and without the
        // keyword-change clear.
        getIntentData();
        internalInit();
        sendToServer(true, false);
    }

    //推荐点击位置,投递成功后，改变按钮样式
    int positionSuccess = 0;

    //在相应的activity中重写onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These result codes come from the deliver screen and the detail screen. Every branch
        // except the first reads extras from data, so those results must carry an Intent.
        if (resultCode == DeliveringActivity.DELIVER_SUCCESS_CODE) {
            Tips.showTips("投递成功...");
            // positionSuccess is the row index stored when one-key delivery started, so the
            // posting at that index is marked submitted and the adapter redraws its button.
            mSocialDtos.get(positionSuccess).setSubmitted(true);
            mAdapter.notifyDataSetChanged();

        } else if (resultCode == DeliveringActivity.DELIVER_FAILED_CODE) {
            if (!TextUtils.isEmpty(data.getStringExtra("deliver_failed_tips"))) {
                TipsShowDialog.showDeliverFailedTips(SearchSocietyActivity.this, data.getStringExtra("deliver_failed_tips"));
            }
        } else if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE) {
            //职位详情投递或收藏成功后回调
            boolean isSubmitted = data.getBooleanExtra("result_submitted", false);
            // position_tag is treated as one-based, so a tag of 1 updates mSocialDtos index 0.
            int temp = data.getIntExtra("position_tag", 0);
            if (isSubmitted) {
                mSocialDtos.get(temp - 1).setSubmitted(true);
                mAdapter.notifyDataSetChanged();
            }
            // The collect flag is copied back whether or not the posting was submitted, so a
            // change on the detail screen in either direction shows up here.
            boolean isCollect = data.getBooleanExtra("result_iscollect", false);
            mSocialDtos.get(temp - 1).setIsCollected(isCollect);
            mAdapter.notifyDataChanged(mSocialDtos);
        } else if (resultCode == DeliveringActivity.DELIVER_Resume_CODE) {
            TipsDto dto = (TipsDto) data.getSerializableExtra("deliver_failed_resume_tip");
            TipsShowDialog.showResumeDialog(SearchSocietyActivity.this, dto);
        } else if (resultCode == DeliveringActivity.DELIVER_Dif_Version_Resume_CODE) {
            String tips = data.getStringExtra("deliver_failed_dif_version_resume_tip");
            TipsShowDialog.showCompeleteDifVersionResumeTips(SearchSocietyActivity.this, tips);
        }
    }

    /**
     * Copies the position, industry and location ids and the keyword from the launching Intent
     * into mRequest, together with page mPageIndex and a fixed page size of 30. Filters reach the
     * request only later, through popupToserver.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        ArrayList<Integer> positionIds = intent.getIntegerArrayListExtra("positionIds");
        ArrayList<Integer> industryIds = intent.getIntegerArrayListExtra("industryIds");
        ArrayList<Integer> locationIds = intent.getIntegerArrayListExtra("locationIds");
        // When the caller sends no location ids, the city id is read from the default_config
        // preferences, with the default_city_id string resource as fallback. The list is created
        // before parseInt, so a parse failure leaves an empty list rather than null.
        if (locationIds == null) {
            String id = PreferencesUtil.getPreferences("default_config").getString("cityId", getString(R.string.default_city_id));
            try {
                locationIds = new ArrayList<Integer>();
                int cityId = Integer.parseInt(id);
                locationIds.add(cityId);
            } catch (Exception e) {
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
        // sendToServer sets the same size again before every call.
        mRequest.setPageSize(30);

    }

    View bottomView;
    /**
     * RecordId is taken from the page-0 response. It is passed to the item click listener and sent
     * with the deliver behavior upload, and it is 0 until the first response arrives.
     */
    private int RecordId;

    /**
     * Binds views, wires the listeners and the adapter, then refreshes the filter summary and sets
     * every committed filter list to [0]. The summary is refreshed while the lists are still
     * empty, so no filter text is shown.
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
        view_shadow.setOnClickListener(this);

        mSalaryTv.setVisibility(View.VISIBLE);
        mJobRequestTv.setVisibility(View.VISIBLE);
        mCompanyTypeTv.setVisibility(View.VISIBLE);

        mAdapter = new SocialSearchAdapter(this, mSocialDtos);
        mListView.setAdapter(mAdapter);

        // Only pulling at the list end loads more. sendToServer restores this mode before each
        // request and may switch it to DISABLED when the last page arrives.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mSalaryTv.setText(R.string.search_salary);
        mJobRequestTv.setText(R.string.job_request);
        mCompanyTypeTv.setText(R.string.search_company_new);

        mSalaryTv.setOnClickListener(this);
        mJobRequestTv.setOnClickListener(this);
        mCompanyTypeTv.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        mTvSearchBtn.setOnClickListener(this);

        empty = (LinearLayout) findViewById(R.id.empty);
        // The list shows this layout by itself whenever the adapter has no rows.
        mListView.setEmptyView(empty);

        //这里设置搜索框的监听事件
        mContentSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; returning false for every action
                // leaves the editor's default handling in place.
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

        // Pull-down only ends a refresh that is in progress; all loading happens on pull-up.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, which takes it when queued.
                mPageIndex++;
                sendToServer(false, false);
            }
        });
        // Set here with the RecordId known at this point. It is replaced after each successful
        // response, so clicks carry the RecordId of the latest page-0 result.
        mListView.setOnItemClickListener(new RecruitItemClickListener(this, 1,RecordId));

        //进行一键投递
        mAdapter.setSocietyDeliverListener(new SocialSearchAdapter.OnOneKeySocietyDeliverListener() {
            // One-key delivery from a list row: guests get a login prompt, and logged-in users go
            // to DeliveringActivity with the row's posting.
            @Override
            public void onSocietyDeliver(int position) {
                //验证
                if (!LoginInfo.hasLogin()) {
                    // The dialog is kept in the dialog field so its listener callbacks can dismiss
                    // it. It is not cancelable, so one of its two buttons has to close it.
                    dialog = MakeSureLoginValteRoDialog.getMakeSureLoginValteRoDialogInstance();
                    dialog.setCancelable(false);
                    //设置监听器
                    dialog.setMakeSureLoginValteRoListener(new MakeSureLoginValteRoDialog.OnMakeSureLoginValteRoListener() {

                        @Override
                        public void onMakeSureLoginValteRo() {
                            if (dialog != null) {
                                dialog.dismiss();
                                //来个跳转
                                startActivity(new Intent(SearchSocietyActivity.this, ConcreteLoginActivity.class));
                            }
                        }

                        @Override
                        public void onGoOnHanging() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

                    dialog.show(getFragmentManager(), "登录百职");
                } else {
                    int user_id = LoginInfo.getUserId();
                    // The resume id comes from the user_config preferences and is 0 when none was
                    // saved.
                    int resumeId = PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0);
                    long valteRoId = mSocialDtos.get(position).getId();
                    int siteType = mSocialDtos.get(position).getSite();
                    String site_id = mSocialDtos.get(position).getSourceId();
                    // Records a deliver action for this posting, with the page-0 RecordId and the
                    // posting's site, before the delivery screen starts.
                    UserBehaviorApi.uploadUserBehaviorOperate(SearchSocietyActivity.this,
                            valteRoId, "投递", RecordId, mSocialDtos.get(position).getSite());
                    DeliveringDto dto = new DeliveringDto("SearchSocietyActivity",
                            siteType, user_id, resumeId, valteRoId, site_id);
                    dto.setJob_type(TypeResolve.EnumJobType.SOCIAL);
                    Intent intent = new Intent(SearchSocietyActivity.this, DeliveringActivity.class);
                    intent.putExtra("Delivering_dto", dto);
                    // onActivityResult branches on resultCode only and does not check request code
                    // 2001. The position is stored so that the DELIVER_SUCCESS_CODE branch knows
                    // which row to mark.
                    startActivityForResult(intent, 2001);
                    positionSuccess = position;
                }
            }
        });

        refreshFilterTv();
        clearList(mSelectSalaryIds);
        clearList(mSelectCampanyTypeIds);
        clearList(mSelectCompanySizesIds);
        clearList(mSelectDegreesIds);
        clearList(mSelectExperiencesIds);

    }

    /**
     * Shared with the login-prompt listener; a new instance is fetched on each guest tap.
     */
    MakeSureLoginValteRoDialog dialog = null;


    /**
     * Called at the start of every sendToServer. It undoes the DISABLED mode and end footer that
     * an earlier response set on reaching the last page, so each new request starts with paging
     * enabled.
     */
    public void resetRefreshableList() {
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getRefreshableView().removeFooterView(bottomView);
    }

    /**
     * isProgress selects a full-screen load (loading layout shown, list hidden, first-page end
     * rules) rather than a load-more. isKeyWordChange makes a non-null result replace the rows
     * instead of being appended.
     */
    private void sendToServer(final boolean isProgress, final boolean isKeyWordChange) {
        if (isProgress) {
            layoutIsLoading.setVisibility(View.VISIBLE);
            layoutNoNet.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        resetRefreshableList();
        // Offline, no request is made: a background thread waits three seconds, then on the UI
        // thread shows the no-network layout with a retry that repeats a full-screen load.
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
            // The page index is set when the task is queued; only the latest request's result is used.
            final int seq = ++mRequestSeq;
            mRequest.setPageIndex(mPageIndex);
            mRequest.setPageSize(30);
            // SocialApi.getRecruitSocials runs inside the Callable and reads mRequest as it stands
            // when it executes; the result or the exception goes to the callback below.
            TaskExecutor.getInstance().execute(new Callable<SearchRecruitSocialResponse>() {
                @Override
                public SearchRecruitSocialResponse call() throws Exception {
                    return SocialApi.getRecruitSocials(mRequest);
                }
            }, new TaskExecutor.TaskCallback<SearchRecruitSocialResponse>() {
                @Override
                public void onTaskSuccess(SearchRecruitSocialResponse searchRecruitCampusResponse, Bundle extras, Object object) {
                    if (seq != mRequestSeq) {
                        return;
                    }
                    // A null response is handled like a network error: the else branch shows the
                    // no-network layout with a retry.
                    mResponse = searchRecruitCampusResponse;
                    if (mResponse != null) {
                        if (mListView.isRefreshing()) {
                            mListView.onRefreshComplete();
                        }
                        List<RecruitSocialDto> recruits = mResponse.getRecruits();
                        // Page 0 replaces the rows and later pages append. The keyword-change
                        // clear below does the same for a non-null result, and a keyword change
                        // always starts at page 0.
                        if (mPageIndex == 0) {
                            mSocialDtos.clear();
                        }
                        if (recruits != null) {
                            if (isKeyWordChange) {
                                mSocialDtos.clear();
                            }
                            mSocialDtos.addAll(recruits);
                            mAdapter.notifyDataChanged(mSocialDtos);
                        }
                        layoutNoNet.setVisibility(View.GONE);
                        layoutIsLoading.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);

                        // RecordId is taken only from first-page responses, so later pages keep
                        // the value of the search they belong to.
                        if (mPageIndex == 0) {
                            RecordId = mResponse.getRecordId();
                        }

                        // After a full-screen load, load-more is disabled when the first page is
                        // empty or doesn't fill the screen. When it fills the screen and the page
                        // holds every result, load-more is disabled and the end footer is shown.
                        if (isProgress) {
                            if (recruits != null && !recruits.isEmpty()) {
                                // When judgeListViewFullScreen returns false, the first page is
                                // compared with the total. When it returns true, load-more is
                                // disabled and no footer is added.
                                boolean notFullScreen = ListUtils.judgeListViewFullScreen(mListView);
                                if (!notFullScreen) {
                                    // Example: a total of 12 with 12 recruits on the first page
                                    // means everything is loaded, so pulling is disabled and the
                                    // end footer is added.
                                    if (mResponse.getRecruits().size() == mResponse.getTotal()) {
                                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        int footCount = mListView.getRefreshableView().getFooterViewsCount();
                                        // The footer is inflated and added only while the list
                                        // holds at most one footer view, and it is added as
                                        // non-selectable.
                                        if (footCount <= 1) {
                                            bottomView = LayoutInflater.from(SearchSocietyActivity.this).inflate(R.layout.item_we_have_bottom, null);
                                            mListView.getRefreshableView().addFooterView(bottomView, null, false);
                                            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        }
                                    }
                                } else {
                                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            } else {
                                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // Rows loaded so far equal the earlier pages times the page size plus
                            // this page's count. Example: page 2, size 30, 15 recruits and a total
                            // of 75 give 2*30+15 = 75, so paging stops and the footer is added;
                            // with a total of 80, paging stays on.
                            if (mResponse.getPageIndex() * mResponse.getPageSize() + (recruits == null ? 0 : recruits.size()) == mResponse.getTotal()) {
                                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                int footCount = mListView.getRefreshableView().getFooterViewsCount();
                                if (footCount <= 1) {
                                    bottomView = LayoutInflater.from(SearchSocietyActivity.this).inflate(R.layout.item_we_have_bottom, null);
                                    mListView.getRefreshableView().addFooterView(bottomView, null, false);
                                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }
                        }

                        // Created again after every success so that item clicks use the RecordId
                        // just stored.
                        mListView.setOnItemClickListener(new RecruitItemClickListener(SearchSocietyActivity.this, 1,RecordId));

                    } else {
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

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    if (seq != mRequestSeq) {
                        return;
                    }
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                    // Undoes the mPageIndex++ from onPullUpToRefresh so the next pull asks for the
                    // same page again. Example: page 1 is shown, a pull raises it to 2, the
                    // request fails, and it drops back to 1. A failed full-screen load leaves the
                    // index alone.
                    if (!isProgress && mPageIndex > 0) {
                        mPageIndex--;
                    }
                    // Only a full-screen load shows the no-network layout on failure; a failed
                    // load-more just ends the pull indicator and keeps the current rows.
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
            }, this);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Tapping the dimmed overlay only hides it. The popup closes through its own
            // outside-touch dismissal, set up in showPopupWindow.
            case R.id.view_black_30:
                view_shadow.setVisibility(View.GONE);
                break;
            case R.id.app_back_item_search:
                // The back arrow finishes without setting a result, whereas onBackPressed and
                // leftOnClick go through resultToParent.
                finish();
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
            // Clear-filter sets the staged lists back to [0] and the post time to 0.
            // popupToserver(null) then commits them, restarts at page 0 and refreshes the summary,
            // with no popup to dismiss.
            case R.id.tv_search_filter_clear:
                clearList(mMediaSalaryIds);
                clearList(mMediaCampanyTypeIds);
                clearList(mMediaCompanySizesIds);
                clearList(mMediaExperiencesIds);
                clearList(mMediaDegreesIds);

                postTimeStr = "不限";
                mMediapostTime = 0;

                popupToserver(null);
                break;

        }
    }

    /**
     * Sets a filter list to the single id 0, the "不限" choice, and ignores null. Example: [2, 5]
     * becomes [0].
     */
    private void clearList(List<Integer> mSelectIds) {
        if (mSelectIds != null) {
            mSelectIds.clear();
            mSelectIds.add(0);
        }
    }

    /**
     * A search is sent only when the trimmed text differs from the keyword in mRequest, so
     * pressing search twice with the same text makes one request. A null keyword is first set to
     * "" so that equals can be called. The keyboard is hidden in every case.
     */
    public void startSearchWithKeyWords() {
        String mKeys = mContentSearch.getText().toString().trim();
        if (mRequest != null) {
            if (mRequest.getKeyword() == null) {
                mRequest.setKeyword("");
            }
            if (!mRequest.getKeyword().equals(mKeys)) {
                mRequest.setKeyword(mKeys);
                mPageIndex = 0;
                // isKeyWordChange true makes the result replace the current rows.
                sendToServer(true, true);
            }
        }
        final View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Marks the salary tab active with blue text and a blue arrow, builds a chip grid from the
     * salary entries and values arrays, and shows it. OK commits through popupToserver; any other
     * dismissal discards the staged taps through the dismiss listener.
     */
    private void showPopSalary() {
        mSalaryTv.setTextColor(getResources().getColor(R.color.text_24afef));
        Drawable drawable = this.getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSalaryTv.setCompoundDrawables(null, null, drawable, null);
        final PopupWindow popupWindow = new PopupWindow(this);

        List<String> salaryTitles = Arrays.asList(getResources().getStringArray(R.array.salary_entries));
        List<String> valueList = Arrays.asList(getResources().getStringArray(R.array.salary_values));

        View view = LayoutInflater.from(this).inflate(
                R.layout.popup_salary, null);
        AutoFitLinearLayout fitLayout = (AutoFitLinearLayout) view.findViewById(R.id.popup_items);
        fitLayout.setMaxColumn(4);
        fitLayout.setColumnMarginWithDp(10);
        fitLayout.setRowMarginWithDp(13);

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupToserver(popupWindow);
            }
        });
        initializeTextView(salaryTitles, valueList, fitLayout, mSelectSalaryIds, mMediaSalaryIds);

        showPopupWindow(popupWindow, view);
    }

    /**
     * Same pattern as showPopSalary, but with two chip grids in one popup, experience and degree,
     * each bound to its own committed and staged lists. A single OK commits both, along with every
     * other staged filter.
     */
    private void showPopJobRequest() {
        mJobRequestTv.setTextColor(getResources().getColor(R.color.text_24afef));
        Drawable drawable = this.getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mJobRequestTv.setCompoundDrawables(null, null, drawable, null);

        final PopupWindow popupWindow = new PopupWindow(this);
        //实例化（初始化）组件
        List<String> experiencesTitles = Arrays.asList(getResources().getStringArray(R.array.experience_entries));
        List<String> experiencesValues = Arrays.asList(getResources().getStringArray(R.array.experience_values));

        List<String> degreesTitles = Arrays.asList(getResources().getStringArray(R.array.degree_entries));
        List<String> degreesValues = Arrays.asList(getResources().getStringArray(R.array.degree_values));

        View view = LayoutInflater.from(this).inflate(
                R.layout.popup_job_request, null);

        AutoFitLinearLayout fitLayout = (AutoFitLinearLayout) view.findViewById(R.id.popup_items1);
        fitLayout.setMaxColumn(4);
        fitLayout.setColumnMarginWithDp(10);
        fitLayout.setRowMarginWithDp(13);

        AutoFitLinearLayout fitLayout2 = (AutoFitLinearLayout) view.findViewById(R.id.popup_items2);
        fitLayout2.setMaxColumn(4);
        fitLayout2.setColumnMarginWithDp(10);
        fitLayout2.setRowMarginWithDp(13);

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupToserver(popupWindow);
            }
        });
        initializeTextView(experiencesTitles, experiencesValues, fitLayout, mSelectExperiencesIds, mMediaExperiencesIds);
        initializeTextView(degreesTitles, degreesValues, fitLayout2, mSelectDegreesIds, mMediaDegreesIds);

        showPopupWindow(popupWindow, view);
    }

    /**
     * Three grids: company type and size use the multi-select chips of initializeTextView, and
     * post time uses the single-select grid of initializeUpdate, bound to postTime and
     * mMediapostTime.
     */
    private void showCompanySearch() {
        mCompanyTypeTv.setTextColor(getResources().getColor(R.color.text_24afef));
        Drawable drawable = this.getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCompanyTypeTv.setCompoundDrawables(null, null, drawable, null);
        final PopupWindow popupWindow = new PopupWindow(this);

        List<String> companyTypeTitles = Arrays.asList(getResources().getStringArray(R.array.company_type_entries));
        List<String> companyTypevalues = Arrays.asList(getResources().getStringArray(R.array.company_type_values));

        List<String> companySizeTitles = Arrays.asList(getResources().getStringArray(R.array.company_size_entries));
        List<String> companySizevalues = Arrays.asList(getResources().getStringArray(R.array.company_size_values));

        List<String> updateTimeTitles = Arrays.asList(getResources().getStringArray(R.array.job_post_time_entries));
        List<String> updateTimeValues = Arrays.asList(getResources().getStringArray(R.array.job_post_time_values));

        //实例化（初始化）组件
        View view = LayoutInflater.from(this).inflate(
                R.layout.popup_company, null);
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
            public void onClick(View v) {
                popupToserver(popupWindow);
            }
        });
        initializeTextView(companyTypeTitles, companyTypevalues, fitLayout1, mSelectCampanyTypeIds, mMediaCampanyTypeIds);
        initializeTextView(companySizeTitles, companySizevalues, fitLayout2, mSelectCompanySizesIds, mMediaCompanySizesIds);
        initializeUpdate(updateTimeTitles, updateTimeValues, fitLayout3);
        showPopupWindow(popupWindow, view);
    }

    /**
     * Replaces resultList with the contents of mediaList, or sets it to [0] when mediaList is
     * empty. Example: a staged [] after every chip is deselected commits as [0], while a staged
     * [1, 3] commits as [1, 3]. It is used in both directions: staged to committed on OK,
     * committed to staged on dismiss and when chips are built.
     */
    private void copyList(List<Integer> resultList, List<Integer> mediaList) {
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

    //点确定后参数传递
    public void popupToserver(PopupWindow popupWindow) {
        // Commits every staged list and the staged post time, writes them into mRequest, and
        // restarts at page 0 with a full-screen load. The popup is dismissed after the request is
        // queued, and its dismiss listener then copies the now-equal committed lists back into the
        // staged ones.
        copyList(mSelectSalaryIds, mMediaSalaryIds);
        copyList(mSelectCampanyTypeIds, mMediaCampanyTypeIds);
        copyList(mSelectCompanySizesIds, mMediaCompanySizesIds);
        copyList(mSelectExperiencesIds, mMediaExperiencesIds);
        copyList(mSelectDegreesIds, mMediaDegreesIds);
        postTime = mMediapostTime;

        mRequest.setSalaries(mSelectSalaryIds);
        mRequest.setCompanyTypes(mSelectCampanyTypeIds);
        mRequest.setCompanySizes(mSelectCompanySizesIds);
        mRequest.setExperiences(mSelectExperiencesIds);
        mRequest.setDegrees(mSelectDegreesIds);
        mRequest.setPostTime(postTime);
        mPageIndex = 0;
        sendToServer(true, false);

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Rebuilds the summary bar from the committed lists and scrolls the list to its top.
        refreshFilterTv();

    }

    /**
     * Builds single-select post-time chips, each tagged with its value string. A chip starts
     * selected when its position equals the committed postTime, so values and positions have to
     * agree for the preselection and the summary text to match the request.
     */
    public void initializeUpdate(List<String> titleLists, List<String> valueList, AutoFitLinearLayout fitLayout) {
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
                // In these chips, isCollect() returning true is treated as not selected, so a
                // selected chip is marked with setIsCollect(false).
                textView.setIsCollect(false);
            }
            fitLayout.addView(textView);
            viewList.add(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped chip's value is parsed from its tag and then used as a position:
                    // the loop below resets every chip except the one at that position. Tapping
                    // the selected chip again sets the staged value back to 0 and the label to
                    // "不限".
                    int checkNum = Integer.valueOf((String) textView.getTag());
                    if (textView.isCollect()) {
                        textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
                        textView.setTextAppearance(SearchSocietyActivity.this, R.style.text_12sp_white);
                        textView.setIsCollect(false);
                        // Only the staged value and postTimeStr change here; postTime is written
                        // when OK calls popupToserver.
                        mMediapostTime = Integer.valueOf((String) textView.getTag());
                        postTimeStr = (String) textView.getText();
                    } else {
                        textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
                        textView.setTextAppearance(SearchSocietyActivity.this, R.style.text_12sp_666);
                        textView.setIsCollect(true);
                        mMediapostTime = 0;
                        postTimeStr = "不限";

                    }
                    for (int j = 0; j < viewList.size(); j++) {
                        if (j != checkNum) {
                            viewList.get(j).setBackgroundResource(R.drawable.bg_screen_btn_normal);
                            viewList.get(j).setTextAppearance(SearchSocietyActivity.this, R.style.text_12sp_666);
                            viewList.get(j).setIsCollect(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds multi-select chips for one filter. Chips whose position appears in the committed
     * requestList start selected, and the staged mediaList is filled from requestList so that
     * edits begin from the committed state. The chip tagged "0" is the "不限" choice and excludes
     * all the others.
     */
    public void initializeTextView(List<String> titleLists, final List<String> valueList, AutoFitLinearLayout fitLayout, final List<Integer> requestList, final List<Integer> mediaList) {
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
                    textView.setTextAppearance(this, R.style.text_12sp_white);
                    textView.setIsCollect(false);
                }
            }
            // Runs once per chip; after the first pass the staged list already equals the
            // committed one, so later passes leave it unchanged.
            copyList(mediaList, requestList);
            fitLayout.addView(textView);
            viewList.add(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the chip tagged "0" empties the staged list. Selecting it leaves
                    // [0]; deselecting it leaves [], which copyList later commits as [0]. Every
                    // other chip is then shown unselected.
                    if (textView.getTag().equals("0")) {
                        mediaList.clear();
                        if (textView.isCollect()) {
                            textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
                            textView.setTextAppearance(SearchSocietyActivity.this, R.style.text_12sp_white);
                            textView.setIsCollect(false);
                            mediaList.add(Integer.valueOf((String) textView.getTag()));
                        } else {
                            textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
                            textView.setTextAppearance(SearchSocietyActivity.this, R.style.text_12sp_666);
                            textView.setIsCollect(true);
                            mediaList.remove(Integer.valueOf((String) textView.getTag()));
                        }

                        for (int j = 0; j < viewList.size(); j++) {
                            if (j != 0) {
                                viewList.get(j).setBackgroundResource(R.drawable.bg_screen_btn_normal);
                                viewList.get(j).setTextAppearance(SearchSocietyActivity.this, R.style.text_12sp_666);
                                viewList.get(j).setIsCollect(true);
                            }
                        }

                    } else {
                        // Any other chip first deselects the chip at position 0 and removes that
                        // chip's value from the staged list, then toggles itself. Example: staged
                        // [0], tap value 2, giving [2]; tap value 4, giving [2, 4]; tap value 2
                        // again, giving [4].
                        viewList.get(0).setBackgroundResource(R.drawable.bg_screen_btn_normal);
                        viewList.get(0).setTextAppearance(SearchSocietyActivity.this, R.style.text_12sp_666);
                        viewList.get(0).setIsCollect(true);
                        mediaList.remove(Integer.valueOf((String) valueList.get(0)));
                        if (textView.isCollect()) {
                            textView.setBackgroundResource(R.drawable.bg_screen_btn_select);
                            textView.setTextAppearance(SearchSocietyActivity.this, R.style.text_12sp_white);
                            textView.setIsCollect(false);
                            mediaList.add(Integer.valueOf((String) textView.getTag()));
                        } else {
                            textView.setBackgroundResource(R.drawable.bg_screen_btn_normal);
                            textView.setTextAppearance(SearchSocietyActivity.this, R.style.text_12sp_666);
                            textView.setIsCollect(true);
                            mediaList.remove(Integer.valueOf((String) textView.getTag()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows a full-width popup anchored below the salary tab for all three filters and shows the
     * dimmed overlay. The popup is focusable and outside-touchable with a background set, so a tap
     * outside it dismisses it.
     */
    public void showPopupWindow(final PopupWindow popupWindow, View view) {
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(mSalaryTv);// 显示PopupWindow
        view_shadow.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                view_shadow.setVisibility(View.GONE);
                // Every dismissal copies the committed filters back into the staged lists and post
                // time, discarding taps that were not confirmed with OK. All three tabs then get
                // grey text and the grey arrow again, whichever tab was opened.
                copyList(mMediaSalaryIds, mSelectSalaryIds);
                copyList(mMediaCampanyTypeIds, mSelectCampanyTypeIds);
                copyList(mMediaCompanySizesIds, mSelectCompanySizesIds);
                copyList(mMediaExperiencesIds, mSelectExperiencesIds);
                copyList(mMediaDegreesIds, mSelectDegreesIds);
                mMediapostTime = postTime;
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

    @Override
    public void onBackPressed() {
        resultToParent();
        super.onBackPressed();
    }

    @Override
    public void leftOnClick() {
        resultToParent();
    }

    /**
     * Returns RESULT_OK with an empty Intent and finishes. onBackPressed calls it before running
     * the superclass back handling.
     */
    public void resultToParent() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Rebuilds the three summary lines from the committed filters: salary in sb1, experience then
     * degree in sb2, and company type, size and post time in sb3. Ids index the entries arrays,
     * and a list whose first id is 0 adds nothing. Items in a group are joined with "、" and groups
     * with " | ", and each line's container is hidden when its text is empty.
     */
    private void refreshFilterTv() {
        mListView.getRefreshableView().smoothScrollToPosition(0);
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        List<String> salarStrList = Arrays.asList(getResources().getStringArray(R.array.salary_entries));

        List<String> experiencesValues = Arrays.asList(getResources().getStringArray(R.array.experience_entries));

        List<String> degreesValues = Arrays.asList(getResources().getStringArray(R.array.degree_entries));

        List<String> companyTypevalues = Arrays.asList(getResources().getStringArray(R.array.company_type_entries));

        List<String> companySizevalues = Arrays.asList(getResources().getStringArray(R.array.company_size_entries));

        List<String> updateTimeValues = Arrays.asList(getResources().getStringArray(R.array.job_post_time_entries));

        if (hasSearchFilter()) {
            rlSearchFilter.setVisibility(View.VISIBLE);
        } else {
            rlSearchFilter.setVisibility(View.GONE);
        }

        // Example: committed salaries [2, 4] give salary_entries[2] and salary_entries[4] joined
        // by "、"; [0] adds nothing.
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

        for (int i = 0; i < mSelectExperiencesIds.size(); i++) {
            String Str = experiencesValues.get(mSelectExperiencesIds.get(i));
            if (mSelectExperiencesIds.get(0) != 0) {
                if (i == 0) {
                    // An entry containing "无要求" is replaced by a label prefixed with the group
                    // name, so experience and degree stay distinguishable on their shared line.
                    if (Str.contains("无要求")) {
                        sb2.append("经验无要求");
                    } else {
                        sb2.append(Str);
                    }
                } else {
                    if (Str.contains("无要求")) {
                        sb2.append("、经验无要求");
                    } else {
                        sb2.append("、" + Str);
                    }
                }
            }
        }

        for (int i = 0; i < mSelectDegreesIds.size(); i++) {
            String Str = degreesValues.get(mSelectDegreesIds.get(i));
            if (mSelectDegreesIds.get(0) != 0) {
                if (i == 0) {
                    // The degree part starts with " | " only when experience text is already
                    // present.
                    if (sb2.length() > 0) {
                        if (Str.contains("无要求")) {
                            sb2.append(" | 学历无要求");
                        } else {
                            sb2.append(" | " + Str);
                        }
                    } else {
                        if (Str.contains("无要求")) {
                            sb2.append("学历无要求");
                        } else {
                            sb2.append(Str);
                        }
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

        for (int i = 0; i < mSelectCampanyTypeIds.size(); i++) {
            String Str = companyTypevalues.get(mSelectCampanyTypeIds.get(i));
            if (mSelectCampanyTypeIds.size() > 0 && mSelectCampanyTypeIds.get(0) != 0) {
                if (i == 0) {
                    sb3.append(Str);
                } else {
                    sb3.append("、" + Str);
                }
            }
        }

        for (int i = 0; i < mSelectCompanySizesIds.size(); i++) {
            String Str = companySizevalues.get(mSelectCompanySizesIds.get(i));
            if (mSelectCompanySizesIds.size() > 0 && mSelectCompanySizesIds.get(0) != 0) {
                if (i == 0) {
                    if (sb3.length() > 0) {
                        sb3.append(" | " + Str);
                    } else {
                        sb3.append(Str);
                    }
                } else {
                    sb3.append("、" + Str);
                }
            }
        }

        // A nonzero post time is appended to the company line, with postTime used as the index
        // into job_post_time_entries.
        if (postTime != 0) {
            if (sb3.length() > 0) {
                sb3.append(" | " + updateTimeValues.get(postTime));
            } else {
                sb3.append(updateTimeValues.get(postTime));
            }
        }

        if (sb1.length() > 0) {
            llSalaryStr.setVisibility(View.VISIBLE);
            tvSalaryStr.setText(sb1);
        } else {
            llSalaryStr.setVisibility(View.GONE);
        }

        if (sb2.length() > 0) {
            llJobRequestStr.setVisibility(View.VISIBLE);
            tvJobRequestStr.setText(sb2);
        } else {
            llJobRequestStr.setVisibility(View.GONE);
        }

        if (sb3.length() > 0) {
            llCompanyStr.setVisibility(View.VISIBLE);
            sb3.substring(1);
            tvCompanyStr.setText(sb3);
        } else {
            llCompanyStr.setVisibility(View.GONE);
        }

    }

    // true when any filter differs from its "unlimited" default (id 0 / "不限")
    private boolean hasSearchFilter() {
        // Checks each group in turn and returns at the first nonzero id; the post-time check reads
        // postTimeStr rather than postTime.
        for (Integer mId : mSelectSalaryIds) {
            if (mId != 0) {
                return true;
            }
        }
        for (Integer mId : mSelectExperiencesIds) {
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
        if (!postTimeStr.contains("不限")) {
            return true;
        }
        return false;
    }

}
