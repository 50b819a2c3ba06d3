/*
 * Reads a string resource through the application instance, which must already exist.
 */
package com.valtero.app;

/**
 * 应用资源信息
 */
public class AppCoreInfo {

    public static String getString(int resId) {
        return AppMain.getApp().getString(resId);
    }
}
