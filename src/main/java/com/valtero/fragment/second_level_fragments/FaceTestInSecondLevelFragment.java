/*
 * Shows a face-test search page with two panels: hot keywords fetched through HotSearchApi, and a
 * local search history stored in preferences as JSON. initView inflates and injects the views,
 * starts the hot-search request, loads the history and registers a keyword listener on
 * SecondLevelSearchNewActivity. Typed keywords, hot-search chips and history rows each open
 * SearchFaceTestExpActivity with a "keyword" extra. historyList is shared by the adapter and the
 * click listeners, so every edit is followed by a newest-first re-sort before the adapter
 * refreshes.
 */
package com.valtero.fragment.second_level_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.SearchFaceTestExpActivity;
import com.valtero.activity.SecondLevelSearchNewActivity;
import com.valtero.adapter.FaceTestHistorySearchAdapter;
import com.valtero.device.FaceTestHistoryDto;
import com.valtero.device.HistoryFaceTestModel;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.HotSearchApi;
import com.valtero.http.request.GetHotSearchKeywordsRequest;
import com.valtero.http.response.GetHotSearchKeywordsResponse;
import com.valtero.ui.AutoFitLinearLayout;
import com.valtero.ui.HistorySearchListView;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("deprecation")
public class FaceTestInSecondLevelFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One WRAP_CONTENT params object is reused for every chip that initHotSearchLayout builds.
     */
    private LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    @InjectView(R.id.hot_search_second_activity)
    protected AutoFitLinearLayout mHotSearchLayout;
    @InjectView(R.id.ll_hot_search_layout)
    protected LinearLayout tvHotSearchTitle;
    @InjectView(R.id.lv_search_histroy)
    protected HistorySearchListView lvHistory;
    @InjectView(R.id.tv_clear_history)
    protected TextView tvClearHistory;
    @InjectView(R.id.tv_history_title)
    protected LinearLayout tvHistoryTitle;

    /**
     * ButterKnife.inject must run before the init calls, because initBaseSearchHistory touches
     * lvHistory and the clear and title views at once, and the hot-search callbacks fill
     * mHotSearchLayout.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_in_sec_face_test, null);
        ButterKnife.inject(this, view);
        initHotSearchData();
        initBaseSearchHistory();
        initOnclickListener();
        return view;
    }

    /**
     * Registers through the activity's static getActivity() accessor, so keywords submitted in
     * SecondLevelSearchNewActivity open the face-test search from here.
     */
    private void initOnclickListener() {
        SecondLevelSearchNewActivity.getActivity().setOnFaceTestSearchListener(new SecondLevelSearchNewActivity.OnFaceTestSearchListener() {
            @Override
            public void onFaceTestSearchListener(String keyWords) {
                start2SearchFaceTestActivity(keyWords);
            }
        });
    }

    /**
     * The search activity starts even for an empty keyword; only non-empty keywords go into
     * history.
     */
    public void start2SearchFaceTestActivity(String keyWords) {
        Intent intent = new Intent(getActivity(), SearchFaceTestExpActivity.class);
        intent.putExtra("keyword", keyWords);
        // 保存历史搜索数据
        if (!TextUtils.isEmpty(keyWords)) {
            saveHistoryKeyWordsSearch(keyWords);
        }
        startActivity(intent);
    }

    /**
     * Null until history is loaded or the first keyword is saved; the adapter wraps this same list
     * object.
     */
    List<FaceTestHistoryDto> historyList;
    private FaceTestHistorySearchAdapter historyAdapter;

    /**
     * A null stored model hides the clear button and the history title, while a model whose list
     * is null leaves them as the layout set them. The clear listener is attached either way but
     * acts only once both historyList and historyAdapter exist.
     */
    public void initBaseSearchHistory() {
        HistoryFaceTestModel historyFaceTestModel = (HistoryFaceTestModel) PreferencesUtil.getByJson("search_history_config", "face_test.bat",
                HistoryFaceTestModel.class);
        if (historyFaceTestModel != null) {
            if (historyFaceTestModel.getFaceList() != null) {
                historyList = historyFaceTestModel.getFaceList();
                sortMyBaseHistorySearchList(historyList);
                historyAdapter = new FaceTestHistorySearchAdapter(getActivity(), historyList);
                lvHistory.setAdapter(historyAdapter);
                tvClearHistory.setVisibility(View.VISIBLE);
                tvHistoryTitle.setVisibility(View.VISIBLE);
                lvBaseHistoryOnclickListener(historyAdapter, lvHistory, historyList);
            }
        } else {
            tvClearHistory.setVisibility(View.GONE);
            tvHistoryTitle.setVisibility(View.GONE);
        }

        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyList != null && historyAdapter != null) {
                    // Clearing the list in place also empties the adapter's data, since both hold
                    // the same list.
                    PreferencesUtil.remove("search_history_config", "face_test.bat");
                    historyList.clear();
                    historyAdapter.notifyDataSetChanged();
                    tvClearHistory.setVisibility(View.GONE);
                    tvHistoryTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Adds a keyword to the newest-first history, keeps at most six entries and writes the whole
     * list back as JSON.
     */
    public void saveHistoryKeyWordsSearch(String keyWords) {
        if (historyList != null) {
            HistoryFaceTestModel dto = new HistoryFaceTestModel();
            FaceTestHistoryDto model = new FaceTestHistoryDto();
            model.setmKeyWords(keyWords);
            model.setCreateTime(System.currentTimeMillis());
            boolean same = false;
            // An entry is a duplicate when its toString() equals that of the new entry; the match
            // is removed and the new entry, with the current time, is appended.
            int temp = 0;
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).toString().equals(model.toString())) {
                    same = true;
                    temp = i;
                    break;
                }
            }
            if (!same) {
                historyList.add(model);// 添加一条点击记录
            } else {
                historyList.remove(temp);// 移除该条
                historyList.add(model);// 添加一条点击记录
            }

            // The list was sorted newest first before the append, so index 5 holds the oldest
            // earlier entry. With six saved, a new keyword lands at index 6, the size becomes 7,
            // index 5 is dropped, and six remain.
            if (historyList.size() > 6) {
                historyList.remove(5);
            }

            sortMyBaseHistorySearchList(historyList);
            historyAdapter.notifyDataSetChanged();
            dto.setFaceList(historyList);
            PreferencesUtil.saveByJson("search_history_config", "face_test.bat", dto);
        } else {
            // This is the first save when nothing was loaded: the list and a new adapter are
            // created and bound, so no notify is needed.
            historyList = new ArrayList<>();
            HistoryFaceTestModel dto = new HistoryFaceTestModel();
            FaceTestHistoryDto model = new FaceTestHistoryDto();
            model.setmKeyWords(keyWords);
            model.setCreateTime(System.currentTimeMillis());
            historyList.add(model);
            sortMyBaseHistorySearchList(historyList);
            dto.setFaceList(historyList);
            historyAdapter = new FaceTestHistorySearchAdapter(getActivity(), historyList);
            lvHistory.setAdapter(historyAdapter);
            PreferencesUtil.saveByJson("search_history_config", "face_test.bat", dto);
        }
        tvClearHistory.setVisibility(View.VISIBLE);
        tvHistoryTitle.setVisibility(View.VISIBLE);
        lvBaseHistoryOnclickListener(historyAdapter, lvHistory, historyList);
    }

    /**
     * The listener captures the passed list but refreshes the historyAdapter field. The keyword is
     * read before the re-sort, while position still matches the tapped row. The row then gets the
     * current time and moves to the top; that time is held in memory and is written on the next
     * save.
     */
    public void lvBaseHistoryOnclickListener(final FaceTestHistorySearchAdapter adapter, final HistorySearchListView lvHistory, final List<FaceTestHistoryDto> historyList) {
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                start2ActivityFromHistoryList(historyList, position);
                historyList.get(position).setCreateTime(System.currentTimeMillis());
                sortMyBaseHistorySearchList(historyList);
                historyAdapter.notifyDataSetChanged();
            }
        });
    }

    public void start2ActivityFromHistoryList(List<FaceTestHistoryDto> historyList, int position) {
        Intent intent = new Intent(getActivity(), SearchFaceTestExpActivity.class);
        intent.putExtra("keyword", historyList.get(position).getmKeyWords());
        startActivity(intent);
    }

    private void sortMyBaseHistorySearchList(List<FaceTestHistoryDto> historyList) {
        Collections.sort(historyList, new Comparator<FaceTestHistoryDto>() {
            @Override
            public int compare(FaceTestHistoryDto lhs, FaceTestHistoryDto rhs) {
                // newest first
                long diff = rhs.getCreateTime() - lhs.getCreateTime();
                // Returns the sign of rhs minus lhs. For example, lhs at 100 and rhs at 200 give a
                // diff of 100 and a result of 1, so rhs sorts first.
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            }
        });
    }

    /**
     * Both lists are created before the request so the callbacks can clear and fill them. call()
     * sets module 16 on the request and fetches the keywords through HotSearchApi.
     */
    private void initHotSearchData() {
        hotSearchListTitle = new ArrayList<>();
        hotSearchListValue = new ArrayList<>();
        final GetHotSearchKeywordsRequest mRequest = new GetHotSearchKeywordsRequest();
        TaskExecutor.getInstance().execute(
                new Callable<GetHotSearchKeywordsResponse>() {
                    @Override
                    public GetHotSearchKeywordsResponse call() throws Exception {
                        mRequest.setModule(16);
                        return HotSearchApi.getHotSearchKeywords(mRequest);
                    }
                },
                new TaskExecutor.TaskCallback<GetHotSearchKeywordsResponse>() {
                    @Override
                    public void onTaskSuccess(GetHotSearchKeywordsResponse getHotSearchKeywordsResponse, Bundle extras, Object object) {
                        // A non-failed result replaces both lists: each keyword becomes a title
                        // and its index as a string becomes its tag, so three keywords give "0",
                        // "1" and "2". An empty or failed result falls back to the fixed list in
                        // initTestData.
                        if (!getHotSearchKeywordsResponse.getResult().isFailed()) {
                            hotSearchListTitle.clear();
                            hotSearchListValue.clear();
                            if (getHotSearchKeywordsResponse.getKeywords() != null && getHotSearchKeywordsResponse.getKeywords().size() > 0) {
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
                        // When the request throws, the whole hot-search section is hidden and no
                        // chips are built.
                        tvHotSearchTitle.setVisibility(View.GONE);
                    }
                }
                , this);
    }

    /**
     * Appends six fixed titles with tags "0" to "5" in matching order, so each tag indexes its own
     * title.
     */
    private void initTestData() {
        hotSearchListTitle.add("深圳华为");
        hotSearchListTitle.add("华硕电脑（上海）");
        hotSearchListTitle.add("中国移动");
        hotSearchListTitle.add("普华永道会计师事务所");
        hotSearchListTitle.add("中建三局");
        hotSearchListTitle.add("中国农业发展银行");
        hotSearchListValue.add("0");
        hotSearchListValue.add("1");
        hotSearchListValue.add("2");
        hotSearchListValue.add("3");
        hotSearchListValue.add("4");
        hotSearchListValue.add("5");
        initHotSearchLayout();
    }

    /**
     * Adds one TextView chip per title, at most five per row, with 10dp gaps between columns and
     * rows.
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
            updateBackground(textView, null);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the chip's index as a string. Tag "2" parses to 2 and picks
                    // hotSearchListTitle.get(2) as the keyword, which is then searched and saved
                    // to history.
                    String valueStr = (String) textView.getTag();
                    mSelectedHotSearchId = Integer.parseInt(valueStr);
                    mSelectedHotSearchName = hotSearchListTitle.get(mSelectedHotSearchId);
                    final String keywordStr = mSelectedHotSearchName;
                    start2SearchFaceTestActivity(keywordStr);
                }
            });
            mHotSearchLayout.addView(textView);
        }
    }

    /**
     * These are parallel lists: entry i of hotSearchListValue is the string form of i and tags the
     * chip showing title i.
     */
    private List<String> hotSearchListTitle;
    private List<String> hotSearchListValue;

    /**
     * Holds the last hot-search chip tapped; it is set only in the chip click handler.
     */
    private int mSelectedHotSearchId = 0;
    private String mSelectedHotSearchName = "";

    @Override
    public void onClick(View v) {

    }
}
