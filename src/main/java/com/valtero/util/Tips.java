/*
 * Shows messages from any thread, either as a toast that replaces the previous one or as an alert
 * on the current activity that falls back to the toast. Both paths go through runOnMain, which
 * runs the work at once on the main thread and posts it otherwise. sToast is therefore read and
 * written only on the main thread. Null or empty messages are dropped.
 */
package com.valtero.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.valtero.app.AppActivities;
import com.valtero.app.AppMain;

/**
 * 提示信息，可在任意线程调用，在主线程显示
 */
public class Tips {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void showTips(final String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous toast means rapid calls show the latest message instead
                // of queueing every one.
                if (sToast != null)
                    sToast.cancel();
                sToast = Toast.makeText(AppMain.getApp(), msg, Toast.LENGTH_SHORT);
                sToast.show();
            }
        });
    }

    public static void showTips(int resId) {
        showTips(AppMain.getApp().getString(resId));
    }

    /**
     * 在当前界面弹出对话框，没有可用界面时改为Toast
     */
    public static void showAlert(final String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Activity activity = AppActivities.getCurrentActivity();
                // A missing or finishing activity cannot host a dialog, so the message goes to the
                // toast path instead.
                if (activity == null || activity.isFinishing()) {
                    showTips(msg);
                    return;
                }
                new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", null).show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs synchronously, in order with the caller's code; from
        // other threads it runs later, when the main looper reaches it.
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            sHandler.post(runnable);
    }
}
