/*
 * Shows the signed-in user's phone, email and QQ bindings and routes the bind, unbind and change
 * actions. onCreate starts getInitLoginInfo, which fetches the profile in the background. It posts
 * either the server UserDto or a local-fallback code to the handler, and initData or initDataLocal
 * then fills the views and the button labels. Binding QQ runs in order: Tencent login, then
 * BaseUiListener, checkOpenWidthCanBind, the handler, an optional conflict dialog that sets
 * mergeType, and BindQQ. Each successful bind, unbind or bind-screen result reloads the profile.
 */
package com.valtero.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.bind_count_activity.BindFromEmailToPhoneActivity;
import com.valtero.activity.bind_count_activity.BindFromPhoneToEmailActivity;
import com.valtero.activity.bind_count_activity.BindFromPhoneToPhoneActivity;
import com.valtero.activity.bind_count_activity.BindFromQQToEmailActivity;
import com.valtero.activity.bind_count_activity.BindFromQQToPhoneActivity;
import com.valtero.http.api.BindApi;
import com.valtero.http.api.UserApi;
import com.valtero.http.entity.UserDto;
import com.valtero.http.entity.UserOpenAuthAccountDto;
import com.valtero.http.request.BindCheckForOpenAuthRequest;
import com.valtero.http.request.BindOpenAuthRequest;
import com.valtero.http.request.GetUserByIdRequest;
import com.valtero.http.request.UnbindOpenAuthRequest;
import com.valtero.http.response.BindCheckForOpenAuthResponse;
import com.valtero.http.response.BindOpenAuthResponse;
import com.valtero.http.response.GetUserByIdResponse;
import com.valtero.http.response.UnbindOpenAuthResponse;
import com.valtero.user.LoginInfo;
import com.valtero.util.EnumUtil.EnumUserLoginType;
import com.valtero.util.EnumUtil.EnumUserOpenAuthPlatform;
import com.valtero.util.ListUtils;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivityNew extends BasicActivity implements View.OnClickListener {

    /**
     * These are handler message codes. Both bind-check codes carry the QQ account in msg.obj.
     * handleMessage switches on them, so they must stay distinct from each other and from the two
     * data-init codes.
     */
    private static final int CheckBindTrue = 1038;
    private static final int CheckBindFalse = 1039;

    /**
     * DATA_INIT_FROM_SERVER carries a UserDto in msg.obj. DATA_INIT_LOCAL carries nothing and
     * makes the screen read the cached LoginInfo instead.
     */
    private static final int DATA_INIT_FROM_SERVER = 2039;
    private static final int DATA_INIT_LOCAL = 2040;

    /**
     * This request code is used for bind screens started for a result. onActivityResult reloads
     * the profile only when this code comes back with RESULT_OK, and passes every other result to
     * the Tencent SDK.
     */
    private static final int REQUEST_CODE = 2041;

    /**
     * ButterKnife.inject fills these fields in onCreate, and each one is null before that call.
     * The text of the btnChange views also works as state: the fun_change methods compare it
     * against fixed labels.
     */
    @InjectView(R.id.tv_Count_phone_show_mycount)
    TextView tvShowPhoneNum;
    @InjectView(R.id.tv_phone_num_mycount)
    TextView btnChangePhoneNum;

    @InjectView(R.id.tv_Count_show_Email)
    TextView tvShowEmail;
    @InjectView(R.id.tv_email_my_count)
    TextView btnChangeEmail;

    @InjectView(R.id.tv_QQName_show_mycount)
    TextView tvShowQQName;
    @InjectView(R.id.tv_qq_name_mycount)
    TextView btnChangeQQ;

    @InjectView(R.id.layout_loading)
    LinearLayout layoutLoading;
    @InjectView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;

    /**
     * 用户是否已设置密码
     */
    private boolean isSetPassword = false;

    //处理绑定检查和用户数据加载的结果
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is built without an explicit Looper, so it runs on the looper of the
            // thread that created the activity, whatever thread posts the message.
            switch (msg.what) {
                //qq可以绑定
                case CheckBindTrue:
                    // Clears any mergeType left over from an earlier conflict dialog before a
                    // plain bind.
                    mergeType = 0;
                    BindQQ((UserOpenAuthAccountDto) msg.obj);
                    break;
                //qq不可以绑定
                case CheckBindFalse:
                    // The dialog calls BindQQ itself once the user picks a merge choice, so
                    // nothing binds until then.
                    showCoverResumeDialog((UserOpenAuthAccountDto) msg.obj, "该QQ号已经注册过云帆账号");
                    break;
                case DATA_INIT_FROM_SERVER:
                    UserDto userDto = (UserDto) msg.obj;
                    // isSetPassword is refreshed only here. After a local fallback it keeps its
                    // last server value, or false if none has arrived. The QQ bind screens later
                    // receive it as bind_need_password.
                    isSetPassword = userDto.isSetPassword();
                    initData(userDto);
                    break;
                case DATA_INIT_LOCAL:
                    initDataLocal();
                    break;
                default:
                    break;
            }
        }
    };

    //qq相关
    private Tencent mTencent;
    private BaseUiListener baseUiListener = new BaseUiListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_new);
        // This must run before the calls below, because getInitLoginInfo, judgeShow and
        // initClickListener all use injected views.
        ButterKnife.inject(this);
        setToolBars("我的账号");
        //从网上获取用户信息，失败时使用本地数据
        getInitLoginInfo(this);
        // This runs before the asynchronous profile arrives, so it uses whatever the phone and
        // email views hold now. initData and initDataLocal call it again once the data is shown.
        judgeShow();
        initClickListener();
    }

    /**
     * 绑定QQ
     *
     * @param UserOpenAuthAccount
     */
    public void BindQQ(final UserOpenAuthAccountDto UserOpenAuthAccount) {
        // Reads the mergeType field at call time, so the conflict dialog sets it before calling.
        // A direct bind resets the field to 0 before calling.
        final BindOpenAuthRequest request = new BindOpenAuthRequest();
        // The user id is read from LoginInfo while the request is built. The Callable only reads
        // this request object.
        request.setUserId(LoginInfo.getUserId());
        request.setUserOpenAuthAccount(UserOpenAuthAccount);

        //合并类型 默认为0
        request.setMergeType(mergeType);
        // TaskExecutor runs BindApi.bindOpenAuth through the Callable and passes the response, or
        // the thrown error, to the callback below, with the activity as context.
        TaskExecutor.getInstance().execute(new Callable<BindOpenAuthResponse>() {
            @Override
            public BindOpenAuthResponse call() throws Exception {
                return BindApi.bindOpenAuth(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<BindOpenAuthResponse>() {
            @Override
            public void onTaskSuccess(BindOpenAuthResponse bindOpenAuthResponse, Bundle extras, Object object) {
                super.onTaskSuccess(bindOpenAuthResponse, extras, object);
                // Success reloads the profile so the QQ row shows the new binding. A thrown error
                // is logged and shows a tip.
                if (!bindOpenAuthResponse.getResult().isFailed()) {
                    getInitLoginInfo(MyAccountActivityNew.this);
                    Tips.showTips("绑定成功");
                } else {
                    Tips.showTips("绑定失败");
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                e.printStackTrace();
                Tips.showTips("绑定失败");
            }
        }, MyAccountActivityNew.this);
    }

    /**
     * 显示qq号已经注册过账户,是否继承原有信息
     *
     * @param UserOpenAuthAccount
     */
    public void showCoverResumeDialog(final UserOpenAuthAccountDto UserOpenAuthAccount, String tips) {
        // Both buttons bind the same QQ account and differ only in the mergeType they store first.
        // Cancel stores 0 and confirm stores 1. The dialog closes before the request starts.
        final Dialog dialog = new Dialog(MyAccountActivityNew.this, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(this, R.layout.dialog_tip_cover_resume, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_dialog);
        TextView tvMakeSure = (TextView) view.findViewById(R.id.tv_make_sure_dialog);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_cover_resume_dialog);

        tvTitle.setText(tips);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mergeType = 0;
                BindQQ(UserOpenAuthAccount);
            }
        });
        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mergeType = 1;
                BindQQ(UserOpenAuthAccount);
            }
        });
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The width is three quarters of the screen width, truncated by the cast. For example,
        // 1080 pixels gives 810, and 1081 gives 810.75, stored as 810. The height wraps the
        // content.
        int widthD = (int) (dm.widthPixels * 0.75);
        window.setLayout(widthD, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 是否显示  修改password
     */
    private void judgeShow() {
        // The password row shows when the phone text or the email text is non-empty. An empty
        // phone with a shown email gives VISIBLE, and both empty gives GONE. The method reads the
        // views, so it must run after they are filled.
        if (!TextUtils.isEmpty(tvShowPhoneNum.getText().toString()) || !TextUtils.isEmpty(tvShowEmail.getText().toString())) {
            rlChangePassword.setVisibility(View.VISIBLE);
        } else {
            rlChangePassword.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化本地的用户信息。也就是在没有从网上获取到用户信息的时候使用，极有可能没有网络没有连接
     */
    private void initDataLocal() {
        // Every value here comes from cached LoginInfo. The branch is chosen by the stored login
        // type, and an unknown type skips the whole chain, so only the lines after it run.
        int loginType = LoginInfo.getsLoginype();
        if (loginType == EnumUserLoginType.Login_by_email.value()) {
            //邮箱登陆下用户的数据相关
            if (TextUtils.isEmpty(LoginInfo.getCellPhone())) {
                btnChangePhoneNum.setText("绑定");
            } else {
                tvShowPhoneNum.setText(LoginInfo.getCellPhone());
                btnChangePhoneNum.setText("解绑");
            }
            tvShowEmail.setText(LoginInfo.getEmail());
            btnChangeEmail.setText("");
            //如果qq账号为空
            if (TextUtils.isEmpty(LoginInfo.getQQName())) {
                tvShowQQName.setText(LoginInfo.getQQName());
                btnChangeQQ.setText("绑定");
            } else {
                btnChangeQQ.setText("解绑");
            }
        } else if (loginType == EnumUserLoginType.Login_by_phone.value()) {
            //手机登陆下用户的数据相关
            tvShowPhoneNum.setText(LoginInfo.getCellPhone());
            btnChangePhoneNum.setText("更换");
            if (TextUtils.isEmpty(LoginInfo.getEmail())) {
                btnChangeEmail.setText("绑定");
            } else {
                if (LoginInfo.issIsVerifyEmail()) {
                    btnChangeEmail.setText("");
                } else {
                    btnChangeEmail.setText("激活");
                }
            }
            if (TextUtils.isEmpty(LoginInfo.getQQName())) {
                tvShowQQName.setText(LoginInfo.getQQName());
                btnChangeQQ.setText("绑定");
            } else {
                btnChangeQQ.setText("解绑");
            }
        } else if (loginType == EnumUserLoginType.Login_by_qq.value()) {
            //qq用户登陆相关
            if (TextUtils.isEmpty(LoginInfo.getCellPhone())) {
                btnChangePhoneNum.setText("绑定");
                tvShowPhoneNum.setText("");
            } else {
                tvShowPhoneNum.setText(LoginInfo.getCellPhone());
                btnChangePhoneNum.setText("更换");
            }
            if (TextUtils.isEmpty(LoginInfo.getEmail())) {
                btnChangeEmail.setText("绑定");
            } else {
                if (LoginInfo.issIsVerifyEmail()) {
                    btnChangeEmail.setText("");
                } else {
                    btnChangeEmail.setText("激活");
                }
            }
            //用户名称
            tvShowEmail.setText(LoginInfo.getQQName());
            btnChangeQQ.setText("");
        }
        // These lines run for every login type after the branches. The final email and QQ-name
        // texts therefore always come from LoginInfo, replacing whatever a branch put in those two
        // views.
        tvShowEmail.setText(LoginInfo.getEmail());
        tvShowQQName.setText(LoginInfo.getQQName());
        judgeShow();
    }

    private void initData(UserDto userDto) {
        int loginType = LoginInfo.getsLoginype();
        // The QQ name comes from the first open-auth account only. With no entries it stays the
        // empty string, and the branches below treat that as not bound.
        String QQName = "";
        if (ListUtils.isNotEmpty(userDto.getUserOpenAuthAccountList())) {
            List<UserOpenAuthAccountDto> accountList = userDto.getUserOpenAuthAccountList();
            QQName = accountList.get(0).getName();
        }

        // Each branch sets the labels that fun_changePhoneButton, fun_changeEmailButton and
        // fun_changeQQButton compare later, so these strings must match those comparisons exactly.
        // For example, an email login with an empty phone and a non-empty QQName gives the phone
        // label 绑定 and the QQ label 解绑.
        if (loginType == EnumUserLoginType.Login_by_email.value()) {
            //邮箱登陆下用户的数据相关
            if (TextUtils.isEmpty(userDto.getPhone())) {
                btnChangePhoneNum.setText("绑定");
            } else {
                tvShowPhoneNum.setText(userDto.getPhone());
                btnChangePhoneNum.setText("更换");
            }
            tvShowEmail.setText(userDto.getEmail());
            btnChangeEmail.setText("");
            //如果qq账号为空
            if (TextUtils.isEmpty(QQName)) {
                btnChangeQQ.setText("绑定");
            } else {
                tvShowQQName.setText(QQName);
                btnChangeQQ.setText("解绑");
            }
        } else if (loginType == EnumUserLoginType.Login_by_phone.value()) {
            //手机登陆下用户的数据相关
            tvShowPhoneNum.setText(userDto.getPhone());
            btnChangePhoneNum.setText("更换");
            if (TextUtils.isEmpty(userDto.getEmail())) {
                btnChangeEmail.setText("绑定");
            } else {
                if (userDto.isVerifyEmail()) {
                    btnChangeEmail.setText("");
                } else {
                    // TODO: 激活的类容。看看是怎么样的
                }
            }
            if (TextUtils.isEmpty(QQName)) {
                btnChangeQQ.setText("绑定");
            } else {
                tvShowQQName.setText(QQName);
                btnChangeQQ.setText("解绑");
            }
        } else if (loginType == EnumUserLoginType.Login_by_qq.value()) {
            //qq用户登陆相关
            if (TextUtils.isEmpty(userDto.getPhone())) {
                btnChangePhoneNum.setText("绑定");
                tvShowPhoneNum.setText("");
            } else {
                tvShowPhoneNum.setText(userDto.getPhone());
                btnChangePhoneNum.setText("更换");
            }
            if (TextUtils.isEmpty(userDto.getEmail())) {
                btnChangeEmail.setText("绑定");
            } else {
                if (userDto.isVerifyEmail()) {
                    btnChangeEmail.setText("");
                } else {
                    // TODO: 激活的类容。看看是怎么样的
                }
            }
            //用户名称
            tvShowEmail.setText(QQName);
            btnChangeQQ.setText("");
        }

        // This runs after every branch, so the email view ends with the server email and the
        // QQ-name view with QQName, whatever the login type.
        tvShowEmail.setText(userDto.getEmail());
        tvShowQQName.setText(QQName);
        judgeShow();
    }

    /**
     * onCreate calls this after inject. All four views share this activity's onClick, which
     * dispatches on the view id.
     */
    private void initClickListener() {
        btnChangePhoneNum.setOnClickListener(this);
        btnChangeEmail.setOnClickListener(this);
        btnChangeQQ.setOnClickListener(this);
        rlChangePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three account buttons only show the is_developing_site tip here. Only the password
        // row opens another screen.
        switch (v.getId()) {
            case R.id.tv_phone_num_mycount://更换手机号
                Tips.showTips(R.string.is_developing_site);
                break;
            case R.id.tv_email_my_count://更换邮箱
                Tips.showTips(R.string.is_developing_site);
                break;
            case R.id.tv_qq_name_mycount://更换QQ
                Tips.showTips(R.string.is_developing_site);
                break;
            //修改密码
            case R.id.rl_change_password:
                startActivity(new Intent(MyAccountActivityNew.this, ChangePasswordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 打开更换界面时候
     */
    private void fun_changeQQButton() {
        //如果是qq登陆那么解绑按钮不显示，只显示绑定按钮
        int loginType = LoginInfo.getsLoginype();

        // The method routes on the label that initData or initDataLocal set. The unbind label
        // opens the confirmation dialog, and any other label starts QQ login. A QQ login type
        // matches no branch, so nothing happens.
        if (loginType == EnumUserLoginType.Login_by_email.value()) {
            //邮箱登陆的时候qq解绑
            if (btnChangeQQ.getText().toString().trim().equals("解绑")) {
                showUnBindQQDialog();
            } else {
                //绑定qq的操作
                checkQQCanBind();
            }
        } else if (loginType == EnumUserLoginType.Login_by_phone.value()) {
            // 手机登陆的时候
            if (btnChangeQQ.getText().toString().trim().equals("解绑")) {
                showUnBindQQDialog();
            } else {
                checkQQCanBind();
            }
        }
    }

    /**
     * 解绑qq
     */
    public void showUnBindQQDialog() {
        // Cancel only closes the dialog. Confirm starts the unbind request and then closes it. The
        // styling and the three-quarter width match showCoverResumeDialog.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(this, R.layout.dialog_tip_unbind_qq, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_dialog);
        TextView tvMakeSure = (TextView) view.findViewById(R.id.tv_make_sure_dialog);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unBindQQ();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int widthD = (int) (dm.widthPixels * 0.75);
        window.setLayout(widthD, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Unbinds the QQ platform for the current user. Success reloads the profile; a failed result
     * shows a tip.
     */
    private void unBindQQ() {
        final UnbindOpenAuthRequest request = new UnbindOpenAuthRequest();
        request.setUserId(LoginInfo.getUserId());
        // The request names the user and the QQ platform value; no openId is sent.
        request.setPlatform(EnumUserOpenAuthPlatform.QQ.value());
        TaskExecutor.getInstance().execute(new Callable<UnbindOpenAuthResponse>() {
            @Override
            public UnbindOpenAuthResponse call() throws Exception {
                return BindApi.unBindOpenAuth(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<UnbindOpenAuthResponse>() {
            @Override
            public void onTaskSuccess(UnbindOpenAuthResponse unbindOpenAuthResponse, Bundle extras, Object object) {
                super.onTaskSuccess(unbindOpenAuthResponse, extras, object);
                if (!unbindOpenAuthResponse.getResult().isFailed()) {
                    Tips.showTips("解绑成功");
                    // The profile load runs again, so the QQ row is rebuilt from fresh data.
                    getInitLoginInfo(MyAccountActivityNew.this);
                } else {
                    Tips.showTips("解绑失败");
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                // A thrown error ends in the same tip as a failed result.
                e.printStackTrace();
                Tips.showTips("解绑失败");
            }
        }, MyAccountActivityNew.this);
    }

    /**
     * 调用QQ返回页面
     */
    private void checkQQCanBind() {
        // Each call creates a new Tencent client and starts login with the "all" scope. The login
        // result reaches baseUiListener through onActivityResult, and its onComplete uses
        // mTencent, so this assignment must come before that callback.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyAccountActivityNew.this);
        mTencent.login(MyAccountActivityNew.this, "all", baseUiListener);
    }

    private void fun_changePhoneButton() {
        int loginType = LoginInfo.getsLoginype();

        // For an email login, the change label opens the phone-to-phone screen and the bind label
        // opens the email-to-phone screen. Any other label does nothing.
        if (loginType == EnumUserLoginType.Login_by_email.value()) {
            //判读是绑定还是更换
            if (btnChangePhoneNum.getText().toString().trim().toString().equals("更换")) {
                startActivity(new Intent(MyAccountActivityNew.this, BindFromPhoneToPhoneActivity.class));
            } else if (btnChangePhoneNum.getText().toString().trim().toString().equals("绑定")) {
                startActivity(new Intent(MyAccountActivityNew.this, BindFromEmailToPhoneActivity.class));
            }
        } else if (loginType == EnumUserLoginType.Login_by_phone.value()) {
            //手机登陆更换手机号
            //手机登陆更换手机号验证（验证旧手机号，绑定新手机）
            startActivity(new Intent(MyAccountActivityNew.this, BindFromPhoneToPhoneActivity.class));
        } else if (loginType == EnumUserLoginType.Login_by_qq.value()) {
            //qq登陆更换手机号
            if (btnChangePhoneNum.getText().toString().trim().toString().equals("更换")) {
                // For a QQ login without the change label, the QQ-to-phone screen starts for a
                // result, with isSetPassword passed as bind_need_password. A RESULT_OK return with
                // REQUEST_CODE reloads the profile.
                startActivity(new Intent(MyAccountActivityNew.this, BindFromPhoneToPhoneActivity.class));
            } else {
                Intent intentQQPhone = new Intent(MyAccountActivityNew.this, BindFromQQToPhoneActivity.class);
                intentQQPhone.putExtra("bind_need_password", isSetPassword);
                startActivityForResult(intentQQPhone, REQUEST_CODE);
            }
        }
    }

    //更换邮箱的时候
    public void fun_changeEmailButton() {
        int loginType = LoginInfo.getsLoginype();
        // Only phone and QQ logins act here; an email login matches no branch. The activate label
        // only shows a reminder tip.
        if (loginType == EnumUserLoginType.Login_by_phone.value()) {
            if (btnChangeEmail.getText().toString().trim().equals("绑定")) {
                startActivity(new Intent(MyAccountActivityNew.this, BindFromPhoneToEmailActivity.class));
            } else if (btnChangeEmail.getText().toString().trim().equals("激活")) {
                Tips.showTips("请注意邮箱激活");
            }
        } else if (loginType == EnumUserLoginType.Login_by_qq.value()) {
            if (btnChangeEmail.getText().toString().trim().equals("绑定")) {
                // Unlike the phone-login path, this screen starts for a result with REQUEST_CODE,
                // so onActivityResult can reload the profile, and it receives isSetPassword.
                Intent intentQQEmail = new Intent(MyAccountActivityNew.this, BindFromQQToEmailActivity.class);
                intentQQEmail.putExtra("bind_need_password", isSetPassword);
                startActivityForResult(intentQQEmail, REQUEST_CODE);
            } else if (btnChangeEmail.getText().toString().trim().equals("激活")) {
                Tips.showTips("请注意邮箱激活");
            }
        }
    }

    /**
     * 判读openId是否可以绑定
     *
     * @param openid
     * @param access_token
     * @param nickName     QQ名称
     */
    public void checkOpenWidthCanBind(final String openid, final String access_token, final String nickName) {
        // Asks the server whether this QQ openId can be bound to the current user. The outcome
        // goes through the handler instead of being acted on in the callback.
        final BindCheckForOpenAuthRequest request = new BindCheckForOpenAuthRequest();
        request.setUserId(LoginInfo.getUserId());
        request.setOpenId(openid);
        request.setPlatfrom(EnumUserOpenAuthPlatform.QQ.value());
        TaskExecutor.getInstance().execute(new Callable<BindCheckForOpenAuthResponse>() {
            @Override
            public BindCheckForOpenAuthResponse call() throws Exception {
                return BindApi.checkOpenAuthCanBind(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<BindCheckForOpenAuthResponse>() {
            @Override
            public void onTaskSuccess(BindCheckForOpenAuthResponse bindCheckForOpenAuthResponse, Bundle extras, Object object) {
                super.onTaskSuccess(bindCheckForOpenAuthResponse, extras, object);
                if (!bindCheckForOpenAuthResponse.getResult().isFailed()) {
                    // The account DTO is built from the values Tencent login returned and sent as
                    // msg.obj. BindQQ, directly or through the conflict dialog, sends it on
                    // unchanged.
                    UserOpenAuthAccountDto UserOpenAuthAccount = new UserOpenAuthAccountDto();
                    UserOpenAuthAccount.setPlatform(EnumUserOpenAuthPlatform.QQ.value());
                    UserOpenAuthAccount.setOpenId(openid);
                    UserOpenAuthAccount.setToken(access_token);
                    UserOpenAuthAccount.setName(nickName);
                    if (bindCheckForOpenAuthResponse.isCanBind()) {
                        Message msg = Message.obtain();
                        msg.what = CheckBindTrue;
                        msg.obj = UserOpenAuthAccount;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = CheckBindFalse;
                        msg.obj = UserOpenAuthAccount;
                        handler.sendMessage(msg);
                    }
                } else {
                    // A failed result shows the server's message. A thrown error below is only
                    // printed, and no tip appears.
                    Tips.showTips("" + bindCheckForOpenAuthResponse.getResult().getMessage());
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                e.printStackTrace();
            }
        }, MyAccountActivityNew.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from bind screens (REQUEST_CODE with RESULT_OK) reload the profile. Every other
        // result, including a non-OK return with REQUEST_CODE, goes to the Tencent SDK so the
        // login listener fires. REQUEST_API results also pass through handleResultData.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                getInitLoginInfo(MyAccountActivityNew.this);
            } else {
                Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);

                if (requestCode == Constants.REQUEST_API) {
                    Tencent.handleResultData(data, baseUiListener);
                }
            }
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);

            if (requestCode == Constants.REQUEST_API) {
                Tencent.handleResultData(data, baseUiListener);
            }
        }
    }

    /**
     * This field is shared by the dialogs, the handler and BindQQ. It is 0 for a plain bind or the
     * cancel choice, and 1 when the user confirms in the conflict dialog. BindQQ copies it into
     * the request at call time.
     */
    private int mergeType = 0;

    /**
     * 获取网络初始化用户资料信息
     */
    public void getInitLoginInfo(final Context context) {
        // The loading overlay shows at once, and both callbacks hide it after posting their
        // message. A non-failed result with a user posts DATA_INIT_FROM_SERVER. A null user, a
        // failed result or a thrown error all post DATA_INIT_LOCAL. onCreate, BindQQ, unBindQQ and
        // onActivityResult all call this method.
        layoutLoading.setVisibility(View.VISIBLE);
        final GetUserByIdRequest request = new GetUserByIdRequest();
        request.setUserId(LoginInfo.getUserId());
        TaskExecutor.getInstance().execute(new Callable<GetUserByIdResponse>() {
            @Override
            public GetUserByIdResponse call() throws Exception {
                return UserApi.getUserInfo(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetUserByIdResponse>() {
            @Override
            public void onTaskSuccess(GetUserByIdResponse getUserByIdResponse, Bundle extras, Object object) {
                super.onTaskSuccess(getUserByIdResponse, extras, object);
                if (!getUserByIdResponse.getResult().isFailed()) {
                    if (getUserByIdResponse.getUser() != null) {
                        Message msg = Message.obtain();
                        msg.what = DATA_INIT_FROM_SERVER;
                        msg.obj = getUserByIdResponse.getUser();
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = DATA_INIT_LOCAL;
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = Message.obtain();
                    msg.what = DATA_INIT_LOCAL;
                    handler.sendMessage(msg);
                }
                layoutLoading.setVisibility(View.GONE);
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = DATA_INIT_LOCAL;
                handler.sendMessage(msg);
                layoutLoading.setVisibility(View.GONE);
            }
        }, context);
    }

    //QQ授权返回页面的相关操作
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // The openid, token and expiry from the login JSON are stored on mTencent before
            // UserInfo is built from its QQToken, because the user-info request needs them.
            // optString gives an empty string for a missing key.
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            JSONObject responseJsonobject = (JSONObject) response;
            //通过获取的到信息 允许绑定的相关代码
            final String openid = responseJsonobject.optString("openid");
            final String access_token = responseJsonobject.optString("access_token");
            String expires_in = responseJsonobject.optString("expires_in");

            mTencent.setOpenId(openid);
            mTencent.setAccessToken(access_token, expires_in);
            //获取QQ用户信息
            QQToken qqToken = mTencent.getQQToken();
            UserInfo info = new UserInfo(getApplicationContext(), qqToken);

            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    JSONObject result = (JSONObject) response;
                    // Without a nickname key nothing happens: there is no bind check and no tip.
                    if (result.has("nickname")) {
                        try {
                            String nicknameString = result.getString("nickname");
                            // The bind check starts before the nickname is saved under user_config
                            // and user_qq_nickname. If getString throws, neither the check nor the
                            // save runs.
                            checkOpenWidthCanBind(openid, access_token, nicknameString);
                            // 保存qq呢称
                            PreferencesUtil.savePreference("user_config", "user_qq_nickname", nicknameString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    Tips.showTips("获取qq信息失败，请稍后重试");
                }

                @Override
                public void onCancel() {
                    Tips.showTips("获取qq信息失败，请稍后重试");
                }
            });
        }

        @Override
        public void onError(UiError e) {
            Tips.showTips("获取qq信息失败，请稍后重试");
        }

        /**
         * A cancelled QQ login is ignored, while onError shows a tip.
         */
        @Override
        public void onCancel() {
        }
    }

}
