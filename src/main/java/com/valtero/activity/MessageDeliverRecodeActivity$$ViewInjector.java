/*
 * Binds and unbinds the six view fields of MessageDeliverRecodeActivity. inject looks up each view
 * by resource id through the ButterKnife finder and casts it to the field's type. reset sets them
 * all back to null. The quoted field description passed to findRequiredView names the field in the
 * finder's error if that id is not in the source.
 */
package com.valtero.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageDeliverRecodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valtero.activity.MessageDeliverRecodeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    // mProgressBar is declared as a plain View, so it is stored without a cast, unlike the five
    // widget fields below.
    target.mProgressBar = view;
    view = finder.findRequiredView(source, R.id.pb_progressBar, "field 'pb_progressBar'");
    target.pb_progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_is_loading, "field 'tv_is_loading'");
    target.tv_is_loading = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_noNetwork, "field 'iv_noNetwork'");
    target.iv_noNetwork = (ImageView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.delivery_record_listview, "field 'lvDeliveryRecord'");
    target.lvDeliveryRecord = (PullToRefreshListView) view;
  }

  /**
   * After this runs, the activity's view fields are null, so any later callback that touches them
   * would fail.
   */
  public static void reset(com.valtero.activity.MessageDeliverRecodeActivity target) {
    target.mProgressBar = null;
    target.pb_progressBar = null;
    target.tv_is_loading = null;
    target.iv_noNetwork = null;
    target.empty = null;
    target.lvDeliveryRecord = null;
  }
}
