/*
 * Binds the six view fields of SocialRecruitHomeFragment to views looked up by id in a source
 * object, and clears them again. inject fetches each id with ButterKnife's findRequiredView, which
 * takes the field description for its missing-view error, and casts the view to the field's type.
 * reset nulls the same six fields.
 */
package com.valtero.fragment.first_home_frags;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class SocialRecruitHomeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valtero.fragment.first_home_frags.SocialRecruitHomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_loading_layout, "field 'llLoadingLayout'");
    target.llLoadingLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvRetry, "field 'tvRetry'");
    target.tvRetry = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_retrylayout, "field 'llRetryLayout'");
    target.llRetryLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.school_content_listview, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.ll_pre_loading, "field 'llPreladingView'");
    target.llPreladingView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.llPreloadingLayout, "field 'llPreloadingLayout'");
    target.llPreloadingLayout = (LinearLayout) view;
  }

  /**
   * Nulls every field that inject set, so after this call any use of them before the next inject
   * sees null.
   */
  public static void reset(com.valtero.fragment.first_home_frags.SocialRecruitHomeFragment target) {
    target.llLoadingLayout = null;
    target.tvRetry = null;
    target.llRetryLayout = null;
    target.mListView = null;
    target.llPreladingView = null;
    target.llPreloadingLayout = null;
  }
}
