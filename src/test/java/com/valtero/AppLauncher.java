package com.valtero;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in its host with the server stand-in, from the
 * manifest's launcher activity, following each screen the app opens and writing its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Screens.server();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.valtero");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Intent intent = main.setClassName("com.valtero", launcher.activityInfo.name);
        for (int n = 1; intent != null && n <= 10; n++) {
            Activity screen = Screens.open(intent);
            Screens.idle(500);
            System.out.println("screen " + n + ": " + screen.getClass().getSimpleName() + " -> "
                    + Screens.shot(screen, n + "-" + screen.getClass().getSimpleName()));
            Intent[] next = new Intent[1];
            Screens.until(() -> (next[0] = Screens.nextStarted()) != null, 15000);
            intent = next[0];
        }
    }
}
