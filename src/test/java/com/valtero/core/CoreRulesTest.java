/*
 * Runs small app rules under Robolectric without opening screens. It covers Result failure, the
 * MD5 output format, and StringUtil's phone, email, salary, date and keyword-highlight helpers. It
 * also checks that LoginInfo keeps a login across a screens restart, and that TaskExecutor
 * delivers its callback on the main looper. Each test builds its own input. The login test ends by
 * calling setUserInfo with null.
 */
package com.valtero.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.valtero.Screens;
import com.valtero.data.encoding.Base64;
import com.valtero.http.entity.UserDto;
import com.valtero.http.response.LoginResponse;
import com.valtero.http.response.Result;
import com.valtero.user.LoginInfo;
import com.valtero.util.Md5;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    @Test
    public void resultFailsOnANon200CodeOrTheFailedFlag() {
        Result result = new Result();
        // A new Result isn't failed. A code other than 200 makes it fail, and so does the failed
        // flag, even with code 200.
        assertFalse(result.isFailed());
        result.setCode(404);
        assertTrue(result.isFailed());
        result.setCode(200);
        result.setFailed(true);
        assertTrue(result.isFailed());
    }

    @Test
    public void md5IsTheHexDigestTheServerCompares() {
        // Lowercase 32-character hex, the same form the other tests compare stored passwords in.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5.string2MD5("123456"));
    }

    @Test
    public void stringRulesForPhonesMailsSalariesAndDates() {
        assertTrue(StringUtil.isMobile("13912345678"));
        // A ten-digit number is refused, one digit short of the eleven-digit number above.
        assertFalse(StringUtil.isMobile("1391234567"));
        assertTrue(StringUtil.isEmail("li.ming@mail.example"));
        assertFalse(StringUtil.isEmail("li.ming@"));
        assertEquals("5K", StringUtil.transferSalary(5000));
        // 5000 gives 5K, 5500 gives 5.5K, and 800 stays as plain digits.
        assertEquals("5.5K", StringUtil.transferSalary(5500));
        assertEquals("800", StringUtil.transferSalary(800));
        // A null date gives the until-now label used for periods still going on.
        assertEquals("至今", StringUtil.formatDataYearMonth((java.util.Date) null));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow gets its own label. After subtracting 3 days the date is two days in the past
        // and counts as ended.
        assertEquals("(明天)", StringUtil.formatDateTimeHanZiForForum(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, -3);
        assertEquals("(已结束)", StringUtil.formatDateTimeHanZiForForum(day.getTime()));
        // Returns true for this pair, in which the first date is the later one.
        assertTrue(StringUtil.compareTime("2016-05-01", "2016-04-30"));
    }

    @Test
    public void keywordsMarkedByTheServerAreHighlightedWithoutTheirTags() {
        CharSequence text = StringUtil.highShowKeyWords(RuntimeEnvironment.getApplication(), "高级<em>Java</em>工程师");
        // The em tags are stripped from the text. The single span starts at index 2, right after
        // the two-character prefix, and covers the word the tags wrapped.
        assertEquals("高级Java工程师", text.toString());
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, ((Spanned) text).getSpanStart(spans[0]));
    }

    @Test
    public void aLoginIsStoredInBase64AndReadBackByANewProcess() throws Exception {
        UserDto user = new UserDto();
        user.setId(77);
        user.setEmail("wang@mail.example");
        LoginResponse login = new LoginResponse();
        UUID token = UUID.randomUUID();
        login.setToken(token);
        login.setUser(user);
        LoginInfo.setUserInfo(login, true);
        String stored = PreferencesUtil.getPreference("user_config", "loginInfo");
        // The stored preference is Base64, and decoded as UTF-8 it contains the token text.
        assertTrue(new String(Base64.decode(stored), "UTF-8").contains(token.toString()));

        Screens.restart();
        // After Screens.restart, the token and id are still returned from the stored login.
        assertEquals(token, LoginInfo.getToken());
        assertEquals(77, LoginInfo.getUserId());
        // A refreshed user is stored with the login too, so the next process still has it.
        user.setEmail("li@mail.example");
        // Passing true stores the refreshed user with the login, so the changed email survives the
        // next restart.
        LoginInfo.setUserInfoByUserDto(user, true);
        Screens.restart();
        assertEquals(77, LoginInfo.getUserId());
        assertEquals("li@mail.example", LoginInfo.getEmail());
        LoginInfo.setIdentityType(2);
        LoginInfo.setUserInfo(null, false);
    }

    @Test
    public void taskResultsReachTheMainLooperEvenFromAThreadWithoutOne() throws Exception {
        final Looper[] calledOn = new Looper[1];
        final String[] value = new String[1];
        // The task is submitted from a plain thread that has no Looper of its own.
        Thread caller = new Thread(() -> TaskExecutor.getInstance().execute(() -> "done",
                new TaskExecutor.SimpleTaskCallback<String>() {
                    @Override
                    public void onTaskSuccess(String result, Bundle extras, Object cookie) {
                        calledOn[0] = Looper.myLooper();
                        value[0] = result;
                    }
                }, null));
        caller.start();
        caller.join();
        // The callback arrives later on the main looper, so it is polled for after join instead of
        // read at once.
        assertTrue(Screens.until(() -> value[0] != null, 2000));
        assertEquals("done", value[0]);
        // The callback ran on the main looper, not on the calling thread.
        assertEquals(Looper.getMainLooper(), calledOn[0]);
    }
}
