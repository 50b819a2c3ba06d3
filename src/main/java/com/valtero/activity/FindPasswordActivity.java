/*
 * Drives a password-reset screen: the user enters a phone number, requests an SMS code, types the
 * code and a new password, and submits. Tapping the code button sends the code request through
 * TaskExecutor and starts a 60-second countdown. countdownTask redraws that countdown through
 * handler until countdownTo passes, and a failed request ends it early through onTaskFailure or
 * handlerStop. Submitting checks the phone, the code and a 6–18 character password, then sends the
 * phone, the code and the MD5 of the password. On success it stores the response through LoginInfo
 * and opens HomeActivity. Text watchers restyle the code and submit buttons, and a layout listener
 * shifts margins when the soft keyboard opens or closes.
 */
package com.valtero.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtero.R;
import com.valtero.http.api.UserApi;
import com.valtero.http.request.FindPasswordByPhoneRequest;
import com.valtero.http.request.GetSmsCodeForFindPasswordRequest;
import com.valtero.http.response.FindPasswordByPhoneResponse;
import com.valtero.http.response.GetSmsCodeForFindPasswordResponse;
import com.valtero.net.NetworkManager;
import com.valtero.ui.MClearEditText;
import com.valtero.ui.MySearchView;
import com.valtero.user.LoginInfo;
import com.valtero.util.FontDisplayUtil;
import com.valtero.util.Md5;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.Locale;
import java.util.concurrent.Callable;

public class FindPasswordActivity extends BasicActivity implements
		View.OnClickListener,View.OnLayoutChangeListener {

	private TextView getValidateCode;// 获取验证码
	/**
	 * Wall-clock time in milliseconds at which the SMS-code countdown ends; 0 or any past value
	 * means no countdown is running.
	 */
	private long countdownTo;
	private ImageView lookAround;// 随便看看
	private MClearEditText phoneNum;// 手机
	private MySearchView validateCode;// 验证码
	private MySearchView password;// 密码
	private Button findPassword;// 找回密码查看按钮
	private ImageView imgCanSeePw;// 是否能查看密码按钮
	private String vaiCode;// 验证码
	private String phoneNumber;//手机号
	private String passwordStr;//密码
	
	private TextView returnLogin;
	
	private LinearLayout llLayout;//监听布局是否变化
	private View activityRootView;
    private int screenHeight = 0;//屏幕高度
    /**
     * Minimum drop in the root view's bottom edge, in pixels, that counts as the soft keyboard
     * opening; initView sets it to one third of the display height.
     */
    private int keyHeight = 0;//软件盘弹起后所占高度阀值

	/**
	 * Whether the password field currently shows its text; it is flipped on each tap of
	 * imgCanSeePw.
	 */
	private boolean seePassword = false;

	/**
	 * Message code used to hand a server error text to handler, which shows it with Tips.
	 */
	private static final int STATUS_SERVER_ERROR = 1003;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case STATUS_SERVER_ERROR:
				Tips.showTips(msg.obj.toString());
				break;
			}
		}
	};

	/**
	 * 倒计时用的Runnable基本格式
	 */
	private Runnable countdownTask = new Runnable() {

		@Override
		public void run() {
			// Integer division truncates, so with 59,400 ms left this gives 59 and the label shows
			// 59; once less than a full second remains it gives 0 and the button is re-enabled.
			long secondsToWait = (countdownTo - System.currentTimeMillis()) / 1000;
			if (secondsToWait > 0) {
				getValidateCode.setText(String.format(Locale.ENGLISH,
						getString(R.string.count_down), secondsToWait));
				getValidateCode.setEnabled(false);
				// 1000 / 60 is 16 in integer math, so the label is re-checked about every 16 ms
				// and its number changes only when the whole-second value drops.
				handler.postDelayed(this, 1000 / 60);
			} else {
				enableGetValidateCode();
			}
		}
	};
	
	
	private TextWatcher mobileNumWatcher = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence cs, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the style changes here, based on a trimmed length of 11; whether the button is
			// enabled is decided by refreshGetVerifyCodeBtnState and the countdown.
			String code = phoneNum.getText().toString().trim();
			if(code.length()==11){
				getValidateCode.setTextAppearance(FindPasswordActivity.this,
						R.style.ValidateCode_click);
			}else{
				getValidateCode.setTextAppearance(FindPasswordActivity.this,
						R.style.ValidateCode_unclick);
			}
		}
	};

	/**
	 * Restores the clickable style and default label after a countdown ends or a request fails,
	 * then recomputes the enabled state, so the button stays disabled if the phone field no longer
	 * holds 11 digits.
	 */
	private void enableGetValidateCode() {
		getValidateCode.setTextAppearance(FindPasswordActivity.this,
				R.style.ValidateCode_click);
		getValidateCode.setText(R.string.acquire_verify_code);
		refreshGetVerifyCodeBtnState();

	}
	
	private void refreshGetVerifyCodeBtnState() {
		// Enabled only when no countdown is running and the field holds exactly 11 digits; for
		// example, a 10-digit entry keeps it disabled.
		getValidateCode.setEnabled(!isCountingDown()
				&& ViewUtil.getEditContent(phoneNum).matches("\\d{11}"));
	}
	
	private boolean isCountingDown() {
		// Uses the same whole-second arithmetic as countdownTask, so it turns false in the last
		// fraction of a second before countdownTo.
		return (countdownTo - System.currentTimeMillis()) / 1000 > 0;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		
		initView();
		ViewUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
	}
	/**
	 * 初始化找回密码界面控件
	 */
	private void initView() {
		phoneNum = (MClearEditText) findViewById(R.id.et_phone_number);
		validateCode = (MySearchView) findViewById(R.id.et_validate_code);
		password = (MySearchView) findViewById(R.id.et_password);
		findPassword = (Button) findViewById(R.id.bt_find_password);
		getValidateCode = (TextView) findViewById(R.id.getValidateCode);
		imgCanSeePw = (ImageView) findViewById(R.id.img_see_password);
		returnLogin = (TextView) findViewById(R.id.toLogin);
		lookAround = (ImageView) findViewById(R.id.lookAround);
		lookAround.setOnClickListener(this);
		findPassword.setOnClickListener(this);
		getValidateCode.setOnClickListener(this);
		imgCanSeePw.setOnClickListener(this);
		returnLogin.setOnClickListener(this);
		
		llLayout = (LinearLayout) findViewById(R.id.ll_layout);
		phoneNum.addTextChangedListener(mobileNumWatcher);
		
	    activityRootView = findViewById(R.id.root_layout);
	    screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
	    // Example: a 1920-pixel display gives keyHeight 640, so only a layout shrink of more than
	    // 640 px is treated as the keyboard opening.
	    keyHeight = screenHeight/3;
	    
	    // Starts unclickable because the password field is empty; textWatcher toggles it as the
	    // password changes.
	    findPassword.setClickable(false);//默认密码为空，findPassword不可以点击
	    password.addTextChangedListener(textWatcher);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		activityRootView.addOnLayoutChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		// Removes any pending countdownTask so it stops posting itself and touching views once the
		// activity is destroyed.
		handler.removeCallbacks(countdownTask);
		super.onDestroy();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		  // Zero bottoms are skipped, which ignores a layout pass with no previous size. The
		  // keyboard-open branch sets the top margins of phoneNum and returnLogin to 110 dp and 16
		  // dp, and the close branch sets them to 136 dp and 70 dp.
		  if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)){
              // 软键盘弹起
             LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) phoneNum.getLayoutParams();
             layoutParams.setMargins(0, FontDisplayUtil.dip2px(this, 110), 0, 0);
             phoneNum.setLayoutParams(layoutParams);
             
             LinearLayout.LayoutParams layoutParams1= (LinearLayout.LayoutParams) returnLogin.getLayoutParams();
             layoutParams1.setMargins(0, FontDisplayUtil.dip2px(this, 16), 0, 0);
             returnLogin.setLayoutParams(layoutParams1);
          }else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)){
              // 软键盘收起
        	  LinearLayout.LayoutParams layoutParams2= (LinearLayout.LayoutParams) phoneNum.getLayoutParams();
        	  layoutParams2.setMargins(0, FontDisplayUtil.dip2px(this, 136), 0, 0);
        	  phoneNum.setLayoutParams(layoutParams2);
        	  
        	  LinearLayout.LayoutParams layoutParams3= (LinearLayout.LayoutParams) returnLogin.getLayoutParams();
        	  layoutParams3.setMargins(0, FontDisplayUtil.dip2px(this, 70), 0, 0);
        	  returnLogin.setLayoutParams(layoutParams3);
              }
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lookAround:
			// On first entry the app goes on to HomeActivity and clears the flag; otherwise this
			// screen just closes.
			if (ValteroApp.IS_FIRST_IN) {
				Intent i = new Intent(this, HomeActivity.class);
				startActivity(i);
				ValteroApp.IS_FIRST_IN = false;
				finish();
			}else{
				finish();
			}
			break;
		case R.id.getValidateCode:
			// Checks run in order: network, non-empty phone, then mobile format; only when all
			// pass is the code requested and the 60-second countdown started.
			if (NetworkManager.networkIsConnected()) {
				phoneNumber = ViewUtil.getEditContent(phoneNum);
				if(TextUtils.isEmpty(phoneNumber)){
					Tips.showTips("请输入手机号");
				}
				else if (!StringUtil.isMobile(phoneNumber)) {
					Toast.makeText(this,
							R.string.error_invalid_mobile_phone, Toast.LENGTH_SHORT).show();
				}else{
					getValidateCode();
					getValidateCode.setTextAppearance(FindPasswordActivity.this,
							R.style.ValidateCode_unclick);
					// Set after getValidateCode() is called; that request runs asynchronously, so
					// its failure callbacks can later reset countdownTo to 0 and stop this
					// countdown.
					countdownTo = System.currentTimeMillis() + 60 * 1000;
					handler.post(countdownTask);
				}
			}else{
				Toast.makeText(FindPasswordActivity.this, "无法连接到网络，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.img_see_password:
			// Toggles between two input types and the matching eye icon; each branch flips
			// seePassword so the next tap takes the other branch.
			if (seePassword) {
				password.setInputType(0x0081);
				imgCanSeePw.setImageResource(R.drawable.ic_eye_close);
				seePassword = seePassword ? false : true;
			} else {
				password.setInputType(0x0090);
				imgCanSeePw.setImageResource(R.drawable.ic_eye_open);
				seePassword = seePassword ? false : true;
			}

			break;

		case R.id.bt_find_password://找回密码
			toFindPassword();
			break;
			
		case R.id.toLogin:
			Intent intent1 = new Intent(this, ConcreteLoginActivity.class);
			startActivity(intent1);
			break;
			
		case R.id.goback:
			backToParentActivity();
			break;
		}
	}
	private TextWatcher textWatcher = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence cs, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The submit button is clickable with opaque white text only when the trimmed password
			// is non-empty; otherwise it is unclickable with half-transparent text (alpha 7f).
			String paString = password.getText().toString().trim();
			if(!paString.equals("")){
				findPassword.setTextColor(Color.parseColor("#ffffff"));
				findPassword.setClickable(true);
			}else{
				findPassword.setTextColor(Color.parseColor("#7fffffff"));
				findPassword.setClickable(false);
			}
		}
	};
	
	
	/**
	 * 找回密码
	 */
	private void toFindPassword() {
		// Checking stops at the first problem, in this order: empty phone, phone format, empty
		// code, empty password, then a length outside 6 to 18; each case shows its own toast or
		// tip.
		phoneNumber = ViewUtil.getEditContent(phoneNum);
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if (!StringUtil.isMobile(phoneNumber)) {
			Toast.makeText(this,
					R.string.error_invalid_mobile_phone, Toast.LENGTH_SHORT).show();
		} else {

			vaiCode = ViewUtil.getEditContent(validateCode);
			if (TextUtils.isEmpty(vaiCode)) {
				Toast.makeText(this, R.string.error_invalid_verify_code, Toast.LENGTH_SHORT)
						.show();
			} else {
				passwordStr = ViewUtil
						.getEditContent(password);
				if (TextUtils.isEmpty(passwordStr)) {
					Toast.makeText(this, R.string.error_invalid_pass_word,
							Toast.LENGTH_SHORT).show();
				} else if (passwordStr.length() > 18 || passwordStr.length() < 6) {
					Tips.showTips("请输入6-18位的密码");
				} else {
					// The password is replaced by its MD5 string before the request is built, so
					// the request carries the hash, not the typed text; the callable reads the
					// fields phoneNumber, vaiCode and passwordStr when it runs.
					passwordStr = Md5.string2MD5(passwordStr);
					TaskExecutor.getInstance().execute(
							new Callable<FindPasswordByPhoneResponse>() {

								@Override
								public FindPasswordByPhoneResponse call()
										throws Exception {
									FindPasswordByPhoneRequest request = new FindPasswordByPhoneRequest();
									request.setPhone(phoneNumber);
									request.setSmsCode(vaiCode);
									request.setNewPassword(passwordStr);
									return UserApi.findPassword(request);
								}
							}, new TaskExecutor.SimpleTaskCallback<FindPasswordByPhoneResponse>() {

								@Override
								public void onTaskSuccess(
										FindPasswordByPhoneResponse response,
										Bundle extras, Object appointment) {
									super.onTaskSuccess(response, extras,
											appointment);
									// Server-reported failures go through handler with
									// STATUS_SERVER_ERROR so Tips shows the message. On success a
									// tip is posted to the UI thread, the response is saved
									// through LoginInfo and HomeActivity is started.
									if (response.getResult().isFailed()) {
										final Message msg = Message.obtain();
										msg.what = STATUS_SERVER_ERROR;
										msg.obj = response.getResult()
												.getMessage();
										handler.sendMessage(msg);
									} else {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Tips.showTips("密码已重置");
											}
										});
										
										LoginInfo.setUserInfoFindPassword(response,true);
										startActivity(new Intent(
												FindPasswordActivity.this,
												HomeActivity.class));
									}
								}

								@Override
								public void onTaskFailure(Throwable error,
										Bundle extras) {
									// Transport or parsing failures get only the base callback's
									// handling; nothing on this screen is reset.
									super.onTaskFailure(error, extras);
								}
							}, this);
				}

			}
		}
	}

	
	private void getValidateCode() {

		phoneNumber = ViewUtil.getEditContent(phoneNum);
		// Rejects an empty or invalid number before any request is sent.
		if (TextUtils.isEmpty(phoneNumber) || !StringUtil.isMobile(phoneNumber)) {
			Toast.makeText(this, R.string.error_invalid_mobile_phone, Toast.LENGTH_SHORT).show();
			return;
		}

		TaskExecutor
				.getInstance()
				.execute(
						new Callable<GetSmsCodeForFindPasswordResponse>() {

							@Override
							public GetSmsCodeForFindPasswordResponse call()
									throws Exception {

								GetSmsCodeForFindPasswordRequest request = new GetSmsCodeForFindPasswordRequest();
								request.setPhone(phoneNumber);
								// The SMS request carries the current login token from LoginInfo
								// along with the phone number.
								request.setToken(LoginInfo.getToken());
								return UserApi
										.getSmsCodeForFindPassword(request);
							}
						},
						new TaskExecutor.SimpleTaskCallback<GetSmsCodeForFindPasswordResponse>() {

							@Override
							public void onTaskSuccess(
									GetSmsCodeForFindPasswordResponse response,
									Bundle extras, Object appointment) {
								super.onTaskSuccess(response, extras,
										appointment);

								// On a server-reported failure the button is reset, the error text
								// is shown, and handlerStop cancels the countdown and clears the
								// code field; a successful result leaves the countdown running.
								if (response.getResult().isFailed()) {

									enableGetValidateCode();
									showError(response.getResult().getMessage());
									handlerStop.sendEmptyMessage(0);
									enableGetValidateCode();
								}

							}

							@Override
							public void onTaskFailure(Throwable error,
									Bundle extras) {
								super.onTaskFailure(error, extras);
								handler.removeCallbacks(countdownTask);
								// Zeroing countdownTo makes isCountingDown false, so
								// enableGetValidateCode can enable the button again if the phone
								// still has 11 digits.
								countdownTo = 0;
								enableGetValidateCode();
							}
						}, this);
	}

	/**
	 * Stops the countdown and resets the label; unlike enableGetValidateCode, it enables the
	 * button without checking the phone field, and it also empties the code input.
	 */
	Handler handlerStop = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			handler.removeCallbacks(countdownTask);
			getValidateCode.setText(R.string.acquire_verify_code);
			getValidateCode.setEnabled(true);
			validateCode.setText("");
			super.handleMessage(msg);
		}
	};

	// 显示”获取验证码失败“提示
	private void showError(String message) {
		// An empty server message is replaced with a generic text so the formatted toast never
		// shows a blank reason.
		if (TextUtils.isEmpty(message)) {
			message = "错误";
		}
		String text = String
				.format(getString(R.string.fail_to_acquire_verify_code),
						message);
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

}
