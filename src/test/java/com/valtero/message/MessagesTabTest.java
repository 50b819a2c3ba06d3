/*
 * Exercises the message tab of the home screen. Each test seeds a fresh user's favourites and
 * unread messages through MsgScreens and MsgService, opens the tab with the rb_c button, and polls
 * the tab's rows for the texts they should show. The tests cover the meeting reminder built from a
 * collected forum, the delivery-feedback and promotion rows with their badges, and the unread
 * count that opening a row clears. They also cover the order of the collected-meetings screen and
 * the login prompt the rows give when no one is signed in.
 */
package com.valtero.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.CollectActivity;
import com.valtero.activity.DeliveryRecordActivity;
import com.valtero.activity.ForumCollectDynamicActivity;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.resume_activity.zlzw.ZLZWMiddlePage;
import com.valtero.stub.MsgService;
import com.valtero.user.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTabTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /**
     * Builds a home screen through its whole setup, switches to the message tab, and idles 300 ms
     * so the tab's rows exist before the tests look them up.
     */
    private static Activity messagesTab() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_c).performClick();
        Screens.idle(300);
        return home;
    }

    /**
     * True when the badge on the icon with that id is shown.
     */
    private static boolean badge(Activity home, int id) {
        return ((BGABadgeImageView) home.findViewById(id)).isShowBadge();
    }

    @Test
    public void messagesTabShowsFeedbackStateAndTomorrowsMeeting() throws Exception {
        int user = MsgScreens.login();
        // Collecting forum 50002 gives the meeting row a text naming that forum's company. The
        // third argument only matters for recruit favourites.
        MsgScreens.collect("forum", 50002, 0);
        MsgService.add(user, MsgService.DELIVERY_FEEDBACK, "您投递的职位已被查看");
        MsgService.add(user, MsgService.ZLZW_REMIND, "感兴趣");
        Activity home = messagesTab();
        assertTrue(Screens.until(() -> MsgScreens.text(home, R.id.tv_content_in_third_msg).equals("您收藏的中国建设银行北京分行明天就要举办了!"), 5000));
        assertTrue(Screens.until(() -> MsgScreens.text(home, R.id.tv_zlzw_state_in_third_msg).equals("感兴趣"), 3000));
        // The delivery row shows a fixed text, not the stored message's words. The promotion state
        // text, by contrast, takes the ZLZW_REMIND message's content.
        assertEquals("您投递的职位有新的反馈", MsgScreens.text(home, R.id.tv_deliver_content_in_third_msg));
        assertEquals("节目组对您很感兴趣，请保持电话畅通", MsgScreens.text(home, R.id.tv_zlzw_content_in_third_msg));
        assertTrue(badge(home, R.id.image_deliver_in_third_msg) && badge(home, R.id.image_in_third_msg));
        Screens.shot(home, "message-tab");

        // Opening the delivery row must mark its feedback as read on the server. Once the meeting
        // row has been opened too, neither icon keeps a badge.
        home.findViewById(R.id.ll_deliver_in_third_msg).performClick();
        assertEquals(DeliveryRecordActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(Screens.until(() -> MsgService.unread(user, MsgService.DELIVERY_FEEDBACK) == 0, 3000));
        home.findViewById(R.id.ll_in_third_msg).performClick();
        assertEquals(CollectActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(!badge(home, R.id.image_deliver_in_third_msg) && !badge(home, R.id.image_in_third_msg));
    }

    @Test
    public void tomorrowsMeetingOpensUpcomingCollectedMeetingsFirst() throws Exception {
        MsgScreens.login();
        // Three collected forums; the dynamic screen must list all three, in the fixed company
        // order checked below.
        MsgScreens.collect("forum", 50002, 0);
        MsgScreens.collect("forum", 50008, 0);
        MsgScreens.collect("forum", 50005, 0);
        Activity home = messagesTab();
        assertTrue(Screens.until(() -> MsgScreens.text(home, R.id.tv_content_in_third_msg).startsWith("您收藏的"), 5000));
        home.findViewById(R.id.tv_content_in_third_msg).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(ForumCollectDynamicActivity.class.getName(), next.getComponent().getClassName());
        Activity dynamic = Screens.open(next);
        View root = dynamic.getWindow().getDecorView();
        assertTrue(Screens.until(() -> MsgScreens.rows(root, R.id.collect_forum_listview).size() == 3, 5000));
        List<View> rows = MsgScreens.rows(root, R.id.collect_forum_listview);
        assertEquals("中国建设银行北京分行", MsgScreens.text(rows.get(0), R.id.tv_company_name));
        assertEquals("北京三一重工机械有限公司", MsgScreens.text(rows.get(1), R.id.tv_company_name));
        assertEquals("北京新东方教育集团", MsgScreens.text(rows.get(2), R.id.tv_company_name));
        Screens.shot(dynamic, "forum-dynamic");
    }

    @Test
    public void loggedOutRowsAskForLogin() throws Exception {
        LoginInfo.setUserInfo(null, false);
        Activity home = messagesTab();
        assertTrue(Screens.until(() -> MsgScreens.text(home, R.id.tv_content_in_third_msg).equals("暂无宣讲会提醒"), 5000));
        assertEquals("报名《职来职往》，用你的故事打动导演", MsgScreens.text(home, R.id.tv_zlzw_content_in_third_msg));
        while (Screens.nextStarted() != null) {
            // the version check's permission request
        }
        // Both the meeting and delivery rows need a signed-in user. Each click shows the 请登录 toast
        // and starts no screen.
        for (int row : new int[]{R.id.ll_in_third_msg, R.id.ll_deliver_in_third_msg}) {
            home.findViewById(row).performClick();
            Screens.idle(100);
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
            assertNull(Screens.nextStarted());
        }
        // The promotion row opens its entry page without a login.
        home.findViewById(R.id.ll_zlzw_in_third_msg).performClick();
        assertEquals(ZLZWMiddlePage.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
