/*
 * ListView that reports the full height of all its rows when measured, so it can sit inside a
 * ScrollView without its own scrolling.
 */
package com.valtero.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 搜索历史列表。放在ScrollView里时按全部条目的高度测量，不再自己滚动。
 */
public class HistorySearchListView extends ListView {

    public HistorySearchListView(Context context) {
        super(context);
    }

    public HistorySearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by a large AT_MOST spec, so the list measures all
        // rows; shifting right by 2 keeps the size within the bits a MeasureSpec reserves for
        // size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
