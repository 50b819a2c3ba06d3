/*
 * Drives the forgotten-password flow from the login screen and the change-password screen from my
 * account. Results are checked on the user record in AccountService and by logging in through
 * LoginHelper. Each test instance has its own phone. findPasswordScreen opens the find screen with
 * that phone already typed, so each test decides when to register the user. Passwords are compared
 * as MD5 hex strings, the form AccountService returns them in.
 */
package com.valtero.account;

import static com.valtero.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.ChangePasswordActivity;
import com.valtero.activity.ConcreteLoginActivity;
import com.valtero.activity.FindPasswordActivity;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.MyAccountActivityNew;
import com.valtero.stub.AccountService;
import com.valtero.user.LoginHelper;
import com.valtero.user.LoginInfo;
import com.valtero.util.Md5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Resetting a forgotten password by SMS and changing it from my account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordTest {
    private final String phone = phone();

    @Before
    public void setUp() throws Exception {
        Screens.server();
        Screens.restart();
    }

    /**
     * Goes through the login screen's forget-password link, so that entry is covered. It only
     * types the phone and requests no code.
     */
    private Activity findPasswordScreen() throws Exception {
        Activity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ConcreteLoginActivity.class));
        click(login, R.id.tv_forget_password);
        Activity find = next(FindPasswordActivity.class);
        type(find, R.id.et_phone_number, phone);
        return find;
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndOnlyTheNewOneLogsIn() throws Exception {
        user(phone, "oldpass1");
        Activity find = findPasswordScreen();
        click(find, R.id.getValidateCode);
        // sms waits up to 5000 ms for the code sent to this phone, then returns it.
        type(find, R.id.et_validate_code, sms(phone));
        type(find, R.id.et_password, "newpass1");
        shot(find, "account-find-password");
        click(find, R.id.bt_find_password);
        next(HomeActivity.class);
        // A successful reset logs the user in and lands on Home.
        assertEquals("密码已重置", toast());
        assertEquals(phone, LoginInfo.getCellPhone());
        assertEquals(Md5.string2MD5("newpass1"), AccountService.password(phone));
        // After the reset, the old hash gets STATUS_SERVER_ERROR from a login and the new one gets
        // STATUS_OK.
        assertEquals(LoginHelper.STATUS_SERVER_ERROR, LoginHelper.login(phone, Md5.string2MD5("oldpass1")).getResultCode());
        assertEquals(LoginHelper.STATUS_OK, LoginHelper.login(phone, Md5.string2MD5("newpass1")).getResultCode());
    }

    @Test
    public void unknownPhoneAndWrongCodeAreRefused() throws Exception {
        Activity find = findPasswordScreen();
        click(find, R.id.getValidateCode);
        // The phone isn't registered yet, so the code request is refused. The user is only created
        // afterwards.
        assertTrue(Screens.until(() -> "获取验证码失败：该手机号未注册".equals(toast()), 5000));
        user(phone, "oldpass1");
        // The code button is enabled directly so a second request can be made straight after the
        // refused one.
        find.findViewById(R.id.getValidateCode).setEnabled(true);
        click(find, R.id.getValidateCode);
        String code = sms(phone);
        // Any code but the real one: "000000", or "111111" when the real code happens to be
        // "000000".
        type(find, R.id.et_validate_code, code.equals("000000") ? "111111" : "000000");
        type(find, R.id.et_password, "newpass1");
        click(find, R.id.bt_find_password);
        assertTrue(Screens.until(() -> "验证码错误".equals(toast()), 5000));
        // The refused reset leaves the stored hash of the old password in place.
        assertEquals(Md5.string2MD5("oldpass1"), AccountService.password(phone));
    }

    @Test
    public void passwordIsChangedFromMyAccountWhenTheOldOneIsRight() throws Exception {
        loggedIn(phone, "secret1");
        click(myTab(), R.id.rl_my_account_forth);
        Activity account = next(MyAccountActivityNew.class);
        // Waits until the change-password row is shown before clicking it.
        assertTrue(Screens.until(() -> account.findViewById(R.id.rl_change_password).isShown(), 5000));
        click(account, R.id.rl_change_password);
        Activity change = next(ChangePasswordActivity.class);
        type(change, R.id.et_old_password, "secret9");
        type(change, R.id.et_new_password, "secret2");
        click(change, R.id.bt_change_password);
        // A wrong old password needs a server reply, so it is polled for. A new password equal to
        // the old one is refused with a toast read at once.
        assertTrue(Screens.until(() -> "旧密码错误".equals(toast()), 5000));
        type(change, R.id.et_old_password, "secret2");
        click(change, R.id.bt_change_password);
        assertEquals("旧密码与新密码一样，请换一个密码吧", toast());
        type(change, R.id.et_old_password, "secret1");
        shot(change, "account-change-password");
        click(change, R.id.bt_change_password);
        // Success finishes the screen; only after that are the toast and stored hash checked.
        assertTrue(Screens.until(change::isFinishing, 5000));
        assertEquals("修改成功", toast());
        assertEquals(Md5.string2MD5("secret2"), AccountService.password(phone));
    }

    @Test
    public void changePasswordNamesTheQQAccountOfAQQLogin() throws Exception {
        // The CHANGE prefix plus this test's phone gives an openid no other test uses.
        loggedInWithQQ("CHANGE" + phone);
        Activity change = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        // For a QQ login, the login info line on this screen shows the QQ text asserted here
        // instead of a phone.
        assertEquals("当前登录状态：QQ-QQCHANGE", ((TextView) change.findViewById(R.id.tv_login_info)).getText().toString());
    }
}
