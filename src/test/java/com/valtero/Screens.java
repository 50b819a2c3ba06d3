package com.valtero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valtero.http.entity.UserDto;
import com.valtero.http.response.LoginResponse;
import com.valtero.stub.AppServer;
import com.valtero.user.LoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Runs the app as a user would in the host: the server stand-in, the main looper, started screens. */
public class Screens {
    public static void server() throws Exception {
        AppServer.start();
    }

    /** Runs the main looper through its timers for about ms of app time, letting worker threads answer. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            pause(20);
        }
    }

    /** Runs the main looper until the condition holds, at most ms of app time; returns the condition. */
    public static boolean until(BooleanSupplier condition, long ms) {
        for (long t = 0; t < ms; t += 50) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(50);
        }
        // A busy machine may answer late: wait up to 5 s more in real time, without moving app time.
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            pause(50);
        }
        return false;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates and shows the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Stores a login of the user as a successful login does: the user's fields and a new token. */
    public static int login(UserDto user) {
        LoginResponse login = new LoginResponse();
        login.setToken(UUID.randomUUID());
        login.setUser(user);
        LoginInfo.setUserInfo(login, true);
        return user.getId();
    }

    public static int login(int userId) {
        UserDto user = new UserDto();
        user.setId(userId);
        return login(user);
    }

    /** What a new process does with the stored login: LoginInfo forgets its memory and restores from the preferences. */
    public static void restart() throws ReflectiveOperationException {
        LoginInfo.setUserInfo(null, false);
        java.lang.reflect.Field instance = LoginInfo.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        LoginInfo.init();
    }

    /** Writes a PNG of the activity's window. */
    public static File shot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
