/*
 * Drives a campus recruitment search form hosted inside a search activity. The user picks a city,
 * industries and positions through three picker activities, then taps a hot keyword or the search
 * button. The chosen filters are recorded in a local history and sent to SearchCampusActivity.
 * initView injects the views, restores the saved city from the "default_config" preferences,
 * starts an asynchronous fetch of hot keywords and loads the saved history, and only then wires
 * the click listeners. The selections live in mCityId, mCityName and the two SelectChildModel
 * fields; onActivityResult updates them, and both the history writer and the search launcher read
 * them.
 */
package com.valtero.fragment.second_level_fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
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
import com.valtero.activity.IndustrySearchNewActivity;
import com.valtero.activity.PositionsSearchNewActivity;
import com.valtero.activity.SearchCampusActivity;
import com.valtero.activity.SecondLevelSearchNewActivity;
import com.valtero.adapter.IndustrySearchAdapter;
import com.valtero.adapter.PositionsSearchAdapter;
import com.valtero.adapter.PracticeSearchHistoryAdapter;
import com.valtero.device.HistorySearchModel;
import com.valtero.device.SaveHistorySearchDto;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.HotSearchApi;
import com.valtero.http.entity.IndustryDto;
import com.valtero.http.entity.LocationDto;
import com.valtero.http.entity.PositionDto;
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

public class SchoolRecruitInSecondLevelFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.item_rl_positions_search_layout)
    protected View mPositionLayout;

    @InjectView(R.id.item_tv_positions_search)
    protected TextView mTvPositionName;

    @InjectView(R.id.item_rl_industry_search_layout)
    protected View mIndustryLayout;

    @InjectView(R.id.item_tv_industry_search)
    protected TextView mTvIndustryName;

    @InjectView(R.id.item_rl_city_search_layout)
    protected View mCityLayout;

    @InjectView(R.id.item_tv_city_search_result)
    protected TextView mTvCityName;
    @InjectView(R.id.hot_search_second_activity)
    protected AutoFitLinearLayout mHotSearchLayout;

    @InjectView(R.id.ll_hot_search_layout)
    protected LinearLayout tvHotSearchTitle;


    @InjectView(R.id.search_button)
    protected Button mSearchButton;

    @InjectView(R.id.lv_search_histroy)
    protected HistorySearchListView lvHistory;
    @InjectView(R.id.tv_clear_history)
    protected TextView tvClearHistory;
    @InjectView(R.id.tv_history_title)
    protected LinearLayout tvHistoryTitle;

    /**
     * Shared by the load, save, clear and item-click paths. It is null until history is loaded
     * from preferences or the first search creates it, and sortMyBaseHistorySearchList keeps it
     * newest-first.
     */
    ArrayList<HistorySearchModel> historyList;

    /**
     * Parallel lists. The keyword at index i is shown on the chip whose tag is
     * hotSearchListValue.get(i), which holds i as text, so the click handler can turn the tag back
     * into an index into the titles.
     */
    private List<String> hotSearchListTitle;
    private List<String> hotSearchListValue;
    /**
     * A single wrap-content params object, set on every hot keyword chip.
     */
    private LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);



    /**
     * Stays 0 when no parsable city id has been read. gotoSocialSearchActivity adds a location
     * filter only when this value is above zero.
     */
    private int mCityId;

    private String mCityName;


    /**
     * Null until the industry picker returns a result. It is passed back to the picker, and it is
     * read when saving history and when launching a search.
     */
    private IndustrySearchAdapter.SelectChildModel mSelectIndustryModel;

    /**
     * Plays the same role as mSelectIndustryModel, for the position picker.
     */
    private PositionsSearchAdapter.SelectChildModel mSelectPositionsModel;

    /**
     * Set when a hot keyword chip is tapped: the chip's index into hotSearchListTitle and the
     * matching keyword.
     */
    private int mSelectedHotSearchId = 0;
    private String mSelectedHotSearchName = "";



    /**
     * Request codes that let onActivityResult tell which picker has returned.
     */
    private static final int CITY_SEARCH_REQUEST_CODE = 333;
    private static final int INDUSTRY_SEARCH_REQUEST_CODE = 444;
    private static final int POSITION_SEARCH_REQUEST_CODE = 555;



    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_in_sec_school_search,null);
        // Views must be injected before the following calls, because refreshing the city label,
        // binding the history list and setting listeners all touch injected fields.
        ButterKnife.inject(this,view);
        initBundleDataFromOther();


        // Starts the keyword fetch in the background. The chips are added later, when the callback
        // runs, so this method can return the view before they exist.
        initHotSearchData();
        initBaseSearchHistory();


        initOnClickListener();

        return view;
    }

    /**
     * Only the three picker rows and the search button are routed to onClick. Hot keyword chips,
     * the clear label and history items get their own listeners elsewhere.
     */
    private void initOnClickListener() {
        mCityLayout.setOnClickListener(this);
        mIndustryLayout.setOnClickListener(this);
        mPositionLayout.setOnClickListener(this);

        mSearchButton.setOnClickListener(this);
    }
    /**
     * Adapter over historyList. It is created either when saved history is loaded or when the
     * first search creates the list.
     */
    PracticeSearchHistoryAdapter psAdapter = null;
    public void initBaseSearchHistory() {
        // Reads the saved SaveHistorySearchDto as JSON under the "compus_history.bat" key. A null
        // result means nothing was saved or the history was cleared.
        SaveHistorySearchDto saveHistorySearchDto =  (SaveHistorySearchDto)PreferencesUtil.getByJson("search_history_config", "compus_history.bat", SaveHistorySearchDto.class);
        if(saveHistorySearchDto != null){
            // If a record exists but its list is null, neither branch changes the visibility of
            // the clear label or the history title.
            if(saveHistorySearchDto.getHistorySearchModelArrayList() != null) {
                historyList = saveHistorySearchDto.getHistorySearchModelArrayList();
                // Sorted before binding so that the newest entry is shown first.
                sortMyBaseHistorySearchList(historyList);
                psAdapter = new PracticeSearchHistoryAdapter(getActivity(), historyList);
                lvHistory.setAdapter(psAdapter);
                tvClearHistory.setVisibility(View.VISIBLE);
                tvHistoryTitle.setVisibility(View.VISIBLE);
                lvBaseHistoryOnclickListener(psAdapter, lvHistory, historyList);
            }
        }else{
            tvClearHistory.setVisibility(View.GONE);
            tvHistoryTitle.setVisibility(View.GONE);
        }

        // The clear listener is set in every case, but it acts only when both historyList and
        // psAdapter exist. It removes the stored key, empties the shared list in place so the
        // adapter sees the change, and hides the labels.
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(historyList != null) {
                    if(psAdapter != null) {
                        PreferencesUtil.remove("search_history_config", "compus_history.bat");// clear local sp
                        historyList.clear();
                        psAdapter.notifyDataSetChanged();

                        tvClearHistory.setVisibility(View.GONE);
                        tvHistoryTitle.setVisibility(View.GONE);
                    }
                }
            }
        });


    }

    /**
     * These parameters shadow the fields of the same name, and the listener keeps these
     * references. It therefore has to be registered again whenever the list or adapter is
     * replaced, which saveBaseCityAndHistoryData does.
     */
    public void lvBaseHistoryOnclickListener(final PracticeSearchHistoryAdapter adapter,final HistorySearchListView lvHistory , final ArrayList<HistorySearchModel> historyList) {

        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The search is launched first because position indexes the list as currently
                // displayed, and the re-sort below moves entries around.
                startActivityFromSearchHistory(historyList,position);

                // Stamping the current time makes this entry the newest, so sorting moves it to
                // index 0. For example, with times 300, 200 and 100, tapping the last entry gives
                // now, 300, 200.
                historyList.get(position).getLocationDto().setCreateTime(System.currentTimeMillis());

               sortMyBaseHistorySearchList(historyList);
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Calling Long.compare with rhs first orders entries by descending createTime, so entries
     * stamped 100 and 200 sort as 200, 100. Every entry must carry a LocationDto.
     */
    private void sortMyBaseHistorySearchList(ArrayList<HistorySearchModel> historyList) {
        // newest first
        Collections.sort(historyList, new Comparator<HistorySearchModel>() {
            @Override
            public int compare(HistorySearchModel lhs, HistorySearchModel rhs) {
                return Long.compare(rhs.getLocationDto().getCreateTime(), lhs.getLocationDto().getCreateTime());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        // Any result other than RESULT_OK, such as a cancelled picker, leaves the current
        // selections untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CITY_SEARCH_REQUEST_CODE:
                    // Falls back to 110000 if the picker sent no cityId. The choice is persisted
                    // so that the next initView restores it.
                    mCityId = data.getIntExtra("cityId", 110000);
                    mCityName = data.getStringExtra("cityName");
                    SaveCityIdAndName(mCityId, mCityName);
                    refreshCityLayout();
                    break;

                case INDUSTRY_SEARCH_REQUEST_CODE:
                    // Replaces the whole selection with the model the picker returned, then
                    // redraws the count label.
                    mSelectIndustryModel = (IndustrySearchAdapter.SelectChildModel) data.getSerializableExtra("selected_industries");
                    refreshIndustryLayout();
                    break;

                case POSITION_SEARCH_REQUEST_CODE:
                    mSelectPositionsModel = (PositionsSearchAdapter.SelectChildModel) data.getSerializableExtra("selected_positions");
                    refreshPositionsLayout();
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * Writes both values to "default_config" with commit. The id is stored as text because
     * initBundleDataFromOther reads it back with getString and parses it.
     */
    public void SaveCityIdAndName(int cityId,String mCityName) {
        SharedPreferences.Editor editor = PreferencesUtil.getPreferences("default_config").edit();
        editor.putString("cityId",""+ cityId).commit();
        PreferencesUtil.getPreferences("default_config").edit().putString("cityName","" + mCityName).commit();
    }

    private void initBundleDataFromOther() {

        SharedPreferences share = PreferencesUtil.getPreferences("default_config");
        // If nothing is saved, the default comes from the default_city_id string resource.
        String id = share.getString("cityId",getString(R.string.default_city_id));
        // If the stored text is not a number, the exception is printed and mCityId keeps its
        // previous value, which is 0 on a fresh fragment.
        try {
            mCityId = Integer.parseInt(id);
        }catch (Exception ex){ex.printStackTrace();}
        mCityName = PreferencesUtil.getPreferences("default_config").getString("cityName",getString(R.string.default_city_name));
        refreshCityLayout();
    }



    private void initHotSearchData() {
        hotSearchListTitle = new ArrayList<>();
        hotSearchListValue = new ArrayList<>();

        // The request is built here, but its module is set to 2 inside call, just before the
        // request is sent.
        final GetHotSearchKeywordsRequest mRequest = new GetHotSearchKeywordsRequest();
        TaskExecutor.getInstance().execute(
                new Callable<GetHotSearchKeywordsResponse>() {
                    @Override
                    public GetHotSearchKeywordsResponse call() throws Exception {
                        mRequest.setModule(2);
                        return  HotSearchApi.getHotSearchKeywords(mRequest);
                    }
                },
                new TaskExecutor.TaskCallback<GetHotSearchKeywordsResponse>() {
                    @Override
                    public void onTaskSuccess(GetHotSearchKeywordsResponse getHotSearchKeywordsResponse, Bundle extras, Object object) {
                        // A success with keywords fills the parallel lists with each keyword and
                        // its index. A success with no keywords, or a failed result, falls back to
                        // the fixed list in initTestData. Only onTaskFailure hides the title.
                        if (!getHotSearchKeywordsResponse.getResult().isFailed()) {
                            //get data from response
                            hotSearchListTitle.clear();
                            hotSearchListValue.clear();
                            if(getHotSearchKeywordsResponse.getKeywords() !=null && getHotSearchKeywordsResponse.getKeywords().size()>0) {
                                for (int i = 0; i < getHotSearchKeywordsResponse.getKeywords().size(); i++) {
                                    hotSearchListTitle.add(getHotSearchKeywordsResponse.getKeywords().get(i));
                                    // Stores the index as text; for example, the third keyword
                                    // gets "2", so its chip's tag maps back to index 2.
                                    hotSearchListValue.add(i + "");
                                }
                                tvHotSearchTitle.setVisibility(View.VISIBLE);
                                initHotSearchLayout();
                            }else{

                                tvHotSearchTitle.setVisibility(View.VISIBLE);
                                initTestData();
                            }
                        } else {
                            //error handle
                            tvHotSearchTitle.setVisibility(View.VISIBLE);
                            initTestData();
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable e, Bundle extras) {
                        //error handle
                         tvHotSearchTitle.setVisibility(View.GONE);
                    }
                }, this);
    }

    /**
     * Appends ten fixed keywords together with the values "0" to "9", keeping the two lists the
     * same length, then builds the chips.
     */
    private void initTestData() {
        hotSearchListTitle.add("互联网");
        hotSearchListTitle.add("教育");
        hotSearchListTitle.add("消费品");
        hotSearchListTitle.add("IT服务");
        hotSearchListTitle.add("软件");
        hotSearchListTitle.add("汽车");
        hotSearchListTitle.add("房地产");
        hotSearchListTitle.add("医药");
        hotSearchListTitle.add("金融");
        hotSearchListTitle.add("石油");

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

    /**
     * Adds one chip per keyword, with at most 5 chips per row and 10dp gaps. Chips are appended to
     * whatever the layout already holds.
     */
    private void initHotSearchLayout() {
        mHotSearchLayout.setMaxColumn(5);
        mHotSearchLayout.setColumnMarginWithDp(10);
        mHotSearchLayout.setRowMarginWithDp(10);

        for(int i = 0; i < hotSearchListTitle.size(); i++){
            final TextView textView = new TextView(getActivity());
            textView.setLayoutParams(ll);
            textView.setText(hotSearchListTitle.get(i));
            textView.setTag(hotSearchListValue.get(i));
            textView.setTextColor(getResources().getColor(R.color.common_color_999999));
            // COMPLEX_UNIT_PX makes setTextSize treat the value returned by FontDisplayUtil.dip2px
            // for 12 as raw pixels, so no further scaling is applied.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontDisplayUtil.dip2px(getActivity(), 12));
            updateBackground(textView, null);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the keyword's index as text. Parsing it and indexing
                    // hotSearchListTitle returns the chip's own text; for example, tag "3" gives
                    // the fourth keyword.
                    String educationStr = (String) textView.getTag();
                    mSelectedHotSearchId = Integer.parseInt(educationStr);
                    mSelectedHotSearchName = hotSearchListTitle.get(mSelectedHotSearchId);
                    String keywordStr = mSelectedHotSearchName;

                    saveBaseCityAndHistoryData(true, keywordStr);//do not use center content
                }
            });
            mHotSearchLayout.addView(textView);
        }

    }

    private void refreshCityLayout() {
        // Empty text, null, or the placeholder text itself all show the placeholder, so the label
        // is never blank.
        if(TextUtils.isEmpty(mCityName) || "不限".equals(mCityName)){
            mTvCityName.setText("不限");
        }else{
            mTvCityName.setText(mCityName);
        }
    }

    private void refreshIndustryLayout()
    {
        if (mSelectIndustryModel != null && mSelectIndustryModel.getSelectCount() > 0)
        {
            // Shows the count out of 5. For 3 selections the text is "3/5": span 0–1 colors the
            // "3" and span 1–3 colors the "/5".
            SpannableStringBuilder ssb = new SpannableStringBuilder(mSelectIndustryModel.getSelectCount() + "/5");
            ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_666666)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_b5b5b5)), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvIndustryName.setText(ssb);
        }
        else
        {
            mTvIndustryName.setText(R.string.no_limitation);
        }
    }

    private void refreshPositionsLayout()
    {
        // Uses the same counter format as refreshIndustryLayout, for positions. A null model or a
        // zero count shows the no_limitation string.
        if (mSelectPositionsModel != null && mSelectPositionsModel.getSelectCount() > 0)
        {
            SpannableStringBuilder ssb = new SpannableStringBuilder(mSelectPositionsModel.getSelectCount() + "/5");
            ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_666666)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_b5b5b5)), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvPositionName.setText(ssb);
        }
        else
        {
            mTvPositionName.setText(R.string.no_limitation);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The search button takes its keyword from the host activity's search box.
            case R.id.search_button:
                saveBaseCityAndHistoryData(false, "");//use center content
                break;
            case R.id.item_rl_city_search_layout:
                // Passes the current city so the picker can start from it. The answer comes back
                // under CITY_SEARCH_REQUEST_CODE.
                Intent intent =new Intent();
                intent.putExtra("cityId", mCityId);
                intent.putExtra("cityName", mCityName);
                intent.setClass(getActivity(), CityListNewActivity.class);
                startActivityForResult(intent, CITY_SEARCH_REQUEST_CODE);
                break;
            case R.id.item_rl_industry_search_layout:
                Intent gotoIndustrySearchIntent = new Intent(getActivity(), IndustrySearchNewActivity.class);
                // Hands the current selection, or null if there is none, to the picker, which
                // returns a new model through onActivityResult.
                gotoIndustrySearchIntent.putExtra("selected_industries", mSelectIndustryModel);
                startActivityForResult(gotoIndustrySearchIntent, INDUSTRY_SEARCH_REQUEST_CODE);
                break;
            case R.id.item_rl_positions_search_layout:
                Intent gotoPositionSearchIntent = new Intent(getActivity(), PositionsSearchNewActivity.class);
                gotoPositionSearchIntent.putExtra("selected_positions", mSelectPositionsModel);
                startActivityForResult(gotoPositionSearchIntent, POSITION_SEARCH_REQUEST_CODE);
                break;

            default:
                break;
        }

    }

    /**
     * Records the current filters as a history entry, persists the list, then launches the search.
     * isHostSearch chooses where the keyword comes from: hotKeyWords for a chip, otherwise the
     * host activity's search box. The first branch updates an existing list; the second creates
     * the list and its adapter on first use.
     */
    private void saveBaseCityAndHistoryData(boolean isHostSearch,String hotKeyWords) {
        if(historyList != null) {
            SaveHistorySearchDto dto = new SaveHistorySearchDto();
            HistorySearchModel model = new HistorySearchModel();
            LocationDto locationDto = new LocationDto();
            locationDto.setName(mCityName);
            locationDto.setId(mCityId);
            // createTime marks this entry as the newest, which the newest-first sort relies on.
            locationDto.setCreateTime(System.currentTimeMillis());
            model.setLocationDto(locationDto);
            String keywordStr;
            if(isHostSearch){
                 keywordStr = hotKeyWords;
            }else{
                keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
            }
            // An empty keyword leaves editSearch unset, so neither the history entry nor the
            // launch carries a keyword.
            if (!keywordStr.equals("") && keywordStr != null) {
                model.setEditSearch(keywordStr);
            }


            if (mSelectIndustryModel != null) {
                List<IndustryDto> selectIndustrys = mSelectIndustryModel.getSelectIndustries();
                ArrayList<Integer> industryIds = new ArrayList<Integer>();
                ArrayList<String> industryNames = new ArrayList<String>();
                for (int i = 0; i < selectIndustrys.size(); i++) {
                    IndustryDto industryDto = selectIndustrys.get(i);
                    industryIds.add(industryDto.getId());
                    industryNames.add(industryDto.getName());

                }
                // The model stores the list exactly as getSelectIndustries returns it.
                model.setIndustryDtoList(selectIndustrys);
            }


            if (mSelectPositionsModel != null) {
                List<PositionDto> selectPositions = mSelectPositionsModel.getSelectPositions();
                ArrayList<Integer> positionIds = new ArrayList<Integer>();
                ArrayList<String> positionNames = new ArrayList<String>();

                for (int i = 0; i < selectPositions.size(); i++) {
                    PositionDto positionDto = selectPositions.get(i);
                    positionIds.add(positionDto.getId());
                    positionNames.add(positionDto.getName());

                }
                model.setPositionDtoList(selectPositions);
            }


            // Looks for an equal entry by comparing the toString output of each model. Inside the
            // loop, empty position or industry lists on the new model are first set to null. The
            // loop body runs only when the list is non-empty.
            boolean same = false;
            int temp = 0;
            for (int i = 0; i < historyList.size(); i++) {
                if (model.getPositionDtoList() != null && model.getPositionDtoList().size() == 0) {
                    model.setPositionDtoList(null);
                }
                if (model.getIndustryDtoList() != null && model.getIndustryDtoList().size() == 0) {
                    model.setIndustryDtoList(null);
                }

                if (historyList.get(i).toString().equals(model.toString())) {
                    same = true;
                    temp = i;
                    break;
                }
            }
            // A matching entry is removed and the new model appended, so a repeated search keeps a
            // single entry, now carrying the latest time.
            if (!same) {
                historyList.add(model);
            } else {
                historyList.remove(temp);
                historyList.add(model);
            }

            // Caps the list at 6 entries. Before the append the list was newest-first, so with 7
            // entries index 5 holds the oldest earlier entry and index 6 the new one; removing
            // index 5 keeps the newest six.
            if (historyList.size() > 6) {
                historyList.remove(5);
            }
            sortMyBaseHistorySearchList(historyList);
            // psAdapter is non-null here, because every path that sets historyList also creates
            // psAdapter.
            psAdapter.notifyDataSetChanged();
            dto.setHistorySearchModelArrayList(historyList);
            // Writes the whole list back under the same key that initBaseSearchHistory reads.
            PreferencesUtil.saveByJson("search_history_config", "compus_history.bat", dto);

        }else{
            // Handles a search with no loaded history: creates the list, adds this entry and binds
            // a new adapter.
            historyList = new ArrayList<HistorySearchModel>();
            SaveHistorySearchDto dto = new SaveHistorySearchDto();

            HistorySearchModel model = new HistorySearchModel();
            LocationDto locationDto = new LocationDto();
            locationDto.setName(mCityName);
            locationDto.setId(mCityId);
            locationDto.setCreateTime(System.currentTimeMillis());
            model.setLocationDto(locationDto);
            String keywordStr;
            if(isHostSearch){
                keywordStr = hotKeyWords;
            }else{
                keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
            }
            if (!keywordStr.equals("") && keywordStr != null) {
                model.setEditSearch(keywordStr);
            }

            if (mSelectIndustryModel != null) {
                List<IndustryDto> selectIndustrys = mSelectIndustryModel.getSelectIndustries();
                ArrayList<Integer> industryIds = new ArrayList<Integer>();
                ArrayList<String> industryNames = new ArrayList<String>();
                for (int i = 0; i < selectIndustrys.size(); i++) {
                    IndustryDto industryDto = selectIndustrys.get(i);
                    industryIds.add(industryDto.getId());
                    industryNames.add(industryDto.getName());

                }
                model.setIndustryDtoList(selectIndustrys);
            }

            if (mSelectPositionsModel != null) {
                List<PositionDto> selectPositions = mSelectPositionsModel.getSelectPositions();
                ArrayList<Integer> positionIds = new ArrayList<Integer>();
                ArrayList<String> positionNames = new ArrayList<String>();

                for (int i = 0; i < selectPositions.size(); i++) {
                    PositionDto positionDto = selectPositions.get(i);
                    positionIds.add(positionDto.getId());
                    positionNames.add(positionDto.getName());

                }
                model.setPositionDtoList(selectPositions);
            }
            historyList.add(model);

            sortMyBaseHistorySearchList(historyList);
            dto.setHistorySearchModelArrayList(historyList);

            // A new adapter is bound because no adapter existed for this list.
            psAdapter = new PracticeSearchHistoryAdapter(getActivity(), historyList);
            lvHistory.setAdapter(psAdapter);
            PreferencesUtil.saveByJson("search_history_config", "compus_history.bat", dto);

        }
        tvClearHistory.setVisibility(View.VISIBLE);
        tvHistoryTitle.setVisibility(View.VISIBLE);

        // Registered again so that the item listener refers to the current adapter and list, which
        // the first-search branch may have just created.
        lvBaseHistoryOnclickListener(psAdapter, lvHistory, historyList);
        // The search is launched only after the history has been saved.
        gotoSocialSearchActivity(isHostSearch, hotKeyWords);
    }
    /**
     * Builds the SearchCampusActivity intent from the live selections. Each filter extra is added
     * only when that filter is set, so an unset filter is simply absent.
     */
    private void gotoSocialSearchActivity(boolean isHostSearch,String hotKeyWords) {
        Intent goResultIntent = new Intent(getActivity(), SearchCampusActivity.class);
        String keywordStr;
        if(isHostSearch){
            keywordStr = hotKeyWords;
        }else{
            // Reads the host activity's search box again, through
            // SecondLevelSearchNewActivity.getActivity().
            keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
        }
        // A single city is sent as a one-element id list plus its name. An id of 0 or below sends
        // no location.
        if(mCityId > 0 ){
            ArrayList<Integer> cityIdArray = new ArrayList<>();
            cityIdArray.add(mCityId);
            goResultIntent.putIntegerArrayListExtra("locationIds", cityIdArray);
            goResultIntent.putExtra("locationNames", mCityName);
        }

        if(mSelectIndustryModel != null){
            List<IndustryDto> selectIndustries = mSelectIndustryModel.getSelectIndustries();
            ArrayList<Integer> industryIds = new ArrayList<Integer>();
            ArrayList<String> industryNames = new ArrayList<String>();
            for(int i=0;i < selectIndustries.size();i++)
            {
                IndustryDto industryDto = selectIndustries.get(i);
                industryIds.add(industryDto.getId());
                industryNames.add(industryDto.getName());

            }
            goResultIntent.putIntegerArrayListExtra("industryIds", industryIds);
            // The key "industryName;" is written as it stands, both here and in
            // startActivityFromSearchHistory.
            goResultIntent.putStringArrayListExtra("industryName;", industryNames);
        }

        if(mSelectPositionsModel != null){
            List<PositionDto> selectPositions = mSelectPositionsModel.getSelectPositions();
            ArrayList<Integer> positionIds = new ArrayList<Integer>();
            ArrayList<String> positionNames = new ArrayList<String>();

            for(int i=0;i < selectPositions.size();i++)
            {
                PositionDto positionDto = selectPositions.get(i);
                positionIds.add(positionDto.getId());
                positionNames.add(positionDto.getName());

            }
            goResultIntent.putIntegerArrayListExtra("positionIds", positionIds);
            goResultIntent.putStringArrayListExtra("positionNames", positionNames);
        }

        // TextUtils.isEmpty means no keyword extra is sent for null or empty text.
        if(!TextUtils.isEmpty(keywordStr)){
            goResultIntent.putExtra("keyword", keywordStr);
        }


        startActivity(goResultIntent);
    }

    /**
     * Rebuilds the same extras as gotoSocialSearchActivity, but from a saved entry instead of the
     * live selections. A history tap therefore repeats the stored search without changing the
     * current filters.
     */
    private void startActivityFromSearchHistory(ArrayList<HistorySearchModel> historyList, int position) {

        Intent goResultIntent = new Intent(getActivity(), SearchCampusActivity.class);
        String keywordStr = "";
        // editSearch is null when the entry was saved without a keyword. keywordStr then stays
        // empty and no keyword extra is added.
        if(historyList.get(position).getEditSearch() != null){
            keywordStr =  historyList.get(position).getEditSearch().toString().trim();
        }

        if(historyList.get(position).getLocationDto().getId() > 0 ){
            ArrayList<Integer> cityIdArray = new ArrayList<>();
            cityIdArray.add(historyList.get(position).getLocationDto().getId());
            goResultIntent.putIntegerArrayListExtra("locationIds", cityIdArray);
            goResultIntent.putExtra("locationNames", historyList.get(position).getLocationDto().getName());
        }

        // Null lists, including empty lists set to null while saving, add no industry extras.
        if(historyList.get(position).getIndustryDtoList() != null){
            List<IndustryDto> selectIndustrys = historyList.get(position).getIndustryDtoList();
            ArrayList<Integer> industryIds = new ArrayList<Integer>();
            ArrayList<String> industryNames = new ArrayList<String>();
            for(int i=0;i < selectIndustrys.size();i++)
            {
                IndustryDto industryDto = selectIndustrys.get(i);
                industryIds.add(industryDto.getId());
                industryNames.add(industryDto.getName());

            }
            goResultIntent.putIntegerArrayListExtra("industryIds", industryIds);
            goResultIntent.putStringArrayListExtra("industryName;", industryNames);
        }

        if(historyList.get(position).getPositionDtoList() != null){
            List<PositionDto> selectPositions = historyList.get(position).getPositionDtoList();
            ArrayList<Integer> positionIds = new ArrayList<Integer>();
            ArrayList<String> positionNames = new ArrayList<String>();

            for(int i=0;i < selectPositions.size();i++)
            {
                PositionDto positionDto = selectPositions.get(i);
                positionIds.add(positionDto.getId());
                positionNames.add(positionDto.getName());

            }
            goResultIntent.putIntegerArrayListExtra("positionIds", positionIds);
            goResultIntent.putStringArrayListExtra("positionNames", positionNames);
        }

        if(!TextUtils.isEmpty(keywordStr)){
            goResultIntent.putExtra("keyword", keywordStr);
        }


        startActivity(goResultIntent);

    }
}
