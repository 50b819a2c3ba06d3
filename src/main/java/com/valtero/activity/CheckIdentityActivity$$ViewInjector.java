/*
 * Binder that looks up the two option layouts by id through the Finder, casts them to
 * RelativeLayout and stores them on the activity; reset clears both. A missing view fails in
 * findRequiredView, whose description names the field.
 */
package com.valtero.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valtero.R;

public class CheckIdentityActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.valtero.activity.CheckIdentityActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_user_is_student, "field 'rlUserStudent'");
        target.rlUserStudent = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_user_is_adult, "field 'rlUserAdult'");
        target.rlUserAdult = (RelativeLayout) view;
    }

    public static void reset(com.valtero.activity.CheckIdentityActivity target) {
        target.rlUserStudent = null;
        target.rlUserAdult = null;
    }
}
