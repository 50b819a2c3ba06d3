package com.valtero.commonandroidpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮单选列表：显示 offset*2+1 行，中间一行为选中项，上下两条线标出选中区域
 */
public class WheelView extends ScrollView {
    public static final int TEXT_SIZE = 20;
    public static final int TEXT_COLOR_FOCUS = 0XFF0288CE;
    public static final int TEXT_COLOR_NORMAL = 0XFFBBBBBB;
    public static final int LINE_COLOR = 0XFF83CDE6;
    public static final int OFF_SET = 1;

    private final LinearLayout views;
    private final List<String> items = new ArrayList<String>();
    private final Paint paint = new Paint();
    private int offset = OFF_SET;
    private int selectedIndex;
    private int itemHeight;
    private int textSize = TEXT_SIZE;
    private int textColorNormal = TEXT_COLOR_NORMAL;
    private int textColorFocus = TEXT_COLOR_FOCUS;
    private int lineColor = LINE_COLOR;
    private boolean lineVisible = true;
    /**
     * True while the current selection has not been reported to the listener.
     */
    private boolean pending;
    private boolean isUserScroll;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Runs after the finger lifts, every 50 ms until the scrolling stops, then snaps to the
     * nearest item and selects it.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
            } else if (itemHeight > 0 && !items.isEmpty()) {
                int index = Math.min(Math.round((float) y / itemHeight), items.size() - 1);
                smoothScrollTo(0, index * itemHeight);
                if (index != selectedIndex) {
                    select(index, true);
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColorNormal, int textColorFocus) {
        this.textColorNormal = textColorNormal;
        this.textColorFocus = textColorFocus;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * 选中项上下各显示的行数，须在setItems之前设置
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Replaces the items and selects index, clamped to the list. The listener hears of the
     * selection at once if it is set, otherwise when firePending is called.
     */
    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        itemHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()) * 2.5f);
        views.removeAllViews();
        // offset blank rows above and below let the first and last items reach the middle.
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(textSize);
            tv.setText(i < 0 || i >= items.size() ? "" : items.get(i));
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        requestLayout();
        setSelectedIndex(index);
    }

    public void setSelectedIndex(int index) {
        select(index, false);
        scrollTo(0, selectedIndex * itemHeight);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * Reports a selection made before the listener was set.
     */
    public void firePending() {
        if (pending && onWheelViewListener != null) {
            pending = false;
            onWheelViewListener.onSelected(isUserScroll, selectedIndex, items.get(selectedIndex));
        }
    }

    private void select(int index, boolean userScroll) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        isUserScroll = userScroll;
        pending = !items.isEmpty();
        refreshItemColors(selectedIndex);
        firePending();
    }

    private void refreshItemColors(int index) {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == index + offset ? textColorFocus : textColorNormal);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The scroll position can be set only once the rows have their size.
        scrollTo(0, selectedIndex * itemHeight);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            refreshItemColors(Math.round((float) t / itemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineVisible && itemHeight > 0) {
            // The canvas is in content coordinates, so the visible top is the scroll position.
            paint.setColor(lineColor);
            float top = getScrollY() + itemHeight * offset;
            canvas.drawLine(0, top, getWidth(), top, paint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paint);
        }
    }

    /**
     * index is the position in the list given to setItems; isUserScroll is true when a finger
     * scroll made the selection.
     */
    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int index, String item);
    }
}
