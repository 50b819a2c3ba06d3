/*
 * Binds the five views of the email-to-phone bind screen to the activity's fields by resource id,
 * and clears those fields again on reset.
 */
package com.valtero.activity.bind_count_activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;
import com.valtero.ui.MClearEditText;

public class BindFromEmailToPhoneActivity$$ViewInjector {
  /**
   * Looks up each view in source through the finder and casts it to its field's type; the field
   * description is what ButterKnife reports when a required id is absent from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final BindFromEmailToPhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login_info, "field 'tvLoginInfo'");
    target.tvLoginInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'edPhoneNum'");
    target.edPhoneNum = (MClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'edValidateCode'");
    target.edValidateCode = (MClearEditText) view;
    view = finder.findRequiredView(source, R.id.getValidateCode, "field 'tvGetValidateCode'");
    target.tvGetValidateCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind'");
    target.btnBind = (Button) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds references to these views.
   */
  public static void reset(BindFromEmailToPhoneActivity target) {
    target.tvLoginInfo = null;
    target.edPhoneNum = null;
    target.edValidateCode = null;
    target.tvGetValidateCode = null;
    target.btnBind = null;
  }
}
