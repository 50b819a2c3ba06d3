package com.valtero.resume;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.commonandroidpicker.widget.WheelView;
import com.valtero.http.api.ResumeBasicInfoApi;
import com.valtero.http.api.ResumeEduExpApi;
import com.valtero.http.api.ResumeJobIntentApi;
import com.valtero.http.api.ResumeListApi;
import com.valtero.http.api.ResumeWorkExpApi;
import com.valtero.http.entity.ResumeBaseDto;
import com.valtero.http.entity.ResumeEduExpDto;
import com.valtero.http.entity.ResumeIntentDto;
import com.valtero.http.entity.ResumeListItemDto;
import com.valtero.http.entity.ResumeWorkExpDto;
import com.valtero.http.entity.UserDto;
import com.valtero.http.request.GetResumeListRequest;
import com.valtero.http.request.SaveResumeBaseRequest;
import com.valtero.http.request.SaveResumeEduExpRequest;
import com.valtero.http.request.SaveResumeIntentRequest;
import com.valtero.http.request.SaveResumeWorkExpRequest;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Small helpers for the resume tests: a logged-in user, a resume to start from, the pickers, child screens. */
class ResumeScreens {
    private static final AtomicInteger users = new AtomicInteger(80000 + (int) (System.nanoTime() % 1000) * 10);

    /** Logs a new user in as a stored login would, in the student or adult version; returns the user id. */
    static int login(boolean student) {
        UserDto user = new UserDto();
        user.setId(users.incrementAndGet());
        user.setIdentityType(student ? 2 : 1);
        Screens.login(user);
        // The app copies its dictionaries to the preferences at start, on a thread of its own.
        Screens.until(() -> PreferencesUtil.getPreferences("diction_config").contains("location_all")
                && PreferencesUtil.getPreferences("diction_config").contains("dictionary_major_catagory"), 5000);
        PreferencesUtil.savePreference("user_config", "type_show", student ? "type_show_is_student" : "type_show_is_adult");
        return user.getId();
    }

    /** A new user with a resume whose basic info is complete, created as the basic-info screen does; its id is stored as resume_id. */
    static int resume(boolean student) {
        login(student);
        ResumeBaseDto base = new ResumeBaseDto();
        base.setName("李雷");
        base.setGender(1);
        base.setBirthDate(StringUtil.formatDataYearMonthDay("1992-03-04"));
        base.setCellPhone("13912345678");
        base.setEmail("lilei@example.com");
        base.setLiveInProvinceId(110000);
        base.setLiveInCityId(110105);
        base.setHouseholdProvinceId(310000);
        base.setHouseholdCityId(310104);
        base.setPresentation("踏实肯干的人");
        base.setType(student ? 2 : 1);
        SaveResumeBaseRequest request = new SaveResumeBaseRequest();
        request.setResumeBase(base);
        int id = ResumeBasicInfoApi.createMyResume(request).getId();
        PreferencesUtil.getPreferences("user_config").edit().putInt("resume_id", id).commit();
        PreferencesUtil.savePreference("user_config", "user_resume_birthday", "1992-03-04");
        return id;
    }

    /** Stores a job intent for the resume, as the job-intent screen sends it. */
    static void intent(int resumeId) {
        ResumeIntentDto intent = new ResumeIntentDto();
        intent.setResumeId(resumeId);
        intent.setTitle("后端开发");
        intent.setExpectJobType(1);
        intent.setExpectProvinceId(320000);
        intent.setExpectCityId(320100);
        intent.setExpectSalary(15000);
        intent.setExpectPositionIds(Arrays.asList(1001));
        intent.setExpectIndustryIds(Arrays.asList(102));
        SaveResumeIntentRequest request = new SaveResumeIntentRequest();
        request.setResumeIntentDto(intent);
        ResumeJobIntentApi.SaveResumeIntent(request);
    }

    /** Stores an education entry (end null: ongoing), as the education screen sends it; returns its id. */
    static int edu(int resumeId, String school, String start, String end) {
        ResumeEduExpDto edu = new ResumeEduExpDto();
        edu.setResumeId(resumeId);
        edu.setSchoolName(school);
        edu.setStartDate(StringUtil.formatDataYearMonth(start));
        edu.setEndDate(StringUtil.formatDataYearMonth(end));
        edu.setMajorName("软件工程");
        edu.setDegree(6);
        edu.setMajorFirstLevelId(1);
        edu.setMajorSecondLevelId(102);
        SaveResumeEduExpRequest request = new SaveResumeEduExpRequest();
        request.setEduExp(edu);
        return ResumeEduExpApi.saveResumeEduExp(request).getId();
    }

    /** Stores a work entry (end null: ongoing), as the work screen sends it; returns its id. */
    static int work(int resumeId, String company, String start, String end) {
        ResumeWorkExpDto work = new ResumeWorkExpDto();
        work.setResumeId(resumeId);
        work.setCompanyName(company);
        work.setStartDate(StringUtil.formatDataYearMonth(start));
        work.setEndDate(StringUtil.formatDataYearMonth(end));
        work.setIndustryId(102);
        work.setPositionId(1001);
        work.setPositionTitle("开发工程师");
        work.setSalary(12000);
        work.setDepartment("研发部");
        work.setCompanyType(5);
        work.setJobType(1);
        work.setPositionLevel(1);
        work.setDescription("负责后台服务的开发和维护");
        SaveResumeWorkExpRequest request = new SaveResumeWorkExpRequest();
        request.setWorkExp(work);
        return ResumeWorkExpApi.SaveResumeWorkExp(request).getId();
    }

    /** The resume as the server stand-in now lists it for the version shown. */
    static ResumeListItemDto listed(boolean student) {
        GetResumeListRequest request = new GetResumeListRequest();
        request.setResumeType(student ? 2 : 1);
        return ResumeListApi.getResumeList(request).getResumes().get(0);
    }

    /** Taps the shown text: its own click listener, else the list row holding it. */
    static void tap(Activity screen, String text) {
        List<TextView> views = new ArrayList<>();
        find(screen.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (view.isShown() && view.getText().toString().equals(text)) {
                View row = view;
                while (!view.hasOnClickListeners() && !(row.getParent() instanceof AdapterView)) {
                    row = (View) row.getParent();
                }
                if (view.hasOnClickListeners()) {
                    view.performClick();
                } else {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
                Screens.idle(200);
                return;
            }
        }
        throw new AssertionError("no " + text + " shown");
    }

    /** Every text shown in the screen's window, one per line. */
    static String shown(Activity screen) {
        List<TextView> views = new ArrayList<>();
        find(screen.getWindow().getDecorView(), TextView.class, views);
        StringBuilder text = new StringBuilder();
        for (TextView view : views) {
            if (view.isShown()) {
                text.append(view.getText()).append('\n');
            }
        }
        return text.toString();
    }

    /** Opens the resume hub and waits for its sections. */
    static ResumeEditActivity hub() throws Exception {
        ResumeEditActivity hub = (ResumeEditActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), ResumeEditActivity.class));
        Screens.until(() -> text(hub, R.id.tv_basic_info_complete_resume_edit).length() > 0, 5000);
        return hub;
    }

    /** In the picker now shown, turns each wheel to the given item (in order) and presses 确定. */
    static void pick(String... items) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), WheelView.class, wheels);
        for (int w = 0; w < items.length; w++) {
            ViewGroup rows = (ViewGroup) wheels.get(w).getChildAt(0);
            int blank = 0, index = -1;
            for (int i = 0; i < rows.getChildCount(); i++) {
                String text = ((TextView) rows.getChildAt(i)).getText().toString();
                if (text.isEmpty() && index < 0) {
                    blank++;
                } else if (text.equals(items[w])) {
                    index = i - blank;
                }
            }
            if (index < 0) {
                throw new AssertionError("no " + items[w] + " in the picker");
            }
            wheels.get(w).setSelectedIndex(index);
        }
        press(dialog, "确定");
    }

    /** Presses the button with this text in the dialog now shown (the pickers' left button, a confirm dialog's buttons). */
    static void press(String text) {
        press(ShadowDialog.getLatestDialog(), text);
    }

    private static void press(Dialog dialog, String text) {
        List<TextView> views = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (view.getText().toString().equals(text) && view.hasOnClickListeners()) {
                view.performClick();
                Screens.idle(100);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add((T) view);
        }
        if (view instanceof ViewGroup && !(view instanceof WheelView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Opens the next screen the app starts (waiting for it a while), checking it is of this type. */
    static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        Screens.until(() -> (started[0] = Screens.nextStarted()) != null, 5000);
        Intent intent = started[0];
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        T screen = type.cast(Screens.open(intent));
        Screens.idle(300);
        return screen;
    }

    /** Hands a finished child screen's result back to the screen that started it. */
    static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screens.idle(300);
    }

    /** Presses the title bar's menu item. */
    static void menu(Activity screen, int id) {
        shadowOf(screen).clickMenuItem(id);
        Screens.idle(200);
    }

    static String tip() {
        Screens.idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
