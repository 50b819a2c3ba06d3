/*
 * Search and form input box that inherits all of MClearEditText's clear-icon behaviour and adds
 * only two constructors.
 */
package com.valtero.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索及表单输入框，带清除图标
 */
public class MySearchView extends MClearEditText {

    public MySearchView(Context context) {
        super(context);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
