package com.valtero.deliver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtero.R;
import com.valtero.Screens;
import com.valtero.a_plug_in.plugs.core.SimulationActionControler;
import com.valtero.activity.SearchSocietyActivity;
import com.valtero.http.api.HttpUtils;
import com.valtero.http.entity.RecruitBaseDto;
import com.valtero.http.entity.UserDto;
import com.valtero.http.entity.UserResumeSubmitRecordDto;
import com.valtero.util.PreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.Random;

/** Steps the delivery tests share: a user with a stored login and resume, DeliveringActivity's dialogs, results handed back. */
class Deliver {
    static final String RESUME = "http://app.svc.jobhub.example:18888/ResumeService/";

    /** Logs a new user in as a stored login is kept and returns the id. */
    static int login() {
        UserDto user = new UserDto();
        user.setId(100000 + new Random().nextInt(900000));
        user.setName("测试用户");
        user.setIdentityType(1);
        Screens.login(user);
        SimulationActionControler.ResetALLExecutors();
        PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_adult");
        return user.getId();
    }

    /** Saves the user's resume of a type (1 social, 2 campus) as the resume screens do (with work experience or without)
     * and keeps its id and phone as the app does. */
    static int resume(int type, boolean withWork) throws Exception {
        String base = "{\"ResumeBase\":{\"Type\":" + type + ",\"Name\":\"李明\",\"BirthDate\":\"1995-03-02\",\"CellPhone\":\"13812345678\","
                + "\"Email\":\"liming@mail.example\",\"LiveInCityId\":110100,\"HouseholdCityId\":110100,\"Presentation\":\"认真负责\"}}";
        int id = JsonParser.parseString(HttpUtils.doPost(RESUME + "CreateResumeBase", base).getResult())
                .getAsJsonObject().get("Id").getAsInt();
        HttpUtils.doPost(RESUME + "SaveResumeIntent", "{\"Intent\":{\"ResumeId\":" + id + ",\"ExpectCityId\":110100}}");
        HttpUtils.doPost(RESUME + "SaveResumeEduExp", "{\"EduExp\":{\"ResumeId\":" + id + ",\"School\":\"北京大学\",\"StartDate\":\"2013-09-01\"}}");
        if (withWork) {
            HttpUtils.doPost(RESUME + "SaveResumeWorkExp", "{\"WorkExp\":{\"ResumeId\":" + id + ",\"Company\":\"北京云图\",\"StartDate\":\"2017-07-01\"}}");
        }
        PreferencesUtil.getPreferences("user_config").edit().putInt("resume_id", id).commit();
        PreferencesUtil.savePreference("user_config", "user_resume_phone_long", "13812345678");
        return id;
    }

    /** Opens the social search list for a keyword and waits for its rows. */
    static ListView search(String keyword) throws Exception {
        Activity search = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SearchSocietyActivity.class).putExtra("keyword", keyword));
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.campus_content_listview)).getRefreshableView();
        Screens.until(() -> list.getAdapter().getCount() > 2, 10000);
        return list;
    }

    /** The list position of the row whose item has this id (a posting or a submit record). */
    static int row(ListView list, long id) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RecruitBaseDto ? ((RecruitBaseDto) item).getId() == id : item instanceof UserResumeSubmitRecordDto
                    && ((UserResumeSubmitRecordDto) item).getOriginId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** The row's view as the list draws it now. */
    static View rowView(ListView list, long id) {
        return list.getAdapter().getView(row(list, id), null, list);
    }

    /** Opens the screen as Screens.open does and gives its window the focus, as the system does for the front window. */
    static Activity open(Intent intent) throws Exception {
        Activity activity = Screens.open(intent);
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "windowFocusChanged",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        Screens.idle(100);
        return activity;
    }

    /** Writes a PNG of the screen with the dialog over it. */
    static void shot(Activity activity, Dialog dialog, String name) throws Exception {
        Screens.shot(activity, name);
        View screen = activity.getWindow().getDecorView(), root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth() * 3 / 4, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        canvas.drawColor(0x4D000000);
        canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The dialog fragment shown under this tag once it is up (another than the one given). */
    static DialogFragment dialog(Activity activity, String tag, DialogFragment before) {
        Screens.until(() -> {
            DialogFragment shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return shown != null && shown != before && shown.getDialog() != null && shown.getDialog().isShowing();
        }, 30000);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    static View view(DialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    static String text(DialogFragment dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** Hands the finished screen's result back to the screen that started it; returns the result code. */
    static int handBack(Activity caller, Activity started) {
        Screens.until(started::isFinishing, 30000);
        ShadowActivity shadow = shadowOf(started);
        shadowOf(caller).receiveResult(started.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        Screens.idle(300);
        return shadow.getResultCode();
    }
}
