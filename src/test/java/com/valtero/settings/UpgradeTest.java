/*
 * Tests the 检查更新 row of the settings screen against the release that SettingsService reports, with
 * version 1.0 installed. tearDown resets the release with setRelease(0, 0) after each test, so a
 * release set by one test does not reach the next. For the download path, the test starts
 * AppUpgradeService itself from the intent the dialog's button started. It then steps the main
 * looper one message at a time, so it catches each notification state before the install intent
 * appears.
 */
package com.valtero.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.stub.SettingsService;
import com.valtero.upgrade.AppUpgradeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    @After
    public void tearDown() throws Exception {
        SettingsService.setRelease(0, 0);
    }

    /** 设置 → 检查更新 with version 1.0 installed and 1.1 released: the update dialog with the notes. */
    @Test
    public void checkShowsTheUpdateDialog() throws Exception {
        Activity settings = SettingsScreens.settings();
        Screens.shot(settings, "i11-settings");
        settings.findViewById(R.id.rl_to_check_upgrade).performClick();
        Dialog dialog = SettingsScreens.nextDialog(null, 5000);
        SettingsScreens.shot(dialog, "i11-update-dialog");
        String text = ((TextView) dialog.findViewById(R.id.tv_update_log)).getText().toString();
        // The notes text begins with the new version line, followed by the numbered notes on the
        // next line; startsWith leaves any later notes free to change.
        assertTrue(text, text.startsWith("发现新版本1.1\n1. 搜索历史可一键清除"));
        dialog.findViewById(R.id.view_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The dialog's update button: the service downloads the package, notifies progress and finish, and installs it. */
    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        Activity settings = SettingsScreens.settings();
        settings.findViewById(R.id.rl_to_check_upgrade).performClick();
        SettingsScreens.nextDialog(null, 5000).findViewById(R.id.btn_update).performClick();
        // Robolectric only records started services without running them, so the test builds the
        // service from that intent and calls startCommand itself.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(AppUpgradeService.class, start).create().startCommand(0, 1);

        // The notification changes with each message the download sends: step the main looper one message at a time.
        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> seen = new HashSet<>();
        Uri tapToInstall = null;
        Intent install = null;
        // Loops until the install intent is started or 10 seconds pass; when the looper is idle it
        // sleeps 10 ms so background work can post more messages.
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
                continue;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                // Each notification is recorded as text/info: the progress state has null info.
                // The one with info text is the finished state, and its content intent's data is
                // kept as the tap-to-install target.
                seen.add(n.extras.getString(Notification.EXTRA_TEXT) + "/" + n.extras.getString(Notification.EXTRA_INFO_TEXT));
                if (n.extras.getString(Notification.EXTRA_INFO_TEXT) != null) {
                    tapToInstall = shadowOf(n.contentIntent).getSavedIntent().getData();
                }
            }
            // Checked after every message, so the loop stops as soon as the service starts the
            // installer.
            install = Screens.nextStarted();
        }
        assertTrue(seen.toString(), seen.contains("正在下载新版本/null"));
        assertTrue(seen.toString(), seen.contains("正在下载新版本/下载完成，点击安装"));
        assertNotNull(install);
        File apk = new File(install.getData().getPath());
        // The package lands at valtero/app-1.1.apk on external storage, and both the install
        // intent and the notification's tap point at that same file.
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "valtero/app-1.1.apk"), apk);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk, new File(tapToInstall.getPath()));
        // Opening the file as a zip and finding release.txt shows the downloaded bytes form a
        // readable archive.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("release.txt"));
        }
        Screens.idle(200);
        // After a short idle, no notification is left and the isUpgrading flag is false again.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertFalse(AppUpgradeService.isUpgrading);
    }

    /** The other outcomes: no newer version gives the tip; a version below the compatible one is the forced update. */
    @Test
    public void upToDateAndForcedOutcomes() throws Exception {
        Activity settings = SettingsScreens.settings();
        SettingsService.setRelease(1, 1);
        settings.findViewById(R.id.rl_to_check_upgrade).performClick();
        // In the up-to-date case only a toast appears; nextDialog returning null after 200 ms
        // confirms that no dialog was shown.
        assertTrue(Screens.until(() -> "当前为最新版本，请放心使用".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(SettingsScreens.nextDialog(null, 200));

        SettingsService.setRelease(3, 2);
        settings.findViewById(R.id.rl_to_check_upgrade).performClick();
        Dialog forced = SettingsScreens.nextDialog(null, 5000);
        SettingsScreens.shot(forced, "i11-forced-dialog");
        String text = ((TextView) forced.findViewById(R.id.tv_update_log)).getText().toString();
        // The forced dialog's text puts 请更新后继续使用 right after the version, unlike the normal update
        // text.
        assertTrue(text, text.startsWith("发现新版本1.1，请更新后继续使用"));
    }
}
