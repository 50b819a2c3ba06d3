/*
 * Tracks open screens in opening order plus the one marked current, with all list and current
 * changes made under the class lock. pushActivity and removeActivity keep each activity in the
 * list once, and removing the current screen makes the last one in the list current. The finish
 * methods loop over a copy, because removeActivity changes the list while they run.
 */
package com.valtero.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 当前界面与已打开界面的管理
 */
public class AppActivities {

    private static Activity sCurrentActivity;
    private static final LinkedList<Activity> sActivities = new LinkedList<Activity>();

    public static synchronized Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    public static synchronized void setCurrentActivity(Activity activity) {
        sCurrentActivity = activity;
    }

    /**
     * 加入已打开界面，重复加入时移到最后
     */
    public static synchronized void pushActivity(Activity activity) {
        if (activity == null)
            return;
        sActivities.remove(activity);
        sActivities.add(activity);
    }

    /**
     * 移除界面；移除的是当前界面时，最后打开的界面成为当前界面
     */
    public static synchronized void removeActivity(Activity activity) {
        sActivities.remove(activity);
        if (sCurrentActivity == activity)
            sCurrentActivity = sActivities.isEmpty() ? null : sActivities.getLast();
    }

    /**
     * 关闭所有该类的界面
     */
    public static void finishTheActivity(Class<?> cls) {
        // The class must match exactly, so subclasses of cls stay open.
        for (Activity activity : snapshot()) {
            if (activity.getClass() == cls) {
                removeActivity(activity);
                activity.finish();
            }
        }
    }

    public static void finishAllActivities() {
        for (Activity activity : snapshot()) {
            removeActivity(activity);
            activity.finish();
        }
        // Clears the current screen even when the list was already empty.
        setCurrentActivity(null);
    }

    private static synchronized List<Activity> snapshot() {
        return new ArrayList<Activity>(sActivities);
    }
}
