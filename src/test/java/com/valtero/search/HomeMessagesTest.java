/*
 * Seeds two unread messages of different kinds for user 9301 into MsgService, then opens home. It
 * checks that two tabs show badges, that the reminder is marked read, and that the reminder became
 * a system notification with expanded text. After logout, a new home must show no message badge.
 */
package com.valtero.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.stub.MsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

@RunWith(RobolectricTestRunner.class)
public class HomeMessagesTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
        Screens.login(9301);
    }

    @After
    public void tearDown() {
        Rows.logout();
    }

    @Test
    public void homeBadgesItsTabsAndTurnsAPromotionReminderIntoANotification() throws Exception {
        MsgService.add(9301, MsgService.DELIVERY_FEEDBACK, "您投递的职位已被查看");
        MsgService.add(9301, MsgService.ZLZW_REMIND, "感兴趣");
        Activity home = Rows.home();
        BGABadgeRadioButton messages = (BGABadgeRadioButton) home.findViewById(R.id.rb_c);
        // Polls for both conditions together: the message tab badge is shown, and the reminder's
        // unread count has dropped to zero.
        assertTrue(Screens.until(() -> messages.isShowBadge() && MsgService.unread(9301, MsgService.ZLZW_REMIND) == 0, 5000));
        assertTrue(((BGABadgeRadioButton) home.findViewById(R.id.rb_b)).isShowBadge());
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification, which must be the one built from the reminder.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("节目组对您很感兴趣，请保持电话畅通", shadowOf(shown).getContentText().toString());

        Rows.logout();
        Activity anonymous = Rows.home();
        // Idles a fixed 1000 ms because the missing badge gives no event to poll for.
        Screens.idle(1000);
        assertFalse(((BGABadgeRadioButton) anonymous.findViewById(R.id.rb_c)).isShowBadge());
    }
}
