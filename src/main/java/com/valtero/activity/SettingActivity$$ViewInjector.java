/*
 * Fills the settings screen's six fields. inject finds each view by id in source through the
 * finder and casts it to the field's type, and the quoted field name is used in the finder's error
 * when a required view is missing. reset nulls the same six fields, so the activity keeps none of
 * these views afterwards.
 */
package com.valtero.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_to_feedback, "field 'rlToFeedback'");
    target.rlToFeedback = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_to_aboutme, "field 'rlToAboutme'");
    target.rlToAboutme = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_to_check_upgrade, "field 'rlToCheckUpgrade'");
    target.rlToCheckUpgrade = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache'");
    target.rlClearCache = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_exit_account, "field 'btnExitAccount'");
    target.btnExitAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_version_num, "field 'tvVersionNum'");
    target.tvVersionNum = (TextView) view;
  }

  /**
   * Clears exactly the fields that inject assigned.
   */
  public static void reset(SettingActivity target) {
    target.rlToFeedback = null;
    target.rlToAboutme = null;
    target.rlToCheckUpgrade = null;
    target.rlClearCache = null;
    target.btnExitAccount = null;
    target.tvVersionNum = null;
  }
}
