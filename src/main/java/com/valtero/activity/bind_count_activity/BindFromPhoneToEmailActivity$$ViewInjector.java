/*
 * Binds the activity's four view fields to views found by ID in the given source, and clears them
 * again; inject must run after the layout is set, and reset drops the view references.
 */
package com.valtero.activity.bind_count_activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class BindFromPhoneToEmailActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing ID fails here instead of leaving a null field; the
   * quoted text names the field for that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final com.valtero.activity.bind_count_activity.BindFromPhoneToEmailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login_info, "field 'tvCurrentInfo'");
    target.tvCurrentInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_email_have_binded, "field 'tvEmailHaveBind'");
    target.tvEmailHaveBind = (TextView) view;
    view = finder.findRequiredView(source, R.id.ed_email_bind, "field 'edEmail'");
    target.edEmail = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_bind_email, "field 'btnBind'");
    target.btnBind = (Button) view;
  }

  public static void reset(com.valtero.activity.bind_count_activity.BindFromPhoneToEmailActivity target) {
    target.tvCurrentInfo = null;
    target.tvEmailHaveBind = null;
    target.edEmail = null;
    target.btnBind = null;
  }
}
