/*
 * Checks the fourth job, education entries: adding, editing and deleting them from their list, and
 * the checks the add/edit form makes. The form is driven through ResumeScreens' helpers, and
 * results are checked both in the list shown on screen and in what ResumeEduExpApi returns for the
 * resume. The helper stored returns that server list, and loaded waits for the list screen to
 * show. Students see a ranking row that adults do not. Dates are checked against each other and
 * against the birthday of the resume ResumeScreens creates.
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
import com.valtero.activity.resume_activity.ResumeAddEduExperienceActivity;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.activity.resume_activity.ResumeEduExperienceActivity;
import com.valtero.http.api.ResumeEduExpApi;
import com.valtero.http.entity.ResumeEduExpDto;
import com.valtero.http.request.GetResumeEduExpRequest;
import com.valtero.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Job 4: education entries added, edited and deleted from their list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeEducationTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /**
     * Fetches the entries the server holds for the given resume, so assertions do not depend on
     * what the list screen shows.
     */
    private static List<ResumeEduExpDto> stored(int resume) {
        GetResumeEduExpRequest request = new GetResumeEduExpRequest();
        request.setResumeId(resume);
        return ResumeEduExpApi.getResumeEdu(request).getEduExps();
    }

    private static void loaded(ResumeEduExperienceActivity list) {
        // Waits up to 3000 ms for the list container to become visible, which the tests treat as
        // the list having loaded.
        Screens.until(() -> list.findViewById(R.id.ll_edu_exp_list).getVisibility() == View.VISIBLE, 3000);
    }

    @Test
    public void studentAddsEditsAndDeletesEducation() throws Exception {
        int resume = ResumeScreens.resume(true);
        // One entry is stored directly first, so after the add the resume holds two entries.
        ResumeScreens.edu(resume, "北京市第四中学", "2011-09", "2014-06");
        ResumeEditActivity hub = ResumeScreens.hub();
        hub.findViewById(R.id.rlEduexperience_resume_edit).performClick();
        ResumeEduExperienceActivity list = next(ResumeEduExperienceActivity.class);
        loaded(list);
        list.findViewById(R.id.ll_add_edu_experience).performClick();
        ResumeAddEduExperienceActivity add = next(ResumeAddEduExperienceActivity.class);
        ((EditText) add.findViewById(R.id.tv_school_name_edu_exp)).setText("北京大学软件学院");
        add.findViewById(R.id.rl_time_in_school_edu_exp).performClick();
        pick("2014", "09");
        add.findViewById(R.id.rl_graducation_time_edu_exp).performClick();
        // "至今" (ongoing) stands in for an end date. It shows as "2014-09--至今" in the list and is
        // stored as a null end date.
        press("至今");
        ((EditText) add.findViewById(R.id.tv_major_name_edu_exp)).setText("软件工程");
        add.findViewById(R.id.rl_major_catagroy_edu_exp).performClick();
        pick("工学", "软件工程");
        add.findViewById(R.id.rl_degree_edu_exp).performClick();
        pick("本科");
        add.findViewById(R.id.rl_professional_ranking_edu_exp).performClick();
        pick("前10%");
        ((EditText) add.findViewById(R.id.ed_academy_name_edu_exp)).setText("软件学院");
        Screens.shot(add, "resume-add-education");
        menu(add, R.id.item_make_sure);
        assertTrue(Screens.until(add::isFinishing, 3000));
        back(list, add);
        loaded(list);
        Screens.shot(list, "resume-education");
        assertTrue(shown(list).contains("北京大学软件学院\n2014-09--至今\n软件工程"));
        ResumeEduExpDto saved = stored(resume).get(0); // the latest start first
        assertNull(saved.getEndDate());
        // Expected stored codes: 102 for the 工学-软件工程 category, 6 for 本科 and 1 for the 前10%
        // ranking.
        assertEquals(102, saved.getMajorSecondLevelId());
        assertEquals(6, saved.getDegree());
        assertEquals(1, saved.getMajorRanking());

        tap(list, "北京大学软件学院");
        ResumeAddEduExperienceActivity edit = next(ResumeAddEduExperienceActivity.class);
        // Reopening waits for the stored entry to load, shown by the end date reading 至今, and the
        // category reads back as the two picker levels joined.
        Screens.until(() -> "至今".equals(text(edit, R.id.tv_graducation_time_edu_exp)), 3000);
        assertEquals("工学-软件工程", text(edit, R.id.tv_major_catagroy_edu_exp));
        ((EditText) edit.findViewById(R.id.tv_school_name_edu_exp)).setText("北京大学软件与微电子学院");
        edit.findViewById(R.id.rl_graducation_time_edu_exp).performClick();
        pick("2018", "07");
        menu(edit, R.id.item_make_sure);
        assertTrue(Screens.until(edit::isFinishing, 3000));
        back(list, edit);
        loaded(list);
        assertTrue(shown(list).contains("北京大学软件与微电子学院\n2014-09--2018-07"));
        // Editing replaces the entry rather than adding one, so the count stays at 2.
        assertEquals(2, stored(resume).size());

        ((ListView) list.findViewById(R.id.lv_resume_edu)).getChildAt(0).findViewById(R.id.ib_delete_edu).performClick();
        press("确定");
        assertTrue(Screens.until(() -> stored(resume).size() == 1 && !shown(list).contains("北京大学"), 3000));
        ((ListView) list.findViewById(R.id.lv_resume_edu)).getChildAt(0).findViewById(R.id.ib_delete_edu).performClick();
        press("确定");
        assertTrue(Screens.until(() -> stored(resume).isEmpty(), 3000));
        // With no entries left, going back leaves the hub marking education as still to complete
        // (待完善).
        list.onBackPressed();
        back(hub, list);
        assertTrue(Screens.until(() -> "待完善".equals(text(hub, R.id.tv_edu_exprence_complete_resume_edit)), 3000));
    }

    @Test
    public void datesAndNamesAreChecked() throws Exception {
        ResumeScreens.resume(false);
        ResumeAddEduExperienceActivity add = (ResumeAddEduExperienceActivity) Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), ResumeAddEduExperienceActivity.class));
        // For the adult resume from resume(false), the ranking row is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.rl_professional_ranking_edu_exp).getVisibility());
        ((EditText) add.findViewById(R.id.tv_school_name_edu_exp)).setText("北大");
        menu(add, R.id.item_make_sure);
        // A two-character school name is refused with the 4 to 52 character rule.
        assertEquals("院校名称应该为4~52个汉字", tip());
        ((EditText) add.findViewById(R.id.tv_school_name_edu_exp)).setText("南京大学商学院");
        add.findViewById(R.id.rl_time_in_school_edu_exp).performClick();
        pick("2012", "09");
        add.findViewById(R.id.rl_graducation_time_edu_exp).performClick();
        // A 2012-06 graduation before a 2012-09 start is refused.
        pick("2012", "06");
        menu(add, R.id.item_make_sure);
        assertEquals("毕业时间应在入学时间之后", tip());
        // An ongoing entry must start after the birthday (1992-03-04).
        add.findViewById(R.id.rl_time_in_school_edu_exp).performClick();
        pick("1990", "09");
        add.findViewById(R.id.rl_graducation_time_edu_exp).performClick();
        press("至今");
        menu(add, R.id.item_make_sure);
        assertEquals("入学时间应该在出生日期之后", tip());
        add.findViewById(R.id.rl_time_in_school_edu_exp).performClick();
        pick("2012", "09");
        ((EditText) add.findViewById(R.id.tv_major_name_edu_exp)).setText("会计学");
        add.findViewById(R.id.rl_degree_edu_exp).performClick();
        pick("硕士");
        menu(add, R.id.item_make_sure);
        // With dates, major and degree valid, the one remaining refusal is the missing major
        // category, and the form stays open.
        assertEquals("请选择专业类别", tip());
        assertFalse(add.isFinishing());
    }

    @Test
    public void finishedEntryBeforeBirthdayIsRefused() throws Exception {
        int resume = ResumeScreens.resume(false);
        // edu returns the stored entry's id. Passing it as RESUME_EDU_ID opens the form on that
        // entry instead of a blank one.
        int id = ResumeScreens.edu(resume, "南京大学商学院", "2010-09", "2014-06");
        ResumeAddEduExperienceActivity edit = (ResumeAddEduExperienceActivity) Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), ResumeAddEduExperienceActivity.class)
                        .putExtra(ResumeAddEduExperienceActivity.RESUME_EDU_ID, id));
        // The form waits until the stored 2014-06 end date is shown, so the change below is made
        // to the loaded entry.
        Screens.until(() -> "2014-06".equals(text(edit, R.id.tv_graducation_time_edu_exp)), 3000);
        // The birthday is 1992-03-04.
        edit.findViewById(R.id.rl_time_in_school_edu_exp).performClick();
        pick("1990", "09");
        menu(edit, R.id.item_make_sure);
        // Finished entries are checked against the birthday too. After the refusal and a pause,
        // the form is still open and the server still holds the 2010-09 start.
        assertEquals("入学时间应该在出生日期之后", tip());
        Screens.idle(500);
        assertFalse(edit.isFinishing());
        assertEquals("2010-09", StringUtil.formatDataYearMonth(stored(resume).get(0).getStartDate()));
    }
}
