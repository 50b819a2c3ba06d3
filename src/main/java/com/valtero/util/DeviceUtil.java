/*
 * Reports device and screen details from Build, the telephony service and display metrics, and
 * tracks first run with a preference flag.
 */
package com.valtero.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valtero.app.AppMain;

public class DeviceUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    /**
     * 设备号：IMEI，无权限或取不到时用ANDROID_ID，都没有时返回""
     */
    public static String getImeiID() {
        Context context = AppMain.getApp();
        String id = null;
        try {
            // Any error, such as a missing phone permission or an unavailable telephony service,
            // is swallowed here so the ANDROID_ID fallback still runs.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable ignored) {
        }
        // An empty IMEI is treated like a missing one.
        if (id == null || id.length() < 1)
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** 系统版本，如"6.0" */
    public static String getOSMainVersion() {
        return Build.VERSION.RELEASE;
    }

    /** SDK版本号，如"23" */
    public static String getOSSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static int getScreenPixelsWidth() {
        return AppMain.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenPixelsHeight() {
        return AppMain.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是否第一次运行（用于引导页），调用后即记为已运行
     */
    public static boolean isFirstRun() {
        // Checking also marks the app as run, so only the first call ever returns true; a caller
        // that needs the answer twice must keep the first result.
        if (PreferencesUtil.getPreference(Preferences.DEFAULT_CONFIG, "guide_shown").length() > 0)
            return false;
        PreferencesUtil.savePreference(Preferences.DEFAULT_CONFIG, "guide_shown", "1");
        return true;
    }
}
