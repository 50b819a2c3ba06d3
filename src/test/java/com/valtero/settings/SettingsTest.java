/*
 * Exercises the settings screen's clear-cache, feedback and about pages against SettingsService.
 * login() stores a user with id USER and a phone number through Screens.login. tearDown clears the
 * login with LoginInfo.setUserInfo(null, false), so a login never carries into the next test. The
 * feedback tests read SettingsService.feedback(USER) before and after, and compare sizes so that
 * entries already stored for that user do not affect the result.
 */
package com.valtero.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.SecondLevelSearchNewActivity;
import com.valtero.http.entity.UserDto;
import com.valtero.stub.SettingsService;
import com.valtero.user.LoginInfo;
import com.valtero.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * One id is shared by login() and the feedback lookups; if they differed, the stored feedback
     * would be looked up under another user.
     */
    private static final int USER = 1101;

    @Before
    public void setUp() throws Exception {
        Screens.server();
    }

    @After
    public void tearDown() {
        LoginInfo.setUserInfo(null, false);
    }

    /** A search in the search hub leaves history; 设置 → 清除缓存 → 确定 empties it and the viewed marks. */
    @Test
    public void clearHistoryEmptiesSearchHistory() throws Exception {
        Intent hub = new Intent(RuntimeEnvironment.getApplication(), SecondLevelSearchNewActivity.class);
        SecondLevelSearchNewActivity search = (SecondLevelSearchNewActivity) Screens.open(hub);
        // The search writes a history entry, and the viewed marks are written straight into
        // preferences, so the clear below has both kinds of data to remove.
        search.mContentSearchView.setText("Java");
        search.findViewById(R.id.search_button).performClick();
        PreferencesUtil.savePreference("already_browse_config", "is_browse", ",7,");
        // Reopening the hub shows the history title, proving there is history to clear before
        // settings is opened.
        assertEquals(View.VISIBLE, Screens.open(hub).findViewById(R.id.tv_history_title).getVisibility());

        Activity settings = SettingsScreens.settings();
        settings.findViewById(R.id.rl_clear_cache).performClick();
        // Passing null as the earlier dialog means any dialog shown within 1000 ms counts as the
        // confirmation.
        Dialog confirm = SettingsScreens.nextDialog(null, 1000);
        SettingsScreens.shot(confirm, "i11-clear-dialog");
        confirm.findViewById(R.id.tv_make_sure_dialog).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // The viewed-marks key is removed entirely, not merely emptied.
        assertFalse(PreferencesUtil.contains("already_browse_config", "is_browse"));
        Activity after = Screens.open(hub);
        Screens.shot(after, "i11-search-hub-cleared");
        // A freshly opened hub hides the history title, so the search history was cleared along
        // with the viewed marks.
        assertEquals(View.GONE, after.findViewById(R.id.tv_history_title).getVisibility());
    }

    /** 设置 → 意见反馈: the contact comes from the login, the content is typed, the server keeps both for the user. */
    @Test
    public void feedbackIsSentAndStored() throws Exception {
        login();
        int before = SettingsService.feedback(USER).size();
        Activity feedback = SettingsScreens.tap(SettingsScreens.settings(), R.id.rl_to_feedback);
        // The contact field is already filled from the stored login's phone before anything is
        // typed.
        assertEquals("13800138000", ((EditText) feedback.findViewById(R.id.edit_contact)).getText().toString());
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("简历预览希望能导出PDF");
        Screens.shot(feedback, "i11-feedback");
        feedback.findViewById(R.id.btn_feedback).performClick();
        // Sending is asynchronous; the screen finishing within 5000 ms is the sign that the send
        // went through.
        assertTrue(Screens.until(feedback::isFinishing, 5000));
        assertEquals("反馈成功，感谢您的宝贵意见。", ShadowToast.getTextOfLatestToast());
        JsonArray stored = SettingsService.feedback(USER);
        // Exactly one new entry is stored, and as the last in the array it holds the typed content
        // and the login's phone under Content and ContactInfo.
        assertEquals(before + 1, stored.size());
        JsonObject last = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("简历预览希望能导出PDF", last.get("Content").getAsString());
        assertEquals("13800138000", last.get("ContactInfo").getAsString());
    }

    /** The screen's own checks: a contact that is neither phone nor email, then empty content, send nothing. */
    @Test
    public void feedbackRefusesBadContactAndEmptyContent() throws Exception {
        login();
        int before = SettingsService.feedback(USER).size();
        Activity feedback = SettingsScreens.tap(SettingsScreens.settings(), R.id.rl_to_feedback);
        EditText contact = (EditText) feedback.findViewById(R.id.edit_contact);
        // 138001 is neither a phone number nor an email, so the first click is refused with a
        // toast.
        contact.setText("138001");
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("内容");
        feedback.findViewById(R.id.btn_feedback).performClick();
        assertEquals("请输入正确的手机号或邮箱", ShadowToast.getTextOfLatestToast());
        // A valid email passes the contact check, moving it on to the empty content, which is
        // refused in turn.
        contact.setText("me@example.com");
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("");
        feedback.findViewById(R.id.btn_feedback).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Idles so that a send which got through would have time to arrive; the screen must still
        // be open and the stored count unchanged.
        Screens.idle(500);
        assertFalse(feedback.isFinishing());
        assertEquals(before, SettingsService.feedback(USER).size());
    }

    /** 设置 → 关于: the app's name and the package's version name. */
    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        Activity about = SettingsScreens.tap(SettingsScreens.settings(), R.id.rl_to_aboutme);
        Screens.shot(about, "i11-about");
        assertEquals("Valtero", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        // The version text is the 版本号 prefix followed by the installed version name 1.0.
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
    }

    /** A stored login, as the login screen leaves it. */
    private static void login() {
        UserDto user = new UserDto();
        user.setId(USER);
        user.setPhone("13800138000");
        Screens.login(user);
    }
}
