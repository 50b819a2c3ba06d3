/*
 * Binds the eight view fields of MyAccountActivityNew to views found by id in a given source, and
 * clears those fields again. inject fills each field from the finder. reset sets each one back to
 * null.
 */
package com.valtero.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class MyAccountActivityNew$$ViewInjector {
  /**
   * findRequiredView gets the text in quotes, which names the field in the error the finder raises
   * when the id is absent. Each cast fails if the view in the layout is not of the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.valtero.activity.MyAccountActivityNew target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_Count_phone_show_mycount, "field 'tvShowPhoneNum'");
    target.tvShowPhoneNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone_num_mycount, "field 'btnChangePhoneNum'");
    target.btnChangePhoneNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_Count_show_Email, "field 'tvShowEmail'");
    target.tvShowEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_email_my_count, "field 'btnChangeEmail'");
    target.btnChangeEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_QQName_show_mycount, "field 'tvShowQQName'");
    target.tvShowQQName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qq_name_mycount, "field 'btnChangeQQ'");
    target.btnChangeQQ = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutLoading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword'");
    target.rlChangePassword = (RelativeLayout) view;
  }

  /**
   * Nulls the same eight fields that inject fills, so the activity no longer holds the views. Any
   * view access after this call fails.
   */
  public static void reset(com.valtero.activity.MyAccountActivityNew target) {
    target.tvShowPhoneNum = null;
    target.btnChangePhoneNum = null;
    target.tvShowEmail = null;
    target.btnChangeEmail = null;
    target.tvShowQQName = null;
    target.btnChangeQQ = null;
    target.layoutLoading = null;
    target.rlChangePassword = null;
  }
}
