package com.valtero.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.HomeActivity;
import com.valtero.activity.SecondLevelSearchNewActivity;
import com.valtero.util.PreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtero.user.LoginInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Small helpers for the search tests: a stored login, the rows a list shows, clicks on them. */
class Rows {
    /** Logs in as a stored login would be, with the given user id. */
    /** Opens Home as the splash does. */
    static Activity home() throws Exception {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** The list of the Home tab page of the given fragment class. */
    static ListView page(Activity home, Class<?> type) {
        Fragment first = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("one");
        for (Fragment f : first.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.school_content_listview);
            }
        }
        return null;
    }

    static void logout() {
        LoginInfo.setUserInfo(null, false);
    }

    /** The text of one view in each data row the list shows (headers and footers left out). */
    static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The view with the id in the first data row the list shows. */
    static TextView first(ListView list, int textId) {
        return (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(textId);
    }

    static int count(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Clicks the row at the adapter position, as a tap on it does. */
    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Taps the view with the id in the shown row at the adapter position. */
    static void tap(ListView list, int position, int id) {
        Screens.idle(100);
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id).performClick();
    }

    /** Opens the search hub as Home's search bar does, in the given type, types the keyword,
     * presses 搜索 and opens the result screen it starts. */
    static Activity results(String type, String keyword) throws Exception {
        boolean student = type.equals("校园招聘") || type.equals("宣讲会") || type.equals("实习");
        PreferencesUtil.savePreference("user_config", "type_show", student ? "type_show_is_student" : "type_show_is_adult");
        PreferencesUtil.savePreference("user_config", student ? "second_level_type_show_is_studeng" : "second_level_type_show_user_is_adult", type);
        Activity hub = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SecondLevelSearchNewActivity.class));
        text(hub, R.id.mContentSearchView).setText(keyword);
        hub.findViewById(R.id.search_button).performClick();
        return Screens.open(Screens.nextStarted());
    }

    /** The list of a result screen. */
    static ListView list(Activity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.campus_content_listview)).getRefreshableView();
    }

    /** The pull-up at the list's end: what the pull-to-refresh view hands to its listener when the
     * user releases the pull. */
    @SuppressWarnings("unchecked")
    static void pullUp(Activity screen) throws Exception {
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.campus_content_listview);
        java.lang.reflect.Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) field.get(pull)).onPullUpToRefresh(pull);
    }

    /** Opens a filter panel by its tab, taps the chips at the positions in its group, and OK. */
    static void filter(Activity screen, int tab, int group, int... chips) {
        screen.findViewById(tab).performClick();
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int chip : chips) {
            ((ViewGroup) panel.findViewById(group)).getChildAt(chip).performClick();
        }
        panel.findViewById(R.id.btn_ok).performClick();
    }

    static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /** The visible view with the id under root, or null. */
    static <T extends View> T shown(View root, int id) {
        View v = root.findViewById(id);
        return v != null && v.isShown() ? (T) v : null;
    }
}
