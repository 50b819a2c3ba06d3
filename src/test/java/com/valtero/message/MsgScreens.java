package com.valtero.message;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtero.Screens;
import com.valtero.http.api.CollectApi;
import com.valtero.http.api.FaceTestApi;
import com.valtero.http.entity.UserDto;
import com.valtero.http.request.SaveUserCollectForumRequest;
import com.valtero.http.request.SaveUserCollectInterviewRequest;
import com.valtero.http.request.SaveUserCollectRecruitRequest;
import com.valtero.stub.SimulationService;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;

/** Helpers of the message tests: a user signed in as a stored login would be, a text on screen. */
class MsgScreens {
    private static int next = 7000;

    /** Signs a new user in (a fresh id, so tests share no server state); returns the id. */
    static int login() {
        UserDto user = new UserDto();
        user.setId(++next);
        user.setName("测试用户" + next);
        return Screens.login(user);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Saves a favourite through the app's own API, as the search screens do. */
    static void collect(String kind, long originId, int recruitType) {
        if (kind.equals("forum")) {
            SaveUserCollectForumRequest request = new SaveUserCollectForumRequest();
            request.setOriginId(originId);
            assertFalse(CollectApi.saveCollectForum(request).getResult().isFailed());
        } else if (kind.equals("interview")) {
            SaveUserCollectInterviewRequest request = new SaveUserCollectInterviewRequest();
            request.setOriginId(originId);
            assertFalse(FaceTestApi.saveUserCollectInterview(request).getResult().isFailed());
        } else {
            SaveUserCollectRecruitRequest request = new SaveUserCollectRecruitRequest();
            request.setOriginId(originId);
            request.setRecruitType(recruitType);
            assertFalse(CollectApi.saveCollectRecruit(request).getResult().isFailed());
        }
    }

    /** A resume submit record of the user, as the one-key delivery stores it; returns the stored record. */
    static JsonObject delivered(int user, long jobId, int type, String title, int state) {
        JsonObject job = new JsonObject();
        job.addProperty("Id", jobId);
        job.addProperty("Type", type);
        job.addProperty("Title", title);
        job.addProperty("CompanyName", "北京云图科技有限公司");
        job.addProperty("Location", "北京");
        job.addProperty("SalaryLow", 15000);
        job.addProperty("SalaryHigh", 25000);
        job.addProperty("Degree", 4);
        job.addProperty("Site", 1);
        job.addProperty("SourceId", "S" + jobId);
        job.addProperty("CreateTime", "/Date(" + System.currentTimeMillis() + "+0800)/");
        JsonObject record = SimulationService.addRecord(user, job);
        record.addProperty("State", state);
        return record;
    }

    static ListView list(View root, int listId) {
        return ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView();
    }

    /** How many data rows the list holds (on screen or not). */
    static int count(View root, int listId) {
        ListView list = list(root, listId);
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The root view of the activity's fragment of that class. */
    static View fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The list's data rows shown on screen (the pull-to-refresh header left out). */
    static List<View> rows(View root, int listId) {
        ListView list = list(root, listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The data row at the index as the list's adapter draws it when scrolled to. */
    static View row(View root, int listId, int index) {
        ListView list = list(root, listId);
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** A user's pull up at the end of the list: scrolled to the end, then a drag upwards and release. */
    static void pullUp(View root, int listId) {
        PullToRefreshListView pull = (PullToRefreshListView) root.findViewById(listId);
        list(root, listId).setSelection(list(root, listId).getCount() - 1);
        Screens.idle(100);
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** Taps the row at the data index (position counts the header), as a user's tap does. */
    static void tap(View root, int listId, int index) {
        ListView list = list(root, listId);
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
    }
}
