/*
 * Checks the city, industry and position pickers. The city picker is tested directly; the industry
 * picker is reached from the search hub, and its picks are replayed into the hub and carried by
 * the search intent. The city picker takes its located city from the valtero.location.city system
 * property, so each test clears it afterwards. The simple position picker finishes on a single
 * tap.
 */
package com.valtero.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.CityListNewActivity;
import com.valtero.activity.IndustrySearchNewActivity;
import com.valtero.activity.PositionsSearchNewActivity;
import com.valtero.activity.SecondLevelSearchNewActivity;
import com.valtero.adapter.PositionsSearchAdapter;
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
public class PickersTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
        PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_adult");
        // Presets the hub's category so it opens on the social recruitment layout that holds the
        // industry row.
        PreferencesUtil.savePreference("user_config", "second_level_type_show_user_is_adult", "社会招聘");
    }

    @After
    public void tearDown() {
        // Clearing the property keeps the failed-location case in the city test from seeing a city
        // left by an earlier run.
        System.clearProperty("valtero.location.city");
    }

    @Test
    public void cityPickerListsProvincesAndReturnsTheLocatedCity() throws Exception {
        // With no location property set, the location text shows the failure message.
        Activity failed = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CityListNewActivity.class));
        Screens.idle(200);
        assertEquals("定位失败", Rows.text(failed, R.id.tv_location_city).getText().toString());

        System.setProperty("valtero.location.city", "深圳市");
        Activity cities = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CityListNewActivity.class));
        Screens.idle(200);
        // The left list holds the provinces in this exact order.
        assertEquals(Arrays.asList("北京", "上海", "广东", "浙江", "江苏"), Rows.texts((ListView) cities.findViewById(R.id.lv_left), R.id.tv_list_item));
        Screens.shot(cities, "picker-city");
        cities.findViewById(R.id.tv_location_city).performClick();
        Intent result = shadowOf(cities).getResultIntent();
        // Tapping the located city returns id 440300 and a name that drops the trailing character
        // of the property value.
        assertEquals(440300, result.getIntExtra("cityId", 0));
        assertEquals("深圳", result.getStringExtra("cityName"));
    }

    @Test
    public void industryPickerTakesAtMostFiveAndTheSearchSendsThem() throws Exception {
        Activity hub = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SecondLevelSearchNewActivity.class));
        hub.findViewById(R.id.item_rl_industry_search_layout).performClick();
        Intent intent = Screens.nextStarted();
        Activity industries = Screens.open(intent);
        assertEquals(IndustrySearchNewActivity.class, industries.getClass());
        ListView left = (ListView) industries.findViewById(R.id.lv_left), right = (ListView) industries.findViewById(R.id.lv_right);
        // Three children in each of two categories makes six taps, one over the limit of five. The
        // sixth is refused with the limit toast, and the counter stays at 5/5.
        for (int category = 1; category <= 2; category++) {
            Rows.click(left, category);
            for (int child = 0; child < 3; child++) {
                Rows.tap(right, child, R.id.tv_list_item);
            }
        }
        assertEquals("行业类别最多选择5个", ShadowToast.getTextOfLatestToast());
        assertEquals("5/5", Rows.text(industries, R.id.tv_select_num).getText().toString());
        Screens.shot(industries, "picker-industry");
        // The confirm menu item sets the result, which is then replayed into the hub as its
        // activity result.
        shadowOf(industries).clickMenuItem(R.id.item_make_sure);
        shadowOf(hub).receiveResult(intent, Activity.RESULT_OK, shadowOf(industries).getResultIntent());
        assertEquals("5/5", Rows.text(hub, R.id.item_tv_industry_search).getText().toString());

        hub.findViewById(R.id.search_button).performClick();
        // The ids follow tap order: the three picks in the first category, then two from the
        // second. The refused sixth pick is left out.
        assertEquals(Arrays.asList(101, 102, 103, 201, 202), Screens.nextStarted().getIntegerArrayListExtra("industryIds"));
    }

    @Test
    public void simplePositionPickerReturnsOnePositionAtOnce() throws Exception {
        // With is_simple set, one child tap finishes the screen without any confirm step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionsSearchNewActivity.class).putExtra("is_simple", true);
        Activity positions = Screens.open(intent);
        Rows.click((ListView) positions.findViewById(R.id.lv_left), 2);
        Rows.tap((ListView) positions.findViewById(R.id.lv_right), 0, R.id.tv_list_item);
        assertTrue(positions.isFinishing());
        PositionsSearchAdapter.SelectChildModel picked = (PositionsSearchAdapter.SelectChildModel)
                shadowOf(positions).getResultIntent().getSerializableExtra("selected_positions");
        assertEquals(1, picked.getSelectPositions().size());
        assertEquals("产品经理", picked.getSelectPositions().get(0).getName());
    }
}
