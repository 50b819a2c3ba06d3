/*
 * Base for fragments that split setup into two steps: onCreateView delegates to initView to build
 * the views, and onActivityCreated calls initData once the host activity exists. It keeps the host
 * activity in mActivity from onCreate on. It also offers a helper that styles a label as a rounded
 * tag, selected or not.
 */
package com.valtero.fragment;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fragment基类：initView创建界面，initData在界面创建后加载数据
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is null until onCreate runs, so subclasses should not use it earlier.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onCreateView, so views created in initView already exist when
        // initData runs.
        initData();
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initData() {
    }

    /**
     * 给标签设置圆角边框背景，tag等于selected的标签显示为选中
     */
    protected void updateBackground(TextView view, String selected) {
        // Tags are compared with equals, and a null selected marks every label as unselected.
        boolean isSelected = selected != null && selected.equals(view.getTag());
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFFFFFFF);
        drawable.setCornerRadius(4 * density);
        drawable.setStroke((int) density, isSelected ? 0xFF3F8FE0 : 0xFFDDDDDD);
        view.setBackgroundDrawable(drawable);
        // Only the selected case sets a text color; an unselected label keeps its current color.
        if (isSelected) {
            view.setTextColor(0xFF3F8FE0);
        }
        // Padding is 10 by 5 density-independent pixels, for example 30 and 15 pixels at density
        // 3.
        int h = (int) (10 * density), v = (int) (5 * density);
        view.setPadding(h, v, h, v);
    }
}
