/*
 * EditText that shows a clear icon on its right while it has focus and holds text, and empties
 * itself when that icon is tapped. Focus and text changes both call updateClearIcon, which adds or
 * removes the icon by comparing the state against the drawable currently in the right slot.
 * MySearchView extends it unchanged.
 */
package com.valtero.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除图标的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class MClearEditText extends EditText {

    private Drawable mClearDrawable;

    public MClearEditText(Context context) {
        this(context, null);
    }

    public MClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A right drawable from the layout is used as the icon; otherwise the system delete icon,
        // sized to the text.
        Drawable drawable = getCompoundDrawables()[2];
        // setCompoundDrawables uses the bounds already on a drawable, so the fallback icon is
        // given a square bounds equal to the text size.
        if (drawable == null) {
            drawable = getResources().getDrawable(android.R.drawable.ic_delete);
            int size = (int) getTextSize();
            drawable.setBounds(0, 0, size, size);
        }
        mClearDrawable = drawable;
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch counts as a tap on the icon only when it ends within the right compound
        // drawable's area. For example, with width 400, right padding 10 and a total right padding
        // of 50, x must fall between 350 and 390.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing the text triggers onTextChanged, which hides the icon; the event then still
            // goes to the normal handling below.
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // onTextChanged runs inside the super constructor, before the icon is set.
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // The icon shows only while focused and non-empty, so a right drawable from the layout is
        // hidden again right after construction if neither holds.
        Drawable right = isFocused() && length() > 0 ? mClearDrawable : null;
        // Setting the drawables only when they change avoids redundant updates on every keystroke.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }
}
