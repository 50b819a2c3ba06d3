/*
 * Builds a dialog anchored to the bottom of the screen. It has a header row with a cancel button
 * on the left and a confirm button on the right, and below it the view that a subclass returns
 * from makeCenterView. The style fields start from WheelView's defaults, and makeWheelView applies
 * them, so setters must run before show. After the content is built, show walks the view tree so
 * each wheel reports its preselected item before the dialog appears. A button click dismisses the
 * dialog, then calls onSubmit or onCancel.
 */
package com.valtero.commonandroidpicker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.commonandroidpicker.widget.WheelView;

/**
 * 滚轮选择器基类：底部弹出的对话框，顶部为取消/确定，下面是子类提供的滚轮
 */
public abstract class WheelPicker {
    protected Activity activity;
    protected int screenWidthPixels;
    /**
     * These defaults are copied from WheelView when the picker is created; subclasses pass them on
     * only through makeWheelView.
     */
    protected int textSize = WheelView.TEXT_SIZE;
    protected int textColorNormal = WheelView.TEXT_COLOR_NORMAL;
    protected int textColorFocus = WheelView.TEXT_COLOR_FOCUS;
    protected int lineColor = WheelView.LINE_COLOR;
    protected boolean lineVisible = true;
    protected int offset = WheelView.OFF_SET;
    private CharSequence cancelText = "取消";
    private int cancelTextColor = Color.BLACK;
    /**
     * Assigned in show and used by the button click handler; a click can only happen after show
     * has set it.
     */
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
        // Read once at construction, so a later rotation is not reflected.
        screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 选中项上下各显示的行数
     */
    public void setOffset(int offset) {
        // Takes effect only for wheels made after this call, since makeWheelView reads it when
        // show builds the content.
        this.offset = offset;
    }

    /**
     * 取消键的文字，用于取消键另有含义的情况
     */
    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    /**
     * 生成中间的滚轮视图，show时调用
     */
    @NonNull
    protected abstract View makeCenterView();

    /**
     * 点击确定
     */
    protected abstract void onSubmit();

    /**
     * 点击取消
     */
    protected void onCancel() {
    }

    /**
     * 按当前样式生成一个滚轮
     */
    protected WheelView makeWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setLineVisible(lineVisible);
        wheelView.setLineColor(lineColor);
        // Offset is set here, before the subclass calls setItems, because the wheel builds its
        // blank padding rows from the offset when it gets its items.
        wheelView.setOffset(offset);
        return wheelView;
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout header = new LinearLayout(activity);
        header.setBackgroundColor(0xFFF5F5F5);
        header.addView(makeButton(cancelText, cancelTextColor, false, density));
        // A zero-size spacer with weight 1 takes all free width, pushing cancel to the left edge
        // and confirm to the right.
        header.addView(new View(activity), new LinearLayout.LayoutParams(0, 0, 1));
        // The confirm button uses the same focus color as the selected wheel item.
        header.addView(makeButton("确定", textColorFocus, true, density));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(header);
        // makeCenterView runs on every show, so each call builds new wheels and a new dialog.
        View centerView = makeCenterView();
        root.addView(centerView);
        // All listeners are set now, so the preselected items are reported, in the order the
        // wheels were laid out.
        firePending(centerView);

        // Touching outside cancels the dialog without calling onCancel; only the cancel button
        // calls it.
        dialog = new Dialog(activity);
        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        // The layout is set after the content so the window spans the full width and is only as
        // tall as the header plus wheels.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Searches depth first in child order, so with several wheels in nested layouts they report
     * left to right as laid out.
     */
    private static void firePending(View view) {
        if (view instanceof WheelView) {
            ((WheelView) view).firePending();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                firePending(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private TextView makeButton(CharSequence text, int textColor, final boolean submit, float density) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(16);
        // Padding is 16 by 12 density-independent pixels, for example 32 and 24 pixels at density
        // 2.
        button.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so onSubmit and onCancel run while
                // the dialog is already closing.
                dialog.dismiss();
                if (submit) {
                    onSubmit();
                } else {
                    onCancel();
                }
            }
        });
        return button;
    }
}
