/*
 * Drives the onboarding guide shown after registration, with a newly registered and logged-in
 * phone for each test. setUp resets the screens, signs the user in, then opens LoginGuideActivity.
 * Each test first picks an identity and waits for the first guide view to leave. One test fills in
 * base info and job intent, then checks through the app's own API calls that the resume and intent
 * were saved. The other checks input validation, and that skipping reaches Home with no resume.
 */
package com.valtero.account;

import static com.valtero.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.LoginGuideActivity;
import com.valtero.http.api.ResumeJobIntentApi;
import com.valtero.http.api.ResumeListApi;
import com.valtero.http.entity.ResumeIntentDto;
import com.valtero.http.request.GetResumeIntentRequest;
import com.valtero.http.request.GetResumeListRequest;
import com.valtero.stub.AccountService;
import com.valtero.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The three onboarding steps a new user sees after registering. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {
    private String phone;
    private Activity guide;

    @Before
    public void setUp() throws Exception {
        Screens.server();
        Screens.restart();
        // phone() hands out a number no earlier test in this JVM used, so users never clash
        // between tests.
        phone = phone();
        loggedIn(phone, "secret1");
        guide = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginGuideActivity.class));
    }

    private void chooseIdentity(int id) {
        click(guide, id);
        // The first guide step counts as passed once guide_login_view1 is gone from the hierarchy.
        // The poll allows up to 5000 ms for the identity choice to apply.
        assertTrue(Screens.until(() -> guide.findViewById(R.id.guide_login_view1) == null, 5000));
    }

    /**
     * The resume id the app keeps in user_config, read with 0 as the default. The skip test relies
     * on 0 meaning no resume was saved.
     */
    private int resumeId() {
        return PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0);
    }

    @Test
    public void identityBaseResumeAndIntentAreSavedThenHome() throws Exception {
        chooseIdentity(R.id.tv_user_is_student);
        // The student choice is written to the user record AccountService holds, as IdentityType
        // 2.
        assertEquals(2, AccountService.user(phone).get("IdentityType").getAsInt());
        type(guide, R.id.ed_user_name_guide, "张三");
        ((RadioButton) guide.findViewById(R.id.rb_man_guide)).setChecked(true);
        type(guide, R.id.ed_phone_num_guide, phone);
        type(guide, R.id.ed_email_guide, "zs@mail.example");
        click(guide, R.id.btn_next_item_guide);
        // The intent fields only exist once the base info is saved and a resume id is stored, so
        // the wait must come before typing into them.
        assertTrue(Screens.until(() -> resumeId() > 0, 5000));
        type(guide, R.id.ed_position_keywords_guide3, "Java开发");
        click(guide, R.id.rl_choose_expected_city_guide3);
        // Confirms the city dialog; clickInDialog waits up to 5000 ms for a view with that text to
        // appear.
        clickInDialog("确定");
        type(guide, R.id.ed_expect_salary_guide3, "8000");
        shot(guide, "account-guide-intent");
        click(guide, R.id.btn_save_item_guide);
        // Saving the intent ends the guide by starting HomeActivity, which next checks and opens.
        next(HomeActivity.class);

        GetResumeListRequest list = new GetResumeListRequest();
        // Checked against the server's resume list, so the resume exists remotely and not only in
        // preferences.
        assertEquals(resumeId(), ResumeListApi.getResumeList(list).getResumes().get(0).getId());
        GetResumeIntentRequest intents = new GetResumeIntentRequest();
        intents.setResumeId(resumeId());
        ResumeIntentDto intent = ResumeJobIntentApi.getResumeIntent(intents).getIntents().get(0);
        assertEquals("Java开发", intent.getTitle());
        assertEquals(8000, (int) intent.getExpectSalary());
    }

    @Test
    public void baseInfoRulesThenSkipGoesHomeWithoutResume() throws Exception {
        chooseIdentity(R.id.tv_user_is_adult);
        assertEquals(1, AccountService.user(phone).get("IdentityType").getAsInt());
        type(guide, R.id.ed_user_name_guide, "张3");
        click(guide, R.id.btn_next_item_guide);
        assertEquals("姓名中不能包含数字", toast());
        type(guide, R.id.ed_user_name_guide, "张三");
        type(guide, R.id.ed_phone_num_guide, "12345");
        click(guide, R.id.btn_next_item_guide);
        assertEquals("请输入正确的手机号码", toast());
        // Skipping is a menu item, not a button; clickMenuItem returns true only when the item was
        // handled.
        assertTrue(shadowOf(guide).clickMenuItem(R.id.item_menu_ignore));
        next(HomeActivity.class);
        // After skipping, no resume id is stored locally and the server lists no resume.
        assertEquals(0, resumeId());
        assertTrue(ResumeListApi.getResumeList(new GetResumeListRequest()).getResumes().isEmpty());
    }
}
