package com.valtero.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.HomeActivity;
import com.valtero.http.api.UserApi;
import com.valtero.http.request.GetSmsCodeForRegisterRequest;
import com.valtero.http.request.RegisterRequest;
import com.valtero.stub.AccountService;
import com.valtero.user.LoginHelper;
import com.valtero.util.Md5;
import com.valtero.util.PreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Small steps the account tests share: typing, clicking, the next screen, a fresh user. */
class Steps {
    private static final AtomicInteger serial = new AtomicInteger((int) (System.nanoTime() % 1000) * 10000);

    /** A phone number no test used before in this JVM. */
    static String phone() {
        return String.format("139%08d", serial.incrementAndGet());
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /** Clicks the view showing this text in the latest dialog, once it shows. */
    static void clickInDialog(String text) {
        assertTrue(text, Screens.until(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 5000));
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next screen of the app started, or null; the host's permission requests are passed over. */
    static Intent started() {
        Intent intent;
        while ((intent = Screens.nextStarted()) != null && intent.getComponent() == null) {
        }
        return intent;
    }

    /** Waits for the next screen the app starts, checks it is the expected one and opens it. */
    static Activity next(Class<? extends Activity> expected) throws Exception {
        Intent[] intent = new Intent[1];
        assertTrue("no screen started", Screens.until(() -> (intent[0] = started()) != null, 8000));
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return Screens.open(intent[0]);
    }

    /**
     * A PNG of the screen as it stands: views the app removed with a slide-out still draw in the
     * host, which runs no frames to end their animations, so they are dropped first.
     */
    static void shot(Activity a, String name) throws Exception {
        dropRemoved(a.getWindow().getDecorView());
        Screens.shot(a, name);
    }

    private static void dropRemoved(View v) throws Exception {
        if (v instanceof ViewGroup) {
            java.lang.reflect.Field field = ViewGroup.class.getDeclaredField("mDisappearingChildren");
            field.setAccessible(true);
            if (field.get(v) != null) {
                ((java.util.List<?>) field.get(v)).clear();
            }
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dropRemoved(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code the SMS gateway stand-in printed for the phone, waiting for it. */
    static String sms(String phone) {
        assertTrue("no SMS code", Screens.until(() -> AccountService.lastSmsCode(phone) != null, 5000));
        return AccountService.lastSmsCode(phone);
    }

    /** Registers a user through the app's own calls, staying logged out. */
    static void user(String phone, String password) {
        GetSmsCodeForRegisterRequest sms = new GetSmsCodeForRegisterRequest();
        sms.setPhone(phone);
        UserApi.getSmsCodeForRegister(sms);
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        request.setSmsCode(AccountService.lastSmsCode(phone));
        request.setPassword(Md5.string2MD5(password));
        assertFalse(UserApi.register(request).getResult().isFailed());
    }

    /** Registers a user and logs in as it, as the login screen does. */
    static void loggedIn(String phone, String password) {
        user(phone, password);
        assertEquals(0, LoginHelper.login(phone, Md5.string2MD5(password)).getResultCode());
    }

    /** Logs in with QQ as the QQ button does, with an openid of the test's own. */
    static void loggedInWithQQ(String openId) {
        assertEquals(LoginHelper.STATUS_OK_QQ, LoginHelper.QQLogin(openId, "token-" + openId).getResultCode());
    }

    /** Forgets the login as settings' 退出登录 does. */
    static void loggedOut() {
        LoginHelper.logout();
        PreferencesUtil.savePreference("user_config", "loginInfo", "");
    }

    /** Home, its 我的 tab open. */
    static Activity myTab() throws Exception {
        Activity home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rb_d).performClick();
        Screens.idle(300);
        return home;
    }
}
