/*
 * Binds the six view fields of SchoolRecruitHomeFragment to views in the given source, and clears
 * them again. inject must run before the fragment touches any of these fields, and reset undoes
 * exactly the fields that inject sets.
 */
package com.valtero.fragment.first_home_frags;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class SchoolRecruitHomeFragment$$ViewInjector {
    /**
     * Each lookup is required, so a layout without one of these ids fails here instead of leaving
     * a null field. The string only names the field in that failure's message, and each view is
     * cast to its field's widget type.
     */
    public static void inject(ButterKnife.Finder finder, final SchoolRecruitHomeFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_loading_layout, "field 'llLoadingLayout'");
        target.llLoadingLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_retrylayout, "field 'llRetryLayout'");
        target.llRetryLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tvRetry, "field 'tvRetry'");
        target.tvRetry = (TextView) view;
        view = finder.findRequiredView(source, R.id.school_content_listview, "field 'mListView'");
        target.mListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.ll_pre_loading, "field 'llPreladingView'");
        target.llPreladingView = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.llPreloadingLayout, "field 'llPreloadingLayout'");
        target.llPreloadingLayout = (LinearLayout) view;
    }

    /**
     * Sets all six fields back to null, dropping the fragment's references to the released views.
     */
    public static void reset(SchoolRecruitHomeFragment target) {
        target.llLoadingLayout = null;
        target.llRetryLayout = null;
        target.tvRetry = null;
        target.mListView = null;
        target.llPreladingView = null;
        target.llPreloadingLayout = null;
    }
}
