package com.valtero.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valtero.R;
import com.valtero.Screens;
import com.valtero.activity.ConcreteLoginActivity;
import com.valtero.activity.SearchSocietyActivity;
import com.valtero.http.entity.RecruitSocialDto;
import com.valtero.stub.SimulationService;
import com.valtero.user.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OneKeyDeliverTest {
    @Before
    public void setUp() throws Exception {
        Screens.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Job 1: a first delivery to a site registers, logs in and syncs the resume on the way, and the row shows 已投递. */
    @Test
    public void deliversFromSearchRow() throws Exception {
        LoginInfo.setUserInfo(null, false);
        Activity search = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SearchSocietyActivity.class).putExtra("keyword", "Java开发"));
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.campus_content_listview)).getRefreshableView();
        Screens.until(() -> list.getAdapter().getCount() > 2, 10000);
        int row = list.getHeaderViewsCount();
        while (((RecruitSocialDto) list.getAdapter().getItem(row)).getId() != 10001) {
            row++;
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_one_key_deliver).performClick();
        DialogFragment ask = Deliver.dialog(search, "登录百职", null);
        Deliver.view(ask, R.id.btn_sure_login_valtero).performClick();
        assertEquals(ConcreteLoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        int user = Deliver.login();
        Deliver.resume(true);
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_one_key_deliver).performClick();
        Activity delivering = Deliver.open(Screens.nextStarted());
        DialogFragment code = Deliver.dialog(delivering, "验证码", null);
        Deliver.shot(delivering, code, "deliver-register-captcha");
        ((EditText) Deliver.view(code, R.id.edit_scan_dialog)).setText(SimulationService.captcha(user, 1));
        Deliver.view(code, R.id.btn_ok_deliver_verify_code).performClick();
        DialogFragment phone = Deliver.dialog(delivering, "使用简历中的手机", null);
        Deliver.shot(delivering, phone, "deliver-use-resume-phone");
        assertTrue(Deliver.text(phone, R.id.tv_dialog_use_resume_phone_tips).contains("13812345678"));
        Deliver.view(phone, R.id.btn_user_phone_sure).performClick();
        DialogFragment confirm = Deliver.dialog(delivering, "登录第三方", null);
        Deliver.shot(delivering, confirm, "deliver-confirm-login");
        Deliver.view(confirm, R.id.btn_login_three_party).performClick();
        DialogFragment login = Deliver.dialog(delivering, "验证码", code);
        ((EditText) Deliver.view(login, R.id.edit_scan_dialog)).setText(SimulationService.captcha(user, 1));
        Deliver.view(login, R.id.btn_ok_deliver_verify_code).performClick();

        assertEquals(2001, Deliver.handBack(search, delivering));
        View shown = list.getAdapter().getView(row, null, list);
        TextView delivered = (TextView) shown.findViewById(R.id.tv_one_key_success_deliver);
        assertEquals(View.VISIBLE, delivered.getVisibility());
        assertEquals(search.getString(R.string.deliver_resume_success), delivered.getText().toString());
        assertTrue(SimulationService.submitted(user, 10001));
        Screens.shot(search, "deliver-row-delivered");
    }
}
