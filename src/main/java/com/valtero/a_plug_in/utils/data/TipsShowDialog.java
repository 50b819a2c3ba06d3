/*
 * Builds and shows small modal tip dialogs over an Activity. Every method follows the same steps:
 * inflate a layout into a themed Dialog, fill in the tip text, and wire the buttons to dismiss it.
 * The window is then sized to 75% of the screen width with a 0.3 dim and a transparent background
 * before it is shown. Three methods take the Activity from the caller, while showCommonTips asks
 * AppActivities for the current one. The deliver-failed layout is reused by three of the four
 * methods.
 */
package com.valtero.a_plug_in.utils.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.app.AppActivities;

public class TipsShowDialog {
    /**
     *
     * @param context activity 上下文
     * @param dto 页面内容
     */
    public static void showResumeDialog(final Activity context, TipsDto dto){
        // Declared final so the anonymous click listeners below can capture it and dismiss it.
        final Dialog dialog=new Dialog(context, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(context, R.layout.dialog_tip_compelete_resume, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_dialog);
        TextView tvMakeSure = (TextView) view.findViewById(R.id.tv_make_sure_dialog);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_tips_complete_resume);
        // dto must be non-null. Its text fills the body now, but its class is read only when
        // confirm is tapped, so a later setaClass still takes effect.
        tvTips.setText(dto.getTips());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches the class from dto with an explicit intent and then closes the dialog;
                // the cancel button closes it without launching anything.
                Intent intent = new Intent(context, dto.getaClass());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setDimAmount(.3f);//背景透明度

        //设置大小 宽占75%
        DisplayMetrics dm= new DisplayMetrics();
        // The width comes from the activity's default display. On a 1080-pixel-wide screen, widthD
        // is (int)(1080*0.75) = 810; on 1079 pixels it is 809.25, truncated to 809. The height
        // wraps the content.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int widthD=(int)(w*.75);
        window.setLayout(widthD, WindowManager.LayoutParams.WRAP_CONTENT);

        // A ColorDrawable of color 0 is fully transparent, so only the inflated layout's own
        // background shows instead of the default dialog window background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     *
     * @param context activity
     * @param tips 内容
     */
    public static void showDeliverFailedTips(final Activity context,String tips){
        // Single-button variant: the one button only dismisses, with no navigation.
        final Dialog dialog=new Dialog(context, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(context, R.layout.dialog_tip_deliver_failed, null);
        TextView tvKnow=(TextView) view.findViewById(R.id.tv_konw_dialog);
        TextView tvTips=(TextView) view.findViewById(R.id.tv_tips_deliver_falied);
        tvTips.setText(tips);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setDimAmount(.3f);//背景透明度

        //设置大小 宽占75%
        DisplayMetrics dm= new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int widthD=(int)(w*.75);
        // dialog.getWindow() returns the same Window already held in window, so sizing and
        // background both apply to one window.
        dialog.getWindow().setLayout(widthD, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     *
     * @param context activity
     * @param tips 展示信息
     */
    public static void showCompeleteDifVersionResumeTips(final Activity context,String tips){
        // Uses the same layout, view IDs and behavior as showDeliverFailedTips; only the text
        // supplied by the caller differs.
        final Dialog dialog=new Dialog(context, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(context, R.layout.dialog_tip_deliver_failed, null);
        TextView tvKnow=(TextView) view.findViewById(R.id.tv_konw_dialog);
        TextView tvTips=(TextView) view.findViewById(R.id.tv_tips_deliver_falied);
        tvTips.setText(tips);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setDimAmount(.3f);//背景透明度

        //设置大小 宽占75%
        DisplayMetrics dm= new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int widthD=(int)(w*.75);
        dialog.getWindow().setLayout(widthD, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    /**
     * 在当前Activity上显示提示信息
     * @param tips 内容
     */
    public static void showCommonTips(String tips){
        // Takes whichever Activity AppActivities reports as current instead of receiving one. When
        // that is null, the tip is dropped silently and nothing is shown.
        Activity activity= AppActivities.getCurrentActivity();
        if (activity!=null){
            final Dialog dialog=new Dialog(activity, R.style.MyDialogStyle_yao_bao);
            View view = View.inflate(activity, R.layout.dialog_tip_deliver_failed, null);
            TextView tvKnow=(TextView) view.findViewById(R.id.tv_konw_dialog);
            TextView tvTips=(TextView) view.findViewById(R.id.tv_tips_deliver_falied);
            tvTips.setText(tips);
            tvKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setDimAmount(.3f);//背景透明度

            //设置大小 宽占75%
            DisplayMetrics dm= new DisplayMetrics();
            // Measures this activity's display and applies the same 75% width rule as the other
            // methods.
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int w = dm.widthPixels;
            int widthD=(int)(w*.75);
            dialog.getWindow().setLayout(widthD, WindowManager.LayoutParams.WRAP_CONTENT);

            window.setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
        }
    }
}
