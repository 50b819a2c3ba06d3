/*
 * Lets a user who is signed in through QQ attach an email address to the account. Tapping bind
 * checks the typed address locally, then asks the server whether it can be bound, and posts the
 * answer to a main-thread Handler. A bindable address goes straight to the bind request; otherwise
 * a dialog first asks the user to pick a merge type, which is kept in a field that bindEmail
 * reads. Back, the toolbar's left button and a successful bind all return RESULT_OK and finish.
 */
package com.valtero.activity.bind_count_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.valtero.ui.MClearEditText;
import com.valtero.user.LoginInfo;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.concurrent.Callable;

public class BindFromQQToEmailActivity extends BasicActivity implements View.OnClickListener {

    @InjectView(R.id.tv_login_info)
    protected TextView tvLoginInfo;

    @InjectView(R.id.et_email_number)
    protected MClearEditText edEmail;

    @InjectView(R.id.et_password)
    protected MClearEditText edPassWord;

    @InjectView(R.id.img_see_password)
    protected ImageView imgSeedPassWord;

    @InjectView(R.id.rl_need_password)
    protected RelativeLayout rlNeedSetPassword;

    @InjectView(R.id.btn_bind)
    protected Button btnBind;

    private String userEmail;
    private String userPassWord;
    /**
     * Merge type sent with the bind request. It stays 0 when the check says the address can be
     * bound, and the dialog's cancel and confirm buttons set it to 0 or 1.
     */
    private int ResumeCoverType;

    /**
     * Starts false, matching a masked password field, and flips on each tap of the eye icon.
     */
    private boolean seePassword = false;


    /**
     * Message codes for the outcome of the bind check; only their match against msg.what matters.
     */
    private static final int CheckBindTrue = 1038;
    private static final int CheckBindFalse = 1039;

    /**
     * The activity is built on the main thread, so this no-argument Handler takes the main looper,
     * and bindEmail and the dialog run there whichever thread posted the message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case CheckBindTrue:
                    bindEmail();
                    break;
                case CheckBindFalse:

                    showCoverResumeDialog("该邮箱号已经注册过佰职账号");
                    break;
            }
        }
    };

    /**
     * inject must follow setContentView, since the views are looked up in the inflated layout.
     * initData and the listener setup then rely on the injected fields being non-null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_form_qq_to_eamil);
        setToolBars( getString(R.string.acount_bind));

        ButterKnife.inject(this);

        initData();
        initViewOnclickListener();
    }

    private void initData(){
        tvLoginInfo.setText("当前登录状态：QQ登录 " + LoginInfo.getQQName());

        getIntent();
    }

    private void initViewOnclickListener(){
        imgSeedPassWord.setOnClickListener(this);

        btnBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each branch sets the input type and eye icon for the new state, then flips
            // seePassword. When the password is shown, a tap switches to a masked password; when
            // hidden, a tap switches to visible text.
            case R.id.img_see_password:
                if (seePassword){
                    edPassWord.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgSeedPassWord.setImageResource(R.drawable.ic_eye_close);
                    seePassword = seePassword ? false : true;
                }
                else {
                    edPassWord.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imgSeedPassWord.setImageResource(R.drawable.ic_eye_open);
                    seePassword = seePassword ? false : true;
                }
                break;

            case R.id.btn_bind:

                judegeInfoCompelete();

                break;
        }
    }

    /**
     * Builds the check request from the logged-in user id and userEmail, so userEmail must be set
     * first, as judegeInfoCompelete does. On a non-failed result, isCanBind picks which message
     * code goes to the handler. A failed result only shows its message, and a thrown exception is
     * only printed.
     */
    private void checkEmailCanBind(){
        BindCheckRequest request = new BindCheckRequest();
        request.setUserId(LoginInfo.getUserId());
        request.setPhoneOrEmail(userEmail);
        TaskExecutor.getInstance().execute(new Callable<BindCheckResponse>() {
            @Override
            public BindCheckResponse call() throws Exception {
                return BindApi.getCheckResult(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<BindCheckResponse>(){
            @Override
            public void onTaskSuccess(BindCheckResponse bindCheckResponse, Bundle bundle, Object tag) {
                super.onTaskSuccess(bindCheckResponse, bundle, tag);
                if (!bindCheckResponse.getResult().isFailed()){
                    if (bindCheckResponse.isCanBind()){
                        Message msg = Message.obtain();
                        msg.what = CheckBindTrue;
                        handler.sendMessage(msg);
                    }
                    else{
                        Message msg = Message.obtain();
                        msg.what = CheckBindFalse;
                        msg.obj = "" + bindCheckResponse.getResult().getMessage();
                        handler.sendMessage(msg);
                    }
                }
                else{
                    Tips.showTips(bindCheckResponse.getResult().getMessage());
                }
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                super.onTaskFailure(throwable, bundle);
                throwable.printStackTrace();
            }
        }, this);
    }

    /**
     * Trims the text before storing it, so surrounding spaces neither fail validation nor reach
     * the server. The server check starts only when checkEmailValide returns false, meaning no
     * problem was found.
     */
    private void judegeInfoCompelete(){
        userEmail = edEmail.getText().toString().trim();

        if (!checkEmailValide()){
            // 继续进行检验
                checkEmailCanBind();
        }
    }

    /**
     * Uses the same inverted convention of returning true when the value is not usable. Lengths 6
     * to 18 inclusive pass, so 5 or 19 characters show the range tip.
     */
    private boolean checkPassWordValide(){
        boolean isNotValide = true;
        if ( TextUtils.isEmpty(userPassWord)) {
            Tips.showTips(getResources().getString(R.string.error_invalid_pass_word));
        } else if (userPassWord.length() > 18 || userPassWord.length() < 6) {
            Tips.showTips("请输入6-18位的密码");
        }
        else{
            isNotValide = false;
        }

        return  isNotValide;
    }

    /**
     * Returns true when the address is not usable, after showing a tip saying why. Empty text is
     * caught before the format check, and false means StringUtil.isEmail accepted the address.
     */
    private boolean checkEmailValide(){
        boolean isNotValide = true;
        if (TextUtils.isEmpty(userEmail)) {
            Tips.showTips("请输入邮箱号");
        } else if (!StringUtil.isEmail(userEmail)) {
            Tips.showTips("请输入正确的邮箱号");
        }
        else{
            isNotValide = false;
        }


        return  isNotValide;
    }

    /**
     * Sends userEmail with the current ResumeCoverType, so callers set the type before calling. On
     * success it returns to the caller through ResultToBefore, then shows the success tip. A
     * failed result shows the server's message and leaves the screen open.
     */
    public void bindEmail(){
        SendEmailForBindRequest request = new SendEmailForBindRequest();
        request.setUserId(LoginInfo.getUserId());
        request.setEmail(userEmail);
        request.setMergeType(ResumeCoverType);
        TaskExecutor.getInstance().execute(new Callable<SendEmailForBindResponse>() {
            @Override
            public SendEmailForBindResponse call() throws Exception {
                return BindApi.sendEmailBind(request);
            }
        }, new TaskExecutor.SimpleTaskCallback<SendEmailForBindResponse>(){
            @Override
            public void onTaskSuccess(SendEmailForBindResponse sendEmailForBindResponse, Bundle bundle, Object tag) {
                super.onTaskSuccess(sendEmailForBindResponse, bundle, tag);
                if (!sendEmailForBindResponse.getResult().isFailed()){
                    ResultToBefore();
                    Tips.showTips("绑定成功");
                }
                else{
                    Tips.showTips(sendEmailForBindResponse.getResult().getMessage());
                }
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                super.onTaskFailure(throwable, bundle);
                throwable.printStackTrace();
            }
        },this);
    }

    /**
     * The title shows the given text. Both buttons dismiss the dialog and call bindEmail; they
     * differ only in the merge type stored first, 0 for cancel and 1 for confirm.
     */
    public void showCoverResumeDialog(String tips) {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(this, R.layout.dialog_tip_cover_resume, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_dialog);
        TextView tvMakeSure = (TextView) view.findViewById(R.id.tv_make_sure_dialog);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_cover_resume_dialog);
        tvTitle.setText(tips);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ResumeCoverType = 0;
                bindEmail();
            }
        });
        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ResumeCoverType = 1;
                bindEmail();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background means only the inflated layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a screen 1080 pixels wide gives a dialog 810 pixels wide, and its height
        // wraps the content.
        int widthD = (int) (dm.widthPixels * 0.75); // 宽度设置为屏幕的0.75
        window.setLayout(widthD, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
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
     * Sets RESULT_OK with an empty intent, then finishes. The caller therefore gets the same
     * result from back, the left button or a successful bind.
     */
    public void ResultToBefore(){
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
