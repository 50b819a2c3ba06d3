package com.valtero.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带一个开关标记的TextView。收藏按钮用它记录是否已收藏，筛选选项用它记录是否未选中。
 */
public class MyTextView extends TextView {

    /**
     * Starts true: a filter option built in code counts as unchosen until a tap flips it.
     */
    private boolean isCollect = true;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
