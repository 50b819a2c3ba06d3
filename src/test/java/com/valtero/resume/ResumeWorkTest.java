/*
 * Takes work experience through the list screen, the add/edit screen and the description editor,
 * checking both the rows shown and the entries the server stores. The adult test adds an entry
 * using pickers, search screens and the description screen, then edits that entry by tapping its
 * row and deletes the older one. Each child screen's result is passed back with ResumeScreens.back
 * before its parent is checked. The other tests open the editors directly to check the
 * description's 10 to 400 character limits and the date rules, which compare against the start
 * date and the 1992-03-04 birthday that ResumeScreens.resume stores.
 */
package com.valtero.resume;

import static com.valtero.resume.ResumeScreens.back;
import static com.valtero.resume.ResumeScreens.menu;
import static com.valtero.resume.ResumeScreens.next;
import static com.valtero.resume.ResumeScreens.pick;
import static com.valtero.resume.ResumeScreens.press;
import static com.valtero.resume.ResumeScreens.shown;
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
import android.widget.ListView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.IndustrySearchNewActivity;
import com.valtero.activity.PositionsSearchNewActivity;
import com.valtero.activity.resume_activity.ResumeAddWorkExpActivity;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.activity.resume_activity.ResumeJobDescriptionActivity;
import com.valtero.activity.resume_activity.ResumeWorkExperienceActivity;
import com.valtero.http.api.ResumeWorkExpApi;
import com.valtero.http.entity.ResumeWorkExpDto;
import com.valtero.http.request.GetResumeWorkExpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 5: work entries added, edited and deleted, with the description editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeWorkTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /**
     * Reads the resume's work entries back through ResumeWorkExpApi in the server's order. The
     * adult test expects the entry added on screen at index 0.
     */
    private static List<ResumeWorkExpDto> stored(int resume) {
        GetResumeWorkExpRequest request = new GetResumeWorkExpRequest();
        request.setResumeId(resume);
        return ResumeWorkExpApi.getResumeWork(request).getWorkExps();
    }

    /**
     * The list counts as loaded once its loading layout is GONE. Before that, its rows may not be
     * there to read or click.
     */
    private static void loaded(ResumeWorkExperienceActivity list) {
        Screens.until(() -> list.findViewById(R.id.ll_loading_layout).getVisibility() == View.GONE, 3000);
    }

    @Test
    public void adultAddsEditsAndDeletesWork() throws Exception {
        int resume = ResumeScreens.resume(false);
        // A finished entry from 2012-07 to 2013-08 exists before the screens open, so the list
        // starts with one row and holds two after the add.
        ResumeScreens.work(resume, "上海启明软件公司", "2012-07", "2013-08");
        ResumeEditActivity hub = ResumeScreens.hub();
        hub.findViewById(R.id.rlJboexperience_resume_edit).performClick();
        ResumeWorkExperienceActivity list = next(ResumeWorkExperienceActivity.class);
        loaded(list);
        list.findViewById(R.id.ll_add_work_experience).performClick();
        ResumeAddWorkExpActivity add = next(ResumeAddWorkExpActivity.class);
        ((EditText) add.findViewById(R.id.et_company_name_add_work_exp)).setText("北京云帆科技有限公司");
        add.findViewById(R.id.rl_take_job_time_add_work_exp).performClick();
        // The start picker has year and month wheels. The end row's 至今 button leaves the end date
        // empty, which is why the stored end date is null.
        pick("2014", "08");
        add.findViewById(R.id.rl_out_work_time_add_work_exp).performClick();
        press("至今");
        add.findViewById(R.id.rl_industry_category_add_work_exp).performClick();
        IndustrySearchNewActivity industries = next(IndustrySearchNewActivity.class);
        // In each search screen a category is tapped before its item, and back hands the choice to
        // the add screen.
        tap(industries, "互联网/IT");
        tap(industries, "IT服务");
        back(add, industries);
        add.findViewById(R.id.rl_position_category_add_work_exp).performClick();
        PositionsSearchNewActivity positions = next(PositionsSearchNewActivity.class);
        tap(positions, "技术");
        tap(positions, "Android开发工程师");
        back(add, positions);
        ((EditText) add.findViewById(R.id.et_position_name_add_work_exp)).setText("高级开发工程师");
        ((EditText) add.findViewById(R.id.et_position_salary_add_work_exp)).setText("20000");
        ((EditText) add.findViewById(R.id.et_part_company_add_work_exp)).setText("移动开发部");
        add.findViewById(R.id.rl_company_priorty_add_work_exp).performClick();
        // The company type, job type and position level rows each show a one-wheel picker.
        // Position level is shown here because this is an adult resume.
        pick("民营");
        add.findViewById(R.id.rl_work_priority_add_work_exp).performClick();
        pick("全职");
        add.findViewById(R.id.rl_position_level_add_work_exp).performClick();
        pick("主管");
        // The description is written in its own screen. Confirming there sets its result, and back
        // carries the text into the add screen.
        add.findViewById(R.id.rl_work_desc_add_work_exp).performClick();
        ResumeJobDescriptionActivity description = next(ResumeJobDescriptionActivity.class);
        description.edContent.setText("负责安卓客户端的架构设计与开发");
        menu(description, R.id.item_make_sure);
        back(add, description);
        Screens.shot(add, "resume-add-work");
        // The add screen finishing within 3000 ms marks a successful save. Back then lets the list
        // reload, which loaded waits for.
        menu(add, R.id.item_make_sure);
        assertTrue(Screens.until(add::isFinishing, 3000));
        back(list, add);
        loaded(list);
        Screens.shot(list, "resume-work");
        // shown joins visible texts with newlines, so the row must show the company, the 2014-08
        // start joined to -至今, and the position title as consecutive texts.
        assertTrue(shown(list), shown(list).contains("北京云帆科技有限公司\n2014-08--至今\n高级开发工程师"));
        ResumeWorkExpDto saved = stored(resume).get(0);
        assertNull(saved.getEndDate());
        // Labels are stored as ids: IT服务 as industry 103, Android开发工程师 as position 1002, and 主管 as
        // level 2.
        assertEquals(103, saved.getIndustryId());
        assertEquals(1002, saved.getPositionId());
        assertEquals(2, saved.getPositionLevel());
        assertEquals("负责安卓客户端的架构设计与开发", saved.getDescription());

        // Tapping the company text opens the entry for editing. Waiting until the industry label
        // reads IT服务 covers the entry loading into the form.
        tap(list, "北京云帆科技有限公司");
        ResumeAddWorkExpActivity edit = next(ResumeAddWorkExpActivity.class);
        Screens.until(() -> "IT服务".equals(text(edit, R.id.tv_industry_category_add_work_exp)), 3000);
        assertEquals("Android开发工程师", text(edit, R.id.tv_position_category_add_work_exp));
        ((EditText) edit.findViewById(R.id.et_position_salary_add_work_exp)).setText("25000");
        menu(edit, R.id.item_make_sure);
        assertTrue(Screens.until(edit::isFinishing, 3000));
        back(list, edit);
        // Only the salary changed, and the entry at index 0 now holds 25000.
        assertEquals(25000, stored(resume).get(0).getSalary());

        loaded(list);
        ((ListView) list.findViewById(R.id.lv_resume_job)).getChildAt(1).findViewById(R.id.ib_delete_work).performClick();
        press("确定");
        assertTrue(Screens.until(() -> stored(resume).size() == 1 && !shown(list).contains("上海启明"), 3000));
        assertEquals("北京云帆科技有限公司", stored(resume).get(0).getCompanyName());
    }

    @Test
    public void descriptionAndDatesAreChecked() throws Exception {
        // This is a student resume, so the position-level row is hidden below, while the adult
        // test picks 主管 there.
        ResumeScreens.resume(true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ResumeJobDescriptionActivity.class);
        ResumeJobDescriptionActivity description = (ResumeJobDescriptionActivity) Screens.open(open);
        // Six characters fall below the ten-character minimum, so confirming shows 工作描述最少为10位 and
        // the screen stays open.
        description.edContent.setText("负责前端开发");
        menu(description, R.id.item_make_sure);
        assertEquals("工作描述最少为10位", tip());
        assertFalse(description.isFinishing());
        // Forty copies of an eleven-character phrase give 440 characters. The first 400 fill the
        // field to its cap, and the 。 appended at the end is not taken, so the counter stays at
        // 400/400.
        StringBuilder long_ = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            long_.append("负责前端开发与维护工作");
        }
        description.edContent.setText(long_.substring(0, 400));
        description.edContent.setSelection(400);
        description.edContent.getText().append("。");
        assertEquals("400/400", description.tvCount.getText().toString());

        ResumeAddWorkExpActivity add = (ResumeAddWorkExpActivity) Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), ResumeAddWorkExpActivity.class));
        assertEquals(View.GONE, add.findViewById(R.id.rl_position_level_add_work_exp).getVisibility());
        ((EditText) add.findViewById(R.id.et_company_name_add_work_exp)).setText("南京星辰网络公司");
        add.findViewById(R.id.rl_take_job_time_add_work_exp).performClick();
        pick("2015", "03");
        add.findViewById(R.id.rl_out_work_time_add_work_exp).performClick();
        // An end of 2014-12 before the 2015-03 start is refused with 离职时间应在入职时间之后.
        pick("2014", "12");
        menu(add, R.id.item_make_sure);
        assertEquals("离职时间应在入职时间之后", tip());
        // The birthday is 1992-03-04.
        add.findViewById(R.id.rl_take_job_time_add_work_exp).performClick();
        // A 1991-03 start falls before that birthday, so confirming is refused, and the screen
        // stays open after the refusal.
        pick("1991", "03");
        menu(add, R.id.item_make_sure);
        assertEquals("入职时间应在出生日期之后", tip());
        assertFalse(add.isFinishing());
    }

    @Test
    public void pasteAtTheEndOfAFullDescriptionIsCut() throws Exception {
        ResumeScreens.resume(false);
        ResumeJobDescriptionActivity description = (ResumeJobDescriptionActivity) Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), ResumeJobDescriptionActivity.class));
        // The 440 built characters are cut to exactly 400, the cap, with the cursor placed at the
        // end.
        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            full.append("负责后台服务开发与维护");
        }
        description.edContent.setText(full.substring(0, 400));
        description.edContent.setSelection(400);
        // The toast count is taken first so that only a warning raised by this paste is counted.
        int toasts = ShadowToast.shownToastCount();
        description.edContent.getText().append("并带领团队");
        // The whole appended run is dropped rather than part of it kept, because the field was
        // already full.
        assertEquals(full.substring(0, 400), description.edContent.getText().toString());
        assertEquals("400/400", description.tvCount.getText().toString());
        // One warning, and the cursor stays at the end.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(400, description.edContent.getSelectionStart());
    }
}
