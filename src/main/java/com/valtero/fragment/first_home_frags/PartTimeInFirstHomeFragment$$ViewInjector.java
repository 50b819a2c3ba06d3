/*
 * Looks up each view the fragment needs by its resource id in the given source and stores it in
 * the matching field, and reset clears those fields again. inject must run before any code reads
 * the fields, and after reset they are all null.
 */
package com.valtero.fragment.first_home_frags;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class PartTimeInFirstHomeFragment$$ViewInjector {
  /**
   * findRequiredView gets a description of the target field for its error report, and each result
   * is cast to that field's declared widget type.
   */
  public static void inject(ButterKnife.Finder finder, final PartTimeInFirstHomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_loading_layout, "field 'llLoadingLayout'");
    target.llLoadingLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_retrylayout, "field 'llRetryLayout'");
    target.llRetryLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvRetry, "field 'tvRetry'");
    target.tvRetry = (TextView) view;
    view = finder.findRequiredView(source, R.id.school_content_listview, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.ll_pre_loading, "field 'llPreladingView'");
    target.llPreladingView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.llPreloadingLayout, "field 'llPreloadingLayout'");
    target.llPreloadingLayout = (LinearLayout) view;
  }

  public static void reset(PartTimeInFirstHomeFragment target) {
    target.llLoadingLayout = null;
    target.llRetryLayout = null;
    target.tvRetry = null;
    target.mListView = null;
    target.llPreladingView = null;
    target.llPreloadingLayout = null;
  }
}
