/*
 * Covers registration on NewRegActivity, reached from the login screen's register link, with fresh
 * screens for each test. The success path opens the agreement, requests and types the SMS code,
 * then registers. It expects a login and the onboarding guide. The refusal path tries a wrong
 * code, a password that is too short, and a phone registered meanwhile. It then checks that there
 * is no login, no started screen and no change to the stored password.
 */
package com.valtero.account;

import static com.valtero.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.ConcreteLoginActivity;
import com.valtero.activity.LoginGuideActivity;
import com.valtero.activity.MyRegisterActivity;
import com.valtero.activity.NewRegActivity;
import com.valtero.stub.AccountService;
import com.valtero.user.LoginInfo;
import com.valtero.util.Md5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
        Screens.restart();
    }

    private Activity registerScreen() throws Exception {
        Activity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ConcreteLoginActivity.class));
        click(login, R.id.tv_to_reg);
        return next(NewRegActivity.class);
    }

    @Test
    public void registerWithSmsCodeLogsInAndOpensTheGuide() throws Exception {
        String phone = phone();
        Activity reg = registerScreen();
        click(reg, R.id.agreementInfo);
        // The agreement opens as its own screen and is captured. The test then goes on typing into
        // reg, which is still usable underneath.
        Screens.shot(next(MyRegisterActivity.class), "account-agreement");
        type(reg, R.id.regMobileNumber, phone);
        click(reg, R.id.getValidateCode);
        type(reg, R.id.regValidateCode, sms(phone));
        type(reg, R.id.regPassWord, "secret1");
        Screens.shot(reg, "account-register");
        click(reg, R.id.regButton);
        // Registering logs the user in and leads to the onboarding guide, not to Home.
        next(LoginGuideActivity.class);
        assertTrue(LoginInfo.hasLogin());
        assertEquals(phone, LoginInfo.getCellPhone());
        assertEquals(Md5.string2MD5("secret1"), AccountService.password(phone));
    }

    @Test
    public void wrongCodeShortPasswordAndAnExistingPhoneAreRefused() throws Exception {
        String phone = phone();
        Activity reg = registerScreen();
        type(reg, R.id.regMobileNumber, phone);
        click(reg, R.id.getValidateCode);
        String code = sms(phone);
        // Any code but the real one, picked the same way as in the find-password test.
        type(reg, R.id.regValidateCode, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.regPassWord, "secret1");
        click(reg, R.id.regButton);
        assertTrue(Screens.until(() -> "验证码错误".equals(toast()), 5000));
        // The refused registration creates no user record.
        assertNull(AccountService.user(phone));

        type(reg, R.id.regValidateCode, code);
        type(reg, R.id.regPassWord, "abc");
        click(reg, R.id.regButton);
        // "abc" is shorter than six characters, and the toast is read straight after the click.
        assertEquals("请输入6-18位的密码", toast());

        // The phone is registered directly through the API, so the same form now meets the
        // already-registered refusal. A fresh code request is refused the same way.
        user(phone, "other12");
        type(reg, R.id.regPassWord, "secret1");
        click(reg, R.id.regButton);
        assertTrue(Screens.until(() -> "该手机号已注册".equals(toast()), 5000));
        click(reg, R.id.getValidateCode);
        assertTrue(Screens.until(() -> "获取验证码失败：该手机号已注册".equals(toast()), 5000));
        assertFalse(LoginInfo.hasLogin());
        // The stored password is still the one from that direct registration.
        assertEquals(Md5.string2MD5("other12"), AccountService.password(phone));
        assertNull(started());
    }
}
