/*
 * Binds the three views that ForumCollectDynamicActivity needs: inject looks up each id in source
 * through the ButterKnife finder and casts it into the matching field, and reset sets those same
 * fields to null.
 */
package com.valtero.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valtero.R;
import com.valtero.ui.MyProgressBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Injector for com.valtero.activity.ForumCollectDynamicActivity
 */
public class ForumCollectDynamicActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ForumCollectDynamicActivity target, Object source) {
    View view;
    // The quoted field name is passed to findRequiredView for its error message when an id is
    // missing.
    view = finder.findRequiredView(source, R.id.collect_forum_listview, "field 'lvCollectForum'");
    target.lvCollectForum = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_progress_bar, "field 'myProgressBar'");
    target.myProgressBar = (MyProgressBar) view;
  }

  public static void reset(ForumCollectDynamicActivity target) {
    target.lvCollectForum = null;
    target.empty = null;
    target.myProgressBar = null;
  }
}
