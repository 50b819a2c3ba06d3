package com.valtero.resume;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtero.Screens;
import com.valtero.commonandroidpicker.widget.WheelView;
import com.valtero.http.api.ResumeBasicInfoApi;
import com.valtero.http.entity.ResumeBaseDto;
import com.valtero.http.entity.UserDto;
import com.valtero.http.request.SaveResumeBaseRequest;
import com.valtero.http.response.LoginResponse;
import com.valtero.user.LoginInfo;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Small helpers for the resume tests: a logged-in user, a resume to start from, the pickers, child screens. */
class ResumeScreens {
    private static final AtomicInteger users = new AtomicInteger(80000 + (int) (System.nanoTime() % 1000) * 10);

    /** Logs a new user in as a stored login would, in the student or adult version; returns the user id. */
    static int login(boolean student) {
        UserDto user = new UserDto();
        user.setId(users.incrementAndGet());
        user.setIdentityType(student ? 2 : 1);
        LoginResponse login = new LoginResponse();
        login.setUser(user);
        login.setToken(UUID.randomUUID());
        LoginInfo.setUserInfo(login, true);
        PreferencesUtil.savePreference("user_config", "type_show", student ? "type_show_is_student" : "type_show_is_adult");
        return user.getId();
    }

    /** A new user with a resume whose basic info is complete, created as the basic-info screen does; its id is stored as resume_id. */
    static int resume(boolean student) {
        login(student);
        ResumeBaseDto base = new ResumeBaseDto();
        base.setName("李雷");
        base.setGender(1);
        base.setBirthDate(StringUtil.formatDataYearMonthDay("1992-03-04"));
        base.setCellPhone("13912345678");
        base.setEmail("lilei@example.com");
        base.setLiveInProvinceId(110000);
        base.setLiveInCityId(110105);
        base.setHouseholdProvinceId(310000);
        base.setHouseholdCityId(310104);
        base.setPresentation("踏实肯干的人");
        base.setType(student ? 2 : 1);
        SaveResumeBaseRequest request = new SaveResumeBaseRequest();
        request.setResumeBase(base);
        int id = ResumeBasicInfoApi.createMyResume(request).getId();
        PreferencesUtil.getPreferences("user_config").edit().putInt("resume_id", id).commit();
        PreferencesUtil.savePreference("user_config", "user_resume_birthday", "1992-03-04");
        return id;
    }

    /** In the picker now shown, turns each wheel to the given item (in order) and presses 确定. */
    static void pick(String... items) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), WheelView.class, wheels);
        for (int w = 0; w < items.length; w++) {
            ViewGroup rows = (ViewGroup) wheels.get(w).getChildAt(0);
            int blank = 0, index = -1;
            for (int i = 0; i < rows.getChildCount(); i++) {
                String text = ((TextView) rows.getChildAt(i)).getText().toString();
                if (text.isEmpty() && index < 0) {
                    blank++;
                } else if (text.equals(items[w])) {
                    index = i - blank;
                }
            }
            if (index < 0) {
                throw new AssertionError("no " + items[w] + " in the picker");
            }
            wheels.get(w).setSelectedIndex(index);
        }
        press(dialog, "确定");
    }

    /** Presses the button with this text in the dialog now shown (the pickers' left button, a confirm dialog's buttons). */
    static void press(String text) {
        press(ShadowDialog.getLatestDialog(), text);
    }

    private static void press(Dialog dialog, String text) {
        List<TextView> views = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (view.getText().toString().equals(text) && view.hasOnClickListeners()) {
                view.performClick();
                Screens.idle(100);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add((T) view);
        }
        if (view instanceof ViewGroup && !(view instanceof WheelView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Opens the screen the app started last, checking it is of this type. */
    static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent intent = Screens.nextStarted();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        T screen = type.cast(Screens.open(intent));
        Screens.idle(300);
        return screen;
    }

    /** Hands a finished child screen's result back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screens.idle(300);
    }

    /** Presses the title bar's menu item. */
    static void menu(Activity screen, int id) {
        shadowOf(screen).clickMenuItem(id);
        Screens.idle(200);
    }

    static String tip() {
        Screens.idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
