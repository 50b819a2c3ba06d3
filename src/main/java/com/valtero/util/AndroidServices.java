/*
 * Singleton that hands out system services through the context held by AndroidContext, so
 * AndroidContext must be initialised before use.
 */
package com.valtero.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 系统服务获取
 */
public class AndroidServices {

    private static final AndroidServices sInstance = new AndroidServices();

    public static AndroidServices instance() {
        return sInstance;
    }

    public NotificationManager provideNotificationManager() {
        // Fails with a NullPointerException if AndroidContext.initialize has not been called yet.
        return (NotificationManager) AndroidContext.instance().get().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
