/*
 * First-run screen where the user picks student or adult. The choice is saved as the type_show
 * preference, the first-run flag is cleared and HomeActivity replaces this screen.
 * sendServiceToChangeIdentity instead sends an identity type to the server through UserApi and
 * records it in LoginInfo on success.
 */
package com.valtero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.http.api.UserApi;
import com.valtero.http.request.ChangeIdentityRequest;
import com.valtero.http.response.ChangeIdentityResponse;
import com.valtero.user.LoginInfo;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.concurrent.Callable;

public class CheckIdentityActivity extends BasicActivity implements View.OnClickListener {
    @InjectView(R.id.tv_user_is_student)
    RelativeLayout rlUserStudent;
    @InjectView(R.id.tv_user_is_adult)
    RelativeLayout rlUserAdult;

    /**
     * One request object is reused, so each call overwrites the identity type set by the previous
     * one.
     */
    private ChangeIdentityRequest changeIdentityRequest = new ChangeIdentityRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_guid_login_view);
        ButterKnife.inject(this);
        // The status bar is painted white to match this screen.
        ViewUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        rlUserAdult.setOnClickListener(this);
        rlUserStudent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both options differ only in the stored value. finish() removes this screen, so Back from
        // HomeActivity does not return to it.
        switch (v.getId()) {
            case R.id.tv_user_is_student:
                PreferencesUtil.savePreference("user_config","type_show","type_show_is_student");
                ValteroApp.IS_FIRST_IN = false;
                startActivity(new Intent(CheckIdentityActivity.this, HomeActivity.class));
                finish();
                break;
            case R.id.tv_user_is_adult:
                PreferencesUtil.savePreference("user_config","type_show","type_show_is_adult");
                ValteroApp.IS_FIRST_IN = false;
                startActivity(new Intent(CheckIdentityActivity.this, HomeActivity.class));
                finish();
                break;
        }
    }

    /**
     * The type is set before the task starts because the background call reads this shared request
     * field.
     */
    private void sendServiceToChangeIdentity(final int indentityType) {
        changeIdentityRequest.setIdentityType(indentityType);

        TaskExecutor.getInstance().execute(new Callable<ChangeIdentityResponse>() {

            @Override
            public ChangeIdentityResponse call() throws Exception {
                return UserApi.changeIdentity(changeIdentityRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<ChangeIdentityResponse>() {

            @Override
            public void onTaskSuccess(ChangeIdentityResponse changeIdentityResponse, Bundle extras, Object cookie) {
                super.onTaskSuccess(changeIdentityResponse, extras, cookie);

                // LoginInfo is updated only after the server call succeeds; a failure shows a tip
                // and keeps the previous type.
                LoginInfo.setIdentityType(indentityType);
                startActivity(new Intent(CheckIdentityActivity.this, HomeActivity.class));
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                Tips.showTips("选择失败");
            }
        }, this);
    }



}
