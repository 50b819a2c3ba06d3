/*
 * Binds five views of SecondFragmentNew into its fields and clears them again. inject looks up
 * each id in source through the finder and casts the view to the field's type. findRequiredView
 * fails with the quoted field description when a view is absent. reset sets all five fields to
 * null, so the fragment stops holding those views.
 */
package com.valtero.fragment.home_fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

// Generated code from Butter Knife. Do not modify!
public class SecondFragmentNew$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valtero.fragment.home_fragment.SecondFragmentNew target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_no_network, "field 'layoutNoNet'");
    target.layoutNoNet = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_isloading, "field 'layoutIsLoading'");
    target.layoutIsLoading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvRetry, "field 'tvRetry'");
    target.tvRetry = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_view_discovery, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
  }

  public static void reset(com.valtero.fragment.home_fragment.SecondFragmentNew target) {
    target.layoutNoNet = null;
    target.layoutIsLoading = null;
    target.tvRetry = null;
    target.empty = null;
    target.mListView = null;
  }
}
