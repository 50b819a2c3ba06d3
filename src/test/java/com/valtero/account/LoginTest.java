/*
 * Exercises login through ConcreteLoginActivity: phone and password, QQ, refused input, and
 * browsing without an account. setUp gives each test a fresh screen state, and users are
 * registered through the shared Steps helpers. Each step waits for the next Intent the app starts,
 * checks its target and opens it. Results are read back from LoginInfo, preferences and
 * AccountService. tearDown puts ValteroApp.IS_FIRST_IN back to true, because the browsing test
 * sets that static flag and checks how each screen responds to it.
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
import com.valtero.activity.CheckIdentityActivity;
import com.valtero.activity.ConcreteLoginActivity;
import com.valtero.activity.FindPasswordActivity;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.LoginGuideActivity;
import com.valtero.activity.NewRegActivity;
import com.valtero.activity.StartActivity;
import com.valtero.activity.ValteroApp;
import com.valtero.activity.resume_activity.zlzw.ZLZWMiddlePage;
import com.valtero.http.api.ResumeBasicInfoApi;
import com.valtero.http.entity.ResumeBaseDto;
import com.valtero.http.request.SaveResumeBaseRequest;
import com.valtero.stub.AccountService;
import com.valtero.user.LoginInfo;
import com.valtero.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Logging in with a password or QQ, and browsing without an account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
        Screens.restart();
    }

    @After
    public void tearDown() {
        // Runs after every test, so the next one starts with the flag true whatever was left in
        // it.
        ValteroApp.IS_FIRST_IN = true;
    }

    private Activity loginScreen() throws Exception {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), ConcreteLoginActivity.class));
    }

    private static int resumeId() {
        return PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0);
    }

    @Test
    public void loginAskedForByThePromotionEntryReturnsToIt() throws Exception {
        String phone = phone();
        user(phone, "secret1");
        // Setting TOACTIVITY to ZLZW_MIDDLE asks the login screen to go to ZLZWMiddlePage after a
        // successful login.
        Activity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ConcreteLoginActivity.class)
                .putExtra(ConcreteLoginActivity.TOACTIVITY, ZLZWMiddlePage.ZLZW_MIDDLE));
        type(login, R.id.et_email_number, phone);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.loginButton);
        next(ZLZWMiddlePage.class);
        // HomeActivity is started as well, behind ZLZWMiddlePage, so it is the second Intent in
        // the queue.
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void phoneLoginOpensHomeLoadsTheResumeAndSurvivesARestart() throws Exception {
        String phone = phone();
        // The resume is created while logged in, so it belongs to this user. The login is then
        // dropped, so the screen itself has to log in.
        loggedIn(phone, "secret1");
        SaveResumeBaseRequest create = new SaveResumeBaseRequest();
        ResumeBaseDto base = new ResumeBaseDto();
        base.setName("李四");
        base.setCellPhone(phone);
        create.setResumeBase(base);
        int resumeId = ResumeBasicInfoApi.createMyResume(create).getId();
        loggedOut();

        Activity login = loginScreen();
        type(login, R.id.et_email_number, phone);
        type(login, R.id.et_password, "secret1");
        shot(login, "account-login");
        click(login, R.id.loginButton);
        next(HomeActivity.class);
        assertEquals(AccountService.user(phone).get("Id").getAsInt(), LoginInfo.getUserId());
        // After login the app loads the user's resume in the background. The wait holds until the
        // stored resume id equals the one created above and user_resume_phone_long holds the
        // phone.
        assertTrue(Screens.until(() -> resumeId() == resumeId
                && phone.equals(PreferencesUtil.getPreference("user_config", "user_resume_phone_long")), 5000));

        // With the screens restarted and guide_shown set to "1", StartActivity goes on without the
        // guide. Reaching Home with the same phone shows the login outlived the restart.
        Screens.restart();
        PreferencesUtil.savePreference("default_config", "guide_shown", "1");
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        next(HomeActivity.class);
        assertEquals(phone, LoginInfo.getCellPhone());
    }

    @Test
    public void wrongPasswordUnknownAccountAndBadInputAreRefused() throws Exception {
        String phone = phone();
        user(phone, "secret1");
        Activity login = loginScreen();
        type(login, R.id.et_email_number, phone);
        type(login, R.id.et_password, "secret2");
        click(login, R.id.loginButton);
        // The first refusal needs a server reply, hence the poll. The second uses a fixed 1000 ms
        // idle because its toast text is the same, and a poll would match the old toast at once.
        assertTrue(Screens.until(() -> "账号或密码错误".equals(toast()), 5000));
        type(login, R.id.et_email_number, "nobody@mail.example");
        click(login, R.id.loginButton);
        Screens.idle(1000);
        assertEquals("账号或密码错误", toast());
        type(login, R.id.et_email_number, "12345");
        click(login, R.id.loginButton);
        // "12345" is neither a phone nor an email, and the toast is read straight after the click
        // without waiting.
        assertEquals("请输入正确的手机号或邮箱", toast());
        // None of the three refusals started a screen or stored a login.
        assertNull(started());
        assertFalse(LoginInfo.hasLogin());
    }

    @Test
    public void qqLoginCreatesTheUserOnceGuidesItThenGoesHome() throws Exception {
        // The QQ button logs in without a form; the first time it creates the user and starts the
        // guide.
        click(loginScreen(), R.id.iv_qq_login);
        Activity guide = next(LoginGuideActivity.class);
        int userId = LoginInfo.getUserId();
        // The account created through QQ is recorded with LoginType 2.
        assertEquals(2, AccountService.user(userId).get("LoginType").getAsInt());
        click(guide, R.id.tv_user_is_adult);
        assertTrue(Screens.until(() -> guide.findViewById(R.id.guide_login_view1) == null, 5000));
        assertEquals(1, AccountService.user(userId).get("IdentityType").getAsInt());
        loggedOut();

        // A second QQ login gets the same user id and goes to Home this time instead of the guide.
        click(loginScreen(), R.id.iv_qq_login);
        next(HomeActivity.class);
        assertEquals(userId, LoginInfo.getUserId());
    }

    @Test
    public void browsingWithoutAccountChoosesAVersionOnce() throws Exception {
        // With IS_FIRST_IN true, lookAround on the register screen leads to CheckIdentityActivity
        // to pick a version.
        ValteroApp.IS_FIRST_IN = true;
        click(loginScreen(), R.id.tv_to_reg);
        click(next(NewRegActivity.class), R.id.lookAround);
        click(next(CheckIdentityActivity.class), R.id.tv_user_is_student);
        Activity home = next(HomeActivity.class);
        // The student choice shows the campus version label on Home, and browsing leaves the user
        // logged out.
        assertEquals("校招版", ((TextView) home.findViewById(R.id.id_tv_show_type_first_home)).getText().toString());
        assertFalse(LoginInfo.hasLogin());

        Activity login = loginScreen();
        // Without resetting the flag, lookAround only finishes the login screen and starts
        // nothing.
        click(login, R.id.lookAround);
        assertTrue(login.isFinishing());
        assertNull(started());

        ValteroApp.IS_FIRST_IN = true;
        click(login = loginScreen(), R.id.tv_forget_password);
        // Even with IS_FIRST_IN true again, a version already chosen sends lookAround on the
        // find-password screen straight to Home.
        click(next(FindPasswordActivity.class), R.id.lookAround);
        next(HomeActivity.class);
        // Clearing type_show and setting the flag again brings the version question back, and the
        // adult choice gives the other label.
        PreferencesUtil.savePreference("user_config", "type_show", "");
        ValteroApp.IS_FIRST_IN = true;
        click(loginScreen(), R.id.lookAround);
        click(next(CheckIdentityActivity.class), R.id.tv_user_is_adult);
        assertEquals("社招版", ((TextView) next(HomeActivity.class).findViewById(R.id.id_tv_show_type_first_home)).getText().toString());
    }
}
