package com.valtero.search;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.valtero.http.entity.UserDto;
import com.valtero.http.response.LoginResponse;
import com.valtero.user.LoginInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Small helpers for the search tests: a stored login, the rows a list shows, clicks on them. */
class Rows {
    /** Logs in as a stored login would be, with the given user id. */
    static void login(int userId) {
        UserDto user = new UserDto();
        user.setId(userId);
        LoginResponse login = new LoginResponse();
        login.setToken(UUID.randomUUID());
        login.setUser(user);
        LoginInfo.setUserInfo(login, true);
    }

    /** Opens Home as the launcher does, on a device where the storage permission is granted
     * (support 23.2.1 rejects Home's 2834 permission request code). */
    static Activity home() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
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

    static int count(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Clicks the row at the adapter position, as a tap on it does. */
    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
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
