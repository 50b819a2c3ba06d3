/*
 * ViewPager subclass used for the guide pages that adds only the two standard constructors and no
 * behaviour of its own.
 */
package com.valtero.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 引导页的ViewPager
 */
public class GuideViewPager extends ViewPager {

    public GuideViewPager(Context context) {
        super(context);
    }

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
