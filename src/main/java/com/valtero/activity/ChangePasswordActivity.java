/*
 * Screen that changes the logged-in user's password. It shows how the user is logged in and lets
 * each password field toggle between hidden and visible. It validates the two entries, then sends
 * them MD5-hashed with the user id through UserApi on TaskExecutor. The success callback closes
 * the screen or shows the server's message.
 */
package com.valtero.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.http.api.UserApi;
import com.valtero.http.request.ChangePasswordRequest;
import com.valtero.http.response.ChangePasswordResponse;
import com.valtero.user.LoginInfo;
import com.valtero.util.Md5;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.concurrent.Callable;

public class ChangePasswordActivity extends BasicActivity implements View.OnClickListener {
    @InjectView(R.id.et_old_password)
    EditText etOldPassword;
    @InjectView(R.id.iv_show_old_password)
    ImageView ivShowOldPassword;
    @InjectView(R.id.et_new_password)
    EditText etNewPassword;
    @InjectView(R.id.iv_show_new_password)
    ImageView ivShowNewPassword;
    @InjectView(R.id.bt_change_password)
    Button btChangePassword;
    @InjectView(R.id.tv_login_info)
    TextView tvLoginInfo;

    /**
     * Track whether each field currently shows its text; each click flips the flag together with
     * the input type and the eye icon.
     */
    private boolean seeOldPassword = false;
    private boolean seeNewPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must follow setContentView so the injector can find the views in the inflated
        // layout.
        ButterKnife.inject(this);
        setToolBars("修改密码");
        ivShowOldPassword.setOnClickListener(this);
        ivShowNewPassword.setOnClickListener(this);
        btChangePassword.setOnClickListener(this);

        // The login label prefers phone, then email, then QQ name; with none of them the label is
        // hidden.
        if (LoginInfo.getCellPhone() != null) {
            tvLoginInfo.setText("当前登录状态：手机号-" + LoginInfo.getCellPhone());
        } else if (LoginInfo.getEmail() != null) {
            tvLoginInfo.setText("当前登录状态：邮箱-" + LoginInfo.getEmail());
        } else if (LoginInfo.getQQName() != null) {
            tvLoginInfo.setText("当前登录状态：QQ-" + LoginInfo.getQQName());
        } else {
            tvLoginInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from both eye icons and the submit button all arrive here and are told apart by
        // view id.
        switch (v.getId()) {
            case R.id.iv_show_old_password:
                if (seeOldPassword) {
                    // The two input type values alternate with the closed and open eye icons, so
                    // flag, type and icon stay in step.
                    etOldPassword.setInputType(129);
                    ivShowOldPassword.setImageResource(R.drawable.ic_eye_close);
                    seeOldPassword = !seeOldPassword;
                } else {
                    etOldPassword.setInputType(144);
                    ivShowOldPassword.setImageResource(R.drawable.ic_eye_open);
                    seeOldPassword = !seeOldPassword;
                }
                break;
            case R.id.iv_show_new_password:
                if (seeNewPassword) {
                    etNewPassword.setInputType(129);
                    ivShowNewPassword.setImageResource(R.drawable.ic_eye_close);
                    seeNewPassword = !seeNewPassword;
                } else {
                    etNewPassword.setInputType(144);
                    ivShowNewPassword.setImageResource(R.drawable.ic_eye_open);
                    seeNewPassword = !seeNewPassword;
                }
                break;
            case R.id.bt_change_password:
                changrPassword();
                break;
        }
    }

    private void changrPassword() {
        final String oldPw = ViewUtil.getEditContent(etOldPassword);
        final String newPw = ViewUtil.getEditContent(etNewPassword);

        // Checks run in order and stop at the first failure: old empty, new empty, new length
        // outside 6 to 18 inclusive, then old equal to new. Example: a 5-character new password
        // gets the length tip, while 6 or 18 characters pass. The old password has no length
        // check.
        if (TextUtils.isEmpty(ViewUtil.getEditContent(etOldPassword))) {
            Tips.showTips("请输入旧密码");
        } else if(TextUtils.isEmpty(ViewUtil.getEditContent(etNewPassword))){
            Tips.showTips("请输入新密码");
        } else if (newPw.length() > 18 || newPw.length() < 6) {
            Tips.showTips("请输入6-18位的密码");
        } else if (oldPw.equals(newPw)) {
            Tips.showTips("旧密码与新密码一样，请换一个密码吧");
        } else {
            final ChangePasswordRequest mRequest = new ChangePasswordRequest();
            mRequest.setUserId(LoginInfo.getUserId());
            // Both passwords go into the request as MD5 hashes.
            mRequest.setOldPassword(Md5.string2MD5(ViewUtil.getEditContent(etOldPassword)));
            mRequest.setNewPassword(Md5.string2MD5(ViewUtil.getEditContent(etNewPassword)));

            TaskExecutor.getInstance().execute(new Callable<ChangePasswordResponse>() {

                @Override
                public ChangePasswordResponse call() throws Exception {
                    return UserApi.changePassword(mRequest);
                }
            }, new TaskExecutor.SimpleTaskCallback<ChangePasswordResponse>(){

                @Override
                public void onTaskSuccess(ChangePasswordResponse mResponse, Bundle extras, Object cookie) {
                    super.onTaskSuccess(mResponse, extras, cookie);
                    // The result object decides the outcome: not failed shows a success tip and
                    // finishes the activity, failed shows the server's message and leaves the form
                    // open.
                    if (mResponse.getResult().isFailed() == false) {
                        Tips.showTips("修改成功");
                        finish();
                    }else {
                        Tips.showTips(mResponse.getResult().getMessage());
                    }
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    super.onTaskFailure(e, extras);

                }
            }, this);
        }
    }
}
