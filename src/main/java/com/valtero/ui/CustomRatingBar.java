package com.valtero.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 星级评分条，可设为只读
 */
public class CustomRatingBar extends RatingBar {

    public CustomRatingBar(Context context) {
        super(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false makes the bar display only: touches no longer change the rating.
     */
    public void setCanChange(boolean canChange) {
        setIsIndicator(!canChange);
    }
}
