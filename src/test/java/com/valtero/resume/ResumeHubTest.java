/*
 * Checks the resume hub against resumes built with the ResumeScreens helpers before the hub opens.
 * The checks cover each section's completeness label, the completeness percentage in the title
 * bar, the screen each section row and the preview control start, the block on sections while
 * basic info is incomplete, and the preview's text. Data must exist before ResumeScreens.hub is
 * called, because that helper waits for the basic-info label to be filled.
 */
package com.valtero.resume;

import static com.valtero.resume.ResumeScreens.menu;
import static com.valtero.resume.ResumeScreens.next;
import static com.valtero.resume.ResumeScreens.shown;
import static com.valtero.resume.ResumeScreens.text;
import static com.valtero.resume.ResumeScreens.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.activity.resume_activity.ResumeEduExperienceActivity;
import com.valtero.activity.resume_activity.ResumeJobIntentActivity;
import com.valtero.activity.resume_activity.ResumePersonBasicInfoActivity;
import com.valtero.activity.resume_activity.ResumePreviewActivity;
import com.valtero.activity.resume_activity.ResumeWorkExperienceActivity;
import com.valtero.http.api.ResumeBasicInfoApi;
import com.valtero.http.entity.ResumeBaseDto;
import com.valtero.http.request.SaveResumeBaseRequest;
import com.valtero.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 2, the resume hub, and job 6, the preview it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeHubTest {
    /**
     * Screens.server is called before each test, ahead of every login and API call the tests make.
     */
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    @Test
    public void hubShowsSectionsAndOpensThem() throws Exception {
        // resume(false) logs in a new adult user and creates a resume whose basic info is filled,
        // storing its id as resume_id. Only education is added, so the job intent and work rows
        // stay 待完善 (to be completed).
        int resume = ResumeScreens.resume(false);
        ResumeScreens.edu(resume, "北京邮电大学", "2010-09", "2014-07");
        ResumeEditActivity hub = ResumeScreens.hub();
        Screens.shot(hub, "resume-hub");
        assertEquals("完整", text(hub, R.id.tv_basic_info_complete_resume_edit));
        assertEquals("待完善", text(hub, R.id.tv_job_intent_complete_resume_edit));
        assertEquals("完整", text(hub, R.id.tv_edu_exprence_complete_resume_edit));
        assertEquals("待完善", text(hub, R.id.tv_job_exprence_complete_resume_edit));
        // With basic info and education complete but no intent or work entries, the title reads
        // 45%. The all-sections resume below reads 100%, and the sign-up-only resume reads 10%.
        assertEquals("简历完整度：45%", hub.getSupportActionBar().getTitle().toString());
        // ResumeScreens.resume wrote resume_id, and after loading the hub the preference still
        // holds that same id.
        assertEquals(resume, PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0));

        // Each click is checked with Screens.nextStarted, which takes the next started intent, so
        // every click must be followed by its own check, in this order.
        hub.findViewById(R.id.rlBasicInfo_resume_edit).performClick();
        assertEquals(ResumePersonBasicInfoActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.rlJboIntent_resume_edit).performClick();
        assertEquals(ResumeJobIntentActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.rlEduexperience_resume_edit).performClick();
        assertEquals(ResumeEduExperienceActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.rlJboexperience_resume_edit).performClick();
        assertEquals(ResumeWorkExperienceActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.tv_preview_resume_edit).performClick();
        assertEquals(ResumePreviewActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void basicInfoComesFirst() throws Exception {
        // A resume holding only what the sign-up guide sends: name, gender, phone and e-mail.
        ResumeScreens.login(true);
        // No birth date or places are set here, so the hub marks basic info 待完善.
        ResumeBaseDto base = new ResumeBaseDto();
        base.setName("王芳");
        base.setCellPhone("13700001111");
        base.setEmail("wf@example.com");
        base.setType(2);
        SaveResumeBaseRequest request = new SaveResumeBaseRequest();
        request.setResumeBase(base);
        ResumeBasicInfoApi.createMyResume(request);
        ResumeEditActivity hub = ResumeScreens.hub();
        assertEquals("待完善", text(hub, R.id.tv_basic_info_complete_resume_edit));
        assertEquals("简历完整度：10%", hub.getSupportActionBar().getTitle().toString());
        // While basic info is incomplete, opening a section only raises the toast 请先填写基本信息. The
        // preview menu item starts no screen at all, as the null from nextStarted shows.
        hub.findViewById(R.id.rlEduexperience_resume_edit).performClick();
        assertEquals("请先填写基本信息", tip());
        menu(hub, R.id.item_resume_preview);
        assertNull(Screens.nextStarted());

    }

    @Test
    public void previewShowsStoredResume() throws Exception {
        // Every section is filled: an intent, one education entry and two work entries. The first
        // work entry has a null end date, so it is ongoing and the preview shows it ending in -至今.
        int resume = ResumeScreens.resume(false);
        ResumeScreens.intent(resume);
        ResumeScreens.edu(resume, "北京邮电大学", "2010-09", "2014-07");
        ResumeScreens.work(resume, "北京云帆科技有限公司", "2014-08", null);
        ResumeScreens.work(resume, "上海启明软件公司", "2012-07", "2013-08");
        ResumeEditActivity hub = ResumeScreens.hub();
        assertEquals("简历完整度：100%", hub.getSupportActionBar().getTitle().toString());
        menu(hub, R.id.item_resume_preview);
        ResumePreviewActivity preview = next(ResumePreviewActivity.class);
        // The preview fills in after loading, so the test waits up to 5000 ms for the name before
        // reading the shown text.
        Screens.until(() -> shown(preview).contains("李雷"), 5000);
        Screens.shot(preview, "resume-preview");
        String shown = shown(preview);
        // One fragment comes from each section: name and phone from basic info, 江苏-南京 and 15000
        // 元/月 from the intent, school and 工学-软件工程 from education, and both companies and the
        // ongoing end from work. The failure message includes all shown text.
        for (String part : new String[] {"李雷", "13912345678", "上海-徐汇区", "后端开发", "江苏-南京", "15000 元/月",
                "北京邮电大学", "工学-软件工程", "北京云帆科技有限公司", "-至今", "上海启明软件公司"}) {
            assertTrue(part + " in\n" + shown, shown.contains(part));
        }
    }
}
