/*
 * Runs the part-time search screen. It offers a city picker, an industry picker and a position
 * picker, a keyword that is either typed in the host activity or tapped as a hot keyword, and a
 * list of recent searches. Each picker row opens another activity for a result, and
 * onActivityResult stores the returned choice in a field and redraws the matching row. Pressing
 * search or a hot keyword records the current choices as a history entry, saves the list as JSON
 * in preferences, and opens the part-time results screen with the choices as intent extras.
 * historyList and psAdapter are shared by loading, saving, clearing and the item-click handler,
 * and the same list object backs the adapter.
 */
package com.valtero.fragment.second_level_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.valtero.activity.SearchPartTimeActivity;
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

public class PartTimeSearchInSecondFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * The view fields below are filled when initView calls ButterKnife.inject and are null before
	 * that.
	 */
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
	 * One LayoutParams instance, wrap_content in both directions, is handed to every hot keyword
	 * TextView built in initHotSearchLayout.
	 */
	private LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	/**
	 * Request codes passed to startActivityForResult in onClick and matched again in
	 * onActivityResult to tell which picker returned.
	 */
	private static final int CITY_SEARCH_REQUEST_CODE = 333;
	private static final int INDUSTRY_SEARCH_REQUEST_CODE = 444;
	private static final int POSITION_SEARCH_REQUEST_CODE = 555;

	/**
	 * Current city. It is read from the default_config preferences at start and replaced by the
	 * city picker result, which is also written back.
	 */
	private int mCityId;
	private String mCityName;

	/**
	 * Index of the last tapped hot keyword in hotSearchListTitle, and its text.
	 */
	private int mSelectedHotSearchId = 0;
	private String mSelectedHotSearchName = "";

	/**
	 * Selections returned by the industry and position pickers. Each is null until its picker
	 * returns OK, and each is sent back to its picker as the starting selection.
	 */
	private IndustrySearchAdapter.SelectChildModel mSelectIndustryModel;
	private PositionsSearchAdapter.SelectChildModel mSelectPositionsModel;

	/**
	 * Parallel lists: entry i of the values list is the string form of i, and it is stored as the
	 * tag on the i-th keyword view.
	 */
	private List<String> hotSearchListTitle;
	private List<String> hotSearchListValue;
	/**
	 * Recent searches, newest first. It is null until it is loaded from preferences or until the
	 * first search creates it.
	 */
	ArrayList<HistorySearchModel> historyList;

	/**
	 * Views are injected first because each init step below touches them. The hot keywords load on
	 * a background task, so their views appear after this method returns.
	 */
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with no parent, so no container layout params are applied to its
		// root.
		View view = inflater.inflate(R.layout.frag_in_sec_practice_search, null);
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
	 * Adapter over historyList. It stays null when no saved history exists, and the clear-history
	 * handler checks for that before acting.
	 */
	PracticeSearchHistoryAdapter psAdapter = null;

	/**
	 * 获取本地SharedPreferences最近保存的搜索历史记录
	 */
	public void initBaseSearchHistory() {
		// Reads the stored SaveHistorySearchDto, parsed from JSON, from the search_history_config
		// preferences under the parttime_history.bat key.
		SaveHistorySearchDto saveHistorySearchDto = (SaveHistorySearchDto) PreferencesUtil.getByJson("search_history_config",
				"parttime_history.bat", SaveHistorySearchDto.class);
		if (saveHistorySearchDto != null) {
			// A stored object whose list is null leaves the visibility of the history views
			// untouched.
			if (saveHistorySearchDto.getHistorySearchModelArrayList() != null) {
				historyList = saveHistorySearchDto.getHistorySearchModelArrayList();
				// The stored order is re-sorted so the newest entry is shown first.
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
		tvClearHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing empties the same list the adapter holds, so notifyDataSetChanged shows
				// an empty list. The stored key is removed so the next start finds no history.
				if (historyList != null && psAdapter != null) {
					PreferencesUtil.remove("search_history_config", "parttime_history.bat");
					historyList.clear();
					psAdapter.notifyDataSetChanged();
					tvClearHistory.setVisibility(View.GONE);
					tvHistoryTitle.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 最近搜索的历史记录的点击
	 *
	 * @param lvHistory
	 */
	public void lvBaseHistoryOnclickListener(final PracticeSearchHistoryAdapter adapter, final HistorySearchListView lvHistory, final ArrayList<HistorySearchModel> historyList) {
		// The tapped entry is launched first; then its timestamp is set to now and the list is
		// re-sorted, so the entry moves to the top. The new time is kept only in memory here, and
		// it reaches preferences when a later search saves the list.
		lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivityFromSearchHistory(historyList, position);
				historyList.get(position).getLocationDto().setCreateTime(System.currentTimeMillis());
				sortMyBaseHistorySearchList(historyList);
				//搜索列表按时间顺序排序
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Sorts in place by LocationDto createTime, largest first: times 100, 300, 200 become 300,
	 * 200, 100. Every entry must carry a LocationDto, which both save paths set.
	 */
	private void sortMyBaseHistorySearchList(ArrayList<HistorySearchModel> historyList) {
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
		// A cancelled or failed picker result leaves the current selection as it was.
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
			case CITY_SEARCH_REQUEST_CODE:
				// With no cityId extra, 110000 is used. The chosen city is written to preferences
				// so the next start of this screen restores it.
				mCityId = data.getIntExtra("cityId", 110000);
				mCityName = data.getStringExtra("cityName");
				SaveCityIdAndName(mCityId, mCityName);
				refreshCityLayout();
				break;
			case INDUSTRY_SEARCH_REQUEST_CODE:
				// The returned selection replaces the previous one entirely. A missing extra sets
				// the field to null, and the row then shows the no-limitation text.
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


	/**
	 * Both values are stored as strings in default_config, the id through string concatenation.
	 * initBundleDataFromOther parses the id back with Integer.parseInt.
	 */
	public void SaveCityIdAndName(int cityId, String mCityName) {
		PreferencesUtil.getPreferences("default_config").edit().putString("cityId", cityId + "").commit();
		PreferencesUtil.getPreferences("default_config").edit().putString("cityName", mCityName + "").commit();
	}

	/**
	 * The city comes from default_config, falling back to string resources. If the stored id does
	 * not parse, the exception is printed and mCityId keeps its current value, which is 0 on a
	 * fresh fragment.
	 */
	private void initBundleDataFromOther() {
		String id = PreferencesUtil.getPreferences("default_config").getString("cityId", getString(R.string.default_city_id));
		try {
			mCityId = Integer.parseInt(id);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mCityName = PreferencesUtil.getPreferences("default_config").getString("cityName", getString(R.string.default_city_name));
		refreshCityLayout();
	}

	private void initHotSearchData() {
		// The lists are created before the request starts so the callbacks have lists to fill.
		hotSearchListTitle = new ArrayList<>();
		hotSearchListValue = new ArrayList<>();

		final GetHotSearchKeywordsRequest mRequest = new GetHotSearchKeywordsRequest();
		TaskExecutor.getInstance().execute(new Callable<GetHotSearchKeywordsResponse>() {
			@Override
			public GetHotSearchKeywordsResponse call() throws Exception {
				mRequest.setModule(4);
				return HotSearchApi.getHotSearchKeywords(mRequest);
			}
		}, new TaskExecutor.TaskCallback<GetHotSearchKeywordsResponse>() {
			@Override
			public void onTaskSuccess(GetHotSearchKeywordsResponse getHotSearchKeywordsResponse, Bundle extras, Object object) {
				// A non-failed result with keywords fills the titles and index tags. A non-failed
				// result with no keywords, or a failed result, falls back to the built-in list,
				// and both keep the title visible. Only onTaskFailure hides the title.
				if (!getHotSearchKeywordsResponse.getResult().isFailed()) {
					hotSearchListTitle.clear();
					hotSearchListValue.clear();
					if (getHotSearchKeywordsResponse.getKeywords() != null && getHotSearchKeywordsResponse.getKeywords().size() > 0) {
						// The values are list positions, not server ids: keywords A, B and C get
						// the tags 0, 1 and 2.
						for (int i = 0; i < getHotSearchKeywordsResponse.getKeywords().size(); i++) {
							hotSearchListTitle.add(getHotSearchKeywordsResponse.getKeywords().get(i));
							hotSearchListValue.add(i + "");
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
	 * Built-in keyword list used when the server gives none. Each value again equals its index, so
	 * the tap handler's lookup works the same way.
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

	/**
	 * Chips flow into rows of at most five, with 10 dp between columns and rows. Views are
	 * appended to whatever the layout already holds.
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
			textView.setTextSize(12);
			updateBackground(textView, null);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// the tag holds the keyword's index in hotSearchListTitle
					String educationStr = (String) textView.getTag();
					// Tapping the chip tagged 2 selects hotSearchListTitle.get(2) and runs a hot
					// search with that text, which saves history and opens the results screen.
					mSelectedHotSearchId = Integer.parseInt(educationStr);
					mSelectedHotSearchName = hotSearchListTitle.get(mSelectedHotSearchId);
					String keywordStr = mSelectedHotSearchName;
					saveBaseCityAndHistoryData(true, keywordStr);
				}
			});
			mHotSearchLayout.addView(textView);
		}
	}

	private void refreshCityLayout() {
		// An empty name and the literal 不限 both show 不限.
		if (!TextUtils.isEmpty(mCityName) && !"不限".equals(mCityName)) {
			mTvCityName.setText(mCityName);
		} else {
			mTvCityName.setText("不限");
		}
	}

	private void refreshIndustryLayout() {
		// Shows the count out of five: 3 selected gives 3/5, with character 0 in one grey and
		// characters 1 to 3 (the /5) in a lighter grey. No selection or a zero count shows the
		// no-limitation text.
		if (null != mSelectIndustryModel && mSelectIndustryModel.getSelectCount() > 0) {
			SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(mSelectIndustryModel.getSelectCount()) + "/5");
			ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_666666)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_b5b5b5)), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvIndustryName.setText(ssb);
		} else {
			mTvIndustryName.setText(R.string.no_limitation);
		}
	}

	private void refreshPositionsLayout() {
		// Same display as the industry row, driven by the position selection.
		if (null != mSelectPositionsModel && mSelectPositionsModel.getSelectCount() > 0) {
			SpannableStringBuilder ssb = new SpannableStringBuilder(String.valueOf(mSelectPositionsModel.getSelectCount()) + "/5");
			ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_666666)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_color_b5b5b5)), 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvPositionName.setText(ssb);
		} else {
			mTvPositionName.setText(R.string.no_limitation);
		}
	}


	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.search_button:
				saveBaseCityAndHistoryData(false, "");

				break;
			case R.id.item_rl_city_search_layout:
				intent = new Intent();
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
			default:
				break;
		}
	}

	/**
	 * 点击历史记录查询的时候
	 *
	 * @param historyList
	 * @param position
	 */
	private void startActivityFromSearchHistory(ArrayList<HistorySearchModel> historyList, int position) {

		// Rebuilds the results intent from a stored entry rather than from the current screen
		// state. The extra keys match those in gotoSocialSearchActivity, so the results screen
		// reads both paths the same way.
		Intent goResultIntent = new Intent(getActivity(), SearchPartTimeActivity.class);
		String keywordStr = "";
		if (historyList.get(position).getEditSearch() != null) {
			keywordStr = historyList.get(position).getEditSearch().toString().trim();
		}
		// City extras are added only for an id above 0. A stored id of 0 sends no location.
		if (historyList.get(position).getLocationDto().getId() > 0) {
			ArrayList<Integer> cityIdArray = new ArrayList<Integer>();
			cityIdArray.add(historyList.get(position).getLocationDto().getId());
			goResultIntent.putIntegerArrayListExtra("locationIds", cityIdArray);
			goResultIntent.putExtra("locationNames", historyList.get(position).getLocationDto().getName());
		}
		// Stored industry and position lists are sent as parallel id and name lists: two
		// industries with ids 7 and 9 give industryIds [7, 9] and their names in the same order.
		if (historyList.get(position).getIndustryDtoList() != null) {
			List<IndustryDto> selectIndustrys = historyList.get(position).getIndustryDtoList();
			ArrayList<Integer> industryIds = new ArrayList<Integer>();
			ArrayList<String> industryNames = new ArrayList<String>();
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
	 * 保存搜索框的数据和历史记录
	 *
	 * @param isHostSearch 是否是热搜
	 * @param hotKeyWords  热搜的关键字
	 */
	private void saveBaseCityAndHistoryData(boolean isHostSearch, String hotKeyWords) {


		// There are two branches. With an existing list, the new entry is merged into it and
		// saved. With none, a new list and adapter are made and bound. Both branches then show the
		// history views, rebind the click listener and open results. Each entry's LocationDto
		// carries the current city and the time now, which the sorting uses.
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
				// A plain search reads the typed keyword, trimmed, from the search view of the
				// host SecondLevelSearchNewActivity.
				keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
			}
			// The keyword is stored on the entry only when it is non-empty.
			if (!keywordStr.equals("") && keywordStr != null)
				model.setEditSearch(keywordStr);
			if (mSelectIndustryModel != null) {
				List<IndustryDto> selectIndustrys = mSelectIndustryModel.getSelectIndustries();
				ArrayList<Integer> industryIds = new ArrayList<Integer>();
				ArrayList<String> industryNames = new ArrayList<String>();
				for (int i = 0; i < selectIndustrys.size(); i++) {
					IndustryDto industryDto = selectIndustrys.get(i);
					industryIds.add(industryDto.getId());
					industryNames.add(industryDto.getName());
				}
				// The entry stores the list held by the picker's selection model.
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

			// Entries count as the same when their toString texts match. A match is removed and
			// the new entry appended, so repeating a search keeps one copy with the new time.
			// Empty industry or position lists are set to null before each comparison.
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

			if (historyList.size() > 6) {
				historyList.remove(5);
			}
			// Sorting puts the new entry first, since its time is the latest. The whole list is
			// then written back as JSON, replacing the stored copy.
			sortMyBaseHistorySearchList(historyList);
			psAdapter.notifyDataSetChanged();
			dto.setHistorySearchModelArrayList(historyList);
			PreferencesUtil.saveByJson("search_history_config", "parttime_history.bat", dto);
		} else {
			// First search with no history: the adapter made here becomes the shared psAdapter
			// that the clear handler and later saves use.
			historyList = new ArrayList<HistorySearchModel>();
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
			if (!keywordStr.equals("") && keywordStr != null)
				model.setEditSearch(keywordStr);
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
			psAdapter = new PracticeSearchHistoryAdapter(getActivity(), historyList);
			lvHistory.setAdapter(psAdapter);

			PreferencesUtil.saveByJson("search_history_config", "parttime_history.bat", dto);
		}
		tvClearHistory.setVisibility(View.VISIBLE);
		tvHistoryTitle.setVisibility(View.VISIBLE);
		// Rebinding makes the click listener use the current list and adapter, which the else
		// branch has just replaced.
		lvBaseHistoryOnclickListener(psAdapter, lvHistory, historyList);
		gotoSocialSearchActivity(isHostSearch, hotKeyWords);

	}


	/**
	 * 点击搜索的时候进行页面的跳转
	 */
	private void gotoSocialSearchActivity(boolean isHostSearch, String hotKeyWords) {
		// Builds the results intent from the live screen state. City extras go in only for an id
		// above 0, industry and position ids and names when a picker has returned, and the keyword
		// when it is non-empty. A hot search passes the tapped text, and a plain search reads the
		// host's search view again.
		Intent goResultIntent = new Intent(getActivity(), SearchPartTimeActivity.class);
		String keywordStr;
		if (isHostSearch) {
			keywordStr = hotKeyWords;
		} else {
			keywordStr = SecondLevelSearchNewActivity.getActivity().mContentSearchView.getText().toString().trim();
		}
		if (mCityId > 0) {
			ArrayList<Integer> cityIdArray = new ArrayList<Integer>();
			cityIdArray.add(mCityId);
			goResultIntent.putIntegerArrayListExtra("locationIds", cityIdArray);
			goResultIntent.putExtra("locationNames", mCityName);
		}
		if (mSelectIndustryModel != null) {
			List<IndustryDto> selectIndustries = mSelectIndustryModel.getSelectIndustries();
			ArrayList<Integer> industryIds = new ArrayList<Integer>();
			ArrayList<String> industryNames = new ArrayList<String>();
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
