/*
 * Checks the account page reached from Home's 我的 tab, and logging out from settings. Each test
 * starts from fresh screens with a newly registered, logged-in phone. Pages are reached by
 * clicking rows on myTab(), then opening the next started Intent.
 */
package com.valtero.account;

import static com.valtero.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.ConcreteLoginActivity;
import com.valtero.activity.MyAccountActivityNew;
import com.valtero.activity.SettingActivity;
import com.valtero.activity.StartActivity;
import com.valtero.http.api.BindApi;
import com.valtero.http.request.SendEmailForBindRequest;
import com.valtero.user.LoginInfo;
import com.valtero.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** My account as the 我的 tab shows it, and logging out from settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAccountTest {
    /**
     * JUnit 4 creates a new instance for each test method, so every test gets its own number.
     */
    private final String phone = phone();

    @Before
    public void setUp() throws Exception {
        Screens.server();
        Screens.restart();
        loggedIn(phone, "secret1");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myAccountShowsTheStoredPhoneEmailAndQQ() throws Exception {
        SendEmailForBindRequest email = new SendEmailForBindRequest();
        email.setEmail(phone + "@mail.example");
        // The email is bound through the API before the page opens, so the page has an email to
        // load.
        assertFalse(BindApi.sendEmailBind(email).getResult().isFailed());
        click(myTab(), R.id.rl_my_account_forth);
        Activity account = next(MyAccountActivityNew.class);
        // The email fills in once the page has loaded account data, so it is polled. The phone and
        // QQ fields are read directly after that.
        assertTrue(Screens.until(() -> (phone + "@mail.example").equals(text(account, R.id.tv_Count_show_Email)), 5000));
        assertEquals(phone, text(account, R.id.tv_Count_phone_show_mycount));
        assertEquals("更换", text(account, R.id.tv_phone_num_mycount));
        // With no QQ bound, the QQ name is empty and its action offers binding, while the phone's
        // action offers changing it.
        assertEquals("", text(account, R.id.tv_QQName_show_mycount));
        assertEquals("绑定", text(account, R.id.tv_qq_name_mycount));
        shot(account, "account-my-account");
        click(account, R.id.tv_phone_num_mycount);
        // The change-phone action only shows a toast and starts no screen.
        assertEquals("正在开发中", toast());
        assertNull(started());
    }

    @Test
    public void logoutReturnsToLoginAndARestartNoLongerOpensHome() throws Exception {
        click(myTab(), R.id.rl_setting_forth);
        Activity settings = next(SettingActivity.class);
        assertEquals("退出登录", text(settings, R.id.btn_exit_account));
        click(settings, R.id.btn_exit_account);
        // Logout asks for confirmation in a dialog before it takes effect.
        clickInDialog("确定");
        next(ConcreteLoginActivity.class);
        assertFalse(LoginInfo.hasLogin());
        // Restarting with guide_shown set checks that the logout was persisted: StartActivity now
        // leads to the login screen, not Home.
        Screens.restart();
        PreferencesUtil.savePreference("default_config", "guide_shown", "1");
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        next(ConcreteLoginActivity.class);
        assertFalse(LoginInfo.hasLogin());
    }
}
