/*
 * Drives the search hub the way a user reaches it from Home and checks its hot keywords, city pick
 * and search history. hub() taps Home's search bar, checks that the started intent targets
 * SecondLevelSearchNewActivity and opens it. search() types a keyword, presses the search button
 * and returns the next intent the hub starts. The tests read the hot-keyword row and the history
 * list straight from the hub's views, and each history entry reads as city plus keyword. setUp
 * removes the stored social history so every test starts with an empty history list.
 */
package com.valtero.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.CityListNewActivity;
import com.valtero.activity.SearchSocietyActivity;
import com.valtero.activity.SecondLevelSearchNewActivity;
import com.valtero.stub.AppServer;
import com.valtero.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchHubTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
        // The result intents asserted below target SearchSocietyActivity, which goes with this
        // adult type_show value. Removing social_history.bat keeps one test's searches out of the
        // next test's history assertions.
        PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_adult");
        PreferencesUtil.remove("search_history_config", "social_history.bat");
    }

    private Activity hub() throws Exception {
        Activity home = Rows.home();
        home.findViewById(R.id.id_tv_searchview_first_home).performClick();
        // Asserting the started class before opening it catches a search bar that starts some
        // other screen, instead of failing later on a missing view id.
        Intent intent = Screens.nextStarted();
        assertEquals(SecondLevelSearchNewActivity.class.getName(), intent.getComponent().getClassName());
        return Screens.open(intent);
    }

    /**
     * Reads the words in child order from the hot-search group; each child is cast to TextView, so
     * a non-text child would throw ClassCastException.
     */
    private static List<String> hotKeywords(Activity hub) {
        ViewGroup hot = (ViewGroup) hub.findViewById(R.id.hot_search_second_activity);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < hot.getChildCount(); i++) {
            words.add(((TextView) hot.getChildAt(i)).getText().toString());
        }
        return words;
    }

    private static Intent search(Activity hub, String keyword) {
        Rows.text(hub, R.id.mContentSearchView).setText(keyword);
        hub.findViewById(R.id.search_button).performClick();
        // Idles before reading the started intent, so work the click posts has a chance to start
        // the result screen.
        Screens.idle(100);
        return Screens.nextStarted();
    }

    @Test
    public void hotKeywordAndTypedSearchWithAPickedCityOpenSocialResultsAndAreRemembered() throws Exception {
        Activity hub = hub();
        // Hot keywords arrive asynchronously, so the test polls for up to 5000 ms until the group
        // has children, then compares the first three in order.
        assertTrue(Screens.until(() -> hotKeywords(hub).size() > 0, 5000));
        assertEquals(Arrays.asList("Java", "产品经理", "销售代表"), hotKeywords(hub).subList(0, 3));

        ((ViewGroup) hub.findViewById(R.id.hot_search_second_activity)).getChildAt(0).performClick();
        Intent result = Screens.nextStarted();
        assertEquals(SearchSocietyActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Java", result.getStringExtra("keyword"));
        // Before any city is picked, the search carries 110100 as its only location id; after 深圳
        // is picked below, it carries 440300 instead.
        assertEquals(Arrays.asList(110100), result.getIntegerArrayListExtra("locationIds"));

        hub.findViewById(R.id.item_rl_city_search_layout).performClick();
        // Position 2 is clicked in the picker's left list and the shown row at position 1 is
        // tapped in its right list. The picker's result intent is then handed to the hub with
        // receiveResult, as onActivityResult would receive it.
        Intent pick = Screens.nextStarted();
        Activity cities = Screens.open(pick);
        Rows.click((ListView) cities.findViewById(R.id.lv_left), 2);
        Rows.tap((ListView) cities.findViewById(R.id.lv_right), 1, R.id.tv_list_item);
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("深圳", Rows.text(hub, R.id.item_tv_city_search_result).getText().toString());

        result = search(hub, "会计");
        assertEquals("会计", result.getStringExtra("keyword"));
        assertEquals(Arrays.asList(440300), result.getIntegerArrayListExtra("locationIds"));
        Screens.shot(hub, "search-hub");
        // History reads city+keyword, newest first: the 会计 search made in 深圳 sits above the
        // earlier hot-keyword search made in 北京.
        assertEquals(Arrays.asList("深圳+会计", "北京+Java"), Rows.texts((ListView) hub.findViewById(R.id.lv_search_histroy), R.id.tv_search_history_practice));
    }

    @Test
    public void historyKeepsTheSixNewestSearchesNewestFirst() throws Exception {
        Activity hub = hub();
        // Seven searches against a history that keeps six: 词1 is the entry expected to drop out.
        for (int i = 1; i <= 7; i++) {
            search(hub, "词" + i);
        }
        assertEquals(Arrays.asList("北京+词7", "北京+词6", "北京+词5", "北京+词4", "北京+词3", "北京+词2"),
                Rows.texts((ListView) hub.findViewById(R.id.lv_search_histroy), R.id.tv_search_history_practice));
        // Searching 词4 again moves it to the top rather than adding a duplicate, so the count
        // stays at 6.
        search(hub, "词4");
        assertEquals("北京+词4", Rows.texts((ListView) hub.findViewById(R.id.lv_search_histroy), R.id.tv_search_history_practice).get(0));
        assertEquals(6, Rows.count((ListView) hub.findViewById(R.id.lv_search_histroy)));
    }

    @Test
    public void hotKeywordsFallBackToTheBuiltInListWhenTheServerFails() throws Exception {
        // With AppServer stopped the hot-keyword request fails; the finally block starts it again
        // so later tests can still reach it.
        AppServer.stop();
        try {
            Activity hub = hub();
            assertTrue(Screens.until(() -> hotKeywords(hub).size() > 0, 5000));
            // 医药 in first place shows the built-in list is used, since the server's list starts
            // with Java.
            assertEquals("医药", hotKeywords(hub).get(0));
        } finally {
            AppServer.start();
        }
    }
}
