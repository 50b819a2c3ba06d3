/*
 * Binds the six widget fields of BindFromQQToEmailActivity to views found by id in a given source,
 * and clears them again. inject must run after the layout is set, because ButterKnife's
 * findRequiredView throws when an id is absent from the source. reset nulls the same six fields so
 * the views can be released.
 */
package com.valtero.activity.bind_count_activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;
import com.valtero.ui.MClearEditText;

public class BindFromQQToEmailActivity$$ViewInjector {
  /**
   * Each lookup passes a string naming the target field, which goes into the error if the view is
   * missing. Each cast must match its field's type, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final BindFromQQToEmailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login_info, "field 'tvLoginInfo'");
    target.tvLoginInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_email_number, "field 'edEmail'");
    target.edEmail = (MClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'edPassWord'");
    target.edPassWord = (MClearEditText) view;
    view = finder.findRequiredView(source, R.id.img_see_password, "field 'imgSeedPassWord'");
    target.imgSeedPassWord = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_need_password, "field 'rlNeedSetPassword'");
    target.rlNeedSetPassword = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind'");
    target.btnBind = (Button) view;
  }

  public static void reset(BindFromQQToEmailActivity target) {
    target.tvLoginInfo = null;
    target.edEmail = null;
    target.edPassWord = null;
    target.imgSeedPassWord = null;
    target.rlNeedSetPassword = null;
    target.btnBind = null;
  }
}
