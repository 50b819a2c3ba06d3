/*
 * Drives a search form that collects a city, an industry selection, a position selection and a
 * keyword, keeps a short persisted history of searches, and opens SearchSocietyActivity with the
 * chosen filters. initView binds the views, restores the saved city, starts a fetch of hot
 * keywords and loads the history before it wires the click handlers. The city, industry and
 * position rows open picker activities; their results come back through onActivityResult and
 * refresh the row labels. A search-button press, a hot-keyword tap or a history tap all end in an
 * intent built either from the shared selection fields or from a stored history entry. The first
 * two also merge a new entry into historyList, which is saved as JSON under the social_history.bat
 * key.
 */
package com.valtero.fragment.second_level_fragments;

import android.app.Activity;
import android.content.Intent;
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
import com.valtero.activity.SearchSocietyActivity;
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

/**
 * Acts as the click listener for the three picker rows and the search button; the hot-keyword
 * chips and the history rows get their own listeners.
 */
public class SociaSearchInSecondLevelFragment extends BaseFragment implements View.OnClickListener {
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

    /**
     * Request codes that let onActivityResult tell which picker returned, so each one must differ
     * from the others.
     */
    private static final int CITY_SEARCH_REQUEST_CODE = 333;
    private static final int INDUSTRY_SEARCH_REQUEST_CODE = 444;
    private static final int POSITION_SEARCH_REQUEST_CODE = 555;


    /**
     * Current city selection. It is restored from preferences at start, replaced when the city
     * picker returns, and sent with every new search and history entry.
     */
    private int mCityId;
    private String mCityName;

    /**
     * Parallel lists for the hot-keyword chips. Index i of the title list is the label, and index
     * i of the value list is the string form of i, which is stored as the chip's tag so that a tap
     * maps back to its label.
     */
    private List<String> hotSearchListTitle;
    private List<String> hotSearchListValue;

    /**
     * One layout params instance is shared by every hot-keyword TextView, and each one wraps its
     * text.
     */
    private LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    @InjectView(R.id.lv_search_histroy)
    protected HistorySearchListView lvHistory;
    @InjectView(R.id.tv_clear_history)
    protected TextView tvClearHistory;
    @InjectView(R.id.tv_history_title)
    protected LinearLayout tvHistoryTitle;

    /**
     * Set when a hot-keyword chip is tapped; the id is the chip's index in hotSearchListTitle.
     */
    private int mSelectedHotSearchId = 0;
    private String mSelectedHotSearchName = "";


    /**
     * Last selections returned by the industry and position pickers. They are null until a picker
     * returns, and they are sent back to the pickers under the same extra names the pickers
     * return.
     */
    private IndustrySearchAdapter.SelectChildModel mSelectIndustryModel;
    private PositionsSearchAdapter.SelectChildModel mSelectPositionsModel;

    /**
     * Search history shared by the save path, the item click listener and the clear button. It is
     * null until it is loaded from preferences or created by the first search.
     */
    ArrayList<HistorySearchModel> historyList;

    /**
     * Adapter over historyList. It is always created in the same step as the list, so the two stay
     * null together until history exists.
     */
    PracticeSearchHistoryAdapter psAdapter = null;


    /**
     * The steps run in order for a reason. Views must be injected before anything touches them,
     * and the saved city is read before its label is drawn. The hot-keyword fetch returns at once
     * and fills the chips later; click handlers are wired last.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_in_sec_socail_search, null);
        ButterKnife.inject(this, view);
        initBundleDataFromOther();
        initHotSearchData();

        initBaseSearchHistory();
        initOnClickListener();

        return view;
    }

    private void initOnClickListener() {
        mCityLayout.setOnClickListener(this);
        mIndustryLayout.setOnClickListener(this);
        mPositionLayout.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
    }


    /**
     * Loads history saved as JSON and shows it newest first. When nothing is stored, the history
     * title and clear button are hidden. When an object is stored but its list is null, the views
     * keep the visibility the layout gave them and historyList stays null, so the first search
     * creates it.
     */
    public void initBaseSearchHistory() {
        SaveHistorySearchDto saveHistorySearchDto = (SaveHistorySearchDto) PreferencesUtil.getByJson("search_history_config", "social_history" +
                ".bat", SaveHistorySearchDto.class);
        if (saveHistorySearchDto != null) {
            if (saveHistorySearchDto.getHistorySearchModelArrayList() != null) {
                historyList = saveHistorySearchDto.getHistorySearchModelArrayList();
                sortMyBaseHistorySearchList(historyList);
                psAdapter = new PracticeSearchHistoryAdapter(getActivity(), historyList);

                lvHistory.setAdapter(psAdapter);
                tvClearHistory.setVisibility(View.VISIBLE);
                tvHistoryTitle.setVisibility(View.VISIBLE);
                lvBaseHistoryOnclickListener(psAdapter, lvHistory, historyList);
            }
        } else {
            tvClearHistory.setVisibility(View.GONE);
            tvHistoryTitle.setVisibility(View.GONE);
        }

        // Clearing acts only once history exists. It deletes the stored key and empties the list
        // in place, so the adapter and the item listener, which hold the same list, see no rows;
        // then it hides the header.
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyList != null && psAdapter != null) {
                    PreferencesUtil.remove("search_history_config", "social_history.bat");
                    historyList.clear();
                    psAdapter.notifyDataSetChanged();
                    tvClearHistory.setVisibility(View.GONE);
                    tvHistoryTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Takes the adapter and list as arguments so the listener can be re-attached after
     * saveBaseCityAndHistoryData creates them on the first search.
     */
    public void lvBaseHistoryOnclickListener(final PracticeSearchHistoryAdapter adapter, HistorySearchListView
            lvHistory, final ArrayList<HistorySearchModel> historyList) {
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //跳转到新界面,再把当前历史记录的操作时间更新,重新排序history
                startActivityFromSearchHistory(historyList, position);
                // The intent is built first because position refers to the current order. Stamping
                // the entry's location time and then re-sorting moves the tapped search to the
                // top. Example: tapping row 2 reads entry 2, then gives it the newest time, so
                // after sorting it sits at index 0.
                historyList.get(position).getLocationDto().setCreateTime(System.currentTimeMillis());
                sortMyBaseHistorySearchList(historyList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    // 按操作时间倒序排列，最新的在前
    private void sortMyBaseHistorySearchList(ArrayList<HistorySearchModel> historyList) {
        // Sorts newest first by the location's createTime: for times 100 and 200 the comparator
        // returns 1 for (100, 200), so 200 sorts ahead. Every entry needs a non-null LocationDto
        // here.
        Collections.sort(historyList, new Comparator<HistorySearchModel>() {
            @Override
            public int compare(HistorySearchModel lhs, HistorySearchModel rhs) {
                long lhsTime = lhs.getLocationDto().getCreateTime();
                long rhsTime = rhs.getLocationDto().getCreateTime();
                return rhsTime > lhsTime ? 1 : (rhsTime < lhsTime ? -1 : 0);
            }
        });
    }


    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves the previous selection. The city
     * result is also persisted, so the next start restores it; the industry and position
     * selections live only in fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CITY_SEARCH_REQUEST_CODE:
                    // Falls back to the fixed default id when the extra is absent.
                    mCityId = data.getIntExtra("cityId", 110000);
                    mCityName = data.getStringExtra("cityName");
                    SaveCityIdAndName(mCityId, mCityName);
                    refreshCityLayout();
                    break;
                case INDUSTRY_SEARCH_REQUEST_CODE:
                    mSelectIndustryModel = (IndustrySearchAdapter.SelectChildModel) data.getSerializableExtra
                            ("selected_industries");
                    refreshIndustryLayout();
                    break;
                case POSITION_SEARCH_REQUEST_CODE:
                    mSelectPositionsModel = (PositionsSearchAdapter.SelectChildModel) data
                            .getSerializableExtra("selected_positions");
                    refreshPositionsLayout();
                    break;
            }
        }
    }

    /**
     * Stores both values as strings in default_config, the form that initBundleDataFromOther
     * parses back. Each value is written and committed synchronously in its own edit.
     */
    public void SaveCityIdAndName(int cityId, String mCityName) {
        PreferencesUtil.getPreferences("default_config").edit().putString("cityId", "" + cityId).commit();
        PreferencesUtil.getPreferences("default_config").edit().putString("cityName", "" + mCityName).commit();
    }


    /**
     * Restores the city from default_config, with the string resources as defaults. If the stored
     * id does not parse as an integer, mCityId keeps its previous value (0 on first use) and the
     * exception is only logged.
     */
    private void initBundleDataFromOther() {
        String id = PreferencesUtil.getPreferences("default_config").getString("cityId", getString(R.string
                .default_city_id));
        try {
            mCityId = Integer.parseInt(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mCityName = PreferencesUtil.getPreferences("default_config").getString("cityName", getString(R.string
                .default_city_name));
        refreshCityLayout();
    }


    /**
     * The chip lists are created before the task starts, so the callback and the fallback always
     * have lists to clear and fill. The request for module 1 runs through TaskExecutor as a
     * Callable, and its outcome arrives in the callback.
     */
    private void initHotSearchData() {
        hotSearchListTitle = new ArrayList<>();
        hotSearchListValue = new ArrayList<>();

        final GetHotSearchKeywordsRequest mRequest =new GetHotSearchKeywordsRequest();
        TaskExecutor.getInstance().execute(new Callable<GetHotSearchKeywordsResponse>() {
            @Override
            public GetHotSearchKeywordsResponse call() throws Exception {
                mRequest.setModule(1);
                return HotSearchApi.getHotSearchKeywords(mRequest);
            }
        }, new TaskExecutor.TaskCallback<GetHotSearchKeywordsResponse>() {
            @Override
            public void onTaskSuccess(GetHotSearchKeywordsResponse getHotSearchKeywordsResponse, Bundle extras, Object object) {
                // On success with keywords, each keyword becomes a chip whose value is its index;
                // for example, [a, b] gives the values "0" and "1". A failed result, or an empty
                // or null keyword list, falls back to the built-in list. Only a thrown error hides
                // the hot-search title.
                if(!getHotSearchKeywordsResponse.getResult().isFailed()){
                    hotSearchListTitle.clear();
                    hotSearchListValue.clear();
                    if(getHotSearchKeywordsResponse.getKeywords()!= null && getHotSearchKeywordsResponse.getKeywords().size() > 0){
                        for(int i=0; i<getHotSearchKeywordsResponse.getKeywords().size();i++){
                            hotSearchListTitle.add(getHotSearchKeywordsResponse.getKeywords().get(i));
                            hotSearchListValue.add(i + "");
                        }
                        tvHotSearchTitle.setVisibility(View.VISIBLE);
                        initHotSearchLayout();
                    }else{
                        tvHotSearchTitle.setVisibility(View.VISIBLE);
                        initTestData();
                    }
                }
                else{
                    tvHotSearchTitle.setVisibility(View.VISIBLE);
                    initTestData();
                }
            }

            @Override
            public void onTaskFailure(final Throwable e, final Bundle extras) {
                tvHotSearchTitle.setVisibility(View.GONE);

            }
        }, this);
    }


    /**
     * Built-in fallback of ten keywords whose values are their indexes 0 to 9, so chip taps
     * resolve the same way as they do for server keywords.
     */
    private void initTestData() {
        hotSearchListTitle.add("医药");
        hotSearchListTitle.add("IT服务");
        hotSearchListTitle.add("房地产");
        hotSearchListTitle.add("汽车");
        hotSearchListTitle.add("软件");
        hotSearchListTitle.add("教育");
        hotSearchListTitle.add("互联网");
        hotSearchListTitle.add("金融");
        hotSearchListTitle.add("消费品");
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
     * Lays out one chip per title, at most five per row, with 10dp gaps between columns and rows.
     * The size 12 is passed through FontDisplayUtil.dip2px and the result is applied as a pixel
     * size. Chips are appended to whatever the layout already holds.
     */
    private void initHotSearchLayout() {
        mHotSearchLayout.setMaxColumn(5);
        mHotSearchLayout.setColumnMarginWithDp(10);
        mHotSearchLayout.setRowMarginWithDp(10);
        for (int i = 0; i < hotSearchListTitle.size(); i++) {
            final TextView textView = new TextView(getActivity());
            textView.setLayoutParams(ll);
            textView.setText(hotSearchListTitle.get(i));
            textView.setTag(hotSearchListValue.get(i));
            textView.setTextColor(getResources().getColor(R.color.common_color_999999));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontDisplayUtil.dip2px(getActivity(), 12f));
            updateBackground(textView, null);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the chip's index, which is parsed back to look up its label. The
                    // tap then saves history and opens results with that label as the keyword, so
                    // the search box is ignored.
                    String educationStr = (String) textView.getTag();
                    mSelectedHotSearchId = Integer.parseInt(educationStr);
                    mSelectedHotSearchName = (String) hotSearchListTitle.get(mSelectedHotSearchId);
                    String keywordStr = mSelectedHotSearchName;

                    saveBaseCityAndHistoryData(true, keywordStr);
                }
            });
            mHotSearchLayout.addView(textView);
        }
    }


    /**
     * An empty name and the literal 不限 both render as 不限.
     */
    private void refreshCityLayout() {
        if (TextUtils.isEmpty(mCityName) || "不限".equals(mCityName)) {
            mTvCityName.setText("不限");
        } else {
            mTvCityName.setText(mCityName);
        }
    }

    /**
     * Shows the count as "n/5", with the count digit in one color and "/5" in a lighter one. For 3
     * selections the text is "3/5": characters 0 to 1 get color 666666 and characters 1 to 3 get
     * b5b5b5. Zero selections, or no selection model, shows the no-limitation text.
     */
    private void refreshIndustryLayout() {
        if (mSelectIndustryModel != null && mSelectIndustryModel.getSelectCount() > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(mSelectIndustryModel
                    .getSelectCount()) + "/5");
            ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color
                    .common_color_666666)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color
                    .common_color_b5b5b5)), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvIndustryName.setText(ssb);
        } else {
            mTvIndustryName.setText(R.string.no_limitation);
        }
    }

    /**
     * Uses the same n/5 label and fallback as refreshIndustryLayout, for the position selection.
     */
    private void refreshPositionsLayout() {
        if (mSelectPositionsModel != null && mSelectPositionsModel.getSelectCount() > 0) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(mSelectPositionsModel
                    .getSelectCount()) + "/5");
            ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color
                    .common_color_666666)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color
                    .common_color_b5b5b5)), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPositionName.setText(ssb);
        } else {
            mTvPositionName.setText(R.string.no_limitation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                saveBaseCityAndHistoryData(false, "");
                break;
            case R.id.item_rl_city_search_layout:
                Intent intent = new Intent();
                intent.putExtra("cityId", mCityId);
                intent.putExtra("cityName", mCityName);
                intent.setClass(getActivity(), CityListNewActivity.class);
                startActivityForResult(intent, CITY_SEARCH_REQUEST_CODE);
                break;
            case R.id.item_rl_industry_search_layout:
                Intent gotoIndustrySearchIntent = new Intent(getActivity(), IndustrySearchNewActivity.class);
                gotoIndustrySearchIntent.putExtra("selected_industries", mSelectIndustryModel);
                startActivityForResult(gotoIndustrySearchIntent, INDUSTRY_SEARCH_REQUEST_CODE);
                break;
            case R.id.item_rl_positions_search_layout:
                Intent gotoPositionSearchIntent = new Intent(getActivity(), PositionsSearchNewActivity.class);
                gotoPositionSearchIntent.putExtra("selected_positions", mSelectPositionsModel);
                startActivityForResult(gotoPositionSearchIntent, POSITION_SEARCH_REQUEST_CODE);
                break;
        }
    }

    /**
     * Builds a history entry from the current city (stamped with the current time), the keyword
     * and the selections, merges it into historyList, saves the list, and then opens results. The
     * keyword comes from hotKeyWords for a chip tap and otherwise from the trimmed text of
     * SecondLevelSearchNewActivity's search box. An existing list is updated in place; a null list
     * is created together with its adapter.
     */
    private void saveBaseCityAndHistoryData(boolean isHostSearch, String hotKeyWords) {
        //有历史解析出来的数据，把当前数据添加进去，超过6条时删掉一条，保存，更新UI
        if (historyList != null) {
            SaveHistorySearchDto dto = new SaveHistorySearchDto();
            HistorySearchModel model = new HistorySearchModel();
            LocationDto locationDto = new LocationDto();
            locationDto.setName(mCityName);
            locationDto.setId(mCityId);
            locationDto.setCreateTime(System.currentTimeMillis());
            model.setLocationDto(locationDto);

            String keywordStr;
            if (isHostSearch) {
                keywordStr = hotKeyWords;
            } else {
                keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
            }
            // The keyword is stored only when it is non-empty, so a blank search leaves the
            // entry's keyword unset.
            if (!keywordStr.equals("") && keywordStr != null) {
                model.setEditSearch(keywordStr);
            }

            if (mSelectIndustryModel != null) {
                List<IndustryDto> selectIndustrys = mSelectIndustryModel.getSelectIndustries();
                ArrayList<Integer> industryIds = new ArrayList<>();
                ArrayList<String> industryNames = new ArrayList<>();

                for (int i = 0; i < selectIndustrys.size(); i++) {
                    IndustryDto industryDto = selectIndustrys.get(i);
                    industryIds.add(industryDto.getId());
                    industryNames.add(industryDto.getName());
                }
                model.setIndustryDtoList(selectIndustrys);
            }

            if (mSelectPositionsModel != null) {
                List<PositionDto> selectPositions = mSelectPositionsModel.getSelectPositions();
                ArrayList<Integer> positionIds = new ArrayList<>();
                ArrayList<String> positionNames = new ArrayList<>();

                for (int i = 0; i < selectPositions.size(); i++) {
                    PositionDto positionDto = selectPositions.get(i);
                    positionIds.add(positionDto.getId());
                    positionNames.add(positionDto.getName());
                }
                model.setPositionDtoList(selectPositions);
            }

            // Finds duplicates by comparing toString output. Empty industry or position lists are
            // set to null first, so they match entries saved with null. On a match, the old entry
            // is removed and the new one is appended, so a repeated search replaces its older copy
            // instead of adding a second row.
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
            if (!same) {
                historyList.add(model);
            } else {
                historyList.remove(temp);
                historyList.add(model);
            }

            // Each call adds at most one entry net, so removing one when the count passes six
            // brings a seven-entry list back to six before it is sorted newest first.
            if (historyList.size() > 6) {
                historyList.remove(5);
            }
            sortMyBaseHistorySearchList(historyList);
            // The adapter already wraps this list, so a notify is enough; the whole list is then
            // written back as JSON.
            psAdapter.notifyDataSetChanged();
            dto.setHistorySearchModelArrayList(historyList);
            PreferencesUtil.saveByJson("search_history_config", "social_history.bat", dto);

        } else {//没有任何解析出来的数据，则添加一条数据，并存储，第一次加载适配器
            // First search with no loaded history: a new list and adapter are created and bound to
            // the list view, so later calls take the in-place branch.
            historyList = new ArrayList<>();
            SaveHistorySearchDto dto = new SaveHistorySearchDto();
            HistorySearchModel model = new HistorySearchModel();
            LocationDto locationDto = new LocationDto();
            locationDto.setName(mCityName);
            locationDto.setId(mCityId);
            locationDto.setCreateTime(System.currentTimeMillis());
            model.setLocationDto(locationDto);
            String keywordStr;

            if (isHostSearch) {
                keywordStr = hotKeyWords;
            } else {
                keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
            }

            if (!keywordStr.equals("") && keywordStr != null) {
                model.setEditSearch(keywordStr);
            }

            if (mSelectIndustryModel != null) {
                List<IndustryDto> selectIndustrys = mSelectIndustryModel.getSelectIndustries();
                ArrayList<Integer> industryIds = new ArrayList<>();
                ArrayList<String> industryNames = new ArrayList<>();

                for (int i = 0; i < selectIndustrys.size(); i++) {
                    IndustryDto industryDto = selectIndustrys.get(i);
                    industryIds.add(industryDto.getId());
                    industryNames.add(industryDto.getName());
                }

                model.setIndustryDtoList(selectIndustrys);
            }

            if (mSelectPositionsModel != null) {
                List<PositionDto> selectPositions = mSelectPositionsModel.getSelectPositions();
                ArrayList<Integer> positionIds = new ArrayList<>();
                ArrayList<String> positionNames = new ArrayList<>();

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

            psAdapter = new PracticeSearchHistoryAdapter(getActivity(), historyList);
            lvHistory.setAdapter(psAdapter);

            PreferencesUtil.saveByJson("search_history_config", "social_history.bat", dto);
        }
        // Both branches end here. The header and clear button are shown, and the item listener is
        // re-attached with the current adapter and list, which the first-search branch has just
        // created. Only then is the result screen started.
        tvClearHistory.setVisibility(View.VISIBLE);
        tvHistoryTitle.setVisibility(View.VISIBLE);
        lvBaseHistoryOnclickListener(psAdapter, lvHistory, historyList);
        gotoSocialSearchActivity(isHostSearch, hotKeyWords);
    }

    /**
     * Builds the result intent from the shared fields. City extras are added only when the id is
     * positive, industry and position ids and names only when a picker has returned, and the
     * keyword only when it is non-empty. Example: city 0, no pickers and a blank search box give
     * an intent with no extras.
     */
    private void gotoSocialSearchActivity(boolean isHostSearch, String hotKeyWords) {
        final Intent goResultIntent = new Intent(getActivity(), SearchSocietyActivity.class);
        String keywordStr;
        if (isHostSearch) {
            keywordStr = hotKeyWords;
        } else {
            keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
        }
        if (mCityId > 0) {
            ArrayList<Integer> cityIdArray = new ArrayList<>();
            cityIdArray.add(mCityId);
            goResultIntent.putIntegerArrayListExtra("locationIds", cityIdArray);
            goResultIntent.putExtra("locationNames", mCityName);
        }
        if (mSelectIndustryModel != null) {
            List<IndustryDto> selectIndustries = mSelectIndustryModel.getSelectIndustries();
            ArrayList<Integer> industryIds = new ArrayList<>();
            ArrayList<String> industryNames = new ArrayList<>();
            for (int i = 0; i < selectIndustries.size(); i++) {
                IndustryDto industryDto = selectIndustries.get(i);
                industryIds.add(industryDto.getId());
                industryNames.add(industryDto.getName());
            }
            goResultIntent.putIntegerArrayListExtra("industryIds", industryIds);
            goResultIntent.putStringArrayListExtra("industryName;", industryNames);
        }

        if (mSelectPositionsModel != null) {
            List<PositionDto> selectPositions = mSelectPositionsModel.getSelectPositions();
            ArrayList<Integer> positionIds = new ArrayList<>();
            ArrayList<String> positionNames = new ArrayList<>();
            for (int i = 0; i < selectPositions.size(); i++) {
                PositionDto positionDto = selectPositions.get(i);
                positionIds.add(positionDto.getId());
                positionNames.add(positionDto.getName());
            }
            goResultIntent.putIntegerArrayListExtra("positionIds", positionIds);
            goResultIntent.putStringArrayListExtra("positionNames", positionNames);
        }
        if (!TextUtils.isEmpty(keywordStr)) {
            goResultIntent.putExtra("keyword", keywordStr);
        }
        startActivity(goResultIntent);
    }


    /**
     * Builds the same intent layout as gotoSocialSearchActivity, but from the stored entry at
     * position rather than the current form, so a history tap reruns that search without touching
     * the form fields. A null industry or position list on the entry adds no extras for it.
     */
    private void startActivityFromSearchHistory(ArrayList<HistorySearchModel> historyList, int position) {
        final Intent goResultIntent = new Intent(getActivity(), SearchSocietyActivity.class);
        String keywordStr = "";
        if (historyList.get(position).getEditSearch() != null) {
            keywordStr = historyList.get(position).getEditSearch().toString().trim();
        }
        if (historyList.get(position).getLocationDto().getId() > 0) {
            ArrayList<Integer> cityIdArray = new ArrayList<>();
            cityIdArray.add(historyList.get(position).getLocationDto().getId());
            goResultIntent.putIntegerArrayListExtra("locationIds", cityIdArray);
            goResultIntent.putExtra("locationNames", historyList.get(position).getLocationDto().getName());
        }
        if (historyList.get(position).getIndustryDtoList() != null) {
            List<IndustryDto> selectIndustrys = historyList.get(position).getIndustryDtoList();
            ArrayList<Integer> industryIds = new ArrayList<>();
            ArrayList<String> industryNames = new ArrayList<>();
            for (int i = 0; i < selectIndustrys.size(); i++) {
                IndustryDto industryDto = selectIndustrys.get(i);
                industryIds.add(industryDto.getId());
                industryNames.add(industryDto.getName());
            }
            goResultIntent.putIntegerArrayListExtra("industryIds", industryIds);
            goResultIntent.putStringArrayListExtra("industryName;", industryNames);
        }

        if (historyList.get(position).getPositionDtoList() != null) {
            List<PositionDto> selectPositions = historyList.get(position).getPositionDtoList();
            ArrayList<Integer> positionIds = new ArrayList<>();
            ArrayList<String> positionNames = new ArrayList<>();
            for (int i = 0; i < selectPositions.size(); i++) {
                PositionDto positionDto = selectPositions.get(i);
                positionIds.add(positionDto.getId());
                positionNames.add(positionDto.getName());
            }
            goResultIntent.putIntegerArrayListExtra("positionIds", positionIds);
            goResultIntent.putStringArrayListExtra("positionNames", positionNames);
        }
        if (!TextUtils.isEmpty(keywordStr)) {
            goResultIntent.putExtra("keyword", keywordStr);
        }
        startActivity(goResultIntent);
    }
}
