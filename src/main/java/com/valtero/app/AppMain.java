/*
 * Keeps the Application instance in a static field for global access, and on create initialises
 * xUtils and the app exception handler. appExit finishes every screen and then kills the process.
 */
package com.valtero.app;

import android.app.Application;
import android.os.Process;

import org.xutils.x;

/**
 * 应用程序基类
 */
public class AppMain extends Application {

    private static AppMain sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApp() is non-null while the init calls below run.
        sApp = this;
        x.Ext.init(this);
        AppException.initAppExceptionHandler();
    }

    public static AppMain getApp() {
        return sApp;
    }

    /**
     * 关闭所有界面，进程保留（如后台下载升级包）
     */
    public static void appFinish() {
        AppActivities.finishAllActivities();
    }

    /**
     * 关闭所有界面并结束进程
     */
    public static void appExit() {
        appFinish();
        Process.killProcess(Process.myPid());
    }
}
