/*
 * Binds the views of SociaSearchInSecondLevelFragment's layout to its annotated fields and clears
 * them again. inject looks up each id in the given source with ButterKnife's finder, casts the
 * view to the field's declared type and stores it in the target. reset sets the same twelve fields
 * back to null. inject must run before the fragment touches any of these fields.
 */
package com.valtero.fragment.second_level_fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;
import com.valtero.ui.AutoFitLinearLayout;
import com.valtero.ui.HistorySearchListView;

public class SociaSearchInSecondLevelFragment$$ViewInjector {
  /**
   * Every lookup is required. The quoted string names the field, so a missing id reports which
   * binding failed. A view of the wrong class fails here at the cast rather than later in the
   * fragment.
   */
  public static void inject(ButterKnife.Finder finder, final SociaSearchInSecondLevelFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_rl_positions_search_layout, "field 'mPositionLayout'");
    target.mPositionLayout = view;
    view = finder.findRequiredView(source, R.id.item_tv_positions_search, "field 'mTvPositionName'");
    target.mTvPositionName = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_rl_industry_search_layout, "field 'mIndustryLayout'");
    target.mIndustryLayout = view;
    view = finder.findRequiredView(source, R.id.item_tv_industry_search, "field 'mTvIndustryName'");
    target.mTvIndustryName = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_rl_city_search_layout, "field 'mCityLayout'");
    target.mCityLayout = view;
    view = finder.findRequiredView(source, R.id.item_tv_city_search_result, "field 'mTvCityName'");
    target.mTvCityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.hot_search_second_activity, "field 'mHotSearchLayout'");
    target.mHotSearchLayout = (AutoFitLinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_hot_search_layout, "field 'tvHotSearchTitle'");
    target.tvHotSearchTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_button, "field 'mSearchButton'");
    target.mSearchButton = (Button) view;
    view = finder.findRequiredView(source, R.id.lv_search_histroy, "field 'lvHistory'");
    target.lvHistory = (HistorySearchListView) view;
    view = finder.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory'");
    target.tvClearHistory = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'");
    target.tvHistoryTitle = (LinearLayout) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, so the fragment holds no view references
   * afterwards; any access to them before another inject sees null.
   */
  public static void reset(SociaSearchInSecondLevelFragment target) {
    target.mPositionLayout = null;
    target.mTvPositionName = null;
    target.mIndustryLayout = null;
    target.mTvIndustryName = null;
    target.mCityLayout = null;
    target.mTvCityName = null;
    target.mHotSearchLayout = null;
    target.tvHotSearchTitle = null;
    target.mSearchButton = null;
    target.lvHistory = null;
    target.tvClearHistory = null;
    target.tvHistoryTitle = null;
  }
}
