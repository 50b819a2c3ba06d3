package com.valtero.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valtero.Screens;
import com.valtero.activity.SettingActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The settings screen as 我的 → 设置 opens it, and the screens and dialogs it leads to. */
class SettingsScreens {
    /** The screen ForthFragment's 设置 row starts. */
    static Activity settings() throws Exception {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /** Taps a view and opens the screen the tap starts. */
    static Activity tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return Screens.open(Screens.nextStarted());
    }

    /** Waits for a dialog other than the one shown before. */
    static Dialog nextDialog(Dialog before, long ms) {
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before, ms);
        return ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null;
    }

    /** Writes a PNG of a dialog's window. */
    static File shot(Dialog dialog, String name) throws IOException {
        Screens.idle(100);
        View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
