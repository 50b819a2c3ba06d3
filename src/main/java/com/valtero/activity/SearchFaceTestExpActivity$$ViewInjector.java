/*
 * Binds the search view of SearchFaceTestExpActivity: inject finds the view with id
 * id_tv_searchview_item in source and stores it in mContentSearch, and reset clears that field.
 */
package com.valtero.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valtero.R;

public class SearchFaceTestExpActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valtero.activity.SearchFaceTestExpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_searchview_item, "field 'mContentSearch'");
    target.mContentSearch = (com.valtero.ui.MySearchView) view;
  }

  public static void reset(com.valtero.activity.SearchFaceTestExpActivity target) {
    target.mContentSearch = null;
  }
}
