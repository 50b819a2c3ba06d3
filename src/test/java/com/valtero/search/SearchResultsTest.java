/*
 * Checks the result screens that Rows.results opens for each search type. Rows.results stores the
 * type preferences, types the keyword in the hub and opens whatever screen the search starts, so
 * each test first asserts which activity class came back. shows() polls the data-row count of the
 * pull-to-refresh list for up to 5000 ms, because rows load asynchronously and a single count
 * would race the load. Filters go through Rows.filter, which opens a popup by its tab, taps chips
 * by child index in a group and presses OK. The chip indexes below therefore depend on the chip
 * order in each popup.
 */
package com.valtero.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.SearchCampusActivity;
import com.valtero.activity.SearchPartTimeActivity;
import com.valtero.activity.SearchPracticeActivity;
import com.valtero.activity.SearchSocietyActivity;
import com.valtero.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchResultsTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
        // Removing the stored city keeps a city left behind by another test from narrowing the
        // results these counts expect.
        PreferencesUtil.remove("default_config", "cityId");
        PreferencesUtil.remove("default_config", "cityName");
    }

    private static boolean shows(Activity screen, int rows) {
        return Screens.until(() -> Rows.count(Rows.list(screen)) == rows, 5000);
    }

    @Test
    public void socialJobsPageByThirtyAndStopAtTheTotal() throws Exception {
        Activity screen = Rows.results("社会招聘", "");
        assertEquals(SearchSocietyActivity.class, screen.getClass());
        // The first page holds 30 rows, and the list allows pulling from the end to load more.
        assertTrue(shows(screen, 30));
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.campus_content_listview);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, pull.getMode());
        // Rows.pullUp calls the list's refresh listener directly. The second page adds 2 rows for
        // 32 in all, and with the total reached the screen sets the pull mode to DISABLED.
        Rows.pullUp(screen);
        assertTrue(shows(screen, 32));
        assertEquals(PullToRefreshBase.Mode.DISABLED, pull.getMode());
    }

    @Test
    public void socialKeywordIsHighlightedAndSalaryFilterNarrowsUntilCleared() throws Exception {
        Activity screen = Rows.results("社会招聘", "Java");
        assertTrue(shows(screen, 4));
        ListView list = Rows.list(screen);
        // Builds the first data row through the adapter, skipping header views, so the check does
        // not depend on what the list has laid out.
        TextView title = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.jobTitle);
        Spanned text = (Spanned) title.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals("Java开发工程师", text.toString());
        // Exactly one colour span, and it covers only the keyword Java at the start of the title.
        assertEquals(1, spans.length);
        assertEquals("Java", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        // Chip 10 of the first tab's popup_items narrows the 4 rows to 3, and tv_salary_str then
        // reads 2万-3万.
        Rows.filter(screen, R.id.filter_tv_one, R.id.popup_items, 10);
        assertTrue(shows(screen, 3));
        Screens.shot(screen, "search-social");
        assertEquals("2万-3万", Rows.text(screen, R.id.tv_salary_str).getText().toString());
        // The clear button drops the filter, bringing back all 4 rows.
        screen.findViewById(R.id.tv_search_filter_clear).performClick();
        assertTrue(shows(screen, 4));
    }

    @Test
    public void campusJobsFilterByCompanyType() throws Exception {
        Activity screen = Rows.results("校园招聘", "");
        assertEquals(SearchCampusActivity.class, screen.getClass());
        assertTrue(shows(screen, 4));
        // Chip 1 in the third tab's popup_items1 leaves only the 管理培训生 row.
        Rows.filter(screen, R.id.filter_tv_three, R.id.popup_items1, 1);
        assertTrue(shows(screen, 1));
        assertEquals(Arrays.asList("管理培训生"), Rows.texts(Rows.list(screen), R.id.jobTitle));
    }

    @Test
    public void campusChoiceInADismissedPopupIsNotAppliedByAnotherPopupsOk() throws Exception {
        Activity screen = Rows.results("校园招聘", "");
        assertTrue(shows(screen, 4));
        screen.findViewById(R.id.filter_tv_three).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.popup_items1)).getChildAt(1).performClick();
        popup.dismiss();
        // Opening the first tab and pressing OK with no chip tapped must not apply the dismissed
        // choice.
        Rows.filter(screen, R.id.filter_tv_one, R.id.popup_items);
        // Waits for the loading view to go rather than for a row count: the count is expected to
        // stay at 4, so shows() would pass before any reload finished.
        assertTrue(Screens.until(() -> screen.findViewById(R.id.layout_isloading).getVisibility() == View.GONE, 5000));
        assertEquals(4, Rows.count(Rows.list(screen)));
    }

    @Test
    public void internshipsFilterByPostTime() throws Exception {
        Activity screen = Rows.results("实习", "");
        assertEquals(SearchPracticeActivity.class, screen.getClass());
        assertTrue(shows(screen, 5));
        // Chip 1 in the third tab's popup_items3 narrows the 5 internships to the single Java
        // intern row.
        Rows.filter(screen, R.id.filter_tv_three, R.id.popup_items3, 1);
        assertTrue(shows(screen, 1));
        assertEquals(Arrays.asList("Java开发实习生"), Rows.texts(Rows.list(screen), R.id.jobTitle));
    }

    @Test
    public void partTimeJobsMatchTheKeyword() throws Exception {
        // 兼职 is not one of the student types in Rows.results, so the adult preferences are stored,
        // and the search opens SearchPartTimeActivity; the four titles are asserted in list order.
        Activity screen = Rows.results("兼职", "兼职");
        assertEquals(SearchPartTimeActivity.class, screen.getClass());
        assertTrue(shows(screen, 4));
        Screens.shot(screen, "search-parttime");
        assertEquals(Arrays.asList("展会兼职销售", "兼职会计", "校园推广兼职", "兼职英语培训师"), Rows.texts(Rows.list(screen), R.id.jobTitle));
    }
}
