/*
 * Drives a search screen where the user picks a city, a school within that city and a hold date,
 * then searches with a typed keyword or a tapped hot keyword. initView injects the views, restores
 * the last city from the default_config preferences, starts the asynchronous hot keyword request,
 * loads the saved history and wires the click listeners. Picker activities report back through
 * onActivityResult, which updates the city, school and date fields. Both the history save and the
 * SearchForumActivity launch read those fields. The history ListView's adapter shares one
 * ArrayList with this fragment, so sorting or clearing that list and calling notifyDataSetChanged
 * is how the view refreshes.
 */
package com.valtero.fragment.second_level_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.CityListNewActivity;
import com.valtero.activity.SchoolActivity;
import com.valtero.activity.SearchForumActivity;
import com.valtero.activity.SecondLevelSearchNewActivity;
import com.valtero.activity.SingleFilterActivity;
import com.valtero.adapter.CampusTalkSearchHistoryAdapter;
import com.valtero.device.CampusTalkHistorySearchModel;
import com.valtero.device.SaveCampusTalkHistorySearchDto;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.HotSearchApi;
import com.valtero.http.entity.LocationDto;
import com.valtero.http.request.GetHotSearchKeywordsRequest;
import com.valtero.http.response.GetHotSearchKeywordsResponse;
import com.valtero.ui.AutoFitLinearLayout;
import com.valtero.ui.HistorySearchListView;
import com.valtero.util.FontDisplayUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class PreashMeetingInSecondLevelFragment extends BaseFragment implements View.OnClickListener {

    /**
     * This field and mHoldCityLayout point at the same view, so both registrations in
     * initOnClickListener land on one view.
     */
    @InjectView(R.id.item_rl_city_search_layout_meeting)
    protected View mMeetingCitLayout;

    @InjectView(R.id.item_rl_city_search_layout_meeting)
    protected View mHoldCityLayout;

    @InjectView(R.id.item_tv_city_search_result_meeting)
    protected TextView mTvHoldCity;

    @InjectView(R.id.item_rl_school_search_layout_meeting)
    protected View mHoldSchoolLayout;

    @InjectView(R.id.item_tv_school_search_meeting)
    protected TextView mTvHoldSchool;

    @InjectView(R.id.item_rl_hold_time_search_layout_meeting)
    protected View mHoldTimeLayout;

    @InjectView(R.id.item_tv_hold_time_layout_meeting)
    protected TextView mTvHoldTime;

    /**
     * Same view as mTvHoldCity; refreshCityLayout writes the city label through this field.
     */
    @InjectView(R.id.item_tv_city_search_result_meeting)
    protected TextView mTvMeetingCityName;

    @InjectView(R.id.tv_history_title)
    protected LinearLayout tvHistoryTitle;

    @InjectView(R.id.lv_search_histroy_meeting)
    protected HistorySearchListView lvMeetingHistory;

    @InjectView(R.id.tv_clear_history_meeting)
    protected TextView tvMeetingClearHistory;

    @InjectView(R.id.hot_search_second_activity)
    protected AutoFitLinearLayout mHotSearchLayout;

    @InjectView(R.id.ll_hot_search_layout)
    protected LinearLayout tvHotSearchTitle;

    @InjectView(R.id.search_button)
    protected Button mSearchButton;

    /**
     * The four request codes tell onActivityResult which screen answered. Results for
     * REQUEST_CODE_TO_SEARCH fall through to the default case.
     */
    private static final int REQUEST_CODE_TO_CITY = 1001;
    private static final int REQUEST_CODE_TO_SCHOOL = 2002;
    private static final int REQUEST_CODE_TO_DATE = 3003;
    private static final int REQUEST_CODE_TO_SEARCH = 4004;

    /**
     * Zero means no school is chosen: the school extras and history fields are written only when
     * this is above 0.
     */
    private int schoolId;
    private String schoolName;

    /**
     * Restored from preferences in initBundleDataFromOther. Zero or below means no city: the
     * school picker is skipped and no location extra is sent.
     */
    private int mCityId;
    private String mCityName;

    private int holdDateId;
    private String holdDateName;


    private int mSelectedHotSearchId = 0;
    private String mSelectedHotSearchName = "";
    /**
     * The value list holds each title's index as a string, set as the TextView tag so a click can
     * look the title back up.
     */
    private List<String> hotSearchListTitle;
    private List<String> hotSearchListValue;
    /**
     * One LayoutParams instance is shared by every hot keyword TextView built in
     * initHotSearchLayout.
     */
    private LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


    /**
     * Null until history is loaded or first saved; saveMeetingCityAndHistoryData uses this null
     * check to choose between merging and starting a new list.
     */
    private ArrayList<CampusTalkHistorySearchModel> historyMeetingList;
    private CampusTalkSearchHistoryAdapter historyMeetingAdapter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_in_sec_meeting, null);
        // Injection must come first, because every init step below reads the injected views.
        ButterKnife.inject(this, view);

        initBundleDataFromOther();
        initHotSearchData();
        initMeetingSearchHistory();
        initOnClickListener();
        return view;
    }

    private void initOnClickListener() {
        mMeetingCitLayout.setOnClickListener(this);
        mHoldSchoolLayout.setOnClickListener(this);
        mHoldTimeLayout.setOnClickListener(this);
        mHoldCityLayout.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getActivity();

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TO_CITY:
                    int newCityId = data.getIntExtra("cityId", 0);
                    // A different city invalidates the chosen school, so the school is reset to
                    // none and its label is redrawn. refreshHoldSchool also redraws the city
                    // label.
                    if (mCityId != newCityId) {

                        mCityId = newCityId;
                        mCityName = data.getStringExtra("cityName");
                        schoolId = 0;
                        schoolName = null;
                        refreshHoldSchool();
                    }
                    // Runs even when the city is unchanged, so the preference always holds the
                    // last returned city.
                    SaveCityIdAndName(mCityId, mCityName);
                    refreshCityLayout();

                    break;

                case REQUEST_CODE_TO_SCHOOL:

                    // The school picker returns its city as well, so both city and school are
                    // overwritten from its result.
                    mCityId = data.getIntExtra("cityId", 0);
                    mCityName = data.getStringExtra("cityName");
                    schoolId = data.getIntExtra("schoolId", 0);
                    schoolName = data.getStringExtra("schoolName");

                    refreshHoldSchool();

                    SaveCityIdAndName(mCityId, mCityName);

                    break;

                case REQUEST_CODE_TO_DATE:
                    holdDateId = data.getIntExtra("id", 0);
                    holdDateName = data.getStringExtra("name");

                    refreshHoldDate();

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Stores the id as a string because initBundleDataFromOther reads it back with getString and
     * parses it.
     */
    public void SaveCityIdAndName(int cityId, String mCityName) {
        PreferencesUtil.getPreferences("default_config").edit().putString("cityId", "" + cityId).commit();
        PreferencesUtil.getPreferences("default_config").edit().putString("cityName", "" + mCityName).commit();

    }

    private void refreshHoldDate() {
        // An empty name and the 不限 placeholder both display as 不限.
        if (!TextUtils.isEmpty(holdDateName) && !"不限".equals(holdDateName)) {
            mTvHoldTime.setText(holdDateName);
        } else {
            mTvHoldTime.setText("不限");

        }
    }

    private void refreshHoldSchool() {
        refreshCityLayout();
        if (!TextUtils.isEmpty(schoolName) && !"不限".equals(schoolName)) {
            mTvHoldSchool.setText(schoolName);
        } else {
            mTvHoldSchool.setText("不限");
        }

    }


    private void initBundleDataFromOther() {

        // The fallback is the default_city_id resource. If the stored text fails to parse, the
        // exception is printed and mCityId keeps its prior value, which is 0 on a fresh fragment.
        String id = PreferencesUtil.getPreferences("default_config").getString("cityId", getString(R.string.default_city_id));
        try {
            mCityId = Integer.parseInt(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mCityName = PreferencesUtil.getPreferences("default_config").getString("cityName", getString(R.string.default_city_name));

        refreshCityLayout();

    }

    private void refreshCityLayout() {
        if (!TextUtils.isEmpty(mCityName) && !"不限".equals(mCityName)) {
            mTvMeetingCityName.setText(mCityName);
        } else {
            mTvMeetingCityName.setText("不限");
        }
    }

    private void initHotSearchData() {
        hotSearchListTitle = new ArrayList<>();
        hotSearchListValue = new ArrayList<>();


        final GetHotSearchKeywordsRequest mRequest = new GetHotSearchKeywordsRequest();
        // The request is built on the calling thread, and the module is set and the API called
        // inside the Callable run by TaskExecutor. The callback receives the response, and this
        // fragment is passed as the final argument.
        TaskExecutor.getInstance().execute(new Callable<GetHotSearchKeywordsResponse>() {

            @Override
            public GetHotSearchKeywordsResponse call() throws Exception {
                mRequest.setModule(8);
                return HotSearchApi.getHotSearchKeywords(mRequest);
            }

        }, new TaskExecutor.TaskCallback<GetHotSearchKeywordsResponse>() {
            @Override
            public void onTaskSuccess(GetHotSearchKeywordsResponse getHotSearchKeywordsResponse, Bundle extras, Object object) {
                // A response that is not failed with keywords rebuilds both lists from it. A
                // response with no keywords, or one marked failed, shows the fixed fallback set
                // from initTestData. A thrown failure hides the hot search title.
                if (!getHotSearchKeywordsResponse.getResult().isFailed()) {
                    hotSearchListTitle.clear();
                    hotSearchListValue.clear();
                    if (getHotSearchKeywordsResponse.getKeywords() != null && getHotSearchKeywordsResponse.getKeywords().size() > 0) {
                        for (int i = 0; i < getHotSearchKeywordsResponse.getKeywords().size(); i++) {
                            hotSearchListTitle.add(getHotSearchKeywordsResponse.getKeywords().get(i));
                            // The value is the keyword's position: for the third keyword it is
                            // "2".
                            hotSearchListValue.add("" + i);
                        }
                        tvHotSearchTitle.setVisibility(View.VISIBLE);
                        initHotSearchLayout();
                    } else {
                        tvHotSearchTitle.setVisibility(View.VISIBLE);
                        initTestData();
                    }

                } else {
                    tvHotSearchTitle.setVisibility(View.VISIBLE);
                    initTestData();
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                tvHotSearchTitle.setVisibility(View.GONE);
            }

        }, this);

    }

    /**
     * Fills ten fixed titles with values "0" to "9", keeping each value equal to its title's index
     * as the click handler expects.
     */
    private void initTestData() {
        hotSearchListTitle.add("金融");
        hotSearchListTitle.add("汽车");
        hotSearchListTitle.add("房地产");
        hotSearchListTitle.add("IT服务");
        hotSearchListTitle.add("软件");
        hotSearchListTitle.add("教育");
        hotSearchListTitle.add("石油");
        hotSearchListTitle.add("医药");
        hotSearchListTitle.add("消费品");
        hotSearchListTitle.add("互联网");
        hotSearchListValue.add("0");
        hotSearchListValue.add("1");
        hotSearchListValue.add("2");
        hotSearchListValue.add("3");
        hotSearchListValue.add("4");
        hotSearchListValue.add("5");
        hotSearchListValue.add("6");
        hotSearchListValue.add("7");
        hotSearchListValue.add("8");
        hotSearchListValue.add("9");
        initHotSearchLayout();
    }

    private void initHotSearchLayout() {
        // Lays the keyword chips out at most five per row with 10dp gaps between columns and rows.
        mHotSearchLayout.setMaxColumn(5);
        mHotSearchLayout.setColumnMarginWithDp(10);
        mHotSearchLayout.setRowMarginWithDp(10);

        for (int i = 0; i < hotSearchListTitle.size(); i++) {
            final TextView textView = new TextView(getActivity());
            textView.setLayoutParams(ll);
            textView.setText(hotSearchListTitle.get(i));
            textView.setTag(hotSearchListValue.get(i));
            textView.setTextColor(getResources().getColor(R.color.common_color_999999));
            textView.setTextSize(12);
            updateBackground(textView, null);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parses the tag back to an index into hotSearchListTitle. For a tag of "2" it
                    // reads the third title, which then becomes the keyword for the
                    // save-and-search path.
                    String educationStr = (String) textView.getTag();
                    mSelectedHotSearchId = Integer.parseInt(educationStr);
                    mSelectedHotSearchName = hotSearchListTitle.get(mSelectedHotSearchId);

                    String keywordStr = mSelectedHotSearchName;
                    saveMeetingCityAndHistoryData(true,keywordStr);

                }
            });
            mHotSearchLayout.addView(textView);
        }
    }

    private void initMeetingSearchHistory() {
        // Reads the persisted history from the JSON entry talk_history.bat in the
        // search_history_config store.
        SaveCampusTalkHistorySearchDto saveCampusTalkHistorySearchDto = (SaveCampusTalkHistorySearchDto) PreferencesUtil.getByJson("search_history_config", "talk_history.bat", SaveCampusTalkHistorySearchDto.class);
        // A DTO with a null list leaves both history views as the layout set them and the list
        // field null. Only a missing DTO hides them.
        if (saveCampusTalkHistorySearchDto != null) {
            if (saveCampusTalkHistorySearchDto.getHistorySearchCampusTalkArrayList() != null) {
                historyMeetingList = saveCampusTalkHistorySearchDto.getHistorySearchCampusTalkArrayList();
                // Sorted newest first before being handed to the adapter, which shares this same
                // list.
                sortMyMeetingHistorySearchList(historyMeetingList);
                historyMeetingAdapter = new CampusTalkSearchHistoryAdapter(getActivity(), historyMeetingList);
                lvMeetingHistory.setAdapter(historyMeetingAdapter);
                tvMeetingClearHistory.setVisibility(View.VISIBLE);
                tvHistoryTitle.setVisibility(View.VISIBLE);
                lvHistoryMeetingOnclickListener(historyMeetingAdapter, lvMeetingHistory, historyMeetingList);
            }
        }else{
            tvMeetingClearHistory.setVisibility(View.GONE);
            tvHistoryTitle.setVisibility(View.GONE);
        }

        tvMeetingClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only once both the list and the adapter exist. It removes the stored entry,
                // then empties the shared list so the adapter shows nothing.
                if (historyMeetingList != null && historyMeetingAdapter != null) {
                    PreferencesUtil.remove("search_history_config", "talk_history.bat");
                    historyMeetingList.clear();
                    historyMeetingAdapter.notifyDataSetChanged();
                    tvMeetingClearHistory.setVisibility(View.GONE);
                    tvHistoryTitle.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The listener captures the given adapter and list. saveMeetingCityAndHistoryData calls this
     * again after it builds a new adapter, so clicks refresh the current one.
     */
    public void lvHistoryMeetingOnclickListener(final CampusTalkSearchHistoryAdapter adapter, HistorySearchListView lvHistory, final ArrayList<CampusTalkHistorySearchModel> historyList) {
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startMeetingActivityFromSearchHistory(historyList, position);
                // Runs after the search is launched. It stamps the tapped entry with the current
                // time and re-sorts, which moves the entry to the top of the in-memory list.
                historyList.get(position).getLocationDto().setCreateTime(System.currentTimeMillis());
                sortMyMeetingHistorySearchList(historyList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the same extras as gotoForumSearchActivity, but from a history entry instead of the
     * current filters. Location and school extras are added only for ids above 0, the keyword only
     * when it is non-empty, and the issue time always.
     */
    private void startMeetingActivityFromSearchHistory(final ArrayList<CampusTalkHistorySearchModel> historyList, int position) {
        Intent gotoForumSearchIntent = new Intent(getActivity(), SearchForumActivity.class);
        String keywordStr = "";
        if(historyList.get(position).getEditSearch()!=null){
            keywordStr = historyList.get(position).getEditSearch().toString().trim();
        }

        if(historyList.get(position).getLocationDto().getId() >0){
            ArrayList<Integer> cityIdArray = new ArrayList<>();
            cityIdArray.add(historyList.get(position).getLocationDto().getId());
            gotoForumSearchIntent.putIntegerArrayListExtra("locationIds", cityIdArray);
            gotoForumSearchIntent.putExtra("locationNames", historyList.get(position).getLocationDto().getName());
        }

        gotoForumSearchIntent.putExtra("issueTimeID", historyList.get(position).getHoldDateId());
        gotoForumSearchIntent.putExtra("issueTimeName", historyList.get(position).getHoldDateName());

        if(historyList.get(position).getSchoolId() > 0){
            ArrayList<Integer> schoolIds = new ArrayList<>();
            schoolIds.add(historyList.get(position).getSchoolId());
            gotoForumSearchIntent.putIntegerArrayListExtra("schoolsIds", schoolIds);
            gotoForumSearchIntent.putExtra("schoolsName", historyList.get(position).getSchoolName());
        }

        if (!TextUtils.isEmpty(keywordStr)) {
            gotoForumSearchIntent.putExtra("keyword", keywordStr);
        }
        startActivityForResult(gotoForumSearchIntent, REQUEST_CODE_TO_SEARCH);
    }

    /**
     * Orders entries by their location's createTime, newest first. With times 100 and 200,
     * Long.compare(200, 100) is positive, so the 200 entry sorts ahead.
     */
    private void sortMyMeetingHistorySearchList(ArrayList<CampusTalkHistorySearchModel> historyList) {
        Collections.sort(historyList, new Comparator<CampusTalkHistorySearchModel>() {
            @Override
            public int compare(CampusTalkHistorySearchModel lhs, CampusTalkHistorySearchModel rhs) {
                return Long.compare(rhs.getLocationDto().getCreateTime(), lhs.getLocationDto().getCreateTime());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                // A button search takes its keyword from the host activity's search box, not from
                // a hot keyword.
                saveMeetingCityAndHistoryData(false,"");
                break;
            case R.id.item_rl_city_search_layout_meeting:
                Intent cityIntent = new Intent(getActivity(), CityListNewActivity.class);
                // Passes the current city so the picker can show it as selected.
                cityIntent.putExtra("cityId", mCityId);
                cityIntent.putExtra("cityName", mCityName);
                startActivityForResult(cityIntent, REQUEST_CODE_TO_CITY);
                break;


            case R.id.item_rl_hold_time_search_layout_meeting:
                Intent holdDateIntent = new Intent(getActivity(), SingleFilterActivity.class);
                // Sends the current date id as a one-element selection list to the filter screen
                // of type hold_date.
                holdDateIntent.putExtra("list_data_type", "hold_date");
                ArrayList<Integer> holdDateList = new ArrayList<>();
                holdDateList.add(holdDateId);
                holdDateIntent.putIntegerArrayListExtra("list_data_selected", holdDateList);
                startActivityForResult(holdDateIntent, REQUEST_CODE_TO_DATE);
                break;

            case R.id.item_rl_school_search_layout_meeting:
                // Without a chosen city the click does nothing.
                if (mCityId > 0) {
                    Intent intentSchool = new Intent(getActivity(), SchoolActivity.class);
                    // The School table keeps the four municipalities under their province ids, as SearchForumActivity maps them.
                    boolean municipality = mCityId == 110100 || mCityId == 120100 || mCityId == 310100 || mCityId == 500100;
                    // For example, 310100 is sent as 310000; every other city id is sent
                    // unchanged.
                    intentSchool.putExtra("cityId", municipality ? mCityId - 100 : mCityId);
                    intentSchool.putExtra("cityName", mCityName);
                    intentSchool.putExtra("schoolId", schoolId);
                    startActivityForResult(intentSchool, REQUEST_CODE_TO_SCHOOL);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Records the current filters as a history entry, persists the list, rebinds the history view
     * and launches the search. isHostSearch selects the hot keyword over the text typed in
     * SecondLevelSearchNewActivity's mContentSearchView.
     */
    private void saveMeetingCityAndHistoryData(boolean isHostSearch,String hotKeyWords) {
        if (historyMeetingList != null) {
            SaveCampusTalkHistorySearchDto talkSearchDto = new SaveCampusTalkHistorySearchDto();
            CampusTalkHistorySearchModel talkSearchModel = new CampusTalkHistorySearchModel();
            LocationDto locationDto = new LocationDto();
            locationDto.setName(mCityName);
            locationDto.setId(mCityId);
            // The creation time is the sort key, so the new entry sorts first.
            locationDto.setCreateTime(System.currentTimeMillis());
            talkSearchModel.setLocationDto(locationDto);
            String keywordStr = "";
            if(isHostSearch){
                keywordStr = hotKeyWords;
            }else{
                keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(keywordStr)) {
                talkSearchModel.setEditSearch(keywordStr);
            }
            talkSearchModel.setHoldDateId(holdDateId);
            talkSearchModel.setHoldDateName(holdDateName);
            if(schoolId>0){
                talkSearchModel.setSchoolId(schoolId);
                talkSearchModel.setSchoolName(schoolName);
            }

            boolean same = false;
            int temp = 0;
            for (int i = 0; i < historyMeetingList.size(); i++) {
                // Entries are matched by their toString output. A match is removed and the new
                // model appended, so a repeated search replaces the old entry rather than adding a
                // second one.
                if (historyMeetingList.get(i).toString().equals(talkSearchModel.toString())) {
                    same = true;
                    temp = i;
                    break;
                }
            }

            if (!same) {
                historyMeetingList.add(talkSearchModel);
            } else {
                historyMeetingList.remove(temp);
                historyMeetingList.add(talkSearchModel);
            }
            // Bounds the list: once it holds more than six entries, the entry at index 5 is
            // removed before the re-sort.
            if (historyMeetingList.size() > 6) {
                historyMeetingList.remove(5);
            }
            sortMyMeetingHistorySearchList(historyMeetingList);
            talkSearchDto.setHistorySearchCampusTalkArrayList(historyMeetingList);
            // A fresh adapter is bound over the same list after every save.
            historyMeetingAdapter = new CampusTalkSearchHistoryAdapter(getActivity(), historyMeetingList);
            lvMeetingHistory.setAdapter(historyMeetingAdapter);
            PreferencesUtil.saveByJson("search_history_config", "talk_history.bat", talkSearchDto);
        } else {
            // With no history loaded yet, the list starts with just the new entry, and that list
            // becomes the shared history list.
            historyMeetingList = new ArrayList<CampusTalkHistorySearchModel>();
            SaveCampusTalkHistorySearchDto talkSearchDto = new SaveCampusTalkHistorySearchDto();
            CampusTalkHistorySearchModel talkSearchModel = new CampusTalkHistorySearchModel();
            LocationDto locationDto = new LocationDto();
            locationDto.setName(mCityName);
            locationDto.setId(mCityId);
            locationDto.setCreateTime(System.currentTimeMillis());
            talkSearchModel.setLocationDto(locationDto);
            String keywordStr = "";
            if(isHostSearch){
                keywordStr = hotKeyWords;
            }else{
                keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(keywordStr)) {
                talkSearchModel.setEditSearch(keywordStr);
            }
            talkSearchModel.setHoldDateId(holdDateId);
            talkSearchModel.setHoldDateName(holdDateName);
            if(schoolId>0){
                talkSearchModel.setSchoolId(schoolId);
                talkSearchModel.setSchoolName(schoolName);
            }
            historyMeetingList.add(talkSearchModel);
            sortMyMeetingHistorySearchList(historyMeetingList);
            talkSearchDto.setHistorySearchCampusTalkArrayList(historyMeetingList);

            historyMeetingAdapter = new CampusTalkSearchHistoryAdapter(getActivity(), historyMeetingList);
            lvMeetingHistory.setAdapter(historyMeetingAdapter);
            PreferencesUtil.saveByJson("search_history_config", "talk_history.bat", talkSearchDto);
        }
        // After any save the history header and clear button are shown, and the item click
        // listener is bound to the new adapter.
        tvMeetingClearHistory.setVisibility(View.VISIBLE);
        tvHistoryTitle.setVisibility(View.VISIBLE);
        lvHistoryMeetingOnclickListener(historyMeetingAdapter, lvMeetingHistory, historyMeetingList);
        gotoForumSearchActivity(isHostSearch,hotKeyWords);
    }

    /**
     * Builds the search intent from the current filters. The extra keys match those in
     * startMeetingActivityFromSearchHistory, so SearchForumActivity receives the same keys from
     * both paths.
     */
    private void gotoForumSearchActivity(boolean isHostSearch,String hotKeyWords) {
        Intent gotoForumSearchIntent = new Intent(getActivity(), SearchForumActivity.class);
        String keywordStr = "";
        if(isHostSearch){
            keywordStr = hotKeyWords;
        }else{
            keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
        }

        if(mCityId>0){
            ArrayList<Integer> cityIdArray = new ArrayList<>();
            cityIdArray.add(mCityId);
            gotoForumSearchIntent.putIntegerArrayListExtra("locationIds", cityIdArray);
            gotoForumSearchIntent.putExtra("locationNames", mCityName);
        }
        // The issue time is always sent, even when holdDateId is 0 and holdDateName is null.
        gotoForumSearchIntent.putExtra("issueTimeID", holdDateId);
        gotoForumSearchIntent.putExtra("issueTimeName", holdDateName);

        if(schoolId>0){
            ArrayList<Integer> schoolIds = new ArrayList<>();
            schoolIds.add(schoolId);
            gotoForumSearchIntent.putIntegerArrayListExtra("schoolsIds", schoolIds);
            gotoForumSearchIntent.putExtra("schoolsName", schoolName);
        }

        if (!TextUtils.isEmpty(keywordStr)) {
            gotoForumSearchIntent.putExtra("keyword", keywordStr);
        }
        startActivityForResult(gotoForumSearchIntent, REQUEST_CODE_TO_SEARCH);
    }
}
