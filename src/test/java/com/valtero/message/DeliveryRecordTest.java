/*
 * Drives the delivery record screen under Robolectric against seeded resume submit records. Each
 * test signs in a fresh user through MsgScreens, stores records with chosen job ids and states,
 * opens the screen and polls its list until the expected rows appear. The tests check the label
 * each state gets, the row order, the detail screen a row tap starts, the 30-row first page with
 * pull-up loading, a background-refresh message that reloads the list, and a failed request that
 * must end the loading view. The failing-request test stops AppServer and restarts it in a finally
 * block.
 */
package com.valtero.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.DeliveryRecordActivity;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.SearchDetailCampusActivity;
import com.valtero.stub.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryRecordTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /**
     * Opens the record screen straight from an intent, skipping the route through the home
     * screen's message tab that the first test takes.
     */
    private static Activity records() throws Exception {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), DeliveryRecordActivity.class));
    }

    @Test
    public void deliveryRecordsShowStatesAndOpenTheJob() throws Exception {
        int user = MsgScreens.login();
        // Two records with different job types and states. The second one seeded (20001, state 2)
        // is expected at the top of the list, labelled 已查看, while the state-1 record reads 已投递.
        MsgScreens.delivered(user, 10001, 1, "Java开发工程师", 1);
        MsgScreens.delivered(user, 20001, 2, "2017届Java开发管培生", 2);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // rb_c switches home to the message tab, and the short idle lets the tab's views attach
        // before its delivery row is clicked.
        home.findViewById(R.id.rb_c).performClick();
        Screens.idle(300);
        home.findViewById(R.id.ll_deliver_in_third_msg).performClick();
        Activity records = Screens.open(Screens.nextStarted());
        View root = records.getWindow().getDecorView();
        // Polls for up to 5000 ms, since the records arrive only after the screen's request is
        // answered.
        assertTrue(Screens.until(() -> MsgScreens.rows(root, R.id.delivery_record_listview).size() == 2, 5000));
        List<View> rows = MsgScreens.rows(root, R.id.delivery_record_listview);
        assertEquals("2017届Java开发管培生", MsgScreens.text(rows.get(0), R.id.tv_record_title));
        assertEquals("已查看", MsgScreens.text(rows.get(0), R.id.tv_deliver_state));
        assertEquals("Java开发工程师", MsgScreens.text(rows.get(1), R.id.tv_record_title));
        assertEquals("已投递", MsgScreens.text(rows.get(1), R.id.tv_deliver_state));
        Screens.shot(records, "delivery-records");

        // Tapping data row 0 must start the campus job detail. The record's job id is passed as a
        // long extra under "job_id", and its title under the "title_resId" key.
        MsgScreens.tap(root, R.id.delivery_record_listview, 0);
        Intent detail = Screens.nextStarted();
        assertEquals(SearchDetailCampusActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(20001, detail.getLongExtra("job_id", 0));
        assertEquals("2017届Java开发管培生", detail.getStringExtra("title_resId"));
    }

    @Test
    public void statesAreLabelledAndReloadWhenTheBackgroundRefreshReports() throws Exception {
        int user = MsgScreens.login();
        JsonObject record = MsgScreens.delivered(user, 10002, 1, "高级Java开发工程师", 1);
        // Seeds states 4, 3, 2 with job ids 10006, 10005, 10004, after the state-1 record. The
        // list is expected last-seeded first, so the rows read states 2, 3, 4, 1, which is the
        // order of the labels array below.
        for (int state = 4; state >= 2; state--) {
            MsgScreens.delivered(user, 10002 + state, 1, "职位" + state, state);
        }
        Activity records = records();
        View root = records.getWindow().getDecorView();
        assertTrue(Screens.until(() -> MsgScreens.count(root, R.id.delivery_record_listview) == 4, 5000));
        String[] labels = {"已查看", "感兴趣", "不合适", "已投递"};
        for (int i = 0; i < 4; i++) {
            // MsgScreens.row draws the row through the adapter, so all four rows are checked
            // whether or not they are on screen. The check-state button stays hidden for every
            // state.
            View row = MsgScreens.row(root, R.id.delivery_record_listview, i);
            assertEquals(labels[i], MsgScreens.text(row, R.id.tv_deliver_state));
            assertEquals(View.GONE, row.findViewById(R.id.btn_check_state).getVisibility());
        }

        // Changes the first record (the bottom row, index 3) to state 3 on the server. It then
        // posts a message with what = 16 to the screen's handler, and the row must reload and read
        // 感兴趣, the state-3 label.
        record.addProperty("State", 3);
        Message done = Message.obtain();
        done.what = 16;
        DeliveryRecordActivity.getActivity().mHandler.sendMessage(done);
        assertTrue(Screens.until(() -> MsgScreens.text(MsgScreens.row(root, R.id.delivery_record_listview, 3), R.id.tv_deliver_state).equals("感兴趣"), 3000));
    }

    @Test
    public void thirtyAPageAndPullUpLoadsTheRest() throws Exception {
        int user = MsgScreens.login();
        // 31 records is one more than a page, so the first load shows 30 and a pull-up fetches the
        // last one.
        for (int i = 0; i < 31; i++) {
            MsgScreens.delivered(user, 10001 + i, 1, "职位" + i, 1);
        }
        Activity records = records();
        View root = records.getWindow().getDecorView();
        PullToRefreshListView list = (PullToRefreshListView) root.findViewById(R.id.delivery_record_listview);
        assertTrue(Screens.until(() -> MsgScreens.count(root, R.id.delivery_record_listview) == 30, 5000));
        // While more rows may come, the list allows pulling from the end. After the short second
        // page, pulling is disabled and the list holds two footer views.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, list.getMode());
        MsgScreens.pullUp(root, R.id.delivery_record_listview);
        assertTrue(Screens.until(() -> MsgScreens.count(root, R.id.delivery_record_listview) == 31, 5000));
        assertEquals(PullToRefreshBase.Mode.DISABLED, list.getMode());
        assertEquals(2, list.getRefreshableView().getFooterViewsCount());
    }

    @Test
    public void aFailingRecordsRequestEndsTheLoadingWithoutACrash() throws Exception {
        MsgScreens.login();
        // With AppServer stopped the records request fails; the finally block restarts it so later
        // tests find a running server.
        AppServer.stop();
        try {
            Activity records = records();
            View root = records.getWindow().getDecorView();
            // The loading layout must be hidden even when the request fails, and no data row is
            // shown.
            assertTrue(Screens.until(() -> root.findViewById(R.id.layout_isloading).getVisibility() == View.GONE, 5000));
            assertEquals(0, MsgScreens.count(root, R.id.delivery_record_listview));
        } finally {
            AppServer.start();
        }
    }
}
