/*
 * Wires the QQ-to-phone binding screen's eight view fields to their layout views and clears them
 * again. inject looks each id up through the finder, which demands that the view exist and labels
 * it with the field name for its error, then casts it to the field's declared type. reset nulls
 * the same eight fields, so inject needs the layout already set on the source.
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

public class BindFromQQToPhoneActivity$$ViewInjector
{
  /**
   * The single local view is reused for every lookup; a cast fails if a layout id holds a
   * different widget class than the field declares, for example a plain EditText where
   * MClearEditText is expected.
   */
  public static void inject(ButterKnife.Finder finder, BindFromQQToPhoneActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.tv_login_info, "field 'tvLoginInfo'");
    target.tvLoginInfo = ((TextView)view);
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'edPhoneNum'");
    target.edPhoneNum = ((MClearEditText)view);
    view = finder.findRequiredView(source, R.id.et_validate_code, "field 'edValidateCode'");
    target.edValidateCode = ((MClearEditText)view);
    view = finder.findRequiredView(source, R.id.et_password, "field 'edPassWord'");
    target.edPassWord = ((MClearEditText)view);
    view = finder.findRequiredView(source, R.id.getValidateCode, "field 'tvGetValidateCode'");
    target.tvGetValidateCode = ((TextView)view);
    view = finder.findRequiredView(source, R.id.img_see_password, "field 'imgSeedPassWord'");
    target.imgSeedPassWord = ((ImageView)view);
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind'");
    target.btnBind = ((Button)view);
    view = finder.findRequiredView(source, R.id.id_rl_need_password, "field 'rlNeedPassword'");
    target.rlNeedPassword = ((RelativeLayout)view);
  }

  /**
   * Clears exactly the fields inject assigns, so the two member lists must change together when
   * the screen gains or loses a view.
   */
  public static void reset(BindFromQQToPhoneActivity target)
  {
    target.tvLoginInfo = null;
    target.edPhoneNum = null;
    target.edValidateCode = null;
    target.edPassWord = null;
    target.tvGetValidateCode = null;
    target.imgSeedPassWord = null;
    target.btnBind = null;
    target.rlNeedPassword = null;
  }
}
