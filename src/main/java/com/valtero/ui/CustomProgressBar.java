/*
 * Horizontal progress bar that draws a grey rounded track, a blue fill for the current percentage
 * and centred text made of a description plus the percentage. Progress changes are animated by a
 * ValueAnimator that writes mCurProgress and redraws on each frame, so onDraw always reads the
 * latest animated value.
 */
package com.valtero.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条，进度变化以动画过渡，条上居中显示“描述+百分比”
 */
public class CustomProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String mDesc = "";
    private int mMaxProgress = 100;
    private int mCurProgress;
    private ValueAnimator mAnimator;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Uses 12sp, scaled by the user's font-size setting through scaledDensity.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgressDesc(String desc) {
        mDesc = desc;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    /**
     * 在time毫秒内从当前进度过渡到progress
     */
    public void setCurProgress(int progress, long time) {
        // Stops a running animation first so two animators never write mCurProgress at once; the
        // new one starts from wherever the old one stopped.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation runs from the value currently shown, so calling 60 then 80 in quick
        // succession animates on from wherever the bar is, not from 0.
        mAnimator = ValueAnimator.ofInt(mCurProgress, progress);
        mAnimator.setDuration(time);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurProgress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed 20dp height is resolved against the parent's spec, while the width takes
        // whatever the parent offers.
        int height = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // Integer percentage clamped to 100, for example 30 of a maximum of 200 gives 30*100/200 =
        // 15; a zero or negative maximum draws 0%.
        int percent = mMaxProgress > 0 ? Math.min(100, mCurProgress * 100 / mMaxProgress) : 0;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The same rectangle is reused and cut to the filled fraction, so 15% of a 400-pixel bar
        // gives a fill 60 pixels wide.
        mRect.right = getWidth() * percent / 100f;
        mPaint.setColor(0xFF2D8EE0);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // Above half the fill lies under the centred text, so the text switches to white for
        // contrast.
        mPaint.setColor(percent > 50 ? Color.WHITE : 0xFF666666);
        // Subtracting half of (descent + ascent) from the centre line moves the baseline so the
        // text is vertically centred in the bar.
        canvas.drawText(mDesc + percent + "%", getWidth() / 2f,
                radius - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
