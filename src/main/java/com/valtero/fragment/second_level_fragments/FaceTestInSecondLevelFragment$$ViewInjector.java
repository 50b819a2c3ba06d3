/*
 * Binds the fragment's five view fields to views in an inflated layout, and clears them again.
 * inject looks up each required view by resource id through the ButterKnife finder and casts it to
 * the field's type; reset sets all five fields back to null.
 */
package com.valtero.fragment.second_level_fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;
import com.valtero.ui.AutoFitLinearLayout;
import com.valtero.ui.HistorySearchListView;

public class FaceTestInSecondLevelFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valtero.fragment.second_level_fragments.FaceTestInSecondLevelFragment target, Object source) {
    View view;
    // The description string names the target field, so the finder's error for a missing id points
    // at that field.
    view = finder.findRequiredView(source, R.id.hot_search_second_activity, "field 'mHotSearchLayout'");
    target.mHotSearchLayout = (AutoFitLinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_hot_search_layout, "field 'tvHotSearchTitle'");
    target.tvHotSearchTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lv_search_histroy, "field 'lvHistory'");
    target.lvHistory = (HistorySearchListView) view;
    view = finder.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory'");
    target.tvClearHistory = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_history_title, "field 'tvHistoryTitle'");
    target.tvHistoryTitle = (LinearLayout) view;
  }

  /**
   * Dropping the references lets the old view hierarchy be released; inject must run again before
   * these fields are used.
   */
  public static void reset(com.valtero.fragment.second_level_fragments.FaceTestInSecondLevelFragment target) {
    target.mHotSearchLayout = null;
    target.tvHotSearchTitle = null;
    target.lvHistory = null;
    target.tvClearHistory = null;
    target.tvHistoryTitle = null;
  }
}
