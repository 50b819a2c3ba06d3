/*
 * Checks for app updates and starts the download. autoCheckAppVersion sends the installed version
 * code to UpgradeApi.getVersionInfo on a TaskExecutor background task and compares the reply's
 * compatible and latest version numbers with it to pick a status for the UpgradeAction.
 * checkIntent then starts AppUpgradeService with the returned info unless a download is already
 * running, and getIntentFromFile builds the install intent for the downloaded apk.
 */
package com.valtero.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.valtero.app.AppMain;
import com.valtero.app.AppUtil;
import com.valtero.data.DataItemDetail;
import com.valtero.data.DataItemResult;
import com.valtero.http.api.UpgradeApi;
import com.valtero.http.request.AppUpgradeRequest;
import com.valtero.util.ObjectSessionStore;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 版本检查：比较本机版本号与服务端的最新版本号、最低兼容版本号
 */
public class AppVersionCheck {

    /**
     * NO_UPGRADE means current, NORMAL_UPGRADE means below the latest version but still
     * compatible, and FORCE_UPGRADE means below the minimum compatible version.
     */
    public enum VersionCheckStatus {
        NO_UPGRADE, NORMAL_UPGRADE, FORCE_UPGRADE
    }

    public interface UpgradeAction {
        /**
         * 在主线程回调；服务端没有版本信息时clientInfo为null，状态为NO_UPGRADE
         */
        void versionCheckSuccess(VersionCheckStatus status, DataItemDetail clientInfo);
    }

    /**
     * 后台请求版本信息，请求失败时不回调
     */
    public static void autoCheckAppVersion(final UpgradeAction action) {
        // Read once and captured by both the request and the comparison in the callback, so both
        // use the same number.
        final int versionCode = appVersionCode();
        final AppUpgradeRequest request = new AppUpgradeRequest();
        request.setVersionNo(versionCode);
        TaskExecutor.getInstance().execute(new Callable<DataItemResult>() {
            @Override
            public DataItemResult call() throws Exception {
                return UpgradeApi.getVersionInfo(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<DataItemResult>() {
            @Override
            public void onTaskSuccess(DataItemResult result, Bundle extras, Object cookie) {
                // A null result or one with hasError is treated as no information: the action is
                // still called, with NO_UPGRADE and a null clientInfo.
                DataItemDetail clientInfo = result == null || result.hasError ? null : result.getItem(0);
                VersionCheckStatus status = VersionCheckStatus.NO_UPGRADE;
                if (clientInfo != null) {
                    // Compatibility is checked first, so a version below both thresholds is
                    // forced. With version 5, compatibleVersion 6 gives FORCE_UPGRADE;
                    // compatibleVersion 3 with latestVersion 7 gives NORMAL_UPGRADE; and with
                    // latestVersion 5 the status stays NO_UPGRADE.
                    if (versionCode < clientInfo.getInt("compatibleVersion")) {
                        status = VersionCheckStatus.FORCE_UPGRADE;
                    } else if (versionCode < clientInfo.getInt("latestVersion")) {
                        status = VersionCheckStatus.NORMAL_UPGRADE;
                    }
                }
                action.versionCheckSuccess(status, clientInfo);
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                // A failed request is only logged; the action is not called.
                AppUtil.print(e);
            }
        }, null);
    }

    /**
     * 没有正在下载时启动AppUpgradeService下载升级包，下载进度发给handler
     */
    public static void checkIntent(DataItemDetail clientInfo, String folderPath, Handler handler) {
        // Checks the service's static flag, so a second tap during a download shows a tip instead
        // of starting another service.
        if (AppUpgradeService.isUpgrading) {
            Tips.showTips("新版本正在下载中，请稍候");
            return;
        }
        Intent intent = new Intent(AppMain.getApp(), AppUpgradeService.class);
        intent.putExtra(AppUpgradeService.KEY_UPGRADE_INFO, clientInfo);
        intent.putExtra(AppUpgradeService.KEY_FOLDER_PATH, folderPath);
        // The handler itself does not go in the Intent; only the value
        // ObjectSessionStore.pushObject returns for it does, and the service reads it under
        // KEY_UPGRADE_HANDLER.
        intent.putExtra(AppUpgradeService.KEY_UPGRADE_HANDLER, ObjectSessionStore.pushObject(handler));
        AppMain.getApp().startService(intent);
    }

    /**
     * 安装apk文件的Intent
     */
    public static Intent getIntentFromFile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        // Required because the intent may be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static int appVersionCode() {
        try {
            AppMain app = AppMain.getApp();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            AppUtil.print(e);
            // If the version code cannot be read, 0 is used, so any positive compatibleVersion
            // from the server yields FORCE_UPGRADE.
            return 0;
        }
    }
}
