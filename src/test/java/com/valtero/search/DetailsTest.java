/*
 * Drives the three search detail screens under Robolectric. Each test searches one category, opens
 * the first result row and checks what the detail screen loads and records. Collect clicks are
 * checked two ways: by the latest toast text, and by querying UserDataService and BehaviorService,
 * so both the screen and the stored effect are covered. The social-job test also replays the
 * detail's result into the list screen to check the row's collected flag and greyed title. That
 * replay works only if leftOnClick runs before receiveResult.
 */
package com.valtero.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.RecruitDetailActivity;
import com.valtero.activity.SearchDetailForumActivity;
import com.valtero.activity.SearchDetailPracticeActivity;
import com.valtero.http.api.CollectApi;
import com.valtero.http.entity.UserCollectRecruitDto;
import com.valtero.http.request.GetUserCollectRecruitRequest;
import com.valtero.activity.SearchDetailSocialActivity;
import com.valtero.http.entity.RecruitSocialDto;
import com.valtero.stub.BehaviorService;
import com.valtero.stub.UserDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts against the server that Screens.server sets
        // up.
        Screens.server();
    }

    @After
    public void tearDown() {
        // Logging out after each test stops one test's login from reaching the next. The meeting
        // test depends on this because it expects to start logged out.
        Rows.logout();
    }

    @Test
    public void jobDetailLoadsThePageCollectsAndHandsTheStateBackToTheViewedRow() throws Exception {
        Screens.login(9201);
        Activity screen = Rows.results("社会招聘", "Java");
        ListView list = Rows.list(screen);
        // Waits up to 5000 ms for exactly four result rows. until returns false on timeout, so the
        // assertion fails instead of hanging.
        assertTrue(Screens.until(() -> Rows.count(list) == 4, 5000));
        // List positions include header views, so getHeaderViewsCount() is the first data row, not
        // index 0.
        Rows.click(list, list.getHeaderViewsCount());
        Intent intent = Screens.nextStarted();
        assertEquals(SearchDetailSocialActivity.class.getName(), intent.getComponent().getClassName());
        // The view for row 10001 is recorded when the row is clicked, before the detail screen is
        // created from the intent.
        assertTrue(Screens.until(() -> BehaviorService.count("查看", 10001) > 0, 5000));

        Activity detail = Screens.open(intent);
        // The expected URL carries the clicked row's id 10001 as oId, which ties the loaded page
        // to that row.
        assertEquals("http://m.jobsite.example/Social/Detail?ty=app&&oId=10001",
                shadowOf((WebView) detail.findViewById(R.id.detail_webView)).getLastLoadedUrl());
        assertEquals("Java开发工程师", ((android.support.v7.app.AppCompatActivity) detail).getSupportActionBar().getTitle().toString());
        detail.findViewById(R.id.fl_collect).performClick();
        assertTrue(Screens.until(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(UserDataService.has(9201, "recruit", 10001));
        assertTrue(BehaviorService.count("收藏", 10001) > 0);
        Screens.shot(detail, "detail-social");

        ((RecruitDetailActivity) detail).leftOnClick();
        shadowOf(screen).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Reads the adapter item at the same header-offset position that was clicked, which is the
        // row the detail was opened from.
        RecruitSocialDto row = (RecruitSocialDto) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertTrue(row.isCollected());
        // The first job title taking the grey text colour marks the row as already viewed.
        assertEquals(screen.getResources().getColor(R.color.text_c0c0c0),
                Rows.first(list, R.id.jobTitle).getCurrentTextColor());
    }

    @Test
    public void meetingDetailAsksForLoginThenCollectsAndUncollects() throws Exception {
        Activity screen = Rows.results("宣讲会", "滴滴");
        ListView list = Rows.list(screen);
        assertTrue(Screens.until(() -> Rows.count(list) == 1, 5000));
        Rows.click(list, list.getHeaderViewsCount());
        Activity detail = Screens.open(Screens.nextStarted());
        assertEquals(SearchDetailForumActivity.class, detail.getClass());

        // While logged out, the click only shows the login toast. The same screen is clicked again
        // after login, so it must read the login state at click time rather than at creation.
        detail.findViewById(R.id.fl_collect).performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        Screens.login(9202);
        detail.findViewById(R.id.fl_collect).performClick();
        assertTrue(Screens.until(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(UserDataService.has(9202, "forum", 50003));
        // A second click on the same button toggles the collection off. This is checked by the new
        // toast and by the store no longer holding forum 50003.
        detail.findViewById(R.id.fl_collect).performClick();
        assertTrue(Screens.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(UserDataService.has(9202, "forum", 50003));
    }

    @Test
    public void partTimeDetailSavesItsJobAsPartTimeInTheInternshipFavourites() throws Exception {
        Screens.login(9203);
        Activity screen = Rows.results("兼职", "家教");
        ListView list = Rows.list(screen);
        assertTrue(Screens.until(() -> Rows.count(list) == 1, 5000));
        Rows.click(list, list.getHeaderViewsCount());
        Activity detail = Screens.open(Screens.nextStarted());
        assertEquals(SearchDetailPracticeActivity.class, detail.getClass());
        detail.findViewById(R.id.fl_collect).performClick();
        assertTrue(Screens.until(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Reads the favourites back through CollectApi, asking for recruit type 3 with room for 30
        // entries. The part-time job 40001 must come back in that list while keeping its own type
        // value 4.
        GetUserCollectRecruitRequest request = new GetUserCollectRecruitRequest();
        request.setRecruitType(3);
        request.setPageSize(30);
        UserCollectRecruitDto saved = CollectApi.getCollectRecruit(request).getRecruitList().get(0);
        assertEquals(40001, saved.getOriginId());
        assertEquals(4, saved.getType());
    }
}
