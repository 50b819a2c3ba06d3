/*
 * Drives a practice-search screen hosted by a parent search activity: the user picks a city,
 * industries and positions, then taps a hot keyword or the search button and is sent to
 * SearchPracticeActivity with those filters as intent extras. The city, industry and position
 * pickers are separate activities whose results come back through onActivityResult and are kept in
 * fields that both the labels and the outgoing intent read. Each search is also stored as a
 * history entry in a JSON preference, kept newest first and shown in a list whose items replay
 * that search. Hot keywords load asynchronously through TaskExecutor, with a fixed fallback list
 * when the server returns none.
 */
package com.valtero.fragment.second_level_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.valtero.activity.SearchPracticeActivity;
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

public class PracticeSearchInSecondFragment extends BaseFragment implements View.OnClickListener{
    /**
     * The three request codes tell onActivityResult which picker a result came from; each must
     * stay distinct.
     */
    private static final int CITY_SEARCH_REQUEST_CODE = 333;
    private static final int INDUSTRY_SEARCH_REQUEST_CODE = 444;
    private static final int POSITION_SEARCH_REQUEST_CODE = 555;

    @InjectView(R.id.item_tv_positions_search)
    protected TextView mTvPositionName;
    @InjectView(R.id.item_rl_positions_search_layout)
    protected View mPositionLayout;

    @InjectView(R.id.item_tv_industry_search)
    protected TextView mTvIndustryName;
    @InjectView(R.id.item_rl_industry_search_layout)
    protected View mIndustryLayout;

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
     * One layout params object is shared by every hot-keyword TextView added in
     * initHotSearchLayout.
     */
    private LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    
    /**
     * Set only from picker results; null means nothing chosen, which shows the no-limitation text
     * and leaves the matching extras off the search intent.
     */
    private IndustrySearchAdapter.SelectChildModel mSelectIndustryModel;
    private PositionsSearchAdapter.SelectChildModel mSelectPositionsModel;

	/**
	 * Parallel to hotSearchListValue: index i in one matches index i in the other, and each value
	 * is its own index as a string.
	 */
	private List<String> hotSearchListTitle;

    private List<String> hotSearchListValue;
    private int mSelectedHotSearchId = 0;
    private String mSelectedHotSearchName = "";

    /**
     * Filled from preferences at startup and from the city picker; written back through
     * SaveCityIdAndName when the picker returns.
     */
    private int mCityId;
    private String mCityName;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_in_sec_practice_search,null);
        // Views must be injected before the init steps below, since each of them writes to
        // injected fields.
        ButterKnife.inject(this, view);

        initBundleDataFromOther();

        initHotSearchData();

        initBaseSearchHistory();

        initOnClickListener();

        return view;
    }

    private void initOnClickListener(){
        mCityLayout.setOnClickListener(this);
        mIndustryLayout.setOnClickListener(this);
        mPositionLayout.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
    }

    /**
     * Null until a saved history is loaded or the first search is stored;
     * saveBaseCityAndHistoryData branches on this to decide whether a list and adapter still need
     * creating.
     */
    ArrayList<HistorySearchModel> historyList ;
    PracticeSearchHistoryAdapter psAdapter = null;
    
    /**
     * Reads the saved history, sorts it newest first, binds it to the list and shows the clear
     * link and title. With nothing saved both are hidden; if the saved object exists but holds no
     * list, historyList and psAdapter stay null.
     */
    public void initBaseSearchHistory(){
		SaveHistorySearchDto saveHistorySearchDto = (SaveHistorySearchDto) PreferencesUtil.getByJson("search_history_config", "practice_history.bat", SaveHistorySearchDto.class);
		if(saveHistorySearchDto != null){
			if(saveHistorySearchDto.getHistorySearchModelArrayList() != null){
				historyList = saveHistorySearchDto.getHistorySearchModelArrayList();
				
				sortMyBaseHistorySearchList(historyList);
				
				psAdapter = new PracticeSearchHistoryAdapter(getActivity(),historyList);
				
				lvHistory.setAdapter(psAdapter);
				
				tvClearHistory.setVisibility(View.VISIBLE);
				tvHistoryTitle.setVisibility(View.VISIBLE);
				
				lvBaseHistoryOnclickListener(psAdapter,lvHistory,historyList);
			}
		}else{
			tvClearHistory.setVisibility(View.GONE);
			tvHistoryTitle.setVisibility(View.GONE);
		}
		
		// Clearing removes the preference and empties the shared list in place, so the adapter
		// bound to that same list shows no rows. It does nothing until a history list and adapter
		// both exist.
		tvClearHistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (historyList != null && psAdapter != null) {
					PreferencesUtil.remove("search_history_config", "practice_history.bat");
					historyList.clear();
					psAdapter.notifyDataSetChanged();
					tvClearHistory.setVisibility(View.GONE);
					tvHistoryTitle.setVisibility(View.GONE);
				}
			}
		});
	}

    /**
     * Binds item taps to the given adapter and list; it is bound again after every save because
     * the adapter or list may have been replaced.
     */
    public void lvBaseHistoryOnclickListener(final PracticeSearchHistoryAdapter adapter,HistorySearchListView lvHistory,final ArrayList<HistorySearchModel> historyList){
		lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The search is launched from the entry as it stands; only afterwards does the
				// entry get a fresh timestamp and the re-sort move it to the top.
				startActivityFromSearchHistory(historyList, position);

				historyList.get(position).getLocationDto().setCreateTime(System.currentTimeMillis());

				sortMyBaseHistorySearchList(historyList);

				adapter.notifyDataSetChanged();
			}
		});
	}

    /**
     * Sorts in place by location createTime, descending. With times 100, 300 and 200 the order
     * becomes 300, 200, 100, so the newest entry is first.
     */
    private void sortMyBaseHistorySearchList(ArrayList<HistorySearchModel> historyList)
	{
		Collections.sort(historyList,new Comparator<HistorySearchModel>() {
			@Override
			public int compare(HistorySearchModel lhs, HistorySearchModel rhs) {
				return Long.compare(rhs.getLocationDto().getCreateTime(), lhs.getLocationDto().getCreateTime());
			}
		});
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the current
        // selections untouched.
        if(activity.RESULT_OK == resultCode){
            switch (requestCode){
                case CITY_SEARCH_REQUEST_CODE:
                    // If the cityId extra is absent, 110000 is used.
                    mCityId = data.getIntExtra("cityId" , 110000);
                    mCityName = data.getStringExtra("cityName");
                    SaveCityIdAndName(mCityId,mCityName);
                    refreshCityLayout();
                    break;
                case INDUSTRY_SEARCH_REQUEST_CODE:
                    mSelectIndustryModel = (IndustrySearchAdapter.SelectChildModel)data.getSerializableExtra("selected_industries");
                    refreshIndustryLayout();
                    break;
                case POSITION_SEARCH_REQUEST_CODE:
                    mSelectPositionsModel = (PositionsSearchAdapter.SelectChildModel)data.getSerializableExtra("selected_positions");
                    refreshPositionsLayout();
                    break;
            }
        }
    }



    /**
     * The id is stored as a string, which is why initBundleDataFromOther parses it back. The name
     * is joined with an empty string, so a null name is stored as the text "null".
     */
    public void SaveCityIdAndName(int cityId, String mCityName) {
    	PreferencesUtil.getPreferences("default_config").edit().putString("cityId", cityId+"").commit();
    	PreferencesUtil.getPreferences("default_config").edit().putString("cityName", mCityName+"").commit();
    }

    private void initBundleDataFromOther(){
        // Falls back to the string resources for id and name when nothing has been saved yet.
        String id = PreferencesUtil.getPreferences("default_config").getString("cityId", getString(R.string.default_city_id));
    	try {
			// If the stored text is not an integer, the exception is printed and mCityId keeps its
			// previous value, 0 on a fresh fragment.
			mCityId = Integer.parseInt(id);
			} catch (Exception e) {
		     e.printStackTrace();
		}
    	mCityName = PreferencesUtil.getPreferences("default_config").getString("cityName", getString(R.string.default_city_name));
        refreshCityLayout();
    }

    /**
     * The request runs on the executor's worker and the callback handles the response. Both lists
     * are recreated here, so a fallback load always starts from empty lists.
     */
    private void initHotSearchData() {
    	hotSearchListTitle = new ArrayList<String>();
    	hotSearchListValue = new ArrayList<String>();
    	final GetHotSearchKeywordsRequest mRequest = new GetHotSearchKeywordsRequest();
		TaskExecutor.getInstance().execute(new Callable<GetHotSearchKeywordsResponse>() {
            @Override
            public GetHotSearchKeywordsResponse call() throws Exception {
            	// The module number is set inside the task, just before the call.
            	mRequest.setModule(4);
                return HotSearchApi.getHotSearchKeywords (mRequest);
            }
        }, new TaskExecutor.TaskCallback<GetHotSearchKeywordsResponse>() {

            @Override
            public void onTaskSuccess(final GetHotSearchKeywordsResponse getHotSearchKeywordsResponse, Bundle extras, Object callContext) {
                // A failed result and an empty keyword list both show the section with the fixed
                // fallback keywords; only onTaskFailure hides it.
                if (getHotSearchKeywordsResponse.getResult().isFailed()) {
                    tvHotSearchTitle.setVisibility(View.VISIBLE);
                	initTestData();
                } else {
                	hotSearchListTitle.clear();
                	hotSearchListValue.clear();
                	if (getHotSearchKeywordsResponse.getKeywords() != null && getHotSearchKeywordsResponse.getKeywords().size() > 0) {
                		for(int i=0; i < getHotSearchKeywordsResponse.getKeywords().size(); i++){
                			hotSearchListTitle.add(getHotSearchKeywordsResponse.getKeywords().get(i));
                			// Each value is the keyword's own index, so a tap can turn its tag
                			// straight back into a position in hotSearchListTitle.
                			hotSearchListValue.add(""+i);
                		}
                		tvHotSearchTitle.setVisibility(View.VISIBLE);
                		initHotSearchLayout();
					} else {
						tvHotSearchTitle.setVisibility(View.VISIBLE);
						initTestData();
					}
                }

            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                tvHotSearchTitle.setVisibility(View.GONE);
            }
        }, this);
	}

    /**
     * Ten fixed keywords with values 0 to 9, in the same index-as-value form the server branch
     * builds, followed by the same layout step.
     */
    private void initTestData(){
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
		// At most five keywords per row, with 10 dp between columns and between rows.
		mHotSearchLayout.setMaxColumn(5);
		mHotSearchLayout.setColumnMarginWithDp(10);
		mHotSearchLayout.setRowMarginWithDp(10);
		for (int i = 0; i < hotSearchListTitle.size(); i++) {
			final TextView textView = new TextView(getActivity());
			textView.setLayoutParams(ll);
			textView.setText(hotSearchListTitle.get(i));
			textView.setTag(hotSearchListValue.get(i));
			textView.setTextColor(getResources().getColor(R.color.common_color_999999));
			// The size is converted from 12 dp to pixels and set as a pixel size.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontDisplayUtil.dip2px(getActivity(), 12));
			updateBackground(textView, null);
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String educationStr = (String) textView.getTag();

					// The tag turns back into an index. For the fourth keyword the tag is "3", so
					// mSelectedHotSearchName becomes hotSearchListTitle.get(3).
					mSelectedHotSearchId = Integer.parseInt(educationStr);
					mSelectedHotSearchName = hotSearchListTitle.get(mSelectedHotSearchId);

					String keywordStr = mSelectedHotSearchName;

					// true marks a hot-keyword search, so the keyword comes from the tapped text
					// rather than the parent activity's search box.
					saveBaseCityAndHistoryData(true,keywordStr);
				}
			});
			mHotSearchLayout.addView(textView);
		}
    }

    private void refreshCityLayout() {
        // An empty name and the stored placeholder value both show the same placeholder text.
        if (TextUtils.isEmpty(mCityName) || "不限".equals(mCityName)) {
            mTvCityName.setText("不限");
        } else {
            mTvCityName.setText(mCityName);
        }
    }

    private void refreshIndustryLayout() {
        if (null != mSelectIndustryModel && mSelectIndustryModel.getSelectCount() > 0) {
        	// For a count of 3 the text is "3/5": span 0 to 1 colours the "3" and span 1 to 3
        	// colours "/5". The split holds for single-digit counts.
        	SpannableStringBuilder ssb = new SpannableStringBuilder(mSelectIndustryModel.getSelectCount()+"/5");
    		
    		// Same layout as the industry label: the count in one colour and "/5" in a lighter
    		// one.
    		ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_666666)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_b5b5b5)), 1,  3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		
    		mTvIndustryName.setText(ssb);
        } else {
            mTvIndustryName.setText(R.string.no_limitation);
        }
    }

    private void refreshPositionsLayout() {
        if (null != mSelectPositionsModel && mSelectPositionsModel.getSelectCount() > 0) {
        	SpannableStringBuilder ssb = new SpannableStringBuilder(mSelectPositionsModel.getSelectCount()+"/5");
    		
    		ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_666666)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_b5b5b5)), 1,  3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		
    		mTvPositionName.setText(ssb);
        } else {
            mTvPositionName.setText(R.string.no_limitation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        	case R.id.search_button:
				// false with an empty keyword makes the save and the search read the keyword from
				// the parent activity's search box.
				saveBaseCityAndHistoryData(false,"");
			break;
        	
            case R.id.item_rl_city_search_layout:
            	Intent intent = new Intent();
            	// The current city is passed along, and CITY_SEARCH_REQUEST_CODE routes the picked
            	// city back through onActivityResult.
            	intent.putExtra("cityId", mCityId);
            	intent.putExtra("cityName", mCityName);
				intent.setClass(getActivity(), CityListNewActivity.class);
				startActivityForResult(intent,
						CITY_SEARCH_REQUEST_CODE);
                break;
            case R.id.item_rl_industry_search_layout:
                Intent gotoIndustrySearchIntent = new Intent(getActivity(), IndustrySearchNewActivity.class);
                // The current selection is sent to the picker, which returns its own selection
                // under the same key.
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
	 * Records the current filters as a history entry, saves the list to preferences, refreshes the
	 * list view and then starts the search. The first branch updates an existing list; the second
	 * creates the list and its adapter on the first save.
	 */
	private void saveBaseCityAndHistoryData(boolean isHostSearch,String hotKeyWords) {
		
		if (historyList != null) {
			SaveHistorySearchDto dto = new SaveHistorySearchDto();
			HistorySearchModel model = new HistorySearchModel();
			
			LocationDto locationDto = new LocationDto();
			// The entry's location also carries its timestamp, which is the only key the history
			// sort uses.
			locationDto.setName(mCityName);
			locationDto.setId(mCityId);
			locationDto.setCreateTime(System.currentTimeMillis());
			model.setLocationDto(locationDto);
			
			String keywordStr = "";
			if (isHostSearch) {
				keywordStr = hotKeyWords;
			}else {
				// A button search reads the live text of the parent activity's search box,
				// trimmed.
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
			// an entry equal to an existing one replaces it instead of being added twice
			boolean same = false;
			int temp = 0;
			for (int i = 0; i < historyList.size(); i++) {
				
				// Empty industry or position lists are set to null before the comparison, so an
				// entry with no selection compares equal to a stored one saved the same way.
				if (model.getPositionDtoList() != null && model.getPositionDtoList().size() == 0) {
					model.setPositionDtoList(null);
				}
				if (model.getIndustryDtoList() != null && model.getIndustryDtoList().size() == 0) {
					model.setIndustryDtoList(null);
				}
				
				// Entries match when their toString output is equal; the matched index is removed
				// below and the new model appended, so a repeated search appears once, with the
				// new timestamp.
				if (historyList.get(i).toString().equals(model.toString())) {
					same = true;
					temp = i;
					break;
				}
			}
			
			if (same == false) {
				historyList.add(model);
			}else {
				historyList.remove(temp);
				historyList.add(model);
			}
			
			
			// When the list grows past six entries, the entry at index 5 is removed before
			// sorting; for seven entries that leaves six.
			if (historyList.size() > 6) {
				historyList.remove(5);
			}

			sortMyBaseHistorySearchList(historyList);
			
			// The adapter already wraps historyList, so a change notice is enough here; the else
			// branch has to build a new adapter because the list is new.
			psAdapter.notifyDataSetChanged();
			dto.setHistorySearchModelArrayList(historyList);
			
			PreferencesUtil.saveByJson("search_history_config", "practice_history.bat", dto);
		}else{
			historyList = new ArrayList<HistorySearchModel>();
			SaveHistorySearchDto dto = new SaveHistorySearchDto();
			HistorySearchModel model = new HistorySearchModel();
			
			LocationDto locationDto = new LocationDto();
			locationDto.setName(mCityName);
			locationDto.setId(mCityId);
			locationDto.setCreateTime(System.currentTimeMillis());
			model.setLocationDto(locationDto);
			
			String keywordStr = "";
			if (isHostSearch) {
				keywordStr = hotKeyWords;
			}else {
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
			
			psAdapter = new PracticeSearchHistoryAdapter(getActivity(),historyList);
			
			lvHistory.setAdapter(psAdapter);
			
			PreferencesUtil.saveByJson("search_history_config", "practice_history.bat", dto);
		}
		
		tvClearHistory.setVisibility(View.VISIBLE);
		tvHistoryTitle.setVisibility(View.VISIBLE);

		// The item listener is bound again so it refers to the current adapter and list, which may
		// have just been created.
		lvBaseHistoryOnclickListener(psAdapter,lvHistory,historyList);

		
		gotoSocialSearchActivity(isHostSearch,hotKeyWords);

	}

	/**
	 * Builds the search intent from the live fields. Each extra is added only when it has a value:
	 * the city when its id is above 0, industries and positions when a selection exists, and the
	 * keyword when it is not empty.
	 */
	private void gotoSocialSearchActivity(boolean isHostSearch,String hotKeyWords) {
		Intent goResultIntent = new Intent(getActivity(),SearchPracticeActivity.class);

		String keywordStr = "";
		if (isHostSearch) {
			keywordStr = hotKeyWords;
		}else {
			keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
		}

		// 将地区参数传递到下一级
		if (mCityId > 0) {
			ArrayList<Integer> cityIdArray = new ArrayList<Integer>();
			cityIdArray.add(mCityId);
			// The city travels as a one-element id list, with its name as a separate string.
			goResultIntent.putIntegerArrayListExtra("locationIds", cityIdArray);
			goResultIntent.putExtra("locationNames", mCityName);
		}

		// 将选中的行业参数传递
		if (null != mSelectIndustryModel) {
			List<IndustryDto> selectIndustries = mSelectIndustryModel.getSelectIndustries();
			ArrayList<Integer> industryIds = new ArrayList<Integer>();
			ArrayList<String> industryNames = new ArrayList<String>();
			for (int i = 0; i < selectIndustries.size(); i++) {
				IndustryDto industryDto = selectIndustries.get(i);
				industryIds.add(industryDto.getId());
				industryNames.add(industryDto.getName());
			}
			goResultIntent.putIntegerArrayListExtra("industryIds",industryIds);
			goResultIntent.putStringArrayListExtra("industryName;", industryNames);
		}

		// 将选中的职能关键字传递到下一个Activity
		if (null != mSelectPositionsModel) {
			List<PositionDto> selectPositions = mSelectPositionsModel.getSelectPositions();
			ArrayList<Integer> positionIds = new ArrayList<Integer>();
			ArrayList<String> positionNames = new ArrayList<String>();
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
	 * Rebuilds the same intent as gotoSocialSearchActivity, with the same extra keys, but reads
	 * every value from the stored history entry instead of the live fields.
	 */
	private void startActivityFromSearchHistory(ArrayList<HistorySearchModel> historyList,int position) {
		Intent goResultIntent = new Intent(getActivity(),
				SearchPracticeActivity.class);

		String keywordStr = "";
		if (historyList.get(position).getEditSearch() != null) {
			keywordStr = historyList.get(position).getEditSearch().toString().trim();
		}

		// 将地区参数传递到下一级
		if (historyList.get(position).getLocationDto().getId() > 0) {
			ArrayList<Integer> cityIdArray = new ArrayList<Integer>();
			cityIdArray.add(historyList.get(position).getLocationDto().getId());
			goResultIntent.putIntegerArrayListExtra("locationIds", cityIdArray);
			goResultIntent.putExtra("locationNames", historyList.get(position).getLocationDto().getName());
		}

		// 将选中的行业参数传递
		if (historyList.get(position).getIndustryDtoList() != null) {
			List<IndustryDto> selectIndustries = historyList.get(position).getIndustryDtoList();
			ArrayList<Integer> industryIds = new ArrayList<Integer>();
			ArrayList<String> industryNames = new ArrayList<String>();
			for (int i = 0; i < selectIndustries.size(); i++) {
				IndustryDto industryDto = selectIndustries.get(i);
				industryIds.add(industryDto.getId());
				industryNames.add(industryDto.getName());
			}
			goResultIntent.putIntegerArrayListExtra("industryIds",industryIds);
			goResultIntent.putStringArrayListExtra("industryName;", industryNames);
		}

		// 将选中的职能关键字传递到下一个Activity
		if (historyList.get(position).getPositionDtoList() != null) {
			List<PositionDto> selectPositions = historyList.get(position).getPositionDtoList();
			ArrayList<Integer> positionIds = new ArrayList<Integer>();
			ArrayList<String> positionNames = new ArrayList<String>();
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
