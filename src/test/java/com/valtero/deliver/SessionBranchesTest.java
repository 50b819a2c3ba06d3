/*
 * Robolectric tests of how DeliveringActivity ends when it is started straight from an intent.
 * deliver builds a social DeliveringDto for a given user, resume, site, posting and source id, and
 * opens the screen with window focus. Each test then answers any dialogs and waits for the screen
 * to finish. It reads the result code and failure tip from the activity's shadow and asks
 * SimulationService whether the posting was recorded. The cases are a wrong captcha followed by a
 * cancel, a source id that does not match the posting, and site 19, where the resume-sync flag is
 * checked before and after.
 */
package com.valtero.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valtero.R;
import com.valtero.Screens;
import com.valtero.a_plug_in.plugs.core.DeliveringDto;
import com.valtero.a_plug_in.plugs.core.SimulationActionControler;
import com.valtero.a_plug_in.utils.net.HttpCommunication;
import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.a_plug_in.utils.ui.DeliveringActivity;
import com.valtero.http.api.UnSurpportApi;
import com.valtero.http.request.GetIsNeedSyncRequest;
import com.valtero.stub.SimulationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Branches of SimulationSession's state loop, each through DeliveringActivity as a list row starts it. */
@RunWith(RobolectricTestRunner.class)
public class SessionBranchesTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The first DTO argument names the calling screen as a search row would, and the job type is
     * set to SOCIAL explicitly. Because the intent comes from the application context, nothing is
     * handed back, and callers read the result from the activity's shadow.
     */
    static Activity deliver(int user, int resume, int site, long recruitId, String sourceId) throws Exception {
        DeliveringDto dto = new DeliveringDto("SearchSocietyActivity", site, user, resume, recruitId, sourceId);
        dto.setJob_type(TypeResolve.EnumJobType.SOCIAL);
        return Deliver.open(new Intent(RuntimeEnvironment.getApplication(), DeliveringActivity.class).putExtra("Delivering_dto", dto));
    }

    /** Need-login, a wrong captcha asked again with the error, then a cancel ends the delivery as failed. */
    @Test
    public void wrongCaptchaThenCancel() throws Exception {
        int user = Deliver.login();
        int resume = Deliver.resume(1, true);
        // The site-1 account carries the resume id but no cookie is stored, so the screen is
        // expected to open with the third-party login confirm.
        SimulationService.account(user, 1, resume);
        Activity delivering = deliver(user, resume, 1, 10008, "S10008");
        Deliver.view(Deliver.dialog(delivering, "登录第三方", null), R.id.btn_login_three_party).performClick();
        DialogFragment code = Deliver.dialog(delivering, "验证码", null);
        ((EditText) Deliver.view(code, R.id.edit_scan_dialog)).setText("wrong");
        // 'wrong' is expected to be rejected. A second captcha fragment must appear under the same
        // tag with its error tip visible, and passing the first fragment to Deliver.dialog keeps
        // it from returning the stale one.
        Deliver.view(code, R.id.btn_ok_deliver_verify_code).performClick();
        DialogFragment again = Deliver.dialog(delivering, "验证码", code);
        assertEquals(View.VISIBLE, Deliver.view(again, R.id.tv_error_tips).getVisibility());
        assertTrue(Deliver.text(again, R.id.tv_error_tips).contains("验证码不正确"));
        Deliver.view(again, R.id.btn_cancer_deliver_verify_code).performClick();

        Screens.until(delivering::isFinishing, 10000);
        // A cancel must end with code 2002 and the cancel tip, the same code the posting-gone case
        // expects, and nothing may be submitted.
        assertEquals(2002, shadowOf(delivering).getResultCode());
        assertEquals("您取消了操作!", shadowOf(delivering).getResultIntent().getStringExtra(DeliveringActivity.DELIVER_FAILED_TIPS));
        assertFalse(SimulationService.submitted(user, 10008));
    }

    /** The job page no longer holds the posting: no apply token is captured, the delivery fails and nothing is recorded. */
    @Test
    public void postingGoneFromSite() throws Exception {
        int user = Deliver.login();
        int resume = Deliver.resume(1, true);
        SimulationActionControler.SaveLoginCookies(1, Collections.singletonList(
                HttpCommunication.CreateCookie("sid1", SimulationService.account(user, 1, resume), "m.jobsite.example")));
        // The site-1 cookie is stored so no login is asked, but posting 10015 is sent with source
        // id 'S19999' rather than one matching its own number. Up to 20 s is allowed before the
        // screen must finish with 2002 and '投递失败...'.
        Activity delivering = deliver(user, resume, 1, 10015, "S19999");
        Screens.until(delivering::isFinishing, 20000);
        assertEquals(2002, shadowOf(delivering).getResultCode());
        assertEquals("投递失败...", shadowOf(delivering).getResultIntent().getStringExtra(DeliveringActivity.DELIVER_FAILED_TIPS));
        assertFalse(SimulationService.submitted(user, 10015));
    }

    /** A site the plug-in can't simulate: the server delivers, and the resume is synced to it once. */
    @Test
    public void siteWithoutSimulation() throws Exception {
        int user = Deliver.login();
        int resume = Deliver.resume(1, true);
        GetIsNeedSyncRequest needSync = new GetIsNeedSyncRequest();
        needSync.setResumeId(resume);
        needSync.setSite(19);
        // The sync flag for this resume on site 19 must be true before delivering and false after,
        // so the single delivery is what syncs it. Up to 60 s is allowed for the server-side path.
        assertTrue(UnSurpportApi.getIsNeedSyncResume(needSync).isNeedSync());
        Activity delivering = deliver(user, resume, 19, 40002, "S40002");
        Screens.until(delivering::isFinishing, 60000);
        assertEquals(2001, shadowOf(delivering).getResultCode());
        assertTrue(SimulationService.submitted(user, 40002));
        assertFalse(UnSurpportApi.getIsNeedSyncResume(needSync).isNeedSync());
    }
}
