/*
 * Lets a user signed in by email attach a phone number to the account. Tapping the code label asks
 * the server through checkBind whether the number can be bound. The answer becomes a handler
 * message: it either starts a 60-second countdown and requests an SMS code, or first shows a
 * dialog whose choice sets the merge type. The bind button then sends the phone, code, user id and
 * merge type through BindPHone, and success closes the screen with RESULT_OK. The countdown end
 * time countdownTo is shared state; it drives the label text, the label's enabled state and the
 * reset after a failed bind.
 */
package com.valtero.activity.bind_count_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.http.api.BindApi;
import com.valtero.http.api.SmsCodeApi;
import com.valtero.http.request.BindCheckRequest;
import com.valtero.http.request.BindPhoneRequest;
import com.valtero.http.request.GetSmsCodeForBindPhoneRequest;
import com.valtero.http.response.BindCheckResponse;
import com.valtero.http.response.BindPhoneResponse;
import com.valtero.http.response.GetSmsCodeForBindPhoneResponse;
import com.valtero.ui.MClearEditText;
import com.valtero.user.LoginInfo;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * 描述:绑定邮箱号码到手机号码的账号中
 */
public class BindFromEmailToPhoneActivity extends BasicActivity implements View.OnClickListener {
    @InjectView(R.id.tv_login_info)
    protected TextView tvLoginInfo;
    @InjectView(R.id.et_phone_number)
    protected MClearEditText edPhoneNum;
    @InjectView(R.id.et_validate_code)
    protected MClearEditText edValidateCode;
    @InjectView(R.id.getValidateCode)
    protected TextView tvGetValidateCode;
    @InjectView(R.id.btn_bind)
    protected Button btnBind;

    // 倒计时结束的时间点
    private long countdownTo;
    /**
     * Message codes for the bind-check outcome; the handler below reacts only to these two values.
     */
    private static final int CheckBindTrue = 1038;
    private static final int CheckBindFalse = 1039;
    /**
     * Created during construction without an explicit looper, so it belongs to the activity's
     * thread; the countdown task and the checkBind outcomes run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CheckBindTrue:
                    // The end time is set 60000 ms ahead before the countdown is posted, so the
                    // label is disabled before the code request returns.
                    countdownTo = System.currentTimeMillis() + 60 * 1000;
                    handler.post(countdownTask);
                    getBindValideCode();
                    break;
                case CheckBindFalse:
                    // When the number is refused, the user is asked first; both dialog buttons
                    // continue into the same countdown-and-request path.
                    showCoverResumeDialog("该手机号已经注册过佰职账号");
                    break;
            }
        }
    };
    /**
     * Redraws the label from countdownTo; integer division truncates, e.g. 59500 ms left shows 59
     * and 800 ms left counts as 0, which ends the countdown.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            long lastSecond = countdownTo - System.currentTimeMillis();
            lastSecond /= 1000;
            if (lastSecond > 0) {
                tvGetValidateCode.setText(String.format(Locale.ENGLISH,
                        getString(R.string.count_down), lastSecond));
                tvGetValidateCode.setEnabled(false);
                // Reposts itself about every 16 ms until the whole seconds left reach zero;
                // removing this callback is the only way to stop it early.
                handler.postDelayed(this, 16);
            } else {
                enableGetValidateCode();
            }
        }
    };
    private String userPhoneNum;
    private String userValiCode;

    /**
     * Restores the label text and leaves refreshGetVerifyCodeBtnState to decide whether the label
     * is enabled.
     */
    private void enableGetValidateCode() {
        tvGetValidateCode.setText("获取验证码");
        refreshGetVerifyCodeBtnState();
    }

    private void refreshGetVerifyCodeBtnState() {
        // Enabled only when no countdown is running and the phone field holds exactly eleven
        // digits; ten digits or any non-digit keeps it disabled.
        tvGetValidateCode.setEnabled(!isCountingDown() && ViewUtil.getEditContent(edPhoneNum).matches("\\d{11}"));
    }

    /**
     * Uses the same truncating division as countdownTask, so both agree on the moment the
     * countdown ends.
     */
    private boolean isCountingDown() {
        return (countdownTo - System.currentTimeMillis()) / 1000 > 0;
    }

    /**
     * Merge type sent with the bind request: the dialog's confirm button sets it to 1 and cancel
     * sets it to 0, and it stays 0 when no dialog was shown.
     */
    private int ResumeCoverType = 0;

    /**
     * Both buttons dismiss the dialog, start the countdown and request the code; they differ only
     * in the merge type they record.
     */
    public void showCoverResumeDialog(String tips) {
        final Dialog dialog = new Dialog(this,
                R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(this, R.layout.dialog_tip_cover_resume,
                null);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_dialog);
        TextView tvMakeSure = (TextView) view.findViewById(R.id.tv_make_sure_dialog);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_cover_resume_dialog);
        tvTitle.setText(tips);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                countdownTo = System.currentTimeMillis() + 60 * 1000;
                handler.post(countdownTask);
                getBindValideCode();
                ResumeCoverType = 0;
            }
        });

        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                countdownTo = System.currentTimeMillis() + 60 * 1000;
                handler.post(countdownTask);
                getBindValideCode();
                ResumeCoverType = 1;
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog takes 75 percent of the screen width, e.g. 810 px on a 1080 px wide display,
        // with its height fitted to content.
        int widthD = (int) (dm.widthPixels * 0.75);
        window.setLayout(widthD, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Requests the SMS code for userPhoneNum off the calling thread; onClick must already have
     * read the phone field into userPhoneNum.
     */
    public void getBindValideCode() {
        final GetSmsCodeForBindPhoneRequest request = new GetSmsCodeForBindPhoneRequest();
        request.setPhone(userPhoneNum);
        TaskExecutor.getInstance().execute(new Callable<GetSmsCodeForBindPhoneResponse>() {
            @Override
            public GetSmsCodeForBindPhoneResponse call() throws Exception {
                return SmsCodeApi.getSmsCodeForQQBindPhone(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetSmsCodeForBindPhoneResponse>() {
            @Override
            public void onTaskSuccess(GetSmsCodeForBindPhoneResponse mResponse, Bundle extras, Object object) {
                super.onTaskSuccess(mResponse, extras, object);
                if (!mResponse.getResult().isFailed()) {
                    // A successful send makes the bind button clickable; a server-side failure
                    // only shows the server's message and leaves the countdown running.
                    btnBind.setClickable(true);
                } else {
                    Tips.showTips(mResponse.getResult().getMessage());
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                e.printStackTrace();
                Tips.showTips(getString(R.string.get_valide_code_failed));
            }
        }, this);
    }

    @Override
    protected void onCreate(android.os.Bundle bundle) {
        // Views must be injected before setToolBars, initData and the listener setup touch them.
        super.onCreate(bundle);
        setContentView(R.layout.bind_form_email_to_phone);
        ButterKnife.inject(this);
        setToolBars(getString(R.string.acount_bind));
        initData();
        initViewOnclickListener();
    }

    private void initData() {
        // The email from LoginInfo is appended after the fixed status text.
        tvLoginInfo.setText("当前登录状态：邮箱登录 " + LoginInfo.getEmail());
    }

    private void initViewOnclickListener() {
        tvGetValidateCode.setOnClickListener(this);

        // 设置输入框的 内容的监听
        edPhoneNum.addTextChangedListener(new EditChangedListener());

        btnBind.setOnClickListener(this);
    }

    // 输入手机框 内容 的监听类
    class EditChangedListener implements TextWatcher {
        /**
         * Holds the latest text from onTextChanged so that afterTextChanged can colour the code
         * label.
         */
        private CharSequence temp;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty input gives the label the active colour; this changes only colour, while
            // enabling is left to refreshGetVerifyCodeBtnState.
            if (temp.length() > 0) {
                tvGetValidateCode.setTextColor(getResources().getColor(R.color.text_24afef));
            } else {
                tvGetValidateCode.setTextColor(getResources().getColor(R.color.common_color_b5b5b5));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The bind check runs only when the trimmed number is non-empty; checkPhoneValide
            // returns true when the input is missing.
            case R.id.getValidateCode:
                userPhoneNum = edPhoneNum.getText().toString().trim();
                if (!this.checkPhoneValide()) {
                    this.checkBind();
                }
                break;
            case R.id.btn_bind:
                this.judegeInfoCompelete();
                break;
        }
    }

    /**
     * Reads both fields and calls BindPHone only when phone and code are both non-empty. The phone
     * is checked first, so at most one tip is shown.
     */
    private void judegeInfoCompelete() {
        userPhoneNum = edPhoneNum.getText().toString().trim();
        if (!checkPhoneValide()) {
            userValiCode = edValidateCode.getText().toString().trim();
            if (!this.checkValiCodeValide()) {
                BindPHone();
            }
        }
    }



    /**
     * Returns true after showing a prompt when the code is empty, so callers continue only on
     * false.
     */
    private boolean checkValiCodeValide() {
        if (TextUtils.isEmpty(userValiCode)) {
            Tips.showTips("请输入验证码");
            return true;
        }
        return false;
    }

    private boolean checkPhoneValide() {
        if (TextUtils.isEmpty(userPhoneNum)) {
            Tips.showTips("请输入手机号");
            return true;
        }
        return false;
    }

    /**
     * Asks the server whether userPhoneNum can be bound to the logged-in user. A positive answer
     * and a refusal each become a handler message. A failed result or an exception only shows a
     * tip and starts no countdown.
     */
    public void checkBind() {
        final BindCheckRequest request = new BindCheckRequest();
        request.setUserId(LoginInfo.getUserId());
        request.setPhoneOrEmail(userPhoneNum);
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
                Tips.showTips(getString(R.string.get_valide_code_failed));
            }
        }, this);
    }

    /**
     * Sends the phone, SMS code, user id and the merge type chosen in the dialog, or 0 when no
     * dialog was shown.
     */
    public void BindPHone() {
        final BindPhoneRequest request = new BindPhoneRequest();
        request.setPhone(userPhoneNum);
        request.setUserId(LoginInfo.getUserId());
        request.setSmsCode(userValiCode);
        request.setMergeType(ResumeCoverType);
        TaskExecutor.getInstance().execute(new Callable<BindPhoneResponse>() {
            @Override
            public BindPhoneResponse call() throws Exception {
                return BindApi.bindPhone(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<BindPhoneResponse>() {
            @Override
            public void onTaskSuccess(BindPhoneResponse bindPhoneResponse, Bundle extras, Object object) {
                super.onTaskSuccess(bindPhoneResponse, extras, object);
                if (!bindPhoneResponse.getResult().isFailed()) {
                    // Success closes the screen with RESULT_OK before showing the tip.
                    ResultToBefore();
                    Tips.showTips("绑定成功");
                } else {
                    // On failure the countdown is stopped and countdownTo cleared, so the label
                    // can be tapped again at once if the field still holds eleven digits.
                    handler.removeCallbacks(countdownTask);
                    countdownTo = 0;
                    enableGetValidateCode();
                    Tips.showTips("绑定失败,请重试");
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                e.printStackTrace();
                handler.removeCallbacks(countdownTask);
                countdownTo = 0;
                enableGetValidateCode();
            }
        }, this);
    }

    Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerStop.removeCallbacks(countdownTask);
            enableGetValidateCode();
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the self-reposting countdown so it no longer runs after the activity is destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ResultToBefore();
        super.onBackPressed();
    }

    @Override
    public void leftOnClick() {
        ResultToBefore();
    }

    /**
     * Every exit path here (successful bind, back press, toolbar back) reports RESULT_OK with an
     * empty intent and finishes.
     */
    public void ResultToBefore() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
