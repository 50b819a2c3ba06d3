/*
 * Vertical layout showing a spinning ProgressBar above a white text line, centred with 16dp
 * padding, with a rounded semi-transparent black background when none is given. setTv changes the
 * text.
 */
package com.valtero.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示：转圈进度条加一行文字，显示时拦截点击
 */
public class LoadingView extends LinearLayout {

    private TextView mTv;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(padding, padding, padding, padding);
        // Being clickable makes the view consume touches, so taps do not reach views underneath
        // while it is shown.
        setClickable(true);
        // A background set from layout attributes is kept; the default one is built only when none
        // exists.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xB3000000);
            background.setCornerRadius(8 * density);
            setBackgroundDrawable(background);
        }
        addView(new ProgressBar(context));
        mTv = new TextView(context);
        mTv.setTextColor(Color.WHITE);
        mTv.setPadding(0, padding / 2, 0, 0);
        addView(mTv);
    }

    /**
     * 设置提示文字
     */
    public void setTv(String text) {
        mTv.setText(text);
    }
}
