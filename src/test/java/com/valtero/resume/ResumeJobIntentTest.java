/*
 * Drives the job-intent screen, both when reached from the hub and when opened directly on a
 * stored intent, then reads back what was saved. Industry and position come from separate search
 * screens: the test taps a category, then an item, and hands the child's result back to the intent
 * screen with ResumeScreens.back. Saving goes through the title bar's confirm item, and the screen
 * finishing is the sign the save went through. stored() then fetches the resume's first intent
 * through ResumeJobIntentApi so each field can be compared.
 */
package com.valtero.resume;

import static com.valtero.resume.ResumeScreens.back;
import static com.valtero.resume.ResumeScreens.menu;
import static com.valtero.resume.ResumeScreens.next;
import static com.valtero.resume.ResumeScreens.pick;
import static com.valtero.resume.ResumeScreens.tap;
import static com.valtero.resume.ResumeScreens.text;
import static com.valtero.resume.ResumeScreens.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.IndustrySearchNewActivity;
import com.valtero.activity.PositionsSearchNewActivity;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.activity.resume_activity.ResumeJobIntentActivity;
import com.valtero.http.api.ResumeJobIntentApi;
import com.valtero.http.entity.ResumeIntentDto;
import com.valtero.http.request.GetResumeIntentRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** Job 3: the job intent, with industry and position picked in their search screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeJobIntentTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /**
     * Reads back only the first intent listed for the resume, and fails the test if none is
     * stored.
     */
    private static ResumeIntentDto stored(int resume) {
        GetResumeIntentRequest request = new GetResumeIntentRequest();
        request.setResumeId(resume);
        return ResumeJobIntentApi.getResumeIntent(request).getIntents().get(0);
    }

    /**
     * Opens the screen directly rather than from the hub. It waits up to 3000 ms for the intent
     * form to become visible, which marks loading as done.
     */
    private static ResumeJobIntentActivity open() throws Exception {
        ResumeJobIntentActivity screen = (ResumeJobIntentActivity) Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), ResumeJobIntentActivity.class));
        Screens.until(() -> screen.findViewById(R.id.ll_resume_intent).getVisibility() == View.VISIBLE, 3000);
        return screen;
    }

    @Test
    public void savesIntentFromHub() throws Exception {
        int resume = ResumeScreens.resume(false);
        ResumeEditActivity hub = ResumeScreens.hub();
        hub.findViewById(R.id.rlJboIntent_resume_edit).performClick();
        ResumeJobIntentActivity intent = next(ResumeJobIntentActivity.class);
        Screens.until(() -> intent.findViewById(R.id.ll_resume_intent).getVisibility() == View.VISIBLE, 3000);

        ((EditText) intent.findViewById(R.id.ed_job_key_word)).setText("Java开发");
        // Each of these rows shows a picker dialog; pick turns its wheels in the given order, so
        // the location picker takes province then city.
        intent.findViewById(R.id.rl_job_type_job_intent).performClick();
        pick("全职");
        intent.findViewById(R.id.rl_work_location_job_intent).performClick();
        pick("江苏", "南京");
        intent.findViewById(R.id.rl_industry_category_job_intent).performClick();
        IndustrySearchNewActivity industries = next(IndustrySearchNewActivity.class);
        // The industry search must be started in its simple mode, which the is_simple extra
        // signals.
        assertTrue(industries.getIntent().getBooleanExtra("is_simple", false));
        // A first-level category is tapped before its item. The choice reaches the intent screen
        // only through back.
        tap(industries, "互联网/IT");
        tap(industries, "计算机软件");
        back(intent, industries);
        intent.findViewById(R.id.rl_position_category_job_intent).performClick();
        PositionsSearchNewActivity positions = next(PositionsSearchNewActivity.class);
        tap(positions, "技术");
        tap(positions, "Java开发工程师");
        back(intent, positions);
        ((EditText) intent.findViewById(R.id.ed_salary_expectation_job_intent)).setText("15000");
        Screens.shot(intent, "resume-job-intent");
        // Confirming saves the intent. The screen finishing within 3000 ms means the save went
        // through, and back gives the hub the result so its job-intent row turns 完整.
        menu(intent, R.id.item_make_sure);

        assertTrue(Screens.until(intent::isFinishing, 3000));
        back(hub, intent);
        assertTrue(Screens.until(() -> "完整".equals(text(hub, R.id.tv_job_intent_complete_resume_edit)), 5000));
        ResumeIntentDto stored = stored(resume);
        // Picked labels are stored as ids: 全职 as job type 1, 江苏-南京 as 320000 and 320100, 计算机软件 as
        // industry 102, and Java开发工程师 as position 1001.
        assertEquals("Java开发", stored.getTitle());
        assertEquals(1, stored.getExpectJobType());
        assertEquals(320000, stored.getExpectProvinceId());
        assertEquals(320100, (int) stored.getExpectCityId());
        assertEquals(Arrays.asList(102), stored.getExpectIndustryIds());
        assertEquals(Arrays.asList(1001), stored.getExpectPositionIds());
        assertEquals(15000, stored.getExpectSalary());
    }

    @Test
    public void storedIntentIsShownAndSalaryChecked() throws Exception {
        int resume = ResumeScreens.resume(false);
        // ResumeScreens.intent stores those same ids, so the screen must turn them back into the
        // labels checked here.
        ResumeScreens.intent(resume);
        ResumeJobIntentActivity intent = open();
        assertEquals("江苏-南京", text(intent, R.id.tv_work_locaiton_job_intent));
        assertEquals("Java开发工程师", text(intent, R.id.tv_position_category_job_intent));
        assertEquals("计算机软件", text(intent, R.id.tv_industry_category_job_intent));

        EditText salary = (EditText) intent.findViewById(R.id.ed_salary_expectation_job_intent);
        // Both values are refused with 期望薪资应为3-7位. 0099 has four characters yet is refused too, so
        // the check is not on typed length alone.
        for (String wrong : new String[] {"99", "0099"}) {
            salary.setText(wrong);
            menu(intent, R.id.item_make_sure);
            assertEquals("期望薪资应为3-7位", tip());
        }
        // Typing eight digits leaves seven, so the field itself caps input. This 1234567 is the
        // salary saved at the end.
        salary.setText("12345678");
        assertEquals("1234567", salary.getText().toString());
        ((EditText) intent.findViewById(R.id.ed_job_key_word)).setText("");
        menu(intent, R.id.item_make_sure);
        assertEquals("请填写关键词", tip());
        assertFalse(intent.isFinishing());

        // A municipality has no cities to pick: the intent keeps the province alone.
        ((EditText) intent.findViewById(R.id.ed_job_key_word)).setText("后端开发");
        intent.findViewById(R.id.rl_work_location_job_intent).performClick();
        // Picking 北京 on both wheels shows only 北京 and saves province 110000 with a null city, as
        // the last checks assert.
        pick("北京", "北京");
        assertEquals("北京", text(intent, R.id.tv_work_locaiton_job_intent));
        menu(intent, R.id.item_make_sure);
        assertTrue(Screens.until(intent::isFinishing, 3000));
        assertEquals(110000, stored(resume).getExpectProvinceId());
        assertNull(stored(resume).getExpectCity());
        // The capped salary of 1234567 is what the server holds after the save.
        assertEquals(1234567, stored(resume).getExpectSalary());
    }
}
