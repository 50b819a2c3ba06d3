/*
 * Binds the eight view fields of a HomeActivity to views in its layout and clears them again.
 * inject asks the finder for each view by resource id, casts it to the field's type and stores it.
 * The text passed with each lookup names the field being filled, for the finder's message when
 * that view is absent. reset sets the same eight fields back to null, so the activity holds no
 * view references after it runs.
 */
package com.valtero.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.valtero.R;

public class HomeActivity$$ViewInjector {
  /**
   * The finder decides how each id is looked up in source. A view of the wrong type fails at its
   * cast, and fields set before that point stay set.
   */
  public static void inject(ButterKnife.Finder finder, final com.valtero.activity.HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'rb_home'");
    target.rb_home = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.rb_a, "field 'rb_first'");
    target.rb_first = (BGABadgeRadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_b, "field 'rb_second'");
    target.rb_second = (BGABadgeRadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_c, "field 'rb_three'");
    target.rb_three = (BGABadgeRadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_d, "field 'rb_forth'");
    target.rb_forth = (BGABadgeRadioButton) view;
    view = finder.findRequiredView(source, R.id.id_tv_searchview_first_home, "field 'mSearchView'");
    target.mSearchView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.id_tv_show_type_first_home, "field 'mShowTypeTv'");
    target.mShowTypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_top_head_home_activity, "field 'rlTopHeader'");
    target.rlTopHeader = (RelativeLayout) view;
  }

  /**
   * Clears exactly the fields that inject sets, in the same order, and touches nothing else on the
   * target.
   */
  public static void reset(com.valtero.activity.HomeActivity target) {
    target.rb_home = null;
    target.rb_first = null;
    target.rb_second = null;
    target.rb_three = null;
    target.rb_forth = null;
    target.mSearchView = null;
    target.mShowTypeTv = null;
    target.rlTopHeader = null;
  }
}
