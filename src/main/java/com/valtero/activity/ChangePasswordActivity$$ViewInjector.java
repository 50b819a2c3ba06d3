/*
 * Binds the six ChangePasswordActivity view fields. inject looks each view up by id through the
 * Finder, casts it to its field's widget type and assigns it, and reset sets the same fields back
 * to null. inject must run after the activity's layout is set, and the field names used here must
 * match the activity's package-private fields.
 */
package com.valtero.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class ChangePasswordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.valtero.activity.ChangePasswordActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and this description
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
        target.etOldPassword = (EditText) view;
        view = finder.findRequiredView(source, R.id.iv_show_old_password, "field 'ivShowOldPassword'");
        target.ivShowOldPassword = (ImageView) view;
        view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
        target.etNewPassword = (EditText) view;
        view = finder.findRequiredView(source, R.id.iv_show_new_password, "field 'ivShowNewPassword'");
        target.ivShowNewPassword = (ImageView) view;
        view = finder.findRequiredView(source, R.id.bt_change_password, "field 'btChangePassword'");
        target.btChangePassword = (Button) view;
        view = finder.findRequiredView(source, R.id.tv_login_info, "field 'tvLoginInfo'");
        target.tvLoginInfo = (TextView) view;
    }

    public static void reset(com.valtero.activity.ChangePasswordActivity target) {
        target.etOldPassword = null;
        target.ivShowOldPassword = null;
        target.etNewPassword = null;
        target.ivShowNewPassword = null;
        target.btChangePassword = null;
        target.tvLoginInfo = null;
    }
}
