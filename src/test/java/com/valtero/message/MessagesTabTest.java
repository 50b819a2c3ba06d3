package com.valtero.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.DeliveryRecordActivity;
import com.valtero.activity.HomeActivity;
import com.valtero.stub.MsgService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTabTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    @Test
    public void messagesTabShowsFeedbackAndStateAndMarksFeedbackRead() throws Exception {
        int user = MsgScreens.login();
        MsgService.add(user, MsgService.DELIVERY_FEEDBACK, "您投递的职位已被查看");
        MsgService.add(user, MsgService.ZLZW_REMIND, "感兴趣");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_c).performClick();
        assertTrue(Screens.until(() -> home.findViewById(R.id.tv_deliver_content_in_third_msg) != null
                && MsgScreens.text(home, R.id.tv_deliver_content_in_third_msg).equals("您投递的职位有新的反馈"), 5000));
        assertTrue(Screens.until(() -> MsgScreens.text(home, R.id.tv_zlzw_state_in_third_msg).equals("感兴趣"), 3000));
        assertEquals("节目组对您很感兴趣，请保持电话畅通", MsgScreens.text(home, R.id.tv_zlzw_content_in_third_msg));
        assertTrue(((BGABadgeImageView) home.findViewById(R.id.image_deliver_in_third_msg)).isShowBadge());
        Screens.shot(home, "message-tab");

        home.findViewById(R.id.ll_deliver_in_third_msg).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(DeliveryRecordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Screens.until(() -> MsgService.unread(user, MsgService.DELIVERY_FEEDBACK) == 0, 3000));
    }
}
