/*
 * Runs the phone sign-up screen. The user enters a mobile number, asks for an SMS code, then
 * submits the code and a password. A code request is sent on a background task and starts a
 * 60-second countdown on the "get code" label, driven by handler and countdownTask and stopped
 * early through handlerStop if the request fails. Registration goes through LoginHelper.Register,
 * which reports back to onStatus; errors are routed into handler, which shows a toast and hides
 * the loading view. A layout-change listener shrinks or restores margins around the logo and login
 * link as the soft keyboard opens or closes.
 */
package com.valtero.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtero.R;
import com.valtero.http.api.UserApi;
import com.valtero.http.entity.LoginResultDto;
import com.valtero.http.request.GetSmsCodeForRegisterRequest;
import com.valtero.http.response.GetSmsCodeForRegisterResponse;
import com.valtero.net.NetworkManager;
import com.valtero.ui.LoadingView;
import com.valtero.ui.MySearchView;
import com.valtero.user.LoginHelper;
import com.valtero.util.FontDisplayUtil;
import com.valtero.util.Md5;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.Locale;
import java.util.concurrent.Callable;

public class NewRegActivity extends BasicActivity implements View.OnClickListener, LoginHelper.StatusCallback,
        View.OnLayoutChangeListener {

    private MySearchView regMobileNumber, regValidateCode, regPassWord;
    private Button regButton;
    private TextView getValidateCode, agreementInfo, toLogin;
    private ImageView lookAround;

    private ImageView imgSeePassword, ivLogo;
    private LoadingView loadingView;
    private View activityRootView;
    /**
     * Set once in init; keyHeight is a third of it, so for a 1920-pixel screen a drop of more than
     * 640 pixels in the root view's bottom counts as the keyboard opening.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //布局高度变化超过这个值视为软键盘弹出或收起
    private boolean seePassword = false;//如果是false,表示密码不可见
    /**
     * Filled from the inputs when a button is clicked; phoneNumber is also read by the background
     * SMS request, so it must hold the number as it was when the request started.
     */
    private String phoneNumber, validateCode, passWord;

    /**
     * Restores the idle label and style after a countdown ends or a request fails; whether the
     * label is clickable is still decided by refreshGetVerifyCodeBtnState.
     */
    private void enableGetValidateCode() {
        getValidateCode.setTextAppearance(this, R.style.ValidateCode_click);
        getValidateCode.setText(R.string.acquire_verify_code);
        refreshGetVerifyCodeBtnState();
    }

    /**
     * Enabled only when no countdown is running and the number is exactly eleven digits; for
     * example "1380013800" (ten digits) leaves it disabled.
     */
    private void refreshGetVerifyCodeBtnState() {
        getValidateCode.setEnabled(!isCountingDown() &&
                ViewUtil.getEditContent(regMobileNumber).matches("\\d{11}"));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_reg_layout);
        init();
        ViewUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    private void init() {
        regMobileNumber = (MySearchView) findViewById(R.id.regMobileNumber);
        regValidateCode = (MySearchView) findViewById(R.id.regValidateCode);
        regPassWord = (MySearchView) findViewById(R.id.regPassWord);
        regButton = (Button) findViewById(R.id.regButton);
        regButton.setOnClickListener(this);
        // Stays unclickable until textWatcher sees a non-blank password.
        regButton.setClickable(false);
        getValidateCode = (TextView) findViewById(R.id.getValidateCode);
        getValidateCode.setOnClickListener(this);
        agreementInfo = (TextView) findViewById(R.id.agreementInfo);
        agreementInfo.setOnClickListener(this);
        toLogin = (TextView) findViewById(R.id.toLogin);
        toLogin.setOnClickListener(this);
        lookAround = (ImageView) findViewById(R.id.lookAround);
        lookAround.setOnClickListener(this);
        imgSeePassword = (ImageView) findViewById(R.id.img_see_password);
        imgSeePassword.setOnClickListener(this);

        ivLogo = (ImageView) findViewById(R.id.iv_valtero_logo);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setTv("注册中...");

        activityRootView = findViewById(R.id.root_layout);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // A third of the screen height, so ordinary layout changes stay below it and only
        // keyboard-sized changes pass the test in onLayoutChange.
        keyHeight = screenHeight / 3;

        //自动获取上次的号码
        String lastNum = PreferencesUtil.getPreference("user_config", "last_user_phonenumber");
        // The number is filled in before mobileNumWatcher is attached, so the watcher does not
        // fire here and the clickable style has to be applied by hand.
        if (!TextUtils.isEmpty(lastNum)) {
            regMobileNumber.setText(lastNum);
            getValidateCode.setTextAppearance(this, R.style.ValidateCode_click);
        }

        regMobileNumber.addTextChangedListener(mobileNumWatcher);
        regPassWord.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Zero bounds are skipped, since the first layout pass reports an old bottom of 0. A
        // bottom that shrinks by more than keyHeight means the keyboard opened, so the logo
        // margins drop to 30dp and the login link's top margin drops to 15dp to keep the form
        // visible.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            //软键盘弹出
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
            lp1.setMargins(0, FontDisplayUtil.dip2px(this, 30), 0, FontDisplayUtil.dip2px(this, 30));
            ivLogo.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) toLogin.getLayoutParams();
            lp2.setMargins(0, FontDisplayUtil.dip2px(this, 15), 0, 0);
            toLogin.setLayoutParams(lp2);

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            //软键盘收起
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
            lp1.setMargins(0, FontDisplayUtil.dip2px(this, 65), 0, FontDisplayUtil.dip2px(this, 65));
            ivLogo.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) toLogin.getLayoutParams();
            lp2.setMargins(0, FontDisplayUtil.dip2px(this, 70), 0, 0);
            toLogin.setLayoutParams(lp2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lookAround:
                // On the app's first launch the user is routed on to another screen; otherwise
                // this screen simply closes and returns to whatever opened it.
                if (ValteroApp.IS_FIRST_IN) {//1\第一次进入应用
                    lookAround();
                } else {//2\其他情况直接返回
                    finish();
                }
                break;
            case R.id.getValidateCode:
                if (NetworkManager.networkIsConnected()) {
                    phoneNumber = ViewUtil.getEditContent(regMobileNumber);
                    if (!TextUtils.isEmpty(phoneNumber) && StringUtil.isMobile(phoneNumber)) {
                        // The request runs in the background while the countdown starts at once.
                        // For example, countdownTo = now + 60000 makes the first countdownTask run
                        // show 59, because a few milliseconds have already passed and integer
                        // division rounds down.
                        getValidateCode();
                        getValidateCode.setTextAppearance(this, R.style.ValidateCode_unclick);
                        //设置倒计时
                        countdownTo = System.currentTimeMillis() + 60_000;
                        handler.post(countdownTask);
                    } else {
                        Toast.makeText(this, R.string.error_invalid_mobile_phone, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "无法连接到网络，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
            //是否明文显示密码
            case R.id.img_see_password:
                // Toggles between the masked and visible password input types, and keeps
                // seePassword and the eye icon in step with the current mode.
                if (seePassword) {
                    regPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgSeePassword.setImageResource(R.drawable.ic_eye_close);
                    seePassword = !seePassword;
                } else {
                    regPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imgSeePassword.setImageResource(R.drawable.ic_eye_open);
                    seePassword = !seePassword;
                }
                break;

            case R.id.toLogin://点击登录
                toLogin();
                break;
            case R.id.agreementInfo:
                Intent intent = new Intent(this, MyRegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.regButton:
                toReg();
                break;

            default:
                break;
        }
    }

    private void toLogin() {
        Intent intent = new Intent(this, ConcreteLoginActivity.class);
        startActivity(intent);
    }


    //第一次进应用时点击返回，未选过身份则跳转身份选择
    private void lookAround() {
        // An empty "type_show" preference means no identity has been chosen yet, so the identity
        // picker opens instead of the home screen. Either way this screen finishes.
        String str = PreferencesUtil.getPreference("user_config", "type_show");
        if (TextUtils.isEmpty(str)) {
            //跳转身份选择
            startActivity(new Intent(this, CheckIdentityActivity.class));
        } else {
            //直接进入首页
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    private void getValidateCode() {
        phoneNumber = ViewUtil.getEditContent(regMobileNumber);
        // The number is checked again here because this method reads the field afresh. It is saved
        // before the request so that init can prefill it next time, even if the request fails.
        if (!android.text.TextUtils.isEmpty(phoneNumber) && StringUtil.isMobile(phoneNumber)) {
            //设置偏好,方便下次自动获取号码
            PreferencesUtil.savePreference("user_config", "last_user_phonenumber", phoneNumber);
            TaskExecutor.getInstance().execute(new Callable<GetSmsCodeForRegisterResponse>() {

                @Override
                public GetSmsCodeForRegisterResponse call() throws Exception {
                    GetSmsCodeForRegisterRequest getSmsCodeForRegisterRequest = new GetSmsCodeForRegisterRequest();
                    getSmsCodeForRegisterRequest.setPhone(phoneNumber);
                    return UserApi.getSmsCodeForRegister(getSmsCodeForRegisterRequest);
                }

            }, new TaskExecutor.TaskCallback<GetSmsCodeForRegisterResponse>() {

                @Override
                public void onTaskSuccess(GetSmsCodeForRegisterResponse response, Bundle callbackParams, Object invokeTag) {
                    // A successful reply needs no action because the countdown is already running.
                    // A reply marked as failed is treated like a task failure: the message is
                    // shown, the countdown is stopped and the button is restored.
                    if (response.getResult().isFailed()) {
                        showError(response.getResult().getMessage());
                        handlerStop.sendEmptyMessage(0);
                        enableGetValidateCode();
                    }
                }

                @Override
                public void onTaskFailure(Throwable exception, Bundle callbackParams) {
                    // With no server message, showError falls back to its generic text.
                    showError(null);
                    handlerStop.sendEmptyMessage(0);
                    enableGetValidateCode();
                }
            }, this);
        } else {
            Toast.makeText(this, R.string.error_invalid_mobile_phone, Toast.LENGTH_SHORT).show();
        }
    }

    private void showError(String error) {

        // A null or empty message becomes "错误", so the formatted toast never has a blank reason.
        String s = TextUtils.isEmpty(error) ? "错误" : error;
        String msg = String.format(getString(R.string.fail_to_acquire_verify_code), s);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    //点击注册
    private void toReg() {
        // Checks run in order: phone format, non-empty code, non-empty password, then length. The
        // first failure shows its message and stops.
        phoneNumber = ViewUtil.getEditContent(regMobileNumber);
        if (!android.text.TextUtils.isEmpty(phoneNumber) && StringUtil.isMobile(phoneNumber)) {
            validateCode = ViewUtil.getEditContent(regValidateCode);
            if (TextUtils.isEmpty(validateCode)) {
                Toast.makeText(this, R.string.error_invalid_verify_code, Toast.LENGTH_SHORT).show();
            } else {
                passWord = ViewUtil.getEditContent(regPassWord);
                if (TextUtils.isEmpty(passWord)) {
                    Toast.makeText(this, R.string.error_invalid_pass_word, Toast.LENGTH_SHORT).show();
                } else {
                    // Accepts lengths 6 to 18 inclusive. A 5-character or 19-character password is
                    // rejected before any request is sent.
                    if (passWord.length() > 18 || passWord.length() < 6) {
                        Tips.showTips("请输入6-18位的密码");
                    } else {
                        //请求注册,密码需要md5加密
                        loadingView.setVisibility(View.VISIBLE);
                        // Only the MD5 digest of the password is passed to LoginHelper.Register;
                        // the loading view stays up until onStatus reports back.
                        passWord = Md5.string2MD5(passWord);
                        LoginHelper.Register(phoneNumber, validateCode, passWord, this);
                    }
                }
            }
        } else {
            Toast.makeText(this, R.string.error_invalid_mobile_phone, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStatus(LoginResultDto dto) {
        //注册成功,跳转登录引导页
        if (dto.getResultCode() == 0) {
            Tips.showTips("注册成功");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Handler is created inside runOnUiThread, so it is bound to the main
                    // looper. The short 100 ms delay opens the login guide and then closes this
                    // screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(NewRegActivity.this, LoginGuideActivity.class));
                            finish();
                        }
                    }, 100);
                }
            });
        }
        //无网络连接
        else if (dto.getResultCode() == -1) {
            Message message = new Message();
            message.what = STATUS_NO_NETWORK;
            handler.sendMessage(message);
        }
        //服务器异常
        else if (dto.getResultCode() == -2) {
            Message message = new Message();
            message.what = STATUS_SERVER_ERROR;
            // The server's message travels in obj, and handler shows it with toString.
            message.obj = dto.getResultMessage();
            handler.sendMessage(message);
        }
    }

    /**
     * These are message codes for handler's what field; they are compared in its switch.
     */
    private final int STATUS_WRONG_SMS_CODE = 1;
    private final int STATUS_NO_NETWORK = 2;
    private final int STATUS_SERVER_ERROR = 3;

    /**
     * The wall-clock time in milliseconds at which the current countdown ends. At its initial 0
     * the remaining time is negative, so no countdown is running.
     */
    private long countdownTo;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATUS_WRONG_SMS_CODE:
                    Toast.makeText(NewRegActivity.this, "验证码输入有误", Toast.LENGTH_SHORT).show();
                    break;
                case STATUS_NO_NETWORK:
                    Toast.makeText(NewRegActivity.this, "无网络连接", Toast.LENGTH_SHORT).show();
                    break;
                case STATUS_SERVER_ERROR:
                    Toast.makeText(NewRegActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // This runs after every message, including unknown codes, so any error message
            // dismisses the registration spinner.
            loadingView.setVisibility(View.GONE);
        }
    };

    private boolean isCountingDown() {
        // Integer division means a countdown counts as running only while at least a full second
        // remains; with 999 ms left, 999/1000 is 0, so it returns false.
        return (countdownTo - System.currentTimeMillis()) / 1000 > 0;
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself every 16 ms instead of every second, so the label changes
            // within a frame of each whole-second boundary. When the remaining seconds reach 0,
            // the task stops reposting and restores the button.
            long lastSecond = (countdownTo - System.currentTimeMillis()) / 1000;
            if (lastSecond > 0) {
                getValidateCode.setText(String.format(Locale.ENGLISH,
                        getString(R.string.count_down), lastSecond));
                getValidateCode.setEnabled(false);
                handler.postDelayed(this, 16);
            } else {
                enableGetValidateCode();
            }
        }
    };

    //edittext获取或者失去焦点时的提示样式
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Stores the hint in the view's tag on focus and clears it, then restores it from the
            // tag when focus is lost. The view must have gained focus once before losing it, or
            // the tag is empty.
            EditText _v = (EditText) v;
            if (!hasFocus) {
                _v.setHint(_v.getTag().toString());
            } else {
                String hint = _v.getHint().toString();
                _v.setTag(hint);
                _v.setHint("");
            }
        }
    };


    private TextWatcher mobileNumWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the style changes here, based on the trimmed length being 11. Whether the label
            // can actually be clicked is set elsewhere, by refreshGetVerifyCodeBtnState and
            // handlerStop.
            String code = regMobileNumber.getText().toString().trim();
            if (code.length() == 11) {
                //点亮获取验证码按钮
                getValidateCode.setTextAppearance(NewRegActivity.this, R.style.ValidateCode_click);
            } else {
                //置灰获取验证码按钮
                getValidateCode.setTextAppearance(NewRegActivity.this, R.style.ValidateCode_unclick);
            }
        }
    };
    /**
     * 密码不为空时注册按钮才可点击
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A password made only of spaces counts as empty. The label is drawn in
            // half-transparent white (alpha 0x7f) and clicks are blocked until real text is typed.
            if (TextUtils.equals(regPassWord.getText().toString().trim(), "")) {
                regButton.setTextColor(Color.parseColor("#7fffffff"));//不可点击状态
                regButton.setClickable(false);
            } else {
                regButton.setTextColor(Color.parseColor("#ffffff"));//可点击状态
                regButton.setClickable(true);
            }
        }
    };

    /**
     * 通知停止倒计时
     */
    Handler handlerStop = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //通知结束获取验证码
            handler.removeCallbacks(countdownTask);
            getValidateCode.setText(R.string.acquire_verify_code);
            getValidateCode.setEnabled(true);
            regValidateCode.setText("");
            super.handleMessage(msg);
        }
    };


}
