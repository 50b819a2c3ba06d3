/*
 * Robolectric tests of the favourites screen, CollectActivity, and its tab fragments against the
 * stub server. They use MsgScreens helpers to log in, seed favourites, find a tab fragment's view
 * and read its list rows. One test enters from the home screen, removes a forum favourite and a
 * social-job favourite from their rows, and follows the empty campus tab to the search screen.
 * Another removes an interview favourite on its detail screen and feeds the detail's result back
 * so the list row updates. The last pages through 31 social favourites and checks that coming back
 * to the tab reloads only the first page.
 */
package com.valtero.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.CollectActivity;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.SearchCampusActivity;
import com.valtero.activity.SearchDetailFaceTestActivity;
import com.valtero.fragment.collect_fragment.CollectCampusSearchFragment;
import com.valtero.fragment.collect_fragment.CollectFaceTestSearchFragment;
import com.valtero.fragment.collect_fragment.CollectForumFragment;
import com.valtero.fragment.collect_fragment.CollectSocialSearchFragment;
import com.valtero.stub.UserDataService;
import com.valtero.ui.MyTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode lets Screens.shot write real pixels for the tab screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /**
     * Selects each tab whose text equals the title, and a title that matches none silently selects
     * nothing. The 300 ms idle lets the selection's effects run before callers look up the tab's
     * fragment.
     */
    private static void tab(Activity collect, String title) {
        TabLayout tabs = (TabLayout) collect.findViewById(R.id.tabs_collect);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getText().toString().equals(title)) {
                tabs.getTabAt(i).select();
            }
        }
        Screens.idle(300);
    }

    @Test
    public void favouritesListAndUncollectFromRow() throws Exception {
        int user = MsgScreens.login();
        // Seeds one forum favourite and one social-job favourite for this user, so each tab is
        // expected to show exactly one row.
        MsgScreens.collect("forum", 50004, 0);
        MsgScreens.collect("recruit", 10001, 1);
        // HomeActivity is built directly. The two clicks are expected to start the favourites
        // screen, whose intent nextStarted then takes.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_c).performClick();
        Screens.idle(300);
        home.findViewById(R.id.ll_in_third_msg).performClick();
        FragmentActivity collect = (FragmentActivity) Screens.open(Screens.nextStarted());
        // The fragment is looked up inside the condition on each poll, so the wait also covers the
        // time before the tab's view exists.
        assertTrue(Screens.until(() -> MsgScreens.rows(MsgScreens.fragment(collect, CollectForumFragment.class), R.id.collect_forum_listview).size() == 1, 5000));
        View forums = MsgScreens.fragment(collect, CollectForumFragment.class);
        View row = MsgScreens.rows(forums, R.id.collect_forum_listview).get(0);
        assertEquals("北京猿辅导在线教育科技有限公司", MsgScreens.text(row, R.id.tv_company_name));
        Screens.shot(collect, "collect-forums");
        // Removal is checked twice: the stub must drop the favourite within 3 s, and the same row
        // view must then relabel its button to '收藏'.
        row.findViewById(R.id.tv_delete_collect).performClick();
        assertTrue(Screens.until(() -> !UserDataService.has(user, "forum", 50004), 3000));
        assertTrue(Screens.until(() -> MsgScreens.text(row, R.id.tv_delete_collect).equals("收藏"), 1000));

        tab(collect, "社会招聘");
        assertTrue(Screens.until(() -> MsgScreens.rows(MsgScreens.fragment(collect, CollectSocialSearchFragment.class), R.id.collect_social_listview).size() == 1, 5000));
        View job = MsgScreens.rows(MsgScreens.fragment(collect, CollectSocialSearchFragment.class), R.id.collect_social_listview).get(0);
        assertEquals("Java开发工程师", MsgScreens.text(job, R.id.tv_title));
        // A social-job row is expected to offer the delivery link alongside its title.
        assertEquals(View.VISIBLE, job.findViewById(R.id.tv_to_delivery).getVisibility());
        Screens.shot(collect, "collect-social");
        job.findViewById(R.id.tv_delete_collect).performClick();
        assertTrue(Screens.until(() -> !UserDataService.has(user, "recruit", 10001), 3000));

        tab(collect, "校园招聘");
        View campus = MsgScreens.fragment(collect, CollectCampusSearchFragment.class);
        // With no campus favourites the tab shows its empty view, whose link must start
        // SearchCampusActivity.
        assertTrue(Screens.until(() -> campus.findViewById(R.id.empty).isShown(), 5000));
        campus.findViewById(R.id.tv_to_search_list).performClick();
        assertEquals(SearchCampusActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void uncollectOnDetailShowsBackInList() throws Exception {
        int user = MsgScreens.login();
        MsgScreens.collect("interview", 60002, 0);
        // This time the favourites screen is opened straight from an intent and not through the
        // home screen.
        FragmentActivity collect = (FragmentActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
        tab(collect, "面经");
        assertTrue(Screens.until(() -> MsgScreens.fragment(collect, CollectFaceTestSearchFragment.class) != null
                && MsgScreens.rows(MsgScreens.fragment(collect, CollectFaceTestSearchFragment.class), R.id.collect_face_test_listview).size() == 1, 5000));
        View list = MsgScreens.fragment(collect, CollectFaceTestSearchFragment.class);
        // Tapping the first row must start an intent whose content_url is https. That intent is
        // then opened and must be a SearchDetailFaceTestActivity.
        MsgScreens.tap(list, R.id.collect_face_test_listview, 0);
        Intent opened = Screens.nextStarted();
        assertTrue(opened.getStringExtra("content_url").startsWith("https://"));
        Activity detail = Screens.open(opened);
        assertEquals(SearchDetailFaceTestActivity.class, detail.getClass());
        detail.findViewById(R.id.fl_collect).performClick();
        assertTrue(Screens.until(() -> !((MyTextView) detail.findViewById(R.id.fl_collect)).isCollect(), 3000));
        assertFalse(UserDataService.has(user, "interview", 60002));
        // Back sets the detail's result, but Robolectric does not pass it between separately
        // opened activities. receiveResult feeds it to the favourites screen by hand, and after
        // the 200 ms idle the row label must read '收藏'.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(collect).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Screens.idle(200);
        View row = MsgScreens.rows(list, R.id.collect_face_test_listview).get(0);
        assertEquals("收藏", MsgScreens.text(row, R.id.img_collect_face_test));
    }

    @Test
    public void backOnAPagedTabReloadsTheFirstPageWithoutDuplicates() throws Exception {
        MsgScreens.login();
        // 31 favourites are one more than the 30 rows the first page shows, so a pull-up must add
        // exactly the one left, giving 31.
        for (int i = 0; i < 31; i++) {
            MsgScreens.collect("recruit", 10001 + i, 1);
        }
        FragmentActivity collect = (FragmentActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
        tab(collect, "社会招聘");
        View social = MsgScreens.fragment(collect, CollectSocialSearchFragment.class);
        assertTrue(Screens.until(() -> MsgScreens.count(social, R.id.collect_social_listview) == 30, 5000));
        MsgScreens.pullUp(social, R.id.collect_social_listview);
        assertTrue(Screens.until(() -> MsgScreens.count(social, R.id.collect_social_listview) == 31, 5000));

        // Two tabs away the pager drops the tab's view; coming back builds it and loads the first page anew.
        tab(collect, "宣讲会");
        tab(collect, "社会招聘");
        View again = MsgScreens.fragment(collect, CollectSocialSearchFragment.class);
        // A different view object shows the tab was rebuilt. Once its loading layout is gone the
        // list must hold 30 rows: 31 would mean the second page was kept, and 60 would mean the
        // first page was added twice.
        assertTrue(again != social);
        assertTrue(Screens.until(() -> again.findViewById(R.id.ll_loading_layout).getVisibility() == View.GONE, 5000));
        assertEquals(30, MsgScreens.count(again, R.id.collect_social_listview));
    }
}
