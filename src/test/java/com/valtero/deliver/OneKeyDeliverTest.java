/*
 * Robolectric tests of one-key delivery from the social search list into DeliveringActivity and
 * its dialogs, against the stub server with write-storage permission granted. A delivery is driven
 * by clicking a row's button and opening the next started intent with focus via Deliver.open. Each
 * DialogFragment is answered as it appears under its tag, and the screen's result code is then
 * handed back to the search screen before the row is read again. Other tests cover a disabled
 * site's message dialog and the resume completeness check with its result codes. The last test
 * checks that every delivery dialog is gone once its host activity is recreated.
 */
package com.valtero.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.a_plug_in.plugs.core.DeliveringDto;
import com.valtero.a_plug_in.utils.ui.DeliveringActivity;
import com.valtero.a_plug_in.utils.ui.GiveUpDeliverOrPerfectResumeDialog;
import com.valtero.a_plug_in.utils.ui.ImageVerificationCodeDialog;
import com.valtero.a_plug_in.utils.ui.MakeLoginThreeDialog;
import com.valtero.a_plug_in.utils.ui.MakeSureLoginValteRoDialog;
import com.valtero.a_plug_in.utils.ui.UseResumePhoneOrEmailDialog;
import com.valtero.activity.ConcreteLoginActivity;
import com.valtero.activity.resume_activity.ResumeWorkExperienceActivity;
import com.valtero.stub.SimulationService;
import com.valtero.user.LoginInfo;
import com.valtero.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode lets the screenshots taken with Deliver.shot and Screens.shot hold real
 * pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OneKeyDeliverTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each test starts only once StringUtil returns a can-not-deliver entry for site 1.
        // disabledSiteShowsItsMessage reads the same source for site 10.
        Screens.until(() -> StringUtil.getSiteCanNotDeliver(1) != null, 10000);
    }

    /** Job 1: a first delivery to a site registers, logs in and syncs the resume on the way, and the row shows it delivered. */
    @Test
    public void deliversFromSearchRow() throws Exception {
        // With no user set, the row click is expected to ask for a login under the '登录百职' tag, and
        // confirming it starts ConcreteLoginActivity instead of a delivery.
        LoginInfo.setUserInfo(null, false);
        ListView list = Deliver.search("Java开发");
        Activity search = (Activity) list.getContext();
        Deliver.rowView(list, 10001).findViewById(R.id.btn_one_key_deliver).performClick();
        DialogFragment ask = Deliver.dialog(search, "登录百职", null);
        Deliver.view(ask, R.id.btn_sure_login_valtero).performClick();
        assertEquals(ConcreteLoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Logging in and saving a social resume with work experience only after the first click
        // makes the second click on the same row start DeliveringActivity.
        int user = Deliver.login();
        Deliver.resume(1, true);
        Deliver.rowView(list, 10001).findViewById(R.id.btn_one_key_deliver).performClick();
        Activity delivering = Deliver.open(Screens.nextStarted());
        // For site 1 with no account yet, the expected order is a captcha dialog, then the
        // resume-phone dialog, then the third-party login confirm, then a second captcha. The
        // phone dialog's tips must carry the number Deliver.resume stored.
        DialogFragment code = Deliver.dialog(delivering, "验证码", null);
        Deliver.shot(delivering, code.getDialog(), "deliver-register-captcha");
        ((EditText) Deliver.view(code, R.id.edit_scan_dialog)).setText(SimulationService.captcha(user, 1));
        Deliver.view(code, R.id.btn_ok_deliver_verify_code).performClick();
        DialogFragment phone = Deliver.dialog(delivering, "使用简历中的手机", null);
        Deliver.shot(delivering, phone.getDialog(), "deliver-use-resume-phone");
        assertTrue(Deliver.text(phone, R.id.tv_dialog_use_resume_phone_tips).contains("13812345678"));
        Deliver.view(phone, R.id.btn_user_phone_sure).performClick();
        DialogFragment confirm = Deliver.dialog(delivering, "登录第三方", null);
        Deliver.shot(delivering, confirm.getDialog(), "deliver-confirm-login");
        Deliver.view(confirm, R.id.btn_login_three_party).performClick();
        // Passing the first captcha fragment as the one to skip makes Deliver.dialog wait for a
        // new fragment under the same '验证码' tag, so it does not return the one already answered.
        DialogFragment login = Deliver.dialog(delivering, "验证码", code);
        ((EditText) Deliver.view(login, R.id.edit_scan_dialog)).setText(SimulationService.captcha(user, 1));
        Deliver.view(login, R.id.btn_ok_deliver_verify_code).performClick();

        // The returned code must be 2001. After the handback the freshly built row must show the
        // success text and the stub must hold the submission.
        assertEquals(2001, Deliver.handBack(search, delivering));
        TextView delivered = (TextView) Deliver.rowView(list, 10001).findViewById(R.id.tv_one_key_success_deliver);
        assertEquals(View.VISIBLE, delivered.getVisibility());
        assertEquals(search.getString(R.string.deliver_resume_success), delivered.getText().toString());
        assertTrue(SimulationService.submitted(user, 10001));
        Screens.shot(search, "deliver-row-delivered");
    }

    /** Job 2: the rows of a disabled site offer no delivery but the site's message. */
    @Test
    public void disabledSiteShowsItsMessage() throws Exception {
        Deliver.login();
        ListView list = Deliver.search("测试");
        // The row for 10006 must hide the delivery button while 10005 in the same results keeps
        // it, so the disabled state is per site and not for the whole list.
        View row = Deliver.rowView(list, 10006);
        assertEquals(View.GONE, row.findViewById(R.id.btn_one_key_deliver).getVisibility());
        row.findViewById(R.id.tv_cannot_deliver).performClick();
        // The tip is taken as the latest shown Dialog and not through Deliver.dialog's
        // fragment-tag lookup. Its text must equal site 10's disabled message from StringUtil,
        // which means the test expects 10006 to belong to site 10.
        Dialog tip = ShadowDialog.getLatestDialog();
        Deliver.shot((Activity) list.getContext(), tip, "deliver-disabled-site");
        assertEquals(StringUtil.getSiteCanNotDeliver(10).getDisabledMsg(),
                ((TextView) tip.findViewById(R.id.tv_tips_deliver_falied)).getText().toString());
        assertEquals(View.VISIBLE, Deliver.rowView(list, 10005).findViewById(R.id.btn_one_key_deliver).getVisibility());
    }

    /** The resume check: an incomplete resume opens its missing section; a campus job in the social version names the campus version. */
    @Test
    public void incompleteResumeStopsDelivery() throws Exception {
        int user = Deliver.login();
        // The social resume is saved without work experience. The delivery screen must therefore
        // finish with code 2003, and the search screen must show a tip naming the work section.
        // Confirming that tip starts ResumeWorkExperienceActivity, and nothing is submitted.
        Deliver.resume(1, false);
        ListView list = Deliver.search("Java开发");
        Activity search = (Activity) list.getContext();
        Deliver.rowView(list, 10001).findViewById(R.id.btn_one_key_deliver).performClick();
        assertEquals(2003, Deliver.handBack(search, Deliver.open(Screens.nextStarted())));
        Dialog tip = ShadowDialog.getLatestDialog();
        Deliver.shot(search, tip, "deliver-resume-incomplete");
        assertTrue(((TextView) tip.findViewById(R.id.tv_tips_complete_resume)).getText().toString().contains("工作/实习经历不完整"));
        tip.findViewById(R.id.tv_make_sure_dialog).performClick();
        assertEquals(ResumeWorkExperienceActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertFalse(SimulationService.submitted(user, 10001));

        // A campus resume is saved, and DeliveringActivity is started directly with a DTO built
        // here for posting 20001 on site 4 with resume id 0.
        Deliver.resume(2, false);
        DeliveringDto campus = new DeliveringDto("SearchCampusActivity", 4, user, 0, 20001, "S20001");
        Activity delivering = Deliver.open(new Intent(search, DeliveringActivity.class).putExtra("Delivering_dto", campus));
        // No result is handed back. The code, 2033, and the tip containing '切换为校招版' are read
        // straight from the finished activity's shadow.
        Screens.until(delivering::isFinishing, 10000);
        assertEquals(2033, shadowOf(delivering).getResultCode());
        assertTrue(shadowOf(delivering).getResultIntent().getStringExtra(DeliveringActivity.DELIVER_FAILED_Dif_Version_Resume_tip).contains("切换为校招版"));
    }

    /** A delivery dialog shown when its screen is recreated (a rotation) is closed, not restored without its text and listener. */
    @Test
    public void dialogsShownAtARotationAreClosed() {
        DeliveringDto dto = new DeliveringDto("SearchSocietyActivity", 1, 1, 0, 10001, "S10001");
        // Each dialog in the array is shown on its own freshly built bare Activity.
        DialogFragment[] dialogs = {UseResumePhoneOrEmailDialog.getInstance("<m><text>简历中的手机</text></m>", dto),
                ImageVerificationCodeDialog.getInstance(null, "<m><text>请输入验证码</text></m>", dto), new GiveUpDeliverOrPerfectResumeDialog(),
                MakeLoginThreeDialog.getInstance("1"), MakeSureLoginValteRoDialog.getMakeSureLoginValteRoDialogInstance()};
        for (DialogFragment dialog : dialogs) {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            dialog.show(screen.get().getFragmentManager(), "shown");
            // The idle lets the show transaction commit, so the fragment is really attached before
            // the recreate. Without it the null lookup could pass with no dialog ever shown.
            Screens.idle(50);
            screen.recreate();
            Screens.idle(50);
            // The dialog's simple class name is the assert message, so a failure names the dialog
            // that came back after the recreate.
            assertNull(dialog.getClass().getSimpleName(), screen.get().getFragmentManager().findFragmentByTag("shown"));
        }
    }
}
