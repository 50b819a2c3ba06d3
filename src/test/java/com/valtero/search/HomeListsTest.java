/*
 * Exercises the home screen in the two display modes stored under the user_config type_show
 * preference. The adult test waits for the social page and opens a row, the row after the ten
 * jobs, and an interview row. It then checks that the social list was written to preloading_config
 * and that a fresh home shows ten rows. The campus test switches mode through a popup and checks
 * that the restarted home shows campus tabs and three campus pages filled with rows.
 */
package com.valtero.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.SearchDetailSocialActivity;
import com.valtero.activity.SearchSocietyActivity;
import com.valtero.fragment.first_home_frags.FaceTestExpFragment;
import com.valtero.stub.BehaviorService;
import com.valtero.fragment.first_home_frags.PartTimeInFirstHomeFragment;
import com.valtero.fragment.first_home_frags.PracticeInFirstHomeFragment;
import com.valtero.fragment.first_home_frags.PreachMeetingInFirstHomeFragment;
import com.valtero.fragment.first_home_frags.SchoolRecruitHomeFragment;
import com.valtero.fragment.first_home_frags.SocialRecruitHomeFragment;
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
public class HomeListsTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
        // Every test starts in adult mode; the campus test depends on this because it switches
        // away from it.
        PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_adult");
    }

    @Test
    public void adultHomeListsSocialPartTimeAndInterviewsOpensRowsAndMoreAndCachesTheList() throws Exception {
        Activity home = Rows.home();
        ListView social = Rows.page(home, SocialRecruitHomeFragment.class);
        // Each home page is a fragment's ListView found by class. The 10000 ms window allows for
        // several pages loading at once.
        assertTrue(Screens.until(() -> Rows.count(social) == 10, 10000));
        Screens.shot(home, "home-adult");
        assertEquals("Java开发工程师", Rows.texts(social, R.id.jobTitle).get(0));
        assertEquals("周末家教", Rows.texts(Rows.page(home, PartTimeInFirstHomeFragment.class), R.id.jobTitle).get(0));
        assertTrue(Screens.until(() -> Rows.count(Rows.page(home, FaceTestExpFragment.class)) > 0, 5000));

        // The social list has no header views here, so position 0 is the first job.
        Rows.click(social, 0);
        Intent detail = Screens.nextStarted();
        assertEquals(SearchDetailSocialActivity.class.getName(), detail.getComponent().getClassName());
        // job_id is read as a long; 10001 is the first job, the same id whose view is checked on
        // the next line.
        assertEquals(10001, detail.getLongExtra("job_id", 0));
        assertTrue(Screens.until(() -> BehaviorService.count("查看", 10001) > 0, 5000));
        // Position 10 is the first position after the ten job rows, and the assertion shows it
        // starts SearchSocietyActivity.
        Rows.click(social, 10);
        assertEquals(SearchSocietyActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        ListView interviews = Rows.page(home, FaceTestExpFragment.class);
        Rows.click(interviews, interviews.getHeaderViewsCount());
        // Only the https scheme of the interview content URL is checked, not the full address.
        assertTrue(Screens.nextStarted().getStringExtra("content_url").startsWith("https://"));

        assertTrue(PreferencesUtil.getPreference("preloading_config", "pre_loading_home_social").contains("Java开发工程师"));
        // A second home is counted at once, without the until poll used above, so its ten rows
        // must come from the cached preference written by the first visit.
        Activity again = Rows.home();
        assertEquals(10, Rows.count(Rows.page(again, SocialRecruitHomeFragment.class)));
    }

    @Test
    public void switchingToTheCampusVersionReopensHomeWithCampusPreachAndPracticeLists() throws Exception {
        Activity home = Rows.home();
        Rows.text(home, R.id.id_tv_show_type_first_home).performClick();
        // The mode choices appear in a popup window, so the student option is found through the
        // latest popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_showType_student).performClick();
        // The preference is already switched when the click returns, and home restarts itself, as
        // the next started intent shows.
        assertEquals("type_show_is_student", PreferencesUtil.getPreference("user_config", "type_show"));
        Intent next = Screens.nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        Activity campus = Rows.home();
        assertEquals("校招版", Rows.text(campus, R.id.id_tv_show_type_first_home).getText().toString());
        TabLayout tabs = (TabLayout) campus.findViewById(R.id.tabs_collect);
        assertEquals("宣讲会", tabs.getTabAt(1).getText().toString());
        ListView school = Rows.page(campus, SchoolRecruitHomeFragment.class);
        // The three campus pages load separately, so one poll waits until each of them has rows.
        assertTrue(Screens.until(() -> Rows.count(school) > 0 && Rows.count(Rows.page(campus, PreachMeetingInFirstHomeFragment.class)) > 0
                && Rows.count(Rows.page(campus, PracticeInFirstHomeFragment.class)) > 0, 10000));
        Screens.shot(campus, "home-campus");
        assertEquals("2017届Java开发管培生", Rows.texts(school, R.id.jobTitle).get(0));
        assertEquals("Java开发实习生", Rows.texts(Rows.page(campus, PracticeInFirstHomeFragment.class), R.id.jobTitle).get(0));
    }
}
