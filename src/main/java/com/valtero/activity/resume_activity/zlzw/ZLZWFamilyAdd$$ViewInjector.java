/*
 * Binds the four text fields and the container layout of the family-member form into
 * ZLZWFamilyAdd's fields. inject finds each view by resource id in source, casts it to
 * MClearEditText or LinearLayout and assigns it. findRequiredView fails with the given field
 * description when an id is missing. reset sets all five fields to null so the activity holds no
 * view references afterwards.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valtero.R;
import com.valtero.ui.MClearEditText;

public class ZLZWFamilyAdd$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.valtero.activity.resume_activity.zlzw.ZLZWFamilyAdd target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ed_relationship, "field 'edRelationship'");
        target.edRelationship = (MClearEditText) view;
        view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
        target.edName = (MClearEditText) view;
        view = finder.findRequiredView(source, R.id.ed_position, "field 'edPosition'");
        target.edPosition = (MClearEditText) view;
        view = finder.findRequiredView(source, R.id.ed_phone_num, "field 'edPhoneNum'");
        target.edPhoneNum = (MClearEditText) view;
        view = finder.findRequiredView(source, R.id.ll_zlzw_family_add, "field 'llZlzwFamilyAdd'");
        target.llZlzwFamilyAdd = (LinearLayout) view;
    }

    public static void reset(com.valtero.activity.resume_activity.zlzw.ZLZWFamilyAdd target) {
        target.edRelationship = null;
        target.edName = null;
        target.edPosition = null;
        target.edPhoneNum = null;
        target.llZlzwFamilyAdd = null;
    }
}
