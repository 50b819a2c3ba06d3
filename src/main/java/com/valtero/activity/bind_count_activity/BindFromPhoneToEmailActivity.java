/*
 * Lets a user signed in by phone bind an email address. A button click trims and validates the
 * typed address, then asks the server in the background whether it can be bound. A bindable result
 * goes through the handler straight to the bind request. An unbindable one opens a dialog whose
 * two buttons each send the bind request with a different merge choice. The address and merge
 * choice live in fields that the check step writes and the bind step reads, so the check must run
 * first; leaving by back or the toolbar reports RESULT_OK to the caller.
 */
package com.valtero.activity.bind_count_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.http.api.BindApi;
import com.valtero.http.request.BindCheckRequest;
import com.valtero.http.request.SendEmailForBindRequest;
import com.valtero.http.response.BindCheckResponse;
import com.valtero.http.response.SendEmailForBindResponse;
import com.valtero.user.LoginInfo;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.concurrent.Callable;

public class BindFromPhoneToEmailActivity extends BasicActivity implements View.OnClickListener {
    @InjectView(R.id.tv_login_info)
    protected TextView tvCurrentInfo;
    @InjectView(R.id.tv_email_have_binded)
    protected TextView tvEmailHaveBind;
    @InjectView(R.id.ed_email_bind)
    protected EditText edEmail;

    @InjectView(R.id.btn_bind_email)
    protected Button btnBind;

    /**
     * Set by checkEmailCanBind and read later by bindEmail; it holds the trimmed text, not the raw
     * input.
     */
    private String userEmail;
    /**
     * Distinct message codes for the handler, one for each outcome of the bind check.
     */
    private static final int CheckBindTrue = 0x40e;
    private static final int CheckBindFalse = 0X40f;

    /**
     * Created during field initialization, so it binds to the looper of the thread that constructs
     * the activity; check results are posted here so the next step runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CheckBindTrue:
                    bindEmail();
                    break;
                case CheckBindFalse:

                    // An unbindable address leads to the merge dialog instead of ending the flow.
                    showCoverResumeDialog("该邮箱号已注册过云帆账号");
                    break;
                default:
                    break;
            }
        }
    };
    // 0：取消合并，1：确认合并
    private int mergeType=0;

    /**
     * Builds the request from userId, userEmail and mergeType as they are at call time, so those
     * must already be set. The call runs through TaskExecutor, the outcome is only reported as a
     * tip, and a thrown error is just printed.
     */
    public void bindEmail() {
        final SendEmailForBindRequest request = new SendEmailForBindRequest();
        request.setUserId(LoginInfo.getUserId());
        request.setEmail(userEmail);
        request.setMergeType(mergeType);
        TaskExecutor.getInstance().execute(new Callable<SendEmailForBindResponse>() {
            @Override
            public SendEmailForBindResponse call() throws Exception {
                return BindApi.sendEmailBind(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<SendEmailForBindResponse>() {
            @Override
            public void onTaskSuccess(SendEmailForBindResponse sendEmailForBindResponse, Bundle extras, Object object) {
                super.onTaskSuccess(sendEmailForBindResponse, extras, object);
                // A failed result shows the server message.
                if (!sendEmailForBindResponse.getResult().isFailed()) {

                    Tips.showTips("已发送邮件，请注意查收激活。。。");

                } else {
                    Tips.showTips(sendEmailForBindResponse.getResult().getMessage());
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                e.printStackTrace();
            }
        }, BindFromPhoneToEmailActivity.this);
    }

    //弹窗
    public void showCoverResumeDialog(String tips) {
        // Either button dismisses the dialog and resends the bind request; they differ only in the
        // mergeType they set first.
        final Dialog dialog = new Dialog(BindFromPhoneToEmailActivity.this);
        View dialogContent = View.inflate(BindFromPhoneToEmailActivity.this, R.layout.dialog_tip_cover_resume, null);
        TextView tvCancel = (TextView) dialogContent.findViewById(R.id.tv_cancel_dialog);
        TextView tvMakeSure = (TextView) dialogContent.findViewById(R.id.tv_make_sure_dialog);
        TextView tvTitle = (TextView) dialogContent.findViewById(R.id.tv_title_cover_resume_dialog);
        tvTitle.setText(tips);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mergeType=0;
                bindEmail();
            }
        });
        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mergeType=1;
                bindEmail();
            }
        });

        dialog.setContentView(dialogContent);
        Window window = dialog.getWindow();
        // The window background is made transparent, and the width is 75% of the screen width:
        // 1080 px gives 810, and 1081 px also gives 810 after the int cast.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = window.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        int widthD = (int) (dm.widthPixels * 0.75);
        window.setLayout(widthD, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bind_form_phone_to_email);
        // Injection must follow setContentView so the views exist; initData and the click listener
        // use the injected fields after this.
        ButterKnife.inject(this);
        setToolBars(getString(R.string.acount_bind));
        initData();
        initViewClickListener();
    }

    private void initData() {
        tvCurrentInfo.setText("当前登录状态： " + "手机号" + LoginInfo.getCellPhone());
    }

    private void initViewClickListener() {
        btnBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_email:
                checkEmailCanBind();
                break;

            default:
                break;
        }
    }

    /**
     * Exits early when checkEmail reports an error; otherwise it checks the address with the
     * server. A failed server result shows its message, and a successful one is routed by
     * isCanBind to one of the two handler codes.
     */
    private void checkEmailCanBind() {
        userEmail = edEmail.getText().toString().trim();
        if (checkEmail()) {
            return;
        }
        final BindCheckRequest request = new BindCheckRequest();
        request.setUserId(LoginInfo.getUserId());
        request.setPhoneOrEmail(userEmail);
        TaskExecutor.getInstance().execute(new Callable<BindCheckResponse>() {
            @Override
            public BindCheckResponse call() throws Exception {
                return BindApi.getCheckResult(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<BindCheckResponse>() {
            @Override
            public void onTaskSuccess(BindCheckResponse bindCheckResponse, Bundle extras, Object object) {
                super.onTaskSuccess(bindCheckResponse, extras, object);
                if (!bindCheckResponse.getResult().isFailed()) {
                    if (bindCheckResponse.isCanBind()) {
                        Message msg = Message.obtain();
                        msg.what = CheckBindTrue;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = CheckBindFalse;
                        msg.obj = "" + bindCheckResponse.getResult().getMessage();
                        handler.sendMessage(msg);
                    }
                } else {
                    Tips.showTips(bindCheckResponse.getResult().getMessage());
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                e.printStackTrace();
            }
        }, BindFromPhoneToEmailActivity.this);
    }

    // 返回 true 表示邮箱为空或格式不正确
    private boolean checkEmail() {
        boolean errorDetail = false;
        if (userEmail.isEmpty()) {
            errorDetail = true;
            Tips.showTips("请输入邮箱");
        } else if (!StringUtil.isEmail(userEmail)) {
            errorDetail = true;
            Tips.showTips("请输入正确的邮箱");

        }

        return errorDetail;
    }


    @Override
    public void onBackPressed() {
        // The result is set before super handles back, so the caller gets RESULT_OK on this path
        // too.
        ResultToBefore();
        super.onBackPressed();
    }


    @Override
    public void leftOnClick() {
        // The toolbar's left button closes the screen the same way back does.
        ResultToBefore();
    }

    /**
     * Returns RESULT_OK with an empty intent whether or not a bind was made, then finishes.
     */
    public void ResultToBefore() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
