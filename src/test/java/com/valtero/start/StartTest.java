package com.valtero.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.MyGuideActivity;
import com.valtero.activity.StartActivity;
import com.valtero.fragment.home_fragment.FirstFragment;
import com.valtero.http.entity.UserDto;
import com.valtero.user.LoginInfo;
import com.valtero.util.DeviceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Intent next;

    @Before
    public void setUp() throws Exception {
        Screens.server();
        LoginInfo.setUserInfo(null, false);
        LoginInfo.setAnonymousToken(null);
    }

    private String splashLeadsTo() {
        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(Screens.until(() -> (next = Screens.nextStarted()) != null, 10000));
        return next.getComponent().getClassName();
    }

    @Test
    public void freshInstallGoesFromSplashToGuideWithAnAnonymousToken() {
        assertEquals(MyGuideActivity.class.getName(), splashLeadsTo());
        assertNotNull(LoginInfo.getAnonymousToken());
    }

    @Test
    public void storedLoginGoesFromSplashToHomeWithItsFirstTab() throws Exception {
        UserDto user = new UserDto();
        user.setId(41);
        user.setPhone("13800000041");
        user.setIdentityType(2);
        Screens.login(user);
        DeviceUtil.isFirstRun();
        Screens.restart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertEquals(HomeActivity.class.getName(), splashLeadsTo());
        FragmentActivity home = (FragmentActivity) Screens.open(next);
        Screens.idle(1000);
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof FirstFragment);
        assertEquals(41, LoginInfo.getUserId());
        // Home checks the version at start: 1.1 is out, so the update dialog shows its notes.
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() != null, 5000));
        TextView notes = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_log);
        assertTrue(notes.getText().toString().startsWith("发现新版本1.1"));
    }
}
