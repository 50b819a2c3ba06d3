/*
 * Binds the three views of the family list screen into ZLZWFamily's fields and releases them
 * again. inject looks up each view by its resource id in source, casts it to the field's type and
 * assigns it. findRequiredView fails with the given field description if an id is absent. reset
 * sets all three fields back to null.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valtero.R;

public class ZLZWFamily$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.valtero.activity.resume_activity.zlzw.ZLZWFamily target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_family, "field 'lvFamily'");
        target.lvFamily = (ListView) view;
        view = finder.findRequiredView(source, R.id.ll_add_family, "field 'llAddFamily'");
        target.llAddFamily = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.ll_family, "field 'llFamily'");
        target.llFamily = (LinearLayout) view;
    }

    public static void reset(com.valtero.activity.resume_activity.zlzw.ZLZWFamily target) {
        target.lvFamily = null;
        target.llAddFamily = null;
        target.llFamily = null;
    }
}
