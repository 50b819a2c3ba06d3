/*
 * Scroller whose scrolls all last DURATION milliseconds, ignoring the duration any caller asks
 * for.
 */
package com.valtero.ui;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定时长的Scroller，让ViewPager翻页总是用同样的时间
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * 翻页时长，毫秒
     */
    private static final int DURATION = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded; DURATION is used instead.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
