/*
 * Checks the rules behind the promotion resume screens: text limits, form checks and the gate on
 * submission. Each test logs in with its own number through Screens, drives the screens with
 * Robolectric's shadows and then reads the saved state back through Promo. The first test checks
 * the limit counters, the cut at the limit and that blank text is not saved. The second checks
 * that the family and basic-info forms refuse incomplete or wrong input and save nothing. The
 * third checks that both the hub's submit button and leaving the resume raise a dialog while parts
 * are missing.
 */
package com.valtero.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.activity.resume_activity.ResumePersonBasicInfoActivity;
import com.valtero.activity.resume_activity.zlzw.ZLZWCharacter;
import com.valtero.activity.resume_activity.zlzw.ZLZWDream;
import com.valtero.activity.resume_activity.zlzw.ZLZWFamilyAdd;
import com.valtero.activity.resume_activity.zlzw.ZLZWHobby;
import com.valtero.activity.resume_activity.zlzw.ZLZWLifeStory;
import com.valtero.activity.resume_activity.zlzw.ZLZWMotto;
import com.valtero.activity.resume_activity.zlzw.ZLZWOtherInformation;
import com.valtero.activity.resume_activity.zlzw.ZLZWOtherSkill;
import com.valtero.activity.resume_activity.zlzw.ZLZWPersonBasic;
import com.valtero.activity.resume_activity.zlzw.ZLZWResume;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The rules the promotion resume's jobs rest on: text limits, form checks, what gates the submission. */
@RunWith(RobolectricTestRunner.class)
public class PromotionRulesTest {
    /**
     * Application context used to build the explicit intents for each screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every test runs against the server Screens sets up here, before any login.
        Screens.server();
    }

    @Test
    public void textScreensKeepTheirLimitsAndSkipBlankText() throws Exception {
        Screens.login(9701);
        // The two arrays are paired by index, so ZLZWLifeStory must show 0/5000 while ZLZWMotto
        // must show 0/200; reordering one array without the other breaks the check.
        Class<?>[] screens = {ZLZWOtherSkill.class, ZLZWLifeStory.class, ZLZWCharacter.class, ZLZWDream.class,
                ZLZWHobby.class, ZLZWMotto.class, ZLZWOtherInformation.class};
        int[] limits = {1000, 5000, 200, 1000, 1000, 200, 1000};
        for (int i = 0; i < screens.length; i++) {
            Activity text = Promo.open(new Intent(app, screens[i]));
            // An empty field shows "0/limit", so the counter's denominator is the only place the
            // limit is visible without typing.
            assertEquals("0/" + limits[i], ((TextView) text.findViewById(R.id.tv_count_job_desc)).getText().toString());
        }

        Activity motto = Promo.open(new Intent(app, ZLZWMotto.class));
        EditText edit = (EditText) motto.findViewById(R.id.edit_content_job_desc);
        // Filling exactly 200 characters puts the motto field at its limit, so the one appended
        // below must be cut off.
        char[] full = new char[200];
        Arrays.fill(full, '勤');
        edit.setText(new String(full));
        edit.setSelection(200);
        edit.append("多");
        // The extra character is dropped rather than truncating earlier text, and a toast says the
        // word count is over the limit.
        assertEquals(200, edit.length());
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());

        // Whitespace only: after confirming, the screen stays open and no resume exists, so blank
        // text is treated like no text.
        Promo.type(motto, R.id.edit_content_job_desc, "   ");
        shadowOf(motto).clickMenuItem(R.id.item_make_sure);
        Screens.idle(1000);
        assertFalse(motto.isFinishing());
        assertNull(Promo.resume());
    }

    @Test
    public void formsCheckTheirFieldsAndThePhone() throws Exception {
        Screens.login(9702);
        Activity add = Promo.open(new Intent(app, ZLZWFamilyAdd.class));
        Promo.type(add, R.id.ed_relationship, "哥哥");
        Promo.type(add, R.id.ed_name, "张海");
        Promo.type(add, R.id.ed_position, "医生");
        // Relationship, name and position are filled but the phone is not, so the first refusal
        // asks for contact details.
        shadowOf(add).clickMenuItem(R.id.item_make_sure);
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        // A ten-digit number is still refused as an invalid mobile number, the screen stays open
        // and the family list stays empty.
        Promo.type(add, R.id.ed_phone_num, "1234567890");
        shadowOf(add).clickMenuItem(R.id.item_make_sure);
        Screens.idle(1000);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(Promo.family().isEmpty());

        Activity basic = Promo.open(new Intent(app, ZLZWPersonBasic.class));
        Promo.type(basic, R.id.ed_nation, "回族");
        Promo.type(basic, R.id.ed_height, "180");
        Promo.type(basic, R.id.ed_weight, "70");
        // Nation, height and weight are filled but no native place is chosen, so the save is
        // refused with a prompt to choose one and no info is stored.
        shadowOf(basic).clickMenuItem(R.id.item_make_sure);
        Screens.idle(1000);
        assertEquals("请选择籍贯", ShadowToast.getTextOfLatestToast());
        assertNull(Promo.info());
    }

    @Test
    public void submitNeedsTheWholeBaseResumeAndLeavingAsksWhilePartsAreMissing() throws Exception {
        Screens.login(9703);
        // Even after Promo.fillAll, the submit button gives the incomplete-resume dialog instead
        // of submitting, so submission depends on the base resume too.
        Promo.fillAll();
        ResumeEditActivity hub = Promo.open(new Intent(app, ResumeEditActivity.class));
        // The submit button only becomes visible once the hub has loaded, so the click waits for
        // it.
        Screens.until(() -> hub.findViewById(R.id.zlzw_submit_resume).getVisibility() == View.VISIBLE, 3000);
        Promo.click(hub, R.id.zlzw_submit_resume);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("您的佰职简历尚不完整", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Confirming the dialog starts the basic-info screen, and the stored info stays
        // unsubmitted.
        Promo.click(dialog, R.id.btn_make_sure);
        assertEquals(ResumePersonBasicInfoActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertFalse(Promo.info().isSubmitted());

        // A fresh login with nothing filled: pressing item_ok on ZLZWResume asks whether to leave
        // an incomplete resume instead of closing.
        Screens.login(9704);
        ZLZWResume resume = Promo.open(new Intent(app, ZLZWResume.class));
        Screens.idle(1000);
        shadowOf(resume).clickMenuItem(R.id.item_ok);
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("您的简历还不完整哦", ((TextView) ask.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Confirming that dialog still leaves the screen open.
        Promo.click(ask, R.id.btn_make_sure);
        assertFalse(resume.isFinishing());
    }
}
