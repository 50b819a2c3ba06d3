/*
 * Binds the six annotated view fields of PreachMeetingInFirstHomeFragment from a source view and
 * clears them again. inject looks up each id through the finder and casts it to the field's type,
 * and reset nulls the same fields.
 */
package com.valtero.fragment.first_home_frags;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtero.R;

public class PreachMeetingInFirstHomeFragment$$ViewInjector {
    /**
     * Each lookup is required, so a layout missing one of these ids fails here instead of leaving
     * a null field. The quoted text names the field in that failure message.
     */
    public static void inject(ButterKnife.Finder finder, final PreachMeetingInFirstHomeFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_loading_layout, "field 'llLoadingLayout'");
        target.llLoadingLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tvRetry, "field 'tvRetry'");
        target.tvRetry = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_retrylayout, "field 'llRetryLayout'");
        target.llRetryLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.school_content_listview, "field 'mListView'");
        target.mListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.ll_pre_loading, "field 'llPreladingView'");
        target.llPreladingView = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.llPreloadingLayout, "field 'llPreloadingLayout'");
        target.llPreloadingLayout = (LinearLayout) view;
    }

    /**
     * Sets every field filled by inject back to null, so the fragment holds no views after
     * teardown.
     */
    public static void reset(PreachMeetingInFirstHomeFragment target) {
        target.llLoadingLayout = null;
        target.tvRetry = null;
        target.llRetryLayout = null;
        target.mListView = null;
        target.llPreladingView = null;
        target.llPreloadingLayout = null;
    }
}
