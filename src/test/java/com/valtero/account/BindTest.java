/*
 * Drives the account-binding screens end to end against the local AppServer and AccountService.
 * Each test opens a screen by intent, types into and clicks its views through Steps, then checks
 * both the toast and the account record the service stores. Logging in afresh with the new phone
 * or email proves the account itself changed, not just the label on screen. The cases cover phone
 * to phone, a refused code, phone to email, email to phone with inheritance from another account,
 * QQ to phone or email, and binding then unbinding QQ in my account.
 */
package com.valtero.account;

import static com.valtero.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.MyAccountActivityNew;
import com.valtero.activity.bind_count_activity.BindFromEmailToPhoneActivity;
import com.valtero.activity.bind_count_activity.BindFromPhoneToEmailActivity;
import com.valtero.activity.bind_count_activity.BindFromPhoneToPhoneActivity;
import com.valtero.activity.bind_count_activity.BindFromQQToEmailActivity;
import com.valtero.activity.bind_count_activity.BindFromQQToPhoneActivity;
import com.valtero.http.api.BindApi;
import com.valtero.http.api.ResumeBasicInfoApi;
import com.valtero.http.api.ResumeListApi;
import com.valtero.http.entity.ResumeBaseDto;
import com.valtero.http.request.GetResumeListRequest;
import com.valtero.http.request.SaveResumeBaseRequest;
import com.valtero.http.request.SendEmailForBindRequest;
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

/** The bind screens (reached by their intents: my account's rows only tip "正在开发中"). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own pair of numbers from
     * phone().
     */
    private final String phone = phone();
    private final String newPhone = phone();

    @Before
    public void setUp() throws Exception {
        Screens.server();
        // Drops LoginInfo's singleton and initializes it again, so each test starts from a fresh
        // LoginInfo before logging in.
        Screens.restart();
    }

    private static Activity open(Class<? extends Activity> screen, boolean hasPassword) throws Exception {
        // The tests pass true for accounts that logged in with a password and false for QQ logins.
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bind_need_password", hasPassword));
    }

    private static String stored(String field) {
        // Reads the logged-in user's record from AccountService, so the check reflects what the
        // service stored, not what the screen shows.
        return AccountService.user(LoginInfo.getUserId()).get(field).getAsString();
    }

    /** Asks for the code the way the screen's 获取验证码 does, then binds with it. */
    private void bindPhone(Activity screen) {
        // The code is requested before sms(newPhone) reads it. The screen finishing is taken as a
        // successful bind.
        click(screen, R.id.getValidateCode);
        type(screen, R.id.et_validate_code, sms(newPhone));
        click(screen, R.id.btn_bind);
        assertTrue(Screens.until(screen::isFinishing, 5000));
    }

    @Test
    public void phoneToPhoneChecksThePasswordThenMovesTheAccountToTheNewPhone() throws Exception {
        loggedIn(phone, "secret1");
        Activity screen = open(BindFromPhoneToPhoneActivity.class, true);
        type(screen, R.id.et_phone_number, newPhone);
        type(screen, R.id.et_password, "secret9");
        click(screen, R.id.getValidateCode);
        // The wrong password is refused when the code is requested; the correct one is then typed,
        // and bindPhone requests the code again.
        assertTrue(Screens.until(() -> "密码错误".equals(toast()), 5000));
        type(screen, R.id.et_password, "secret1");
        shot(screen, "account-bind-phone-to-phone");
        bindPhone(screen);
        assertEquals(newPhone, stored("Phone"));
        // The password is unchanged, so logging in with the new phone and the MD5 of the old
        // password must succeed.
        assertEquals(LoginHelper.STATUS_OK, LoginHelper.login(newPhone, Md5.string2MD5("secret1")).getResultCode());
    }

    @Test
    public void aRefusedCodeStopsTheCountdownSoACodeCanBeAskedAgain() throws Exception {
        loggedIn(phone, "secret1");
        Activity screen = open(BindFromPhoneToPhoneActivity.class, true);
        TextView getCode = (TextView) screen.findViewById(R.id.getValidateCode);
        type(screen, R.id.et_phone_number, newPhone);
        type(screen, R.id.et_password, "secret1");
        click(screen, R.id.getValidateCode);
        // Picks a code that cannot equal the one sent: if the sent code is 000000, 111111 is typed
        // instead.
        type(screen, R.id.et_validate_code, sms(newPhone).equals("000000") ? "111111" : "000000");
        // The code request starts a countdown that disables the button; after the refusal the
        // button must be enabled again with its original label.
        assertFalse(getCode.isEnabled());
        click(screen, R.id.btn_bind);
        assertTrue(Screens.until(() -> "绑定失败,请稍后重试".equals(toast()), 5000));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void phoneToEmailSendsTheMailAndTheEmailThenLogsIn() throws Exception {
        loggedIn(phone, "secret1");
        Activity screen = open(BindFromPhoneToEmailActivity.class, true);
        type(screen, R.id.ed_email_bind, "not-an-email");
        click(screen, R.id.btn_bind_email);
        // Checked at once, without waiting, so the malformed address is rejected before any
        // request is made.
        assertEquals("请输入正确的邮箱", toast());
        type(screen, R.id.ed_email_bind, phone + "@mail.example");
        click(screen, R.id.btn_bind_email);
        assertTrue(Screens.until(() -> "已发送邮件，请注意查收激活。。。".equals(toast()), 5000));
        assertEquals(phone + "@mail.example", stored("Email"));
        // The address is stored but stays unverified, yet logging in with it already works.
        assertFalse(AccountService.user(phone).get("IsVerifyEmail").getAsBoolean());
        assertEquals(LoginHelper.STATUS_OK, LoginHelper.login(phone + "@mail.example", Md5.string2MD5("secret1")).getResultCode());
        assertEquals(3, LoginInfo.getsLoginype());
    }

    @Test
    public void emailToPhoneOfAnotherAccountAsksToInheritAndTakesItsResume() throws Exception {
        // First makes newPhone an account of its own that owns a resume, so binding that phone
        // later meets an existing account.
        loggedIn(newPhone, "other12");
        SaveResumeBaseRequest create = new SaveResumeBaseRequest();
        ResumeBaseDto base = new ResumeBaseDto();
        base.setName("王五");
        create.setResumeBase(base);
        int resumeId = ResumeBasicInfoApi.createMyResume(create).getId();
        loggedIn(phone, "secret1");
        SendEmailForBindRequest email = new SendEmailForBindRequest();
        email.setEmail(phone + "@mail.example");
        // Binding an email through the API and logging in with it turns the account into an email
        // login before the email-to-phone screen opens.
        BindApi.sendEmailBind(email);
        assertEquals(LoginHelper.STATUS_OK, LoginHelper.login(phone + "@mail.example", Md5.string2MD5("secret1")).getResultCode());
        Activity screen = open(BindFromEmailToPhoneActivity.class, true);
        type(screen, R.id.et_phone_number, newPhone);
        click(screen, R.id.getValidateCode);
        // Answers yes to the screen's question about inheriting the other account.
        clickInDialog("是");
        type(screen, R.id.et_validate_code, sms(newPhone));
        click(screen, R.id.btn_bind);
        assertTrue(Screens.until(screen::isFinishing, 5000));
        assertEquals(newPhone, stored("Phone"));
        // The phone's record now carries the logged-in user's id, and that user's first resume is
        // the one created under the other account.
        assertEquals(LoginInfo.getUserId(), AccountService.user(newPhone).get("Id").getAsInt());
        assertEquals(resumeId, ResumeListApi.getResumeList(new GetResumeListRequest()).getResumes().get(0).getId());
    }

    @Test
    public void qqToPhoneSetsPhoneAndPasswordThatThenLogIn() throws Exception {
        // The phone suffix gives each test its own open id.
        loggedInWithQQ("QQ2PHONE" + phone);
        Activity screen = open(BindFromQQToPhoneActivity.class, false);
        type(screen, R.id.et_phone_number, newPhone);
        type(screen, R.id.et_password, "qqpass1");
        bindPhone(screen);
        assertEquals(newPhone, stored("Phone"));
        assertEquals(LoginHelper.STATUS_OK, LoginHelper.login(newPhone, Md5.string2MD5("qqpass1")).getResultCode());
    }

    @Test
    public void qqToEmailBindsTheEmail() throws Exception {
        loggedInWithQQ("QQ2EMAIL" + phone);
        Activity screen = open(BindFromQQToEmailActivity.class, false);
        // Email binding needs no code, so the screen finishes straight after the bind click.
        type(screen, R.id.et_email_number, phone + "@qq.example");
        click(screen, R.id.btn_bind);
        assertTrue(Screens.until(screen::isFinishing, 5000));
        assertEquals("绑定成功", toast());
        assertEquals(phone + "@qq.example", stored("Email"));
    }

    @Test
    public void myAccountBindsAndUnbindsQQ() throws Exception {
        loggedIn(phone, "secret1");
        MyAccountActivityNew account = (MyAccountActivityNew) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyAccountActivityNew.class));
        TextView qq = (TextView) account.findViewById(R.id.tv_QQName_show_mycount);
        // Calls the activity's callback directly with an open id, token and nickname, as a
        // finished authorization would.
        account.checkOpenWidthCanBind("BINDQQ" + phone, "token", "小明");
        assertTrue(Screens.until(() -> "小明".equals(qq.getText().toString()), 5000));
        // The service must list exactly that open id as the first linked account.
        assertEquals("BINDQQ" + phone, AccountService.user(phone).getAsJsonArray("UserOpenAuthAccountList").get(0).getAsJsonObject().get("OpenId").getAsString());
        account.showUnBindQQDialog();
        clickInDialog("确定");
        // Unbinding clears the shown name and empties the service's list of linked accounts.
        assertTrue(Screens.until(() -> qq.getText().length() == 0, 5000));
        assertEquals(0, AccountService.user(phone).getAsJsonArray("UserOpenAuthAccountList").size());
    }
}
