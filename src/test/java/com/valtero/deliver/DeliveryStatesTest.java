/*
 * Robolectric tests of the per-row state labels on the delivery records screen, run against the
 * stub server that Screens.server starts before each test. One test seeds two submit records. It
 * stores a login cookie for site 1 and only an account for site 2, opens the splash screen, then
 * waits for the open records list to relabel both rows. The other test stores an empty
 * readable-site set with hand checks enabled, works through the login and captcha dialogs in the
 * checking screen, and hands that screen's result back to the records screen. Both read a row
 * through state, which prefers the state text and falls back to the check button.
 */
package com.valtero.deliver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtero.R;
import com.valtero.Screens;
import com.valtero.a_plug_in.plugs.core.SimulationActionControler;
import com.valtero.a_plug_in.utils.net.HttpCommunication;
import com.valtero.activity.DeliveryRecordActivity;
import com.valtero.activity.StartActivity;
import com.valtero.device.SiteDeliverStateCanShow;
import com.valtero.stub.SimulationService;
import com.valtero.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashSet;

/**
 * Native graphics mode makes the canvas drawing behind Screens.shot produce real pixels for the
 * PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryStatesTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /**
     * Opens the records screen with window focus through Deliver.open. It returns the inner list
     * once the adapter reports more than one item, and that count includes any header rows, which
     * Deliver.row skips.
     */
    static ListView records() throws Exception {
        Activity records = Deliver.open(new Intent(RuntimeEnvironment.getApplication(), DeliveryRecordActivity.class));
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.delivery_record_listview)).getRefreshableView();
        Screens.until(() -> list.getAdapter().getCount() > 1, 10000);
        return list;
    }

    /**
     * A row shows one of two labels, so this compares a single string whichever view the row uses.
     * Deliver.rowView builds a fresh view from the adapter on each call, so polling it sees
     * current data. The posting is expected to be in the list.
     */
    static String state(ListView list, long recruitId) {
        View row = Deliver.rowView(list, recruitId);
        TextView state = (TextView) row.findViewById(R.id.tv_deliver_state);
        return state.getVisibility() == View.VISIBLE ? state.getText().toString()
                : ((TextView) row.findViewById(R.id.btn_check_state)).getText().toString();
    }

    /** Job 3: the splash starts the background refresh, one session per site delivered to; the open records screen reloads. */
    @Test
    public void splashRefreshesDeliveryStates() throws Exception {
        // Deliver.login picks an id from 100000 + nextInt(900000), that is 100000 to 999999; the
        // records, accounts and captchas below are all keyed to it.
        int user = Deliver.login();
        SimulationService.addRecord(user, 10001);
        SimulationService.addRecord(user, 10002);
        // Site 1 gets a stored login cookie built from the account the stub creates, while site 2
        // gets an account with no cookie. The test then expects posting 10001 to reach '已查看' and
        // posting 10002 to end on the '查看状态' button.
        SimulationActionControler.SaveLoginCookies(1, Collections.singletonList(
                HttpCommunication.CreateCookie("sid1", SimulationService.account(user, 1, 0), "m.jobsite.example")));
        SimulationService.account(user, 2, 0);
        PreferencesUtil.savePreference("default_config", "guide_shown", "1");
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        ListView list = records();
        // Right after the records screen opens, the row still shows '已投递', so the later label
        // comes from the background refresh and not from the first load.
        assertEquals("已投递", state(list, 10001));

        // Both rows must change within the same 30 s wait. The idle that follows lets the list
        // settle before the screenshot.
        Screens.until(() -> state(list, 10001).equals("已查看") && state(list, 10002).equals("查看状态"), 30000);
        Screens.idle(500);
        Screens.shot((Activity) list.getContext(), "deliver-records-refreshed");
        assertEquals("已查看", state(list, 10001));
        assertEquals("查看状态", state(list, 10002));
    }

    /** Job 4: a site the background refresh could not read is checked by hand, logging in there on the way. */
    @Test
    public void checksSiteStateByHand() throws Exception {
        int user = Deliver.login();
        SimulationService.addRecord(user, 10003);
        SimulationService.account(user, 3, 0);
        // An empty readable-site set together with the can-check flag makes the test expect the
        // row for posting 10003 to offer the check-state button instead of a state text.
        SiteDeliverStateCanShow read = new SiteDeliverStateCanShow();
        read.setListCanShow(new HashSet<>());
        PreferencesUtil.saveByJson("user_config", "deliver_record_state", read);
        PreferencesUtil.savePreference("user_config", "deliver_record_can_check", "deliver_record_can_check_true");
        ListView list = records();
        Activity records = (Activity) list.getContext();
        // The click starts the checking screen. Screens.nextStarted takes that intent and
        // Deliver.open runs it with window focus.
        Deliver.rowView(list, 10003).findViewById(R.id.btn_check_state).performClick();

        Activity checking = Deliver.open(Screens.nextStarted());
        // Site 3 has an account but no stored cookie, so the login confirm comes first. The
        // captcha typed next is the one SimulationService.captcha reports for this user on site 3.
        Deliver.view(Deliver.dialog(checking, "登录第三方", null), R.id.btn_login_three_party).performClick();
        DialogFragment code = Deliver.dialog(checking, "验证码", null);
        ((EditText) Deliver.view(code, R.id.edit_scan_dialog)).setText(SimulationService.captcha(user, 3));
        Deliver.view(code, R.id.btn_ok_deliver_verify_code).performClick();
        // handBack waits for the checking screen to finish, feeds its result into the records
        // screen and returns the code. The row is read again only after that.
        assertEquals(2001, Deliver.handBack(records, checking));
        assertEquals("已投递", state(list, 10003));
    }
}
