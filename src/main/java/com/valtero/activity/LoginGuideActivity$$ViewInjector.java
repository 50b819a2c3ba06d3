/*
 * Binds the activity's view fields to views found by resource id, and clears them again. inject
 * asks the finder for each id inside source, casts the view to the field's declared type and
 * stores it on target. reset sets the same 24 fields back to null. inject must run after the
 * layout holding these ids is in place, as LoginGuideActivity.onCreate does by calling
 * ButterKnife.inject right after setContentView.
 */
package com.valtero.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;
import com.valtero.ui.MySearchView;

public class LoginGuideActivity$$ViewInjector {
    /**
     * Each step looks up one required id in source and assigns the cast result to the matching
     * field. The cast must agree with the view type the layout uses for that id, or the assignment
     * throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.valtero.activity.LoginGuideActivity target, Object source) {
        View view;
        // The third argument names the target field, so a lookup failure for a missing id can say
        // which field it was meant for.
        view = finder.findRequiredView(source, R.id.rlParent_guide, "field 'rlParent'");
        target.rlParent = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.guide_login_view1, "field 'rlView1'");
        target.rlView1 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.guide_login_view2, "field 'rlView2'");
        target.rlView2 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.guide_login_view3, "field 'rlView3'");
        target.rlView3 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.linear_choose_item_layout, "field 'mDotLayout'");
        target.mDotLayout = (LinearLayout) view;
        // The ids carry a tv_ prefix but the fields are RelativeLayout, so these two entries in
        // the layout have to be RelativeLayout containers for the casts to succeed.
        view = finder.findRequiredView(source, R.id.tv_user_is_student, "field 'rlUserStudent'");
        target.rlUserStudent = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_user_is_adult, "field 'rlUserAdult'");
        target.rlUserAdult = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ed_user_name_guide, "field 'edUserName'");
        target.edUserName = (MySearchView) view;
        view = finder.findRequiredView(source, R.id.ed_phone_num_guide, "field 'edPhoneNum'");
        target.edPhoneNum = (MySearchView) view;
        view = finder.findRequiredView(source, R.id.ed_email_guide, "field 'edEmail'");
        target.edEmail = (MySearchView) view;
        view = finder.findRequiredView(source, R.id.rb_man_guide, "field 'rbMan'");
        target.rbMan = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_women_guide, "field 'rbWoMan'");
        target.rbWoMan = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.btn_next_item_guide, "field 'btnNext'");
        target.btnNext = (Button) view;
        view = finder.findRequiredView(source, R.id.ed_position_keywords_guide3, "field 'edKeyWords'");
        target.edKeyWords = (MySearchView) view;
        view = finder.findRequiredView(source, R.id.rl_choose_expected_city_guide3, "field 'rlExpectedCity'");
        target.rlExpectedCity = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_expected_city_guide3, "field 'tvExpectedCity'");
        target.tvExpectedCity = (TextView) view;
        view = finder.findRequiredView(source, R.id.ed_expect_salary_guide3, "field 'edExpectedSalary'");
        target.edExpectedSalary = (MySearchView) view;
        view = finder.findRequiredView(source, R.id.rl_choose_work_priority_guide3, "field 'rlWorkPriority'");
        target.rlWorkPriority = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_choose_work_priority_guide3, "field 'tvWorkPriority'");
        target.tvWorkPriority = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_save_item_guide, "field 'btnSaveAllMessage'");
        target.btnSaveAllMessage = (Button) view;
        // The id progressBar is stored as a LinearLayout; the activity only toggles its
        // visibility.
        view = finder.findRequiredView(source, R.id.progressBar, "field 'prgressBar'");
        target.prgressBar = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_dot1_guide, "field 'tvDot1'");
        target.tvDot1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_dot2_guide, "field 'tvDot2'");
        target.tvDot2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_dot3_guide, "field 'tvDot3'");
        target.tvDot3 = (TextView) view;
    }

    /**
     * Nulls exactly the fields inject sets, so the target no longer holds references to the views.
     */
    public static void reset(com.valtero.activity.LoginGuideActivity target) {
        target.rlParent = null;
        target.rlView1 = null;
        target.rlView2 = null;
        target.rlView3 = null;
        target.mDotLayout = null;
        target.rlUserStudent = null;
        target.rlUserAdult = null;
        target.edUserName = null;
        target.edPhoneNum = null;
        target.edEmail = null;
        target.rbMan = null;
        target.rbWoMan = null;
        target.btnNext = null;
        target.edKeyWords = null;
        target.rlExpectedCity = null;
        target.tvExpectedCity = null;
        target.edExpectedSalary = null;
        target.rlWorkPriority = null;
        target.tvWorkPriority = null;
        target.btnSaveAllMessage = null;
        target.prgressBar = null;
        target.tvDot1 = null;
        target.tvDot2 = null;
        target.tvDot3 = null;
    }
}
