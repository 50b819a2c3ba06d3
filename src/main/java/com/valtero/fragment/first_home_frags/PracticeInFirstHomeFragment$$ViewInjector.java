/*
 * Binds the practice fragment's six views by resource id, casting each found view to the type of
 * its field. The fragment calls inject with its inflated layout and reset to drop the references.
 */
package com.valtero.fragment.first_home_frags;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class PracticeInFirstHomeFragment$$ViewInjector {
  /**
   * Each findRequiredView call looks up one id in source. The quoted field description is what
   * ButterKnife reports when the view is absent, so a layout missing any of these ids fails here
   * rather than leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.valtero.fragment.first_home_frags.PracticeInFirstHomeFragment target, Object source) {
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

  /**
   * Nulls every injected field so the fragment stops referencing views of a layout it no longer
   * shows.
   */
  public static void reset(com.valtero.fragment.first_home_frags.PracticeInFirstHomeFragment target) {
    target.llLoadingLayout = null;
    target.llRetryLayout = null;
    target.tvRetry = null;
    target.mListView = null;
    target.llPreladingView = null;
    target.llPreloadingLayout = null;
  }
}
