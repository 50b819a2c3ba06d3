/*
 * TextView that centres its text together with a single left or right compound drawable. Before
 * each draw it aligns the content to that drawable's side and shifts the canvas by half the
 * leftover width.
 */
package com.valtero.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 文字和左侧或右侧图标作为一个整体居中显示的TextView
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // Slot 0 is the left drawable and slot 2 the right; when both are set, only the left one
        // is centred with the text.
        Drawable drawable = drawables[0] != null ? drawables[0] : drawables[2];
        if (drawable != null) {
            // The text is pushed against the drawable's side, then the canvas is shifted by half
            // the free width, so text and drawable sit centred together.
            float bodyWidth = getPaint().measureText(getText().toString()) + drawable.getBounds().width() + getCompoundDrawablePadding();
            // Clamped at 0, so text wider than the view is not shifted. For example, a 300-pixel
            // view with no padding and a 100-pixel body leaves 200 free, and the canvas moves by
            // 100.
            float free = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth);
            int gravity = (drawables[0] != null ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
            // Only calls setGravity when the value differs, so repeated draws do not keep setting
            // it.
            if (getGravity() != gravity) {
                setGravity(gravity);
            }
            // Left-aligned content moves right and right-aligned content moves left by the same
            // half-gap.
            canvas.translate(drawables[0] != null ? free / 2 : -free / 2, 0);
        }
        super.onDraw(canvas);
    }
}
