/*
 * Robolectric tests of the app's launch path: StartActivity is run from a cleared login state, and
 * each test waits until it starts another screen, whose class shows where a fresh install, a
 * missing network or a stored login leads. The Screens helper is used to open screens, wait and
 * idle. The guide test checks the page dots against a fake drag. The login test follows on into
 * the home screen and its update dialog.
 */
package com.valtero.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Intent caught by splashLeadsTo. It is a field rather than a local because the polling lambda
     * assigns it, and the stored-login test reopens it as the home screen.
     */
    private Intent next;

    @Before
    public void setUp() throws Exception {
        Screens.server();
        // Clears the stored user and the anonymous token before each test, so the splash starts as
        // on a fresh install. The first test's non-null token can then only come from this run.
        LoginInfo.setUserInfo(null, false);
        LoginInfo.setAnonymousToken(null);
    }

    private String splashLeadsTo() {
        // setup() takes StartActivity through create, start and resume. The splash may pick its
        // next screen later than that, so the check below polls for a started intent with a limit
        // of 10000 instead of reading it once.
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
    public void withoutANetworkTheSplashMovesOnAndShowsNoDialogOverTheNextScreen() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // Null active network info stands for no connection. The original is saved above and put
        // back in finally, so it returns even when an assertion fails.
        network.setActiveNetworkInfo(null);
        try {
            assertEquals(MyGuideActivity.class.getName(), splashLeadsTo());
            assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
            // Only the toast may report the missing network: no dialog is left showing while the
            // splash still moves on to the guide.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            network.setActiveNetworkInfo(active);
        }
    }

    @Test
    public void guideDotFollowsThePageAtRestNotTheOneADragUncovers() throws Exception {
        Activity guide = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyGuideActivity.class));
        ViewPager pager = guide.findViewById(R.id.view_pager_guide);
        ViewGroup dots = guide.findViewById(R.id.viewGroup_dot_guide);
        // Jumps to page 1 without smooth scrolling. The idle lets the dot row update before its
        // backgrounds are read back by resource id.
        pager.setCurrentItem(1, false);
        Screens.idle(100);
        assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        pager.beginFakeDrag();
        // A positive offset scrolls the content right by a third of the width, uncovering part of
        // page 0 while page 1 stays current. Dot 1 must remain focused and dot 0 unfocused.
        pager.fakeDragBy(pager.getWidth() / 3f);
        assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.page_indicator_unfocused, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        // Ends the fake drag so the pager is not left mid-drag.
        pager.endFakeDrag();
    }

    @Test
    public void storedLoginGoesFromSplashToHomeWithItsFirstTab() throws Exception {
        UserDto user = new UserDto();
        user.setId(41);
        user.setPhone("13800000041");
        user.setIdentityType(2);
        // Hands user 41 to Screens.login; the same id is expected from LoginInfo once the home
        // screen has opened.
        Screens.login(user);
        DeviceUtil.isFirstRun();
        Screens.restart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertEquals(HomeActivity.class.getName(), splashLeadsTo());
        // Opens the intent the splash started. The idle of 1000 gives the home screen time to
        // attach its first tab's fragment before the fragment list is read.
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
