/*
 * Binds the views of PreashMeetingInSecondLevelFragment's inflated layout to its fields, and
 * clears those fields again. inject looks up each id through the ButterKnife Finder in the given
 * source and casts the result to the field's declared type. reset nulls the same fields so the
 * fragment stops holding the views. inject must run before the fragment reads any of these fields;
 * the fragment's initView calls it right after inflating.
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

public class PreashMeetingInSecondLevelFragment$$ViewInjector {
	/**
	 * findRequiredView fails when an id is absent from source, and the quoted text names the field
	 * or fields in that error. Each cast assumes the layout declares a matching view type.
	 */
	public static void inject(ButterKnife.Finder finder,
			final PreashMeetingInSecondLevelFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source,
				R.id.item_rl_school_search_layout_meeting,
				"field 'mHoldSchoolLayout'");
		target.mHoldSchoolLayout = view;
		view = finder.findRequiredView(source,
				R.id.item_tv_school_search_meeting, "field 'mTvHoldSchool'");
		target.mTvHoldSchool = (TextView) view;
		// This lookup fills two fields, and so does the next one, so each pair holds the same view
		// object.
		view = finder.findRequiredView(source,
				R.id.item_rl_city_search_layout_meeting,
				"field 'mMeetingCitLayout' and field 'mHoldCityLayout'");
		target.mMeetingCitLayout = view;
		target.mHoldCityLayout = view;
		view = finder.findRequiredView(source,
				R.id.item_tv_city_search_result_meeting,
				"field 'mTvMeetingCityName' and field 'mTvHoldCity'");
		target.mTvMeetingCityName = (TextView) view;
		target.mTvHoldCity = (TextView) view;
		view = finder.findRequiredView(source,
				R.id.item_rl_hold_time_search_layout_meeting,
				"field 'mHoldTimeLayout'");
		target.mHoldTimeLayout = view;
		view = finder.findRequiredView(source,
				R.id.item_tv_hold_time_layout_meeting, "field 'mTvHoldTime'");
		target.mTvHoldTime = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_history_title,
				"field 'tvHistoryTitle'");
		target.tvHistoryTitle = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.lv_search_histroy_meeting,
				"field 'lvMeetingHistory'");
		target.lvMeetingHistory = (HistorySearchListView) view;
		view = finder.findRequiredView(source, R.id.tv_clear_history_meeting,
				"field 'tvMeetingClearHistory'");
		target.tvMeetingClearHistory = (TextView) view;
		view = finder.findRequiredView(source, R.id.hot_search_second_activity,
				"field 'mHotSearchLayout'");
		target.mHotSearchLayout = (AutoFitLinearLayout) view;
		view = finder.findRequiredView(source, R.id.ll_hot_search_layout,
				"field 'tvHotSearchTitle'");
		target.tvHotSearchTitle = (LinearLayout) view;
		view = finder.findRequiredView(source, R.id.search_button,
				"field 'mSearchButton'");
		target.mSearchButton = (Button) view;
	}

	/**
	 * Nulls exactly the fields inject set, including both fields of each shared pair.
	 */
	public static void reset(PreashMeetingInSecondLevelFragment target) {
		target.mHoldSchoolLayout = null;
		target.mTvHoldSchool = null;
		target.mMeetingCitLayout = null;
		target.mHoldCityLayout = null;
		target.mTvMeetingCityName = null;
		target.mTvHoldCity = null;
		target.mHoldTimeLayout = null;
		target.mTvHoldTime = null;
		target.tvHistoryTitle = null;
		target.lvMeetingHistory = null;
		target.tvMeetingClearHistory = null;
		target.mHotSearchLayout = null;
		target.tvHotSearchTitle = null;
		target.mSearchButton = null;
	}
}
