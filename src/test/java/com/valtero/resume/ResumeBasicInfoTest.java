/*
 * Walks the first job, creating and editing a resume's basic info through the real screens, and
 * then reads what was stored back through the resume APIs. ResumeScreens supplies the login, the
 * pickers, menu presses and screen hand-over. The fill helper enters the fields both adult and
 * student versions share, including the one-line intro, which is typed on its own screen. Adults
 * get work time and work status, and students must give an ID number and a political status. The
 * last test checks refusals for a short intro, an over-long intro and a work start before the
 * birthday.
 */
package com.valtero.resume;

import static com.valtero.resume.ResumeScreens.back;
import static com.valtero.resume.ResumeScreens.menu;
import static com.valtero.resume.ResumeScreens.next;
import static com.valtero.resume.ResumeScreens.pick;
import static com.valtero.resume.ResumeScreens.press;
import static com.valtero.resume.ResumeScreens.text;
import static com.valtero.resume.ResumeScreens.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.MyResumeActivity;
import com.valtero.activity.resume_activity.ResumeAWordIntroduceYourSelfActivity;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.activity.resume_activity.ResumePersonBasicInfoActivity;
import com.valtero.http.api.ResumeBasicInfoApi;
import com.valtero.http.api.ResumeListApi;
import com.valtero.http.entity.ResumeBaseDto;
import com.valtero.http.request.GetResumeBaseRequest;
import com.valtero.http.request.GetResumeListRequest;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the basic info of a new resume, from the 我的 tab to the hub. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeBasicInfoTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    @Test
    public void adultCreatesResumeFromMyTab() throws Exception {
        // false logs in the adult case; the student test passes true.
        ResumeScreens.login(false);
        HomeActivity home = (HomeActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Selects the rb_d tab and waits briefly before the resume row is clicked.
        home.findViewById(R.id.rb_d).performClick();
        Screens.idle(300);
        home.findViewById(R.id.rl_my_resume_forth).performClick();
        MyResumeActivity mine = next(MyResumeActivity.class);
        mine.findViewById(R.id.btn_create_resume).performClick();
        ResumePersonBasicInfoActivity info = next(ResumePersonBasicInfoActivity.class);
        fill(info, "韩梅梅");
        info.findViewById(R.id.rl_take_work_time_person_info).performClick();
        pick("2015", "07");
        info.findViewById(R.id.rl_state_want_job_person_info).performClick();
        pick("在职，考虑机会");
        // The stay city shows as "北京-朝阳区", joining the two picker levels that fill chose.
        assertEquals("北京-朝阳区", text(info, R.id.tv_city_to_stay_person_info));
        Screens.shot(info, "resume-basic-info");

        // Saving first shows a dialog repeating the phone number typed in fill; only pressing 确定
        // there goes on to the hub.
        menu(info, R.id.item_make_sure);
        assertEquals("13812345678", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_phonenum_dialog)).getText().toString());
        press("确定");
        ResumeEditActivity hub = next(ResumeEditActivity.class);
        // The hub marks basic info as complete (完整) once it has loaded, while job intent still
        // needs completing (待完善).
        Screens.until(() -> "完整".equals(text(hub, R.id.tv_basic_info_complete_resume_edit)), 5000);
        assertEquals("完整", text(hub, R.id.tv_basic_info_complete_resume_edit));
        assertEquals("待完善", text(hub, R.id.tv_job_intent_complete_resume_edit));

        GetResumeBaseRequest get = new GetResumeBaseRequest();
        // The new resume's id is read from the user_config preferences, with 0 when absent, to
        // fetch what the server stored.
        get.setResumeId(PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0));
        ResumeBaseDto stored = ResumeBasicInfoApi.getResumeBase(get).getResumeBase();
        assertEquals("韩梅梅", stored.getName());
        // Expected stored codes for the choices made: gender 2 for rb_woman, work status 3 for
        // "在职，考虑机会" and type 1 for the adult resume.
        assertEquals(2, stored.getGender());
        assertEquals("1993-06-15", StringUtil.formatDataYearMonthDay(stored.getBirthDate()));
        assertEquals("2015-07", StringUtil.formatDataYearMonth(stored.getStartWorkDate()));
        // The household city is the home location fill picked (上海-徐汇区), not the stay city shown on
        // screen.
        assertEquals("徐汇区", stored.getHouseholdCity().getName());
        assertEquals(3, stored.getWorkStatus());
        // The presentation is the text typed in the intro editor, so the intro screen's save
        // reaches the resume.
        assertEquals("热爱编程的工程师", stored.getPresentation());
        assertEquals(1, stored.getType());
    }

    @Test
    public void studentCreatesCampusResume() throws Exception {
        ResumeScreens.login(true);
        MyResumeActivity mine = (MyResumeActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyResumeActivity.class));
        mine.findViewById(R.id.btn_create_resume).performClick();
        ResumePersonBasicInfoActivity info = next(ResumePersonBasicInfoActivity.class);
        // Students get no work-time row at all.
        assertEquals(View.GONE, info.findViewById(R.id.rl_take_work_time_person_info).getVisibility());
        fill(info, "李小华");
        menu(info, R.id.item_make_sure);
        // Without an ID number the save is refused. The two numbers tried differ only in their
        // last character, and only the second is accepted.
        assertEquals("请填写身份证号", tip());
        ((EditText) info.findViewById(R.id.ed_person_id_person_info)).setText("110105199508150021");
        menu(info, R.id.item_make_sure);
        assertEquals("请输入正确的身份证号", tip());
        ((EditText) info.findViewById(R.id.ed_person_id_person_info)).setText("110105199508150020");
        info.findViewById(R.id.rl_political_person_info).performClick();
        pick("共青团员");
        menu(info, R.id.item_make_sure);
        press("确定");
        ResumeEditActivity hub = next(ResumeEditActivity.class);
        assertTrue(Screens.until(() -> "完整".equals(text(hub, R.id.tv_basic_info_complete_resume_edit)), 5000));
        // With only basic info complete, the hub title reports 25% completeness.
        assertEquals("简历完整度：25%", hub.getSupportActionBar().getTitle().toString());

        GetResumeListRequest list = new GetResumeListRequest();
        // The new resume is listed under type 2 and not under type 1, so a student's resume is
        // stored as the campus type.
        list.setResumeType(2);
        assertEquals(1, ResumeListApi.getResumeList(list).getResumes().size());
        list.setResumeType(1);
        assertEquals(0, ResumeListApi.getResumeList(list).getResumes().size());
    }

    @Test
    public void hubEditsStoredBasicInfo() throws Exception {
        // resume(false) returns the id of a stored adult resume, and the hub opens on it.
        int resume = ResumeScreens.resume(false);
        ResumeEditActivity hub = ResumeScreens.hub();
        hub.findViewById(R.id.rlBasicInfo_resume_edit).performClick();
        ResumePersonBasicInfoActivity info = next(ResumePersonBasicInfoActivity.class);
        // Fields fill in asynchronously, so the test waits for a non-empty name before reading the
        // loaded values.
        Screens.until(() -> text(info, R.id.ed_name_person_info).length() > 0, 3000);
        assertEquals("北京-朝阳区", text(info, R.id.tv_city_to_stay_person_info));
        assertEquals("无工作经验", text(info, R.id.tv_take_work_time_person_info));
        // The phone field cannot take focus when editing a stored resume.
        assertFalse(info.findViewById(R.id.ed_phone_num_person_info).isFocusable());
        ((EditText) info.findViewById(R.id.ed_name_person_info)).setText("李雷雷");
        info.findViewById(R.id.rl_state_want_job_person_info).performClick();
        pick("应届毕业生");
        menu(info, R.id.item_make_sure);
        // Saving an edit closes the form and returns to the hub without the phone dialog that the
        // create flow shows.
        assertTrue(Screens.until(info::isFinishing, 3000));
        next(ResumeEditActivity.class);

        GetResumeBaseRequest get = new GetResumeBaseRequest();
        get.setResumeId(resume);
        ResumeBaseDto stored = ResumeBasicInfoApi.getResumeBase(get).getResumeBase();
        assertEquals("李雷雷", stored.getName());
        // "应届毕业生" is stored as work status 5. The household city id and the missing start work
        // date are expected to survive an edit that did not touch them.
        assertEquals(5, stored.getWorkStatus());
        assertEquals(310104, stored.getHouseholdCityId());
        assertNull(stored.getStartWorkDate());
    }

    @Test
    public void introAndDatesAreChecked() throws Exception {
        ResumeScreens.login(false);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ResumeAWordIntroduceYourSelfActivity.class);
        ResumeAWordIntroduceYourSelfActivity intro = (ResumeAWordIntroduceYourSelfActivity) Screens.open(open);
        intro.edContent.setText("自我");
        menu(intro, R.id.item_make_sure);
        // Two characters are refused with the 4-character minimum message, and the screen stays
        // open.
        assertEquals("一句话介绍自己必须为4个字以上哦。", tip());
        assertTrue(!intro.isFinishing());
        // The literal is exactly 50 characters (ten characters repeated five times), so appending
        // one more at the end is dropped and the counter shows 50/50.
        intro.edContent.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        intro.edContent.setSelection(50);
        intro.edContent.getText().append("一");
        assertEquals(50, intro.edContent.length());
        assertEquals("50/50", intro.tvCount.getText().toString());

        ResumePersonBasicInfoActivity info = (ResumePersonBasicInfoActivity) Screens.open(
                new Intent(RuntimeEnvironment.getApplication(), ResumePersonBasicInfoActivity.class));
        fill(info, "韩梅梅");
        info.findViewById(R.id.rl_state_want_job_person_info).performClick();
        pick("已离职");
        info.findViewById(R.id.rl_take_work_time_person_info).performClick();
        // The work start of 1990-07 is earlier than the 1993-06-15 birthday fill picks, and the
        // save is refused with a prompt to pick a correct start.
        pick("1990", "07");
        menu(info, R.id.item_make_sure);
        assertEquals("请选择正确的参加工作时间", tip());
        info.findViewById(R.id.rl_take_work_time_person_info).performClick();
        // Switching to "无工作经验" clears that start, after which saving reaches the phone dialog.
        press("无工作经验");
        menu(info, R.id.item_make_sure);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Fills the fields both versions ask for, the intro through its own editor. */
    private static void fill(ResumePersonBasicInfoActivity info, String name) throws Exception {
        // The form's main block becomes visible only after the screen has loaded, so fields are
        // not set before then.
        Screens.until(() -> info.findViewById(R.id.ll_resume_base).getVisibility() == View.VISIBLE, 3000);
        ((EditText) info.findViewById(R.id.ed_name_person_info)).setText(name);
        info.findViewById(R.id.rb_woman).performClick();
        info.findViewById(R.id.rb_no_marry).performClick();
        info.findViewById(R.id.rl_day_birth_person_info).performClick();
        pick("1993", "06", "15");
        info.findViewById(R.id.rl_city_to_stay_person_info).performClick();
        pick("北京", "朝阳区");
        info.findViewById(R.id.rl_home_location_person_info).performClick();
        pick("上海", "徐汇区");
        ((EditText) info.findViewById(R.id.ed_phone_num_person_info)).setText("13812345678");
        ((EditText) info.findViewById(R.id.ed_email_loction_person_info)).setText("hanmm@example.com");
        // The intro is typed on its own screen and confirmed there. back then returns from intro
        // to info before the caller goes on.
        info.findViewById(R.id.rl_a_word_introduce_self_basic_info).performClick();
        ResumeAWordIntroduceYourSelfActivity intro = next(ResumeAWordIntroduceYourSelfActivity.class);
        intro.edContent.setText("热爱编程的工程师");
        menu(intro, R.id.item_make_sure);
        back(info, intro);
    }
}
