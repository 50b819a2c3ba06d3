/*
 * Lets a user signed in through QQ attach a phone number to their account. Tapping the get-code
 * view validates the number and asks the server whether it can be bound; handler receives the
 * answer and starts the 60-second countdown and SMS request, directly or after a dialog whose
 * choice sets ResumeCoverType. A successful SMS request makes the bind button clickable. Tapping
 * it validates phone, code and, when shown, password, then sends the bind with that merge type and
 * finishes with RESULT_OK on success. The fields carry the entered values and countdownTo between
 * these steps.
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
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.valtero.util.Md5;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.Locale;
import java.util.concurrent.Callable;

public class BindFromQQToPhoneActivity extends BasicActivity implements OnClickListener {
    @InjectView(R.id.tv_login_info)
    protected TextView tvLoginInfo;
    @InjectView(R.id.et_phone_number)
    protected MClearEditText edPhoneNum;
    @InjectView(R.id.et_validate_code)
    protected MClearEditText edValidateCode;
    @InjectView(R.id.et_password)
    protected MClearEditText edPassWord;
    @InjectView(R.id.getValidateCode)
    protected TextView tvGetValidateCode;
    @InjectView(R.id.img_see_password)
    protected ImageView imgSeedPassWord;
    @InjectView(R.id.btn_bind)
    protected Button btnBind;
    @InjectView(R.id.id_rl_need_password)
    protected RelativeLayout rlNeedPassword;

    private String userPhoneNum;
    private String userValiCode;
    private String userPassWord;
    private boolean seePassword = false;
    /**
     * Read from the bind_need_password extra. When true the password row is hidden, the password
     * check is skipped and BindPHone sends no password.
     */
    private boolean IsSetPassword;
    /**
     * Absolute wall-clock end of the code countdown in milliseconds; 0 or any past time means no
     * countdown is running.
     */
    private long countdownTo;
    /**
     * Stays 0 when the check says the number is free; only the dialog buttons change it, and
     * BindPHone sends it as the merge type.
     */
    private int ResumeCoverType = 0;//0为不覆盖已有账户 1为覆盖已有账户

    /**
     * Receives the outcome codes posted by checkBind and also runs countdownTask. Both codes end
     * in an SMS request: CheckBindTrue starts it at once, CheckBindFalse only after the user picks
     * a dialog button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CheckBindTrue:
                    //校验绑定结果为可以绑定的时候，才可以进行后续操作
                    countdownTo = System.currentTimeMillis() + 60 * 1000;
                    // Setting the deadline before posting the task makes the first tick show the
                    // full minute: with now at 1,000,000 ms, countdownTo is 1,060,000 and
                    // (1,060,000 − 1,000,000) / 1000 gives 60.
                    handler.post(countdownTask);
                    getBindValideCode();
                    break;
                case CheckBindFalse:
                    // Shows a fixed notice rather than msg.obj; the user's answer decides whether
                    // the existing account is overwritten.
                    showCoverResumeDialog("该手机号已经注册过佰职账号");
                    break;


            }
        }
    };


    /**
     * Both buttons dismiss the dialog, start the countdown and request a code. They differ only in
     * the ResumeCoverType they store, which BindPHone reads later.
     */
    public void showCoverResumeDialog(String tips) {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(this, R.layout.dialog_tip_cover_resume, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_dialog);
        TextView tvMakeSure = (TextView) view.findViewById(R.id.tv_make_sure_dialog);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_cover_resume_dialog);
        tvTitle.setText(tips);

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                countdownTo = System.currentTimeMillis() + 60 * 1000;
                handler.post(countdownTask);
                getBindValideCode();

                ResumeCoverType = 0;

            }
        });

        tvMakeSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                countdownTo = System.currentTimeMillis() + 60 * 1000;
                handler.post(countdownTask);
                getBindValideCode();

                //覆盖操作用1表示，传递到绑定接口中
                ResumeCoverType = 1;
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Makes the dialog three quarters of the screen width, with a height that wraps its
        // content (-2 is WRAP_CONTENT). A 1080-pixel-wide screen gives 810.
        int widthD = (int) (dm.widthPixels * 0.75);
        window.setLayout(widthD, -2);
        dialog.show();
    }


    /**
     * 重置获取验证码按钮
     */
    private void enableGetValidateCode() {
        tvGetValidateCode.setText("获取验证码");
        refreshGetVerifyCodeBtnState();
    }

    /**
     * 刷新获取验证码按钮状态
     */
    private void refreshGetVerifyCodeBtnState() {
        // Enabled only when no countdown runs and the phone field holds exactly eleven digits. A
        // ten-digit entry, or one containing any space or dash, leaves it disabled.
        tvGetValidateCode.setEnabled(
                !isCountingDown()
                        && ViewUtil.getEditContent(edPhoneNum).matches("\\d{11}"));
    }

    /**
     * @return 是否正在倒计时
     */
    private boolean isCountingDown() {
        // Integer division drops partial seconds. With 999 ms left the result is 0, so this
        // already reports false, matching the point at which countdownTask stops.
        return (countdownTo - System.currentTimeMillis()) / 1000 > 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_form_qq_to_phone);
        // Injection must come before initData and the listener setup, because both use the
        // injected views.
        ButterKnife.inject(this);

        setToolBars(getString(R.string.acount_bind));
        initData();
        initViewOnclickListener();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending countdownTask so it stops reposting itself and updating views after
        // the activity is destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    private void initData() {
        tvLoginInfo.setText("当前登录状态：QQ登录 " + LoginInfo.getQQName());
        // The extra defaults to false, which shows the password row and makes a password required.
        IsSetPassword = getIntent().getBooleanExtra("bind_need_password", false);
        if (IsSetPassword) {
            rlNeedPassword.setVisibility(View.GONE);
        } else {
            rlNeedPassword.setVisibility(View.VISIBLE);
        }
    }

    private void initViewOnclickListener() {
        edPhoneNum.addTextChangedListener(new EditChangedListener());

        tvGetValidateCode.setOnClickListener(this);
        imgSeedPassWord.setOnClickListener(this);
        btnBind.setOnClickListener(this);
        // Must follow setOnClickListener, which makes the view clickable again. The bind button
        // then ignores taps until the SMS request succeeds.
        btnBind.setClickable(false);
    }

    /****************************
     * 以下接口校验手机号是否绑定
     *************************/


    public void checkBind() {

        // Asks the server whether userPhoneNum can be bound to the current user. A successful
        // result goes to handler as CheckBindTrue or CheckBindFalse. A failed result only shows
        // its message, and an exception is only printed, so neither of those starts a countdown.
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
                                                           msg.obj = bindCheckResponse.getResult().getMessage() + "";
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
                                           }

                , this);
    }

    /****************************
     * 接口获取短信验证码
     *************************/

    public void getBindValideCode() {

        // Callers start the countdown before this request. A failed result or exception therefore
        // leaves the countdown running, with the bind button still not clickable.
        final GetSmsCodeForBindPhoneRequest request = new GetSmsCodeForBindPhoneRequest();
        request.setPhone(userPhoneNum);

        TaskExecutor.getInstance().execute(new Callable<GetSmsCodeForBindPhoneResponse>() {
                                               @Override
                                               public GetSmsCodeForBindPhoneResponse call() throws Exception {
                                                   return SmsCodeApi.getSmsCodeForQQBindPhone(request);
                                               }
                                           }, new TaskExecutor.SimpleTaskCallback<GetSmsCodeForBindPhoneResponse>() {
                                               @Override
                                               public void onTaskSuccess(GetSmsCodeForBindPhoneResponse getSmsCodeForBindPhoneResponse, Bundle extras, Object object) {
                                                   super.onTaskSuccess(getSmsCodeForBindPhoneResponse, extras, object);
                                                   if (!getSmsCodeForBindPhoneResponse.getResult().isFailed()) {
                                                       //返回验证码成功
                                                       btnBind.setClickable(true);
                                                   } else {
                                                       Tips.showTips(getSmsCodeForBindPhoneResponse.getResult().getMessage());
                                                   }
                                               }

                                               @Override
                                               public void onTaskFailure(Throwable e, Bundle extras) {
                                                   super.onTaskFailure(e, extras);
                                                   e.printStackTrace();
                                               }
                                           }

                , this);
    }


    /****************************
     * 以下接口绑定手机号
     *************************/

    public void BindPHone() {

        // Uses the values judegeInfoCompelete just read. The password is MD5-hashed and included
        // only when the password row was shown.
        final BindPhoneRequest request = new BindPhoneRequest();
        request.setPhone(userPhoneNum);
        request.setMergeType(ResumeCoverType);
        request.setUserId(LoginInfo.getUserId());
        if (!IsSetPassword) {
            request.setPassword(Md5.string2MD5(userPassWord));
        }
        request.setSmsCode(userValiCode);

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
                                                       ResultToBefore();
                                                   } else {
                                                       // On a failed result, and likewise on an exception,
                                                       // the countdown is cancelled and countdownTo is
                                                       // zeroed. This lets the get-code view re-enable at
                                                       // once for a fresh attempt if the number is still
                                                       // eleven digits.
                                                       handler.removeCallbacks(countdownTask);
                                                       countdownTo = 0;
                                                       enableGetValidateCode();
                                                       Tips.showTips("绑定失败,请稍后重试");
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
                                           }

                , this);
    }


    @Override
    public void onBackPressed() {
        // ResultToBefore already finishes with RESULT_OK, so pressing back reports OK whether or
        // not a bind happened.
        ResultToBefore();
        super.onBackPressed();
    }

    @Override
    public void leftOnClick() {
        ResultToBefore();
    }

    /**
     * The result intent carries no extras, so a successful bind and backing out produce the same
     * RESULT_OK.
     */
    public void ResultToBefore() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getValidateCode:
                fun_getValicateCode();
                break;
            case R.id.img_see_password:
                // seePassword records which mode is showing. Each tap switches between masked and
                // visible input and swaps the eye icon to match.
                if (seePassword) {
                    edPassWord.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgSeedPassWord.setImageResource(R.drawable.ic_eye_close);
                    seePassword = !seePassword;

                } else {
                    edPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imgSeedPassWord.setImageResource(R.drawable.ic_eye_open);
                    seePassword = !seePassword;
                }
                break;
            case R.id.btn_bind:
                judegeInfoCompelete();
                break;

        }
    }

    private void fun_getValicateCode() {
        // The check methods return true on failure, so the server check runs only when
        // checkPhoneValide returns false.
        userPhoneNum = edPhoneNum.getText().toString().trim();
        if (!checkPhoneValide()) {
            checkBind();
        }
    }

    private void judegeInfoCompelete() {
        // Checks the phone number, then the code, then the password when its row is shown. It
        // stops at the first failure, whose checker has already shown a tip, and only sends the
        // bind when all pass.
        userPhoneNum = edPhoneNum.getText().toString().trim();
        if (!checkPhoneValide()) {
            userValiCode = edValidateCode.getText().toString().trim();
            if (!checkValiCodeValide()) {
                if (!IsSetPassword) {
                    userPassWord = edPassWord.getText().toString().trim();
                    if (checkPassWordValide()) {
                        return;
                    }
                }

                BindPHone();

            }
        }
    }

    private boolean checkPassWordValide() {
        boolean itemFailed = false;
        if (TextUtils.isEmpty(userPassWord)) {
            itemFailed = true;
            Tips.showTips(getResources().getString(R.string.error_invalid_pass_word));
        } else if (userPassWord.length() > 18 || userPassWord.length() < 6) {
            itemFailed = true;
            Tips.showTips("请输入6-18位的密码");
        }

        return itemFailed;

    }

    private boolean checkValiCodeValide() {
        boolean failed = false;
        if (TextUtils.isEmpty(userValiCode)) {
            Tips.showTips("请输入验证码");
            failed = true;
        }

        return failed;
    }

    private boolean checkPhoneValide() {
        boolean itemFailed = false;
        if (TextUtils.isEmpty(userPhoneNum)) {
            Tips.showTips("请输入手机号");
            itemFailed = true;
        } else if (!StringUtil.isMobile(userPhoneNum)) {
            itemFailed = true;
            Tips.showTips("请输入正确的手机号");
        }

        return itemFailed;
    }

    /**
     * Only recolors the get-code text: accent when the phone field has any text, grey when it is
     * empty. Whether that view is enabled is not changed here.
     */
    class EditChangedListener implements TextWatcher {

        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Keeps the latest text so afterTextChanged can test its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() > 0) {
                tvGetValidateCode.setTextColor
                        (getResources().getColor(R.color.text_24afef));
            } else {
                tvGetValidateCode.setTextColor
                        (getResources().getColor(R.color.common_color_b5b5b5));
            }
        }

    }

    /**
     * Distinct what-codes for handler; only the fact that they differ matters.
     */
    private static final int CheckBindTrue = 1038;
    private static final int CheckBindFalse = 1039;


    /***********************
     * Description :用户填写的手机号发送成功后，验证码的倒计时
     ***************************/

    Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerStop.removeCallbacks(countdownTask);
            enableGetValidateCode();
        }
    };

    /**
     * While time remains, reposts itself every 16 ms and shows the whole seconds left through the
     * count_down format; for example, 59,400 ms left shows 59. At zero or below it restores the
     * label and re-evaluates whether the get-code view is enabled.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            long countdown = (countdownTo - System.currentTimeMillis()) / 1000;

            if (countdown > 0) {
                tvGetValidateCode.setText(
                        String.format(Locale.ENGLISH,
                                getString(R.string.count_down),
                                countdown));
                tvGetValidateCode.setEnabled(false);

                handler.postDelayed(this, 16);
            } else {
                enableGetValidateCode();
            }
        }
    };

}
