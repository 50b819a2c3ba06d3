/*
 * Searches interview write-ups from the second-level search hub and checks voting, collecting and
 * the greying of opened rows. search() saves the adult mode and interview category preferences,
 * types the keyword and waits for an exact row count, so every call lands on
 * SearchFaceTestExpActivity. UserDataService exposes each user's stored votes and collections, and
 * the assertions read them.
 */
package com.valtero.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.RecruitDetailActivity;
import com.valtero.activity.SearchDetailFaceTestActivity;
import com.valtero.activity.SearchFaceTestExpActivity;
import com.valtero.activity.SecondLevelSearchNewActivity;
import com.valtero.stub.UserDataService;
import com.valtero.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterviewSearchTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
        Screens.login(9101);
    }

    @After
    public void tearDown() {
        Rows.logout();
    }

    /**
     * The preferences are saved before the hub is opened, so it starts on the interview category.
     * rows is an exact count: any other count fails inside this helper after 5000 ms.
     */
    private static Activity search(String keyword, int rows) throws Exception {
        PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_adult");
        PreferencesUtil.savePreference("user_config", "second_level_type_show_user_is_adult", "面经");
        Activity hub = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SecondLevelSearchNewActivity.class));
        Rows.text(hub, R.id.mContentSearchView).setText(keyword);
        // Clicking search starts the results screen as a new intent, which Screens.open then
        // creates.
        hub.findViewById(R.id.tv_face_test_search).performClick();
        Activity screen = Screens.open(Screens.nextStarted());
        assertEquals(SearchFaceTestExpActivity.class, screen.getClass());
        assertTrue(Screens.until(() -> Rows.count(Rows.list(screen)) == rows, 5000));
        return screen;
    }

    @Test
    public void interviewsAreVotedOnceAndCollected() throws Exception {
        Activity screen = search("Android", 2);
        ListView list = Rows.list(screen);
        int first = list.getHeaderViewsCount();
        assertEquals(Arrays.asList("北京滴滴出行科技有限公司", "杭州网易严选电子商务有限公司"), Rows.texts(list, R.id.tv_item_company_name));

        // Rows.tap clicks a child view inside the row; the first row is interview 60002, as the
        // vote check shows.
        Rows.tap(list, first, R.id.tv_up_like_face_test);
        assertTrue(Screens.until(() -> UserDataService.vote(9101, 60002) == 1, 5000));
        // The like count on the first row must update in place to 31 after the vote.
        assertTrue(Screens.until(() -> Rows.texts(list, R.id.tv_up_like_face_test).get(0).equals("31"), 5000));
        // A vote of the other kind on the same row is refused with a toast, and the stored vote
        // stays 1. Each user gets one vote per interview.
        Rows.tap(list, first, R.id.tv_down_not_like_face_test);
        assertEquals("您已经秀过态度了!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserDataService.vote(9101, 60002));

        Rows.tap(list, first + 1, R.id.img_collect_face_test);
        assertTrue(Screens.until(() -> UserDataService.has(9101, "interview", 60007), 5000));
        Screens.shot(screen, "search-interviews");

        // A fresh search must show the counts 31 and 9, so the vote was stored. Tapping collect
        // again on the second row must then remove 60007.
        ListView again = Rows.list(search("Android", 2));
        assertEquals(Arrays.asList("31", "9"), Rows.texts(again, R.id.tv_up_like_face_test));
        Rows.tap(again, first + 1, R.id.img_collect_face_test);
        assertTrue(Screens.until(() -> !UserDataService.has(9101, "interview", 60007), 5000));
    }

    @Test
    public void anOpenedInterviewIsGreyedButNotOneWhoseIdItsIdContains() throws Exception {
        Activity screen = search("Java", 3);
        ListView list = Rows.list(screen);
        int first = list.getHeaderViewsCount();
        assertEquals(Arrays.asList("北京云图科技有限公司", "北京字节跳动科技有限公司", "北京京东世纪贸易有限公司"), Rows.texts(list, R.id.tv_item_company_name));
        Rows.click(list, first);
        Intent intent = Screens.nextStarted();
        Activity detail = Screens.open(intent);
        assertEquals(SearchDetailFaceTestActivity.class, detail.getClass());
        ((RecruitDetailActivity) detail).leftOnClick();
        shadowOf(screen).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Gives the list 100 ms to redraw its rows after the result is delivered.
        Screens.idle(100);
        int grey = screen.getResources().getColor(R.color.text_c0c0c0);
        assertEquals(grey, company(list, first).getCurrentTextColor());
        // The second row must keep its normal colour, so greying applies only to the opened row.
        assertNotEquals(grey, company(list, first + 1).getCurrentTextColor());
        Screens.shot(screen, "search-interviews-read");
    }

    /** The company name in the shown row at the adapter position. */
    private static TextView company(ListView list, int position) {
        // getChildAt takes an index among visible children, so the adapter position is shifted by
        // the first visible position. A row scrolled out of view has no child here, and the call
        // fails.
        return (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.tv_item_company_name);
    }
}
