/*
 * Reads the app version name and logs stack traces under one tag.
 */
package com.valtero.app;

import android.util.Log;

public class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * 获取应用版本名，获取失败时返回""
     */
    public static String appVersionName() {
        // Any exception, including a null app before AppMain.onCreate, is logged and gives an
        // empty string.
        try {
            AppMain app = AppMain.getApp();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            print(e);
            return "";
        }
    }

    public static void print(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
