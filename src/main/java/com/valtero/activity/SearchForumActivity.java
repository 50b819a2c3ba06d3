/*
 * Shows a paged, filterable list of forum search results that the user can narrow by issue time,
 * city, school and keyword. The launch intent fills one shared request object, mRequest, and every
 * later fetch reuses it. Each filter picker or keyword change edits that request, resets
 * mPageIndex to 0 and calls sendToServer. sendToServer runs the fetch through TaskExecutor and
 * drops callbacks from superseded calls by checking a sequence number. Page 0 replaces the list
 * and later pages append to it, and pull-up paging stops once the total is reached. Back hands the
 * current filters to the caller.
 */
package com.valtero.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.adapter.ForumSearchAdapter;
import com.valtero.db.DatabaseService;
import com.valtero.http.api.ForumApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.entity.ForumDto;
import com.valtero.http.entity.LocationDto;
import com.valtero.http.request.SearchForumRequest;
import com.valtero.http.response.SearchForumResponse;
import com.valtero.net.NetworkManager;
import com.valtero.ui.DrawableCenterTextView;
import com.valtero.ui.MySearchView;
import com.valtero.util.ListUtils;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class SearchForumActivity extends BasicActivity implements OnClickListener {
    private DrawableCenterTextView mHoldTv, mCityTv, mSchoolTv;
    /**
     * Zero-based page to fetch. Pull-up increments it before fetching, a failed pull-up rolls it
     * back, and any filter change resets it to 0.
     */
    public int mPageIndex = 0;
    /**
     * Incremented by every sendToServer call; a callback acts only if the value it captured still
     * equals this, so an older, slower response cannot overwrite the results of a newer search.
     */
    private int mRequestSeq = 0;
    /**
     * The same list instance accumulates every loaded page and is shared with the adapter; page 0
     * clears it in place rather than replacing it.
     */
    private List<ForumDto> mForums = new ArrayList<>();
    private PullToRefreshListView mListView;
    private ForumSearchAdapter mAdapter;
    /**
     * Single city id used for the school picker and the recent-city record, always stored after
     * refreshFiveDirectCityIDs has mapped it.
     */
    private int mCityId = 0;
    /**
     * Filter id lists handed to mRequest; refreshCity and refreshSchool clear and refill them in
     * place, and onBackPressed casts them to ArrayList, which both of their sources here produce.
     */
    private List<Integer> mCityIds, mSchoolIds;
    private String mCityName = "";
    private String mSchoolName;
    private int mIssueTimeId;
    private String mIssueTimeName;

    /**
     * Request codes that onActivityResult uses to tell the three filter pickers apart.
     */
    private static final int REQUEST_ACTIVITY_CITY = 10001;
    private static final int REQUEST_ACTIVITY_SCHOOL = 10002;
    private static final int REQUEST_ACTIVITY_ISSUE_TIME = 10003;
    /**
     * Shared by every fetch; the background task reads it when it runs, so the keyword and filter
     * setters must be called before sendToServer.
     */
    private SearchForumRequest mRequest = new SearchForumRequest();
    private SearchForumResponse mResponse = new SearchForumResponse();
    private LinearLayout layoutNoNet, layoutIsLoading;
    private ImageView appBack;
    private MySearchView mEditContent;
    private String mKeyword;
    private TextView mStartSearchTv;
    /**
     * Taken only from the page-0 response and passed to the detail screen and to the behaviour
     * upload when an item is opened.
     */
    private int RecordId;//浏览记录表
    private TextView tvRetry;
    /**
     * End-of-list footer; resetRefreshableList removes it before each fetch so a new search can
     * page again.
     */
    private View bottomView;
    private LinearLayout empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found first, because getIntentData writes the search box and filter labels
        // and internalInit wires the adapter; only then can the first, full-screen-loading fetch
        // run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_search_layout);
        initFindViewById();
        getIntentData();
        internalInit();
        sendToServer(true);
    }

    @Override
    public void onBackPressed() {
        // Returns the filters under the same extra keys getIntentData reads, so the caller can
        // reopen this screen in the same state.
        Intent backIntent = new Intent();
        backIntent.putIntegerArrayListExtra("locationIds", (ArrayList<Integer>) mCityIds);
        backIntent.putExtra("locationNames", mCityName);
        backIntent.putIntegerArrayListExtra("schoolsIds", (ArrayList<Integer>) mSchoolIds);
        backIntent.putExtra("schoolsName", mSchoolName);
        backIntent.putExtra("issueTimeID", mIssueTimeId);
        backIntent.putExtra("issueTimeName", mIssueTimeName);
        setResult(Activity.RESULT_OK, backIntent);
        backToParentActivity();
    }

    /**
     * isProgress true means a fresh search that shows the loading layout and rebuilds paging;
     * false means a pull-up page load that keeps the list visible.
     */
    private void sendToServer(final boolean isProgress) {
        final int requestSeq = ++mRequestSeq;
        if (isProgress) {
            layoutIsLoading.setVisibility(View.VISIBLE);
            layoutNoNet.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        // Re-enables pull-up and drops the end footer, so results that were complete before can
        // page again.
        resetRefreshableList();
        // When offline, a background thread waits 3 seconds and then shows the no-network layout
        // with a retry that starts a fresh search.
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
                    // View changes must happen on the main thread, so the sleeping thread posts
                    // them back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListView.isRefreshing()) {
                                mListView.onRefreshComplete();
                            }
                            mListView.setVisibility(View.GONE);
                            layoutNoNet.setVisibility(View.VISIBLE);
                            layoutIsLoading.setVisibility(View.GONE);
                            tvRetry.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendToServer(true);
                                }
                            });
                        }
                    });
                }
            }.start();
        } else {
            TaskExecutor.getInstance().execute(new Callable<SearchForumResponse>() {
                @Override
                public SearchForumResponse call() throws Exception {
                    // Page index and the page size of 30 are written when the task runs, so they
                    // reflect mPageIndex at that moment.
                    mRequest.setPageIndex(mPageIndex);
                    mRequest.setPageSize(30);
                    return ForumApi.getForums(mRequest);
                }
            }, new TaskExecutor.TaskCallback<SearchForumResponse>() {

                @Override
                public void onTaskSuccess(SearchForumResponse searchForumResponse, Bundle extras, Object object) {
                    // Example: the user changes city while page 1 is loading; the city search
                    // makes mRequestSeq 2, so the page-1 result carrying 1 is dropped.
                    if (requestSeq != mRequestSeq) {
                        return;
                    }
                    mResponse = searchForumResponse;
                    // A null response changes nothing on screen.
                    if (mResponse != null) {
                        if (mListView.isRefreshing()) {
                            mListView.onRefreshComplete();
                        }
                        List<ForumDto> recruits = mResponse.getForums();
                        // A fresh search empties the list before appending, so it replaces the old
                        // results rather than extending them.
                        if (mPageIndex == 0) {
                            mForums.clear();
                            mAdapter.notifyDataChanged(mForums);
                        }
                        if (recruits != null) {
                            mForums.addAll(recruits);
                            // Date headers are recomputed over the whole accumulated list, so
                            // positions stay right as pages are appended.
                            Map<Integer, String> dates = getDates(mForums);
                            mAdapter.setDates(dates);
                            mAdapter.notifyDataChanged(mForums);
                        }
                        layoutNoNet.setVisibility(View.GONE);
                        layoutIsLoading.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        if (mPageIndex == 0) {
                            RecordId = mResponse.getRecordId();
                        }
                        // On a fresh search, pull-up is turned off when the items do not fill the
                        // screen. Otherwise it is turned off and the end footer added when this
                        // one response already holds the total, for example 12 items with a total
                        // of 12.
                        if (isProgress) {
                            if (recruits != null && !recruits.isEmpty()) {
                                boolean notFullScreen = ListUtils.judgeListViewFullScreen(mListView);
                                if (notFullScreen) {
                                    mListView.setMode(Mode.DISABLED);
                                } else {
                                    if (mResponse.getForums().size() == mResponse.getTotal()) {
                                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        //全部加载完成
                                        int footCount = mListView.getRefreshableView().getFooterViewsCount();
                                        // The end footer is added only while the list has at most
                                        // one footer, so repeated completion does not stack extra
                                        // footers.
                                        if (footCount <= 1) {
                                            bottomView = LayoutInflater.from(SearchForumActivity.this).inflate(R.layout.item_we_have_bottom, null);
                                            mListView.getRefreshableView().addFooterView(bottomView, null, false);
                                            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        }
                                    }
                                }
                            } else {
                                // An empty first page disables pull-up and the list falls back to
                                // its empty view.
                                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // Items loaded so far are counted as the response's page index times
                            // its page size plus this page's count; for example, page 2 of size 30
                            // with 5 items gives 65, which ends paging when the total is 65.
                            if (recruits != null && mResponse.getPageIndex() * mResponse.getPageSize() + recruits.size() == mResponse.getTotal()) {
                                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                //全部加载完成
                                int footCount = mListView.getRefreshableView().getFooterViewsCount();

                                if (footCount <= 1) {
                                    bottomView = LayoutInflater.from(SearchForumActivity.this).inflate(R.layout.item_we_have_bottom, null);
                                    mListView.getRefreshableView().addFooterView(bottomView, null, false);
                                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    if (requestSeq != mRequestSeq) {
                        return;
                    }
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                    // A failed pull-up rolls the page back, so the next pull asks for the same
                    // page again; for example, 3 becomes 2 and the next pull makes it 3 again.
                    if (!isProgress && mPageIndex > 0) {
                        mPageIndex -= 1;
                    }
                    // Only a failed fresh search swaps the list for the retry layout; a failed
                    // pull-up just stops the spinner and keeps the loaded items.
                    if (isProgress) {
                        mListView.setVisibility(View.GONE);
                        layoutNoNet.setVisibility(View.VISIBLE);
                        layoutIsLoading.setVisibility(View.GONE);
                        tvRetry.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendToServer(true);
                            }
                        });
                    }
                }
            }, this);
        }
    }


    /**
     * 获取时间列表，
     * 返回去掉重复日期后的日期集合，键为列表中的位置
     */
    public Map<Integer, String> getDates(List<ForumDto> recruits) {
        // Returns null for a null or empty list. Otherwise it maps the position of the first item
        // carrying each formatted date to that date and skips items without an issue time.
        // Example: items 0 and 1 on date A and item 2 on date B give {0:A, 2:B}. A date that shows
        // up again after another date gets no second key, because containsValue checks all earlier
        // entries.
        Map<Integer, String> dates = null;
        if (recruits != null && recruits.size() > 0) {
            dates = new HashMap<Integer, String>();
            ForumDto forumDto;

            for (int i = 0; i < recruits.size(); i++) {
                forumDto = recruits.get(i);
                Date issueTime = forumDto.getIssueTime();
                if (issueTime != null) {
                    String formatData = StringUtil.formatData(issueTime);
                    if (!dates.containsValue(formatData)) {
                        dates.put(i, formatData);
                    }
                }
            }
        }
        return dates;
    }

    private void internalInit() {
        mCityTv.setVisibility(View.VISIBLE);
        mSchoolTv.setVisibility(View.VISIBLE);
        mHoldTv.setVisibility(View.VISIBLE);
        // The adapter gets the keyword read at launch.
        mAdapter = new ForumSearchAdapter(this, mForums, mKeyword);
        mListView.setAdapter(mAdapter);
        // Only pull-up from the end is enabled, and it drives pagination.
        mListView.setMode(Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down does nothing but end any refresh in progress.
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the fetch; onTaskFailure undoes this if the load
                // fails.
                mPageIndex += 1;
                sendToServer(false);
            }
        });

        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up through the parent's adapter and checked with instanceof,
                // so rows that are not forums do not open the detail screen.
                Object data = parent.getAdapter().getItem(position);
                if (data instanceof ForumDto) {
                    Intent intent = new Intent(SearchForumActivity.this, SearchDetailForumActivity.class);
                    ForumDto forumDto = (ForumDto) data;
                    // The detail page address is built by appending the forum id as a query value.
                    String url = "http://m.forum-app.example/Forum/Detail?ty=app&&Id=";
                    url += forumDto.getId();
                    intent.putExtra("content_url", url);
                    intent.putExtra("title_resId", forumDto.getCompanyName());
                    intent.putExtra("id_collect", forumDto.isCollected());
                    intent.putExtra("job_id", forumDto.getId());
                    intent.putExtra("item_postion", position);
                    intent.putExtra("extra_recordID", RecordId);
                    intent.putExtra("form_dto_name", forumDto);
                    // Results from the detail screen are matched in onActivityResult by their
                    // result code RESULT_SUCCESS_CODE, not by this request code.
                    startActivityForResult(intent, 2016);
                    // Viewed ids are kept in one preference string, each wrapped in commas, so
                    // contains matches whole ids only; for example, ",12," is not found inside
                    // ",112,".
                    String is_browse = "," + ((ForumDto) data).getId() + ",";
                    if (!PreferencesUtil.getPreference("already_browse_config", "is_browse").contains(is_browse)) {
                        PreferencesUtil.savePreference("already_browse_config", "is_browse", PreferencesUtil.getPreference
                                ("already_browse_config", "is_browse") + is_browse);
                    }
                    // Logs a view of this forum together with the record id from the first page.
                    UserBehaviorApi.uploadUserBehaviorOperate(SearchForumActivity.this, ((ForumDto) data).getId(), "查看", RecordId, 0);
                }

            }
        });

        mCityTv.setOnClickListener(this);
        mSchoolTv.setOnClickListener(this);
        mHoldTv.setOnClickListener(this);
        appBack.setOnClickListener(this);
        mStartSearchTv.setOnClickListener(this);
        empty = (LinearLayout) findViewById(R.id.empty);
        // The list shows this layout whenever the adapter is empty.
        mListView.setEmptyView(empty);

        mEditContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key does the same as the search button; returning false
                // leaves the default editor handling in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: //点击键盘对应的搜索键
                        startSearchWithKeyWords();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Called at the start of every sendToServer, before the mode checks in the success handler can
     * disable paging again.
     */
    public void resetRefreshableList() {
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getRefreshableView().removeFooterView(bottomView);

    }

    /**
     * For each of the three filter labels, an empty value shows the default text with a grey
     * arrow, and a chosen value shows its name in blue with a blue arrow. setBounds is needed
     * because setCompoundDrawables draws a drawable at its own bounds, and without them the arrow
     * would not appear.
     */
    public void setChoosedText(String schoolName, String cityName, String time) {

        Drawable drawable;
        Drawable drawable1;
        if (TextUtils.isEmpty(schoolName)) {
            mSchoolTv.setText(R.string.school);
            mSchoolTv.setTextColor(getResources().getColor(
                    R.color.text_666666));
            drawable = getResources().getDrawable(R.drawable.triangle_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSchoolTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            mSchoolTv.setText(schoolName);
            mSchoolTv.setTextColor(getResources().getColor(
                    R.color.text_24afef));
            drawable1 = getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mSchoolTv.setCompoundDrawables(null, null, drawable1, null);
        }
        if (TextUtils.isEmpty(cityName)) {
            mCityTv.setText(R.string.city);
            mCityTv.setTextColor(getResources().getColor(
                    R.color.text_666666));
            drawable = getResources().getDrawable(R.drawable.triangle_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCityTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            mCityTv.setText(cityName);
            mCityTv.setTextColor(getResources().getColor(
                    R.color.text_24afef));
            drawable1 = getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mCityTv.setCompoundDrawables(null, null, drawable1, null);
        }
        if (TextUtils.isEmpty(time)) {
            mHoldTv.setText(R.string.hold_time);
            mHoldTv.setTextColor(getResources().getColor(
                    R.color.text_666666));
            drawable = getResources().getDrawable(R.drawable.triangle_arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mHoldTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            mHoldTv.setText(time);
            mHoldTv.setTextColor(getResources().getColor(
                    R.color.text_24afef));
            drawable1 = getResources().getDrawable(R.drawable.triangle_arrow_down_bule);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            mHoldTv.setCompoundDrawables(null, null, drawable1, null);
        }
    }

    private void initFindViewById() {
        // filter_tv_one holds issue time, filter_tv_two holds city and filter_tv_three holds
        // school, and onClick follows this mapping.
        mListView = (PullToRefreshListView) findViewById(R.id.campus_content_listview);
        mHoldTv = (DrawableCenterTextView) findViewById(R.id.filter_tv_one);
        mCityTv = (DrawableCenterTextView) findViewById(R.id.filter_tv_two);
        mSchoolTv = (DrawableCenterTextView) findViewById(R.id.filter_tv_three);
        layoutNoNet = (LinearLayout) findViewById(R.id.layout_no_network);
        layoutIsLoading = (LinearLayout) findViewById(R.id.layout_isloading);
        tvRetry = (TextView) findViewById(R.id.tvRetry);
        appBack = (ImageView) findViewById(R.id.app_back_item_search);
        mEditContent = (MySearchView) findViewById(R.id.id_tv_searchview_item);
        mStartSearchTv = (TextView) findViewById(R.id.app_search_third_level);

    }

    /**
     * Reads the filters and keyword from the launch intent into fields and mRequest, then updates
     * the labels. Without city ids it falls back to a fixed default city id and name.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        mCityIds = intent.getIntegerArrayListExtra("locationIds");
        if (mCityIds != null && mCityIds.size() > 0) {
            // Only the first city id becomes mCityId, after mapping by refreshFiveDirectCityIDs;
            // the full list still goes to the request.
            mCityId = refreshFiveDirectCityIDs(mCityIds.get(0));
            mCityName = intent.getStringExtra("locationNames");
        } else {
            mCityId = 110000;
            mCityName = "北京";
        }
        mSchoolIds = intent.getIntegerArrayListExtra("schoolsIds");
        mSchoolName = intent.getStringExtra("schoolsName");
        mIssueTimeId = intent.getIntExtra("issueTimeID", 0);
        mIssueTimeName = intent.getStringExtra("issueTimeName");
        mKeyword = intent.getStringExtra("keyword");
        // The search box starts with the launch keyword, which is also what
        // startSearchWithKeyWords compares against.
        mEditContent.setText(mKeyword);
        mRequest.setSchoolIds(mSchoolIds);
        mRequest.setLocationIds(mCityIds);
        mRequest.setIssueTime(mIssueTimeId);
        mRequest.setKeyword(mKeyword);
        mRequest.setPageIndex(mPageIndex);
        mRequest.setPageSize(30);

        setChoosedText(mSchoolName, mCityName, mIssueTimeName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back_item_search:
                onBackPressed();
                break;
            case R.id.filter_tv_one:
                Intent gotoThreeIntent = new Intent(this, SingleFilterActivity.class);
                gotoThreeIntent.putExtra("list_data_type", "hold_date");
                // The issue-time picker receives the current selection as a one-element list.
                ArrayList<Integer> issueTime = new ArrayList<Integer>();
                issueTime.add(mRequest.getIssueTime());
                gotoThreeIntent.putIntegerArrayListExtra("list_data_selected", issueTime);
                startActivityForResult(gotoThreeIntent, REQUEST_ACTIVITY_ISSUE_TIME);
                break;
            case R.id.filter_tv_two:
                Intent gotoOneIntent = new Intent(this, CityListNewActivity.class);
                startActivityForResult(gotoOneIntent, REQUEST_ACTIVITY_CITY);

                break;
            case R.id.filter_tv_three:
                Intent gotoSchoolIntent = new Intent(this, SchoolActivity.class);
                // The school picker gets the current city and, if one is selected, the first
                // school id, so it can show schools of that city.
                gotoSchoolIntent.putExtra("cityId", mCityId);
                //更改学校选择的城市名称
                gotoSchoolIntent.putExtra("cityName", mCityName);
                if (mSchoolIds != null && mSchoolIds.size() > 0) {
                    gotoSchoolIntent.putExtra("schoolId", mSchoolIds.get(0));
                }
                startActivityForResult(gotoSchoolIntent, REQUEST_ACTIVITY_SCHOOL);
                break;
            case R.id.app_search_third_level://开始搜索
                startSearchWithKeyWords();
                break;
            default:
                break;
        }
    }

    public void startSearchWithKeyWords() {
        // A search runs only when the trimmed text differs from the request's keyword, and a null
        // keyword is first treated as empty. Example: with keyword "java", submitting " java "
        // does not fetch again.
        String mKeys = mEditContent.getText().toString().trim();
        // 开始搜索
        if (mRequest != null) {
            if (mRequest.getKeyword() == null) {
                mRequest.setKeyword("");
            }
            if (!mRequest.getKeyword().equals(mKeys)) {
                mRequest.setKeyword(mKeys);
                mPageIndex = 0;
                sendToServer(true);
            }
        }

        // 隐藏软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK comes from the three filter pickers; each refresh method decides by itself
        // whether to fetch again.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case REQUEST_ACTIVITY_CITY:
                    refreshCitySearch(data);
                    // The city is stored as a recent city under a fixed pinyin marker when it has
                    // a positive id and a name, even if it did not change.
                    if (mCityId > 0 && !TextUtils.isEmpty(mCityName)) {
                        LocationDto locationDto = new LocationDto();
                        locationDto.setId(mCityId);
                        locationDto.setName(mCityName);
                        locationDto.setPinYin("zuijinsousuo");
                        DatabaseService mDatabaseService = new DatabaseService(this);
                        mDatabaseService.saveOrUpdateCity(locationDto);
                    }
                    break;
                case REQUEST_ACTIVITY_SCHOOL:
                    refreshSchoolSearch(data);
                    // The school picker may not change the city, but the current city is still
                    // recorded the same way.
                    if (mCityId > 0 && !TextUtils.isEmpty(mCityName)) {
                        LocationDto locationDto = new LocationDto();
                        locationDto.setId(mCityId);
                        locationDto.setName(mCityName);
                        locationDto.setPinYin("zuijinsousuo");
                        DatabaseService mDatabaseService = new DatabaseService(this);
                        mDatabaseService.saveOrUpdateCity(locationDto);
                    }
                    break;
                case REQUEST_ACTIVITY_ISSUE_TIME:
                    refreshIssueTimeSearch(data);
                    break;
                default:
                    break;
            }
            // Labels are refreshed after any OK result, changed or not.
            setChoosedText(mSchoolName, mCityName, mIssueTimeName);
        } else if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE) {
            // The detail screen reports the collected state; only that one item is updated and
            // redrawn, without another fetch, so data must not be null here.
            boolean isCollect = data.getBooleanExtra("result_iscollect", false);
            int temp = data.getIntExtra("position_tag", 0);
            mForums.get(temp - 1).setIsCollected(isCollect);
            mAdapter.notifyDataChanged(mForums);
        }
    }

    /**
     * Copies the picked city into mCityId and mCityName, maps the id, and makes mCityIds hold just
     * that one id for the request.
     */
    private void refreshCity(Intent data) {
        mCityId = data.getIntExtra("cityId", 0);
        mCityName = data.getStringExtra("cityName");
        mCityId = refreshFiveDirectCityIDs(mCityId);
        if (mCityIds == null) {
            mCityIds = new ArrayList<>();
        }
        mCityIds.clear();
        mCityIds.add(mCityId);
        mRequest.setLocationIds(mCityIds);
    }

    private void refreshCitySearch(Intent data) {
        int newCityId = data.getIntExtra("cityId", 0);
        // The new city and the school from the same result intent are applied together; when that
        // intent has no school extras the school id is 0 and the name null, which empties the
        // school filter.
        if (mCityId != newCityId) {
            mPageIndex = 0;
            refreshCity(data);
            refreshSchool(data);
            sendToServer(true);
        }
    }

    /**
     * A school id of 0 means no school, which leaves the id list empty instead of adding 0.
     */
    private void refreshSchool(Intent data) {
        int schoolId = data.getIntExtra("schoolId", 0);
        mSchoolName = data.getStringExtra("schoolName");
        if (mSchoolIds == null) {
            mSchoolIds = new ArrayList<>();
        }
        mSchoolIds.clear();
        if (schoolId != 0) {
            mSchoolIds.add(schoolId);
        }
        mRequest.setSchoolIds(mSchoolIds);
    }

    private void refreshSchoolSearch(Intent data) {
        int newSchoolId = data.getIntExtra("schoolId", 0);
        // A fetch is skipped only when the first selected school already equals the new one;
        // choosing no school while none is set still fetches again.
        if (mSchoolIds != null && mSchoolIds.size() > 0 && mSchoolIds.get(0).intValue() == newSchoolId) {
        } else {
            mPageIndex = 0;
            refreshSchool(data);
            sendToServer(true);
        }
    }

    private void refreshIssueTimeSearch(Intent data) {
        int newIssueTimeId = data.getIntExtra("id", 0);
        // A change triggers a fresh search, and picking id 0 always does, even when it is already
        // selected.
        if (mIssueTimeId != newIssueTimeId || newIssueTimeId == 0) {
            mIssueTimeId = newIssueTimeId;
            mIssueTimeName = data.getStringExtra("name");
            mRequest.setIssueTime(mIssueTimeId);
            mPageIndex = 0;
            sendToServer(true);
        }
    }

    /**
     * Maps four specific city ids to their counterparts and returns any other id unchanged; for
     * those four it also writes mCityId as a side effect.
     */
    private int refreshFiveDirectCityIDs(int oldCityId) {
        if (oldCityId == 110100) {
            return mCityId = 110000;
        } else if (oldCityId == 120100) {
            return mCityId = 120000;
        } else if (oldCityId == 500100) {
            return mCityId = 500000;
        } else if (oldCityId == 310100) {
            return mCityId = 310000;
        }
        return oldCityId;
    }


    @Override
    public void leftOnClick() {
        resultToParent();
    }

    public void resultToParent() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
