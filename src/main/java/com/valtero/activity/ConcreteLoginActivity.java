/*
 * Runs the login screen, which signs a user in with a phone number or email and password, or
 * through QQ. toLogin checks the fields, hashes the password with MD5 and hands it to
 * LoginHelper.login; the QQ path goes through BaseUiListener to LoginHelper.QQLogin. Both paths
 * report back to onStatus, which turns result codes into handler messages that reset the UI. On
 * success, onStatus also clears delivery preferences, starts the background delivery-state thread
 * and chains getResumeIdFromService into getResumeBaseInfo, which relies on the resume id stored
 * first. A layout listener shrinks the logo and register-link margins while the soft keyboard is
 * up.
 */
package com.valtero.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.valtero.a_plug_in.plugs.core.GetDeliverStateDoingBackGroundThread;
import com.valtero.a_plug_in.plugs.core.SimulationActionControler;
import com.valtero.activity.resume_activity.zlzw.ZLZWMiddlePage;
import com.valtero.http.api.ResumeBasicInfoApi;
import com.valtero.http.api.ResumeListApi;
import com.valtero.http.entity.LoginResultDto;
import com.valtero.http.entity.ResumeListItemDto;
import com.valtero.http.request.GetResumeBaseRequest;
import com.valtero.http.request.GetResumeListRequest;
import com.valtero.http.response.GetResumeBaseResponse;
import com.valtero.http.response.GetResumeListResponse;
import com.valtero.ui.MySearchView;
import com.valtero.user.LoginHelper;
import com.valtero.user.LoginInfo;
import com.valtero.user.UserUtil;
import com.valtero.util.FontDisplayUtil;
import com.valtero.util.Md5;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConcreteLoginActivity extends BasicActivity implements View.OnClickListener, LoginHelper.StatusCallback, View.OnLayoutChangeListener {

    /**
     * Static so the delivery-state thread started on login can be reached after this activity
     * finishes; each successful login replaces it with a new thread.
     */
    public static GetDeliverStateDoingBackGroundThread getDeliverStateDoingBackGroundThread;
    /**
     * Intent extra key whose value, kept in toActivityType, decides in toNextActivity whether the
     * middle page opens on top of the home screen.
     */
    public static String TOACTIVITY = "TO_ACTIVITY";
    private TextView toReg, forgetPassword;
    private ImageView lookAround, ivQQLogin, imgSeePassword, ivLogo;
    private MySearchView EmailOrNumber, password;
    private Button loginButton;
    private View loadingView, activityRootView;

    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹出的高度

    private boolean seePassword = false;

    private String EmailOrNumberStr, passwordStr;
    private Tencent mTencent;
    private BaseUiListener baseUiListener = new BaseUiListener();

    private String toActivityType = "";

    /**
     * Values for Message.what read by handler; onStatus sends the literal 0 for both success
     * codes, which matches STATUS_OK.
     */
    private final int STATUS_OK = 0;
    private final int STATUS_WRONG_SMS_CODE = 1;
    private final int STATUS_NO_NETWORK = 2;
    private final int STATUS_SERVER_ERROR = 3;
    private final int STATUS_WRONG_QQ = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);

        init();

        ViewUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        initData();
    }

    private void initData() {
        Intent data = getIntent();
        // A missing extra gives null here, and toNextActivity treats null and empty alike because
        // it checks TextUtils.isEmpty first.
        String type = data.getStringExtra(TOACTIVITY);
        if (!TextUtils.isEmpty(TOACTIVITY)) {
            toActivityType = type;
        }
    }

    private void init() {
        EmailOrNumber = (MySearchView) findViewById(R.id.et_email_number);
        password = (MySearchView) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);
        // Starts unclickable; textWatcher enables it once the password field holds non-blank text.
        loginButton.setClickable(false);
        forgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        forgetPassword.setOnClickListener(this);

        toReg = (TextView) findViewById(R.id.tv_to_reg);
        toReg.setOnClickListener(this);
        lookAround = (ImageView) findViewById(R.id.lookAround);
        lookAround.setOnClickListener(this);
        ivQQLogin = (ImageView) findViewById(R.id.iv_qq_login);
        ivQQLogin.setOnClickListener(this);
        imgSeePassword = (ImageView) findViewById(R.id.img_see_password);
        imgSeePassword.setOnClickListener(this);

        loadingView = findViewById(R.id.loadingView);

        ivLogo = (ImageView) findViewById(R.id.iv_valtero_logo);

        activityRootView = findViewById(R.id.root_layout);

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // Example: on a 1920-pixel screen the threshold is 640, so only a layout height change of
        // more than 640 pixels counts as the keyboard opening or closing.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        // Prefills the identifier saved by toLogin on the last login attempt.
        String lastNum = PreferencesUtil.getPreference("user_config", "last_user_phonenumber");
        EmailOrNumber.setText(lastNum);

        password.addTextChangedListener(textWatcher);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume so keyboard-driven layout changes reach onLayoutChange while the
        // screen is visible.
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The zero checks skip the first layout pass, where oldBottom is still 0. Example: bottom
        // falls from 1920 to 1100, and 820 > 640, so the logo margins shrink to 40dp and the
        // register link moves up to 15dp.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {//如果监听到键盘弹起
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
            lp1.setMargins(0, FontDisplayUtil.dip2px(ConcreteLoginActivity.this, 40),
                    0, FontDisplayUtil.dip2px(ConcreteLoginActivity.this, 40));
            ivLogo.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) toReg.getLayoutParams();
            lp2.setMargins(0, FontDisplayUtil.dip2px(ConcreteLoginActivity.this, 15), 0, 0);
            toReg.setLayoutParams(lp2);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {//如果监听到键盘被收起
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
            lp1.setMargins(0, FontDisplayUtil.dip2px(ConcreteLoginActivity.this, 65),
                    0, FontDisplayUtil.dip2px(ConcreteLoginActivity.this, 65));
            ivLogo.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) toReg.getLayoutParams();
            lp2.setMargins(0, FontDisplayUtil.dip2px(ConcreteLoginActivity.this, 70), 0, 0);
            toReg.setLayoutParams(lp2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lookAround:
                // On first app entry, browsing without login goes to identity selection when
                // "type_show" has never been saved, and to the home screen otherwise. Otherwise
                // the screen just finishes, back to whatever opened it.
                if (ValteroApp.IS_FIRST_IN) {
                    String str = PreferencesUtil.getPreference("user_config", "type_show");
                    if (TextUtils.isEmpty(str)) {
                        startActivity(new Intent(this, CheckIdentityActivity.class));
                    } else {
                        startActivity(new Intent(this, HomeActivity.class));
                    }
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.img_see_password:
                // Toggles between a masked and a visible password input type and swaps the eye
                // icon to match; seePassword records the current state for the next tap.
                if (seePassword) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgSeePassword.setImageResource(R.drawable.ic_eye_close);
                    seePassword = !seePassword;
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imgSeePassword.setImageResource(R.drawable.ic_eye_open);
                    seePassword = !seePassword;
                }
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(this, FindPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.loginButton:
                toLogin();
                break;
            case R.id.tv_to_reg:
                startActivity(new Intent(this, NewRegActivity.class));
                break;
            case R.id.iv_qq_login:
                // Builds the Tencent client and starts QQ authorisation. The button stays disabled
                // and the loading view shown until handler or BaseUiListener.onCancel undoes both.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
                mTencent.login(this, "all", baseUiListener);
                ivQQLogin.setClickable(false);
                loadingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATUS_OK:
                    Toast.makeText(ConcreteLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // A fresh login drops the cached resume-complete flag.
                    PreferencesUtil.remove("user_config", "user_resume_is_complete");
                    break;
                case STATUS_WRONG_SMS_CODE:
                    Toast.makeText(ConcreteLoginActivity.this, "验证码输入有误", Toast.LENGTH_SHORT).show();
                    break;
                case STATUS_NO_NETWORK:
                    Toast.makeText(ConcreteLoginActivity.this, "无网络连接", Toast.LENGTH_SHORT).show();
                    break;
                case STATUS_SERVER_ERROR:
                    // Server errors show the server's message passed in msg.obj when there is one,
                    // and a generic text otherwise.
                    if (msg.obj != null) {
                        Tips.showTips(msg.obj.toString());
                    } else {
                        Tips.showTips("无法连接服务器");
                    }
                    break;
                case STATUS_WRONG_QQ:
                    Toast.makeText(ConcreteLoginActivity.this, "QQ登录失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
            loginButton.setClickable(true);
            ivQQLogin.setClickable(true);
            loadingView.setVisibility(View.GONE);
        }
    };

    private void toLogin() {
        EmailOrNumberStr = ViewUtil.getEditContent(EmailOrNumber);
        passwordStr = ViewUtil.getEditContent(password);
        // Checks run in order: identifier present, password present, then identifier shaped like a
        // mobile number or an email; only the first failure is shown.
        if (TextUtils.isEmpty(EmailOrNumberStr)) {
            Tips.showTips("请输入手机号或者邮箱");
        } else if (TextUtils.isEmpty(passwordStr)) {
            Tips.showTips("请输入密码");
        } else if (!StringUtil.isMobile(EmailOrNumberStr) && !StringUtil.isEmail(EmailOrNumberStr)) {
            Toast.makeText(this, R.string.error_invalid_email_number, Toast.LENGTH_SHORT).show();
        } else {
            loginButton.setClickable(false);
            loadingView.setVisibility(View.VISIBLE);
            // Only the MD5 hash of the password is sent, and passwordStr holds the hash from here
            // on.
            passwordStr = Md5.string2MD5(passwordStr);
            // Saved before the result is known, so even a failed attempt prefills the identifier
            // next time.
            PreferencesUtil.savePreference("user_config", "last_user_phonenumber", EmailOrNumberStr);
            LoginHelper.login(EmailOrNumberStr, passwordStr, this);
        }
    }

    @Override
    public void onStatus(LoginResultDto dto) {
        // Codes 0 and 1 both mean success and run the same setup; code 1 also sends users whose
        // identity type is 0 to LoginGuideActivity. Codes -1, -2 and -4 only post an error
        // message. Any other code posts nothing, so the buttons stay disabled and the loading view
        // stays up.
        if (dto.getResultCode() == 0) {
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
            // Delivery-record preferences are cleared before the new background thread starts, so
            // values from an earlier session are gone before it runs.
            PreferencesUtil.clearPreference(this, "user_config", "deliver_record_state");
            PreferencesUtil.clearPreference(this, "user_config", "deliver_record_can_check");
            getDeliverStateDoingBackGroundThread = new GetDeliverStateDoingBackGroundThread();
            getDeliverStateDoingBackGroundThread.start();
            // Asynchronous; it keeps running after finish() below and stores its results in
            // preferences.
            getResumeIdFromService();
            SimulationActionControler.ResetALLExecutors();
            UserUtil.setVersionWithIdentityType(this);
            toNextActivity();
            // Finishing removes the login screen from the back stack, so back from the next screen
            // does not return here.
            finish();
        } else if (dto.getResultCode() == 1) {
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
            PreferencesUtil.clearPreference(this, "user_config", "deliver_record_state");
            PreferencesUtil.clearPreference(this, "user_config", "deliver_record_can_check");
            getDeliverStateDoingBackGroundThread = new GetDeliverStateDoingBackGroundThread();
            getDeliverStateDoingBackGroundThread.start();
            getResumeIdFromService();
            SimulationActionControler.ResetALLExecutors();
            if (LoginInfo.getIdentityType() == 0) {
                startActivity(new Intent(this, LoginGuideActivity.class));
            } else {
                UserUtil.setVersionWithIdentityType(this);
                toNextActivity();
            }
            finish();
        } else if (dto.getResultCode() == -1) {
            Message msg = new Message();
            msg.what = STATUS_NO_NETWORK;
            handler.sendMessage(msg);
        } else if (dto.getResultCode() == -2) {
            Message msg = new Message();
            msg.what = STATUS_SERVER_ERROR;
            msg.obj = dto.getResultMessage();
            handler.sendMessage(msg);
        } else if (dto.getResultCode() == -4) {
            Message msg = new Message();
            msg.what = STATUS_WRONG_QQ;
            handler.sendMessage(msg);
        }
    }

    private void toNextActivity() {
        // For the middle-page target both activities start together, with the home screen
        // underneath, so leaving the middle page lands on the home screen.
        if (!TextUtils.isEmpty(toActivityType) && toActivityType.equals(ZLZWMiddlePage.ZLZW_MIDDLE)) {
            Intent intents[] = {new Intent(this, HomeActivity.class), new Intent(this, ZLZWMiddlePage.class)};
            startActivities(intents);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the Tencent SDK so the QQ authorisation result reaches
        // baseUiListener; request code 10100 is also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        if (requestCode == 10100) {
            Tencent.handleResultData(data, baseUiListener);
        }
    }

    /**
     * Receives the QQ authorisation outcome. onComplete starts the app login and a nickname
     * lookup, and onCancel restores the QQ button and loading view.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            //登陆成功后获取token信息
            JSONObject responseJsonobject = (JSONObject) response;
            // optString yields an empty string for a missing key, so absent fields reach
            // LoginHelper.QQLogin as "" rather than null.
            String openid = responseJsonobject.optString("openid");
            String access_token = responseJsonobject.optString("access_token");
            String expires_in = responseJsonobject.optString("expires_in");
            // The app login starts before the token is set on mTencent; its result arrives later
            // through onStatus.
            LoginHelper.QQLogin(openid, access_token, ConcreteLoginActivity.this);
            //设置OpenID和token用于第三方App访问腾讯API
            mTencent.setOpenId(openid);
            // The token has to be set on the client before getQQToken, because UserInfo is built
            // from that token.
            mTencent.setAccessToken(access_token, expires_in);
            QQToken qqToken = mTencent.getQQToken();
            UserInfo info = new UserInfo(getApplicationContext(), qqToken);
            info.getUserInfo(new IUiListener() {

                @Override
                public void onComplete(Object response) {
                    JSONObject result = (JSONObject) response;
                    // The nickname is stored only when the profile response contains it; otherwise
                    // nothing is saved.
                    if (result.has("nickname")) {
                        try {
                            String nicknameString = result.getString("nickname");
                            PreferencesUtil.savePreference("user_config", "user_qq_nickname", nicknameString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(UiError uiError) {
                }
            });
        }

        @Override
        public void onError(UiError e) {

        }

        /**
         * Cancelling authorisation re-enables the QQ button and hides the loading view; no status
         * message is sent here.
         */
        @Override
        public void onCancel() {
            ivQQLogin.setClickable(true);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the user's resume list off the main thread and stores the id of the first resume
     * under "resume_id". Example: resumes with ids 57 and 12 give 57, which is positive, so
     * getResumeBaseInfo runs next.
     */
    private void getResumeIdFromService() {
        GetResumeListRequest mRequest = new GetResumeListRequest();
        mRequest.setUserId(LoginInfo.getUserId());
        TaskExecutor.getInstance().
                execute(new Callable<GetResumeListResponse>() {
                    @Override
                    public GetResumeListResponse call() throws Exception {
                        return ResumeListApi.getResumeList(mRequest);
                    }
                }, new TaskExecutor.SimpleTaskCallback<GetResumeListResponse>() {
                    @Override
                    public void onTaskSuccess(GetResumeListResponse getResumeListResponse, Bundle extras, Object object) {
                        super.onTaskSuccess(getResumeListResponse, extras, object);
                        ResumeListItemDto resumeListItemDto = new ResumeListItemDto();
                        // A null or empty list leaves a new, empty dto, so whatever id that dto
                        // reports is stored, overwriting any earlier resume_id.
                        if (getResumeListResponse.getResumes() != null && getResumeListResponse.getResumes().size() > 0) {
                            resumeListItemDto = getResumeListResponse.getResumes().get(0);
                        }
                        SharedPreferences preference = PreferencesUtil.getPreferences("user_config");
                        // commit writes synchronously before the read-back below, which decides
                        // whether the base-info request runs.
                        preference.edit().putInt("resume_id", resumeListItemDto.getId()).commit();
                        if (preference.getInt("resume_id", 0) > 0) {
                            getResumeBaseInfo();
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable e, Bundle extras) {
                        super.onTaskFailure(e, extras);
                        e.printStackTrace();
                    }
                }, ConcreteLoginActivity.this);
    }

    /**
     * Loads the phone number and email of the resume whose id getResumeIdFromService stored, so it
     * has to run after that id is saved; an unset id reads as 0.
     */
    public void getResumeBaseInfo() {
        final GetResumeBaseRequest mGetRequst = new GetResumeBaseRequest();
        SharedPreferences preference = PreferencesUtil.getPreferences("user_config");
        mGetRequst.setResumeId(preference.getInt("resume_id", 0));
        mGetRequst.setResumeId(preference.getInt("resume_id", 0));
        TaskExecutor.getInstance().
                execute(new Callable<GetResumeBaseResponse>() {
                    @Override
                    public GetResumeBaseResponse call() throws Exception {
                        return ResumeBasicInfoApi.getResumeBase(mGetRequst);
                    }
                }, new TaskExecutor.SimpleTaskCallback<GetResumeBaseResponse>() {
                    @Override
                    public void onTaskSuccess(GetResumeBaseResponse getResumeBaseResponse, Bundle extras, Object object) {
                        super.onTaskSuccess(getResumeBaseResponse, extras, object);
                        // Both values are saved only when the response carries a resume base;
                        // otherwise earlier stored values stay.
                        if (getResumeBaseResponse.getResumeBase() != null) {
                            PreferencesUtil.savePreference("user_config",
                                    "user_resume_phone_long", getResumeBaseResponse.getResumeBase().getCellPhone());
                            PreferencesUtil.savePreference("user_config",
                                    "user_resume_email_long", getResumeBaseResponse.getResumeBase().getEmail());
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable e, Bundle extras) {
                        super.onTaskFailure(e, extras);
                        e.printStackTrace();
                    }
                }, ConcreteLoginActivity.this);
    }

    /**
     * Hides the hint while the field has focus and keeps it in the view's tag, then restores it
     * from the tag on blur. The field must gain focus before losing it, or the tag is still unset.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (!hasFocus) {
                editText.setHint(editText.getTag().toString());
            } else {
                String hint = editText.getHint().toString();
                editText.setTag(hint);
                editText.setHint("");
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the password field is watched, and whitespace-only input counts as empty.
            // Example: "  " turns the button to half-transparent white and makes it unclickable,
            // while "a" turns it solid white and clickable.
            if (!password.getText().toString().trim().equals("")) {
                loginButton.setTextColor(Color.parseColor("#ffffff"));
                loginButton.setClickable(true);
            } else {
                loginButton.setTextColor(Color.parseColor("#7fffffff"));
                loginButton.setClickable(false);
            }
        }
    };

}
