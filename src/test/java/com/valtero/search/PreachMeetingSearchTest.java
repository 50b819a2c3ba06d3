/*
 * Checks the meeting search screen and the meeting part of the search hub. The first test applies
 * the city, school and date filters in turn, and each step narrows the rows still limited by the
 * earlier filters. Other tests seed the default_config city before searching, check the greying of
 * an opened meeting, and check that changing the hub's city drops a school picked in the old city.
 * Every picker result is replayed into its caller with receiveResult.
 */
package com.valtero.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.RecruitDetailActivity;
import com.valtero.activity.SchoolActivity;
import com.valtero.activity.SearchForumActivity;
import com.valtero.activity.SecondLevelSearchNewActivity;
import com.valtero.db.DatabaseService;
import com.valtero.http.entity.ForumDto;
import com.valtero.util.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreachMeetingSearchTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    /**
     * Reads the title view of each row; these views hold the company names asserted in the tests.
     */
    private static List<String> companies(Activity screen) {
        return Rows.texts(Rows.list(screen), R.id.forum_search_item_job_title_tv);
    }

    @Test
    public void meetingsFilterByCityThenSchoolThenHoldDate() throws Exception {
        // An empty keyword with no filters lists all eight meetings.
        Activity screen = Rows.results("宣讲会", "");
        assertEquals(SearchForumActivity.class, screen.getClass());
        assertTrue(Screens.until(() -> Rows.count(Rows.list(screen)) == 8, 5000));
        ListView list = Rows.list(screen);
        // getView with a null convertView builds a new row from the adapter, independent of what
        // is on screen.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        ForumDto first = (ForumDto) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.fourum_search_item_date_layout).getVisibility());
        // The row date is the meeting's issueTime formatted as yyyy-MM-dd in the default time
        // zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(first.getIssueTime()),
                ((TextView) row.findViewById(R.id.fourum_search_item_date_tv)).getText().toString());

        screen.findViewById(R.id.filter_tv_two).performClick();
        Intent intent = Screens.nextStarted();
        Activity cities = Screens.open(intent);
        // Left position 1 with right position 0 picks the city whose id 310000 is checked below.
        Rows.click((ListView) cities.findViewById(R.id.lv_left), 1);
        Rows.tap((ListView) cities.findViewById(R.id.lv_right), 0, R.id.tv_list_item);
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertTrue(Screens.until(() -> companies(screen).size() == 2, 5000));
        // Picking a city also saves it first among the recent cities in the database.
        assertEquals(310000, new DatabaseService(screen).findRecentCitys().get(0).getId());

        screen.findViewById(R.id.filter_tv_three).performClick();
        intent = Screens.nextStarted();
        assertEquals(SchoolActivity.class.getName(), intent.getComponent().getClassName());
        Activity schools = Screens.open(intent);
        ListView schoolList = (ListView) schools.findViewById(R.id.schoolListView);
        // The school list for the picked city holds three schools; position 1 is picked, and it
        // narrows the list to one meeting.
        assertTrue(Screens.until(() -> Rows.count(schoolList) == 3, 5000));
        assertEquals("复旦大学", Rows.texts(schoolList, R.id.tv_list_item).get(1));
        Rows.click(schoolList, 1);
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(schools).getResultIntent());
        assertTrue(Screens.until(() -> companies(screen).size() == 1, 5000));

        screen.findViewById(R.id.filter_tv_one).performClick();
        intent = Screens.nextStarted();
        Activity dates = Screens.open(intent);
        // Date option 1 with the city and school still applied leaves no rows, so Rows.count is
        // polled instead of the title list.
        Rows.click((ListView) dates.findViewById(R.id.listView), 1);
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        assertTrue(Screens.until(() -> Rows.count(Rows.list(screen)) == 0, 5000));

        screen.findViewById(R.id.filter_tv_one).performClick();
        intent = Screens.nextStarted();
        dates = Screens.open(intent);
        // Date option 2 restores one meeting under the same city and school filters.
        Rows.click((ListView) dates.findViewById(R.id.listView), 2);
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(dates).getResultIntent());
        assertTrue(Screens.until(() -> companies(screen).size() == 1, 5000));
        assertEquals(Arrays.asList("上海携程计算机技术有限公司"), companies(screen));
        Screens.shot(screen, "search-forum");
    }

    @Test
    public void keywordFindsMeetingsAtItsSchoolShownAsPlainText() throws Exception {
        // commit writes the city before the results screen opens, so the search runs in city
        // 310000.
        PreferencesUtil.getPreferences("default_config").edit().putString("cityId", "310000").putString("cityName", "上海").commit();
        Activity screen = Rows.results("宣讲会", "复旦");
        assertTrue(Screens.until(() -> Rows.count(Rows.list(screen)) > 0, 5000));
        // The keyword matches the school, which is shown as plain text in the company name field.
        assertEquals("复旦大学", Rows.texts(Rows.list(screen), R.id.forum_search_item_company_name_tv).get(0));
    }

    @Test
    public void anOpenedMeetingIsGreyedButNotOneWhoseIdItsIdContains() throws Exception {
        PreferencesUtil.getPreferences("default_config").edit().putString("cityId", "440100").putString("cityName", "广州").commit();
        Activity screen = Rows.results("宣讲会", "");
        assertTrue(Screens.until(() -> companies(screen).size() == 2, 5000));
        ListView list = Rows.list(screen);
        // Positions are found from the title order rather than fixed, then offset by the headers.
        // A name that is not found gives -1 and a wrong position.
        int opened = list.getHeaderViewsCount() + companies(screen).indexOf("广州广汽丰田汽车有限公司");
        int other = list.getHeaderViewsCount() + companies(screen).indexOf("广州唯品会电子商务有限公司");
        Rows.click(list, opened);
        Intent intent = Screens.nextStarted();
        // The opened meeting's id travels as a long job_id extra.
        assertEquals(50011L, intent.getLongExtra("job_id", 0));
        Activity detail = Screens.open(intent);
        ((RecruitDetailActivity) detail).leftOnClick();
        shadowOf(screen).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Screens.idle(100);
        int grey = screen.getResources().getColor(R.color.text_c0c0c0);
        assertEquals(grey, title(list, opened).getCurrentTextColor());
        assertNotEquals(grey, title(list, other).getCurrentTextColor());
        Screens.shot(screen, "search-forum-read");
    }

    /** The title in the shown row at the adapter position. */
    private static TextView title(ListView list, int position) {
        // Same visible-child offset as used above; a row out of view has no child here, and the
        // call fails.
        return (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.forum_search_item_job_title_tv);
    }

    @Test
    public void hubSchoolPickerListsTheSchoolsOfTheDefaultMunicipality() throws Exception {
        PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_student");
        // The key is spelled as the hub reads it.
        PreferencesUtil.savePreference("user_config", "second_level_type_show_is_studeng", "宣讲会");
        Activity hub = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SecondLevelSearchNewActivity.class));
        // A fixed 500 ms idle lets the hub finish loading before its school row is clicked.
        Screens.idle(500);
        hub.findViewById(R.id.item_rl_school_search_layout_meeting).performClick();
        Activity schools = Screens.open(Screens.nextStarted());
        ListView schoolList = (ListView) schools.findViewById(R.id.schoolListView);
        // With no city picked, the school picker must still list this school from the default
        // city.
        assertTrue(Screens.until(() -> Rows.texts(schoolList, R.id.tv_list_item).contains("北京大学"), 5000));
    }

    @Test
    public void hubCityChangeDropsTheSchoolPickedInTheOldCity() throws Exception {
        PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_student");
        PreferencesUtil.savePreference("user_config", "second_level_type_show_is_studeng", "宣讲会");
        Activity hub = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SecondLevelSearchNewActivity.class));
        Screens.idle(500);
        hub.findViewById(R.id.item_rl_school_search_layout_meeting).performClick();
        Intent intent = Screens.nextStarted();
        Activity schools = Screens.open(intent);
        ListView schoolList = (ListView) schools.findViewById(R.id.schoolListView);
        assertTrue(Screens.until(() -> Rows.texts(schoolList, R.id.tv_list_item).contains("北京大学"), 5000));
        Rows.click(schoolList, Rows.texts(schoolList, R.id.tv_list_item).indexOf("北京大学"));
        // Replays the picked school into the hub before the city is changed.
        shadowOf(hub).receiveResult(intent, Activity.RESULT_OK, shadowOf(schools).getResultIntent());

        hub.findViewById(R.id.item_rl_city_search_layout_meeting).performClick();
        intent = Screens.nextStarted();
        Activity cities = Screens.open(intent);
        Rows.click((ListView) cities.findViewById(R.id.lv_left), 1);
        Rows.tap((ListView) cities.findViewById(R.id.lv_right), 0, R.id.tv_list_item);
        shadowOf(hub).receiveResult(intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        hub.findViewById(R.id.search_button).performClick();
        intent = Screens.nextStarted();
        // After the city change, the search intent carries no school id list at all. The results
        // then show the two meetings of the new city.
        assertNull(intent.getIntegerArrayListExtra("schoolsIds"));
        Activity screen = Screens.open(intent);
        assertTrue(Screens.until(() -> companies(screen).size() == 2, 5000));
    }
}
