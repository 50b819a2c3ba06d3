/*
 * Lazily creates one shared wrapper around the system NotificationManager. Through it, the code
 * posts a message notification that reopens HomeActivity on its message tab, or cancels all
 * notifications. getInstance uses double-checked locking on a volatile field. The Context passed
 * on the first call is kept for the instance's lifetime, and later arguments are ignored.
 */
package com.valtero.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.valtero.R;
import com.valtero.activity.HomeActivity;

public class ValteRoNotificationManager {
    private static volatile ValteRoNotificationManager instance = null;

    private Context context;
    private NotificationManager notificationManager;

    // 通知ID
    public static class NotificationId {
        /**
         * Used as notification ids; posting again with an id already shown replaces that
         * notification instead of adding a second one.
         */
        public static final int ID_DownLoad = 1; // 下载
        public static final int ID_ShowMessage = 2; // 展示消息
    }

    private ValteRoNotificationManager(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static ValteRoNotificationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ValteRoNotificationManager.class) {
                if (instance == null) {
                    instance = new ValteRoNotificationManager(context);
                }
            }
        }
        return instance;
    }

    /********************************************************** UI 业务 ***************************************************/
    /**
     * 展示面试结果的通知消息,点击进入首页的消息tab
     */
    public void showZLZW_face_test_result(int id, String title, String ContentValue) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(Constants.FIRST_HOME_TAB, Constants.FIRST_HOME_MESSAGE);
        // CLEAR_TASK together with NEW_TASK makes HomeActivity start as the root of a fresh task,
        // so tapping the notification drops any activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code is always 1, so every call asks for the same PendingIntent identity,
        // and intents differing only in extras count as equal.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, 0x08000000);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("您有新短消息")
                .setContentTitle(title)
                .setContentText(ContentValue)
                .setContentIntent(contentIntent);

        Notification notification = mBuilder.build();
        // The caller-supplied id decides replacement: reusing an id updates the visible
        // notification, while a new id adds another.
        notificationManager.notify(id, notification);
    }

    /**
     * 清除通知栏通知
     */
    public void clearAllNotifications() {
        // Cancels every notification this app has posted, including those posted by other code,
        // not only the ones created here.
        if (notificationManager != null) notificationManager.cancelAll();
    }
}
