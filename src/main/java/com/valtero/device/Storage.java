/*
 * Returns the app's private files directory, preferring external storage. It creates the directory
 * if needed.
 */
package com.valtero.device;

import android.content.Context;

import com.valtero.app.AppMain;

import java.io.File;

/**
 * 应用数据存储目录
 */
public class Storage {

    /**
     * 应用的数据目录（优先外部存储，不可用时为内部存储），不以分隔符结尾
     */
    public static String getAppCoreDataDir() {
        Context context = AppMain.getApp();
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable.
        if (dir == null)
            dir = context.getFilesDir();
        // mkdirs's result is ignored; the path is returned whether or not the directory already
        // existed.
        dir.mkdirs();
        return dir.getPath();
    }
}
