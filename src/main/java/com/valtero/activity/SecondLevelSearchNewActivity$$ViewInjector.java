/*
 * Copies the five views of the second-level search screen into the activity's fields. inject finds
 * each view by id in source through the finder and casts it to the field's type; the quoted field
 * name is what the finder reports if a required view is missing. reset sets the same five fields
 * back to null, so the activity no longer holds any of these views.
 */
package com.valtero.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;
import com.valtero.ui.MySearchView;

public class SecondLevelSearchNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SecondLevelSearchNewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_top_head_second_search_activity, "field 'rlTopHead'");
    target.rlTopHead = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.app_back_item_search, "field 'mCancelImage'");
    target.mCancelImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_face_test_search, "field 'tvFaceTestSearch'");
    target.tvFaceTestSearch = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_search_type, "field 'mSearchType'");
    target.mSearchType = (TextView) view;
    view = finder.findRequiredView(source, R.id.mContentSearchView, "field 'mContentSearchView'");
    target.mContentSearchView = (MySearchView) view;
  }

  public static void reset(SecondLevelSearchNewActivity target) {
    target.rlTopHead = null;
    target.mCancelImage = null;
    target.tvFaceTestSearch = null;
    target.mSearchType = null;
    target.mContentSearchView = null;
  }
}
