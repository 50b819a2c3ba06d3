/*
 * Static view helpers that keep no state between calls. Several of them choose an API by
 * Build.VERSION.SDK_INT, calling the newer method where the device has it and an older equivalent
 * otherwise. showCommonDialog builds a two-button dialog from a layout, fills its texts from a
 * CommonDialogDto, routes each button to a DTO callback after dismissing, and sizes the window to
 * three quarters of the screen width.
 */
package com.valtero.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.http.entity.CommonDialogDto;

public class ViewUtil {

    public static void setEmptyString(TextView tvContent, String text) {
        // The empty and null case sets visibility. The non-empty case sets text and makes the
        // view visible.
        if (TextUtils.isEmpty(text)) {
            // GONE also frees the view's layout space, and the previous text stays set on the
            // hidden view.
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(text);
            tvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据平台版本，设置父布局背景
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            // setBackground exists from API 16 on; older devices fall back to
            // setBackgroundDrawable. A null view is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setImageAlpha(ImageView view, int alpha) {
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Alpha runs from 0 (transparent) to 255 (opaque); before API 16 the int setAlpha
                // on ImageView applies it instead.
                view.setImageAlpha(alpha);
            } else {
                view.setAlpha(alpha);
            }
        }
    }

    /**
     * 获取editText输入框文字
     *
     * @param editText
     * @return 输入框文字
     */
    public static String getEditContent(EditText editText) {

        // Leading and trailing spaces are removed, so "  ab " becomes "ab"; a null view gives null
        // rather than "", so callers must handle both.
        return editText != null ? editText.getText().toString().trim() : null;
    }

    /**
     * 动态设置左侧图标
     */
    public static void setLeftDrawable(Resources res, TextView tv, int drawable) {

        // A resource id of 0 clears all four compound drawables, not only the left one.
        if (drawable == 0) {
            tv.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable leftDrawable = res.getDrawable(drawable);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
            // to its minimum width and height here.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            // The 10 is raw pixels between icon and text, not density-scaled.
            tv.setCompoundDrawablePadding(10);
            tv.setCompoundDrawables(leftDrawable, null, null, null);
        }

    }

    @TargetApi(21)
    public static void setStatusBarColor(Activity activity, int statusBarColor) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The bar-background flag is cleared only when both status and navigation bars are
            // black and added in every other case, because the status bar color set below applies
            // only while the flag is on. Below API 21 the method does nothing.
            if (statusBarColor == Color.BLACK && window.getNavigationBarColor() == Color.BLACK) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setStatusBarColor(statusBarColor);
        }
    }


    /***
     * 全局通用的dialog
     * @param activity
     * @param dto
     */
    public static void showCommonDialog(final Activity activity, final CommonDialogDto dto) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(activity, R.layout.zlzw_dialog, null);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        final TextView tvDescribe = (TextView) view.findViewById(R.id.tv_dialog_describe);
        final TextView tvCancel = (TextView) view.findViewById(R.id.btn_cancel);
        final TextView tvMakeSure = (TextView) view.findViewById(R.id.btn_make_sure);
        tvTitle.setText(dto.title);
        tvDescribe.setText(dto.describe);
        tvCancel.setText(dto.cancel);
        tvMakeSure.setText(dto.makeSure);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the DTO callback runs with the dialog already closed.
                dialog.dismiss();
                dto.cancleClick();
            }
        });

        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dto.makeSureClick();
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置dialog背景透明，否则边角黑色
        // Dims the content behind the dialog to 30 percent.
        window.setDimAmount(0.3f);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A 1080 px wide screen gives 810 px; height wraps the content, and show comes last so the
        // dialog appears with this layout already applied.
        int widthD = (int) (dm.widthPixels * 0.75);
        window.setLayout(widthD, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }


}
