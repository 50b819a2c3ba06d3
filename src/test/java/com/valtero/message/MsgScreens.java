package com.valtero.message;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtero.http.api.CollectApi;
import com.valtero.http.api.FaceTestApi;

import com.valtero.http.entity.UserDto;
import com.valtero.http.request.SaveUserCollectForumRequest;
import com.valtero.http.request.SaveUserCollectInterviewRequest;
import com.valtero.http.request.SaveUserCollectRecruitRequest;
import com.valtero.http.response.LoginResponse;
import com.valtero.user.LoginInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertFalse;

/** Helpers of the message tests: a user signed in as a stored login would be, a text on screen. */
class MsgScreens {
    private static int next = 7000 + (int) (System.nanoTime() % 1000) * 10;

    /** Signs a new user in (a fresh id, so tests share no server state); returns the id. */
    static int login() {
        UserDto user = new UserDto();
        user.setId(++next);
        user.setName("测试用户" + next);
        LoginResponse response = new LoginResponse();
        response.setUser(user);
        response.setToken(UUID.randomUUID());
        LoginInfo.setUserInfo(response, false);
        return next;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Saves a favourite through the app's own API, as the search screens do. */
    static void collect(String kind, long originId, int recruitType) {
        if (kind.equals("forum")) {
            SaveUserCollectForumRequest request = new SaveUserCollectForumRequest();
            request.setOriginId(originId);
            assertFalse(CollectApi.saveCollectForum(request).getResult().isFailed());
        } else if (kind.equals("interview")) {
            SaveUserCollectInterviewRequest request = new SaveUserCollectInterviewRequest();
            request.setOriginId(originId);
            assertFalse(FaceTestApi.saveUserCollectInterview(request).getResult().isFailed());
        } else {
            SaveUserCollectRecruitRequest request = new SaveUserCollectRecruitRequest();
            request.setOriginId(originId);
            request.setRecruitType(recruitType);
            assertFalse(CollectApi.saveCollectRecruit(request).getResult().isFailed());
        }
    }

    /** The root view of the activity's fragment of that class. */
    static View fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The list's data rows shown on screen (the pull-to-refresh header left out). */
    static List<View> rows(View root, int listId) {
        ListView list = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** Taps the row at the data index (position counts the header), as a user's tap does. */
    static void tap(View root, int listId, int index) {
        ListView list = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView();
        int position = list.getHeaderViewsCount() + index;
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
    }
}
