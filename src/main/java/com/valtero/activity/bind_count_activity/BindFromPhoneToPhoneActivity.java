/*
 * Screen where a logged-in user binds a new phone number to the account. Tapping the code button
 * validates the password and phone, then asks the server whether the number can be bound. The
 * handler acts on that answer: it either starts a 60-second countdown and requests an SMS code, or
 * first shows a dialog whose choice sets the merge type sent later. The bind button validates
 * phone, code and password, then sends the bind request; success or back navigation finishes with
 * RESULT_OK. countdownTo is shared by the countdown runnable, the button-state check and the
 * failure paths that reset it.
 */
package com.valtero.activity.bind_count_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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
import com.valtero.util.EnumUtil;
import com.valtero.util.Md5;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.Locale;
import java.util.concurrent.Callable;

public class BindFromPhoneToPhoneActivity extends BasicActivity implements
		OnClickListener {
	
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
	
	/**
	 * Copied from the edit texts by checkPhoneCanBind, judegeInfoCompelete and
	 * checkPassWordValide; the request builders read these copies, not the views.
	 */
	private String userPhoneNum, userValiCode, userPassWord;

	//简历覆盖方式，作为合并类型提交
	private int ResumeCoverType = 0;
	
	/**
	 * Whether the password is currently shown; flipped on each eye-icon click.
	 */
	private boolean seePassword = false;

	/**
	 * Message codes for the bind-check answer, handled by handler.
	 */
	private static final int CheckBindTrue = 0x40E;
	private static final int CheckBindFalse = 0x40F;

	/**
	 * Created during construction on the UI thread, so its messages and the countdown posts run
	 * there; onDestroy clears everything queued on it.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){

				case CheckBindTrue:
					// Deadline is now plus 60 000 ms; posting countdownTask starts the label loop,
					// and the code request goes out in parallel.
					countdownTo = System.currentTimeMillis() + 1000 * 60;
					handler.post(countdownTask);
					getBindValideCode();
					break;

				case CheckBindFalse:
					// Number already has an account: the dialog lets the user choose the merge
					// type before the code is requested.
					showCoverResumeDialog("该手机号已经注册过佰职账号");
					break;

			}
		}



	};

	/**
	 * Both dialog buttons dismiss it and start the same countdown and code request. They differ
	 * only in the ResumeCoverType they store, 0 for cancel and 1 for confirm, which BindPHone
	 * later sends as merge type.
	 */
	public void showCoverResumeDialog(String tips) {
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle_yao_bao);
		View view = View.inflate(this, R.layout.dialog_tip_cover_resume, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_dialog);
		TextView tvMakeSure = (TextView) view.findViewById(R.id.tv_make_sure_dialog);
		TextView tvTitle=(TextView)view.findViewById(R.id.tv_title_cover_resume_dialog);
		tvTitle.setText(tips);
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				countdownTo = System.currentTimeMillis() + 1000 * 60;
				handler.post(countdownTask);
				getBindValideCode();
				ResumeCoverType=0;
			}
		});
		
		tvMakeSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				countdownTo = System.currentTimeMillis() + 1000 * 60;
				handler.post(countdownTask);
				getBindValideCode();
				ResumeCoverType=1;
			}
		});
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		// Transparent window background, so only the layout's own drawing shows.
		dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
		DisplayMetrics dm = new DisplayMetrics();
		dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Width is 75% of screen width, e.g. 1080 px gives 810 px.
		int widthD = (int) (width * 0.75); // 宽度设置为屏幕的0.75
		dialogWindow.setLayout(widthD, ViewGroup.LayoutParams.WRAP_CONTENT);

		dialog.show();
	}
	/**
	 * 启用获取验证码按钮
	 */
	private void enableGetValidateCode() {
		tvGetValidateCode.setText("获取验证码");
		refreshGetVerifyCodeBtnState();
	}
	
	/**
	 * 刷新获取验证码按钮的状态
	 */
	private void refreshGetVerifyCodeBtnState() {
		// Enabled only when no countdown is running and the phone field holds exactly 11 digits.
		// An 11-digit entry enables it; 10 digits or any non-digit keeps it disabled.
		tvGetValidateCode.setEnabled(!isCountingDown()
				&& ViewUtil.getEditContent(edPhoneNum).matches("\\d{11}"));
	}

	/**
	 * Requests an SMS code for userPhoneNum through TaskExecutor. A non-failed result makes the
	 * bind button clickable; a thrown error is only printed, and the countdown keeps running.
	 */
	public void getBindValideCode() {
		final GetSmsCodeForBindPhoneRequest request = new GetSmsCodeForBindPhoneRequest();
		request.setPhone(userPhoneNum);
		TaskExecutor.getInstance().execute(
				new Callable<GetSmsCodeForBindPhoneResponse>() {

					@Override
					public GetSmsCodeForBindPhoneResponse call()
							throws Exception {
						return SmsCodeApi.getSmsCodeForQQBindPhone(request);
					}
				}, new TaskExecutor.SimpleTaskCallback<GetSmsCodeForBindPhoneResponse>() {

					@Override
					public void onTaskSuccess(
							GetSmsCodeForBindPhoneResponse getSmsCodeForBindPhoneResponse,
							Bundle extras, Object object) {
						super.onTaskSuccess(getSmsCodeForBindPhoneResponse,
								extras, object);
						if (!getSmsCodeForBindPhoneResponse.getResult()
								.isFailed()) {
							btnBind.setClickable(true);
						}
					}

					/**
					 * 任务执行失败
					 */
					@Override
					public void onTaskFailure(Throwable e, Bundle extras) {
						super.onTaskFailure(e, extras);
						e.printStackTrace();
					}
				}, this);
	}
	//判断是否仍在倒计时
    private boolean isCountingDown() {
        // Integer division drops the partial second, so with 900 ms left this already returns
        // false.
        return (countdownTo - System.currentTimeMillis()) / 1000 > 0;
    }
    
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.bind_form_phone_to_phone);
		// Must run after setContentView and before initData, which writes to the injected views.
		ButterKnife.inject(this);
		setToolBars(getString(R.string.acount_bind));
		initData();
		initViewOnclickListener();
	}

	private void initData() {
		// Shows the current login method; a type matching none of the three leaves the label
		// unchanged.
		int LoginType=LoginInfo.getsLoginype();
		if (LoginType==EnumUtil.EnumUserLoginType.Login_by_email.value()) {
			tvLoginInfo.setText("当前登录状态：邮箱 "+LoginInfo.getEmail());
		} else if (LoginType==EnumUtil.EnumUserLoginType.Login_by_qq.value()) {
			tvLoginInfo.setText("当前登录状态：QQ "+LoginInfo.getQQName());			
		} else if (LoginType==EnumUtil.EnumUserLoginType.Login_by_phone.value()) {
			tvLoginInfo.setText("当前登录状态：手机号 "+LoginInfo.getCellPhone());	
		}
	}
	
	private void initViewOnclickListener() {
		edPhoneNum.addTextChangedListener(new EditChangedListener());
		tvGetValidateCode.setOnClickListener(this);
		imgSeedPassWord.setOnClickListener(this);
		btnBind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.getValidateCode:
			checkPhoneCanBind();
			break;

		// 是否显示密码
		case R.id.img_see_password:
			// Hidden uses text class plus password variation; visible uses text class plus the
			// visible-password variation.
			if (seePassword) {
				edPassWord
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
								| InputType.TYPE_CLASS_TEXT);
				imgSeedPassWord.setImageResource(R.drawable.ic_eye_close);
				seePassword = !seePassword;
			} else {
				edPassWord
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				imgSeedPassWord.setImageResource(R.drawable.ic_eye_open);
				seePassword = !seePassword;
			}
			break;

		case R.id.btn_bind:
			judegeInfoCompelete();
			break;
		}
	}

	/**
	 * Each helper returns true after showing a tip when its check fails. The password is checked
	 * first, then the phone, and checkBind runs only when both return false.
	 */
	private void checkPhoneCanBind() {
		userPhoneNum = edPhoneNum.getText().toString().trim();
		if(checkPassWordValide()){
			
		}else if (checkPhoneValide()) {

		}else {
			checkBind();
		}
	}

	/**
	 * Sends the user id, the number and the MD5 of the password. A non-failed answer becomes a
	 * handler message chosen by isCanBind, a failed one shows the server's message, and a thrown
	 * error is only printed.
	 */
	public void checkBind() {
		final BindCheckRequest request = new BindCheckRequest();
		request.setUserId(LoginInfo.getUserId());
		request.setPhoneOrEmail(userPhoneNum);
		// userPassWord was just filled by checkPassWordValide when reached through
		// checkPhoneCanBind.
		request.setOldPassword(Md5.string2MD5(userPassWord));
		TaskExecutor.getInstance().execute(new Callable<BindCheckResponse>() {

			@Override
			public BindCheckResponse call() throws Exception {
				return BindApi.getCheckResult(request);
			}
		}, new TaskExecutor.SimpleTaskCallback<BindCheckResponse>() {
			@Override
			public void onTaskSuccess(BindCheckResponse resp, Bundle extras,
					Object object) {
				super.onTaskSuccess(resp, extras, object);
				if (!resp.getResult().isFailed()) {
					if (resp.isCanBind()) {
						Message msg = Message.obtain();
						msg.what = CheckBindTrue;
						handler.sendMessage(msg);
					} else {
						Message msg = Message.obtain();
						msg.what = CheckBindFalse;
						msg.obj = ""+resp.getResult().getMessage();
						handler.sendMessage(msg);
					}
				} else {
					Tips.showTips(resp.getResult().getMessage());
				}
			}

			@Override
			public void onTaskFailure(Throwable e, Bundle extras) {
				super.onTaskFailure(e, extras);
				e.printStackTrace();
			}
		}, this);
	}
	/**
	 * Checks phone, then code, then password, reading each field just before its check. The first
	 * failure stops with its tip, and BindPHone runs only if all three pass.
	 */
	private void judegeInfoCompelete() {
		userPhoneNum = edPhoneNum.getText().toString().trim();
		
		if(checkPhoneValide()){
			
		}else{
			userValiCode = edValidateCode.getText().toString().trim();
			if (checkValiCodeValide()) {
				
			}else{
				userPassWord = edPassWord.getText().toString().trim();		
				if (checkPassWordValide()) {
					
				}else{
					BindPHone();
				}
			}
		}

	}

    public void BindPHone() {
    	final BindPhoneRequest request=new BindPhoneRequest();
    	request.setPhone(userPhoneNum);
    	// 0 unless the confirm button of the cover dialog was the last one pressed.
    	request.setMergeType(ResumeCoverType);
    	request.setUserId(LoginInfo.getUserId());
    	request.setSmsCode(userValiCode);
    	TaskExecutor.getInstance().execute(new Callable<BindPhoneResponse>() {

			@Override
			public BindPhoneResponse call() throws Exception {
				return BindApi.bindPhone(request);
			}
		}, new TaskExecutor.SimpleTaskCallback<BindPhoneResponse>(){

			@Override
			public void onTaskSuccess(BindPhoneResponse resp, Bundle extras,
					Object object) {
				super.onTaskSuccess(resp, extras, object);
				if (!resp.getResult().isFailed()) {
					ResultToBefore();
				}else{
					// Stopping the countdown and zeroing countdownTo makes isCountingDown false,
					// so the code button can be re-enabled for a retry.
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
			
		}, this);
	}
    
	@Override
	public void onBackPressed() {
		// Sets RESULT_OK and finishes before the default back handling, so the caller sees OK even
		// when nothing was bound.
		ResultToBefore();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending countdown post and check message, so none runs after
		// the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void leftOnClick() {
		ResultToBefore();
	}
	
	public void ResultToBefore(){
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	/**
	 * Returns true on error after showing a tip: empty input, or a trimmed length outside 6 to 18.
	 * For example, 5 characters fail and 18 pass.
	 */
	private boolean checkPassWordValide() {
		userPassWord = edPassWord.getText().toString().trim();
		if (TextUtils.isEmpty(userPassWord)) {
			Tips.showTips("请输入验证密码");
			return true;
		} else if (userPassWord.length() > 18 || userPassWord.length() < 6) {
			Tips.showTips("请输入6-18位的密码");
			return true;
		}
		return false;
	}

	private boolean checkValiCodeValide() {
		if (TextUtils.isEmpty(userValiCode)) {
			Tips.showTips("请输入验证码");
			return true;
		}
		return false;
	}
	/**
	 * Returns true on error after showing a tip: empty input, a number StringUtil.isMobile
	 * rejects, or the account's current phone.
	 */
	private boolean checkPhoneValide() {
		if (TextUtils.isEmpty(userPhoneNum)) {
			Tips.showTips("请输入手机号");
			return true;
		} else if(!StringUtil.isMobile(userPhoneNum)){
			Tips.showTips("请输入正确的手机号");
			return true;
		} else if (userPhoneNum.equals(LoginInfo.getCellPhone())) {
			Tips.showTips("请勿输入与原先号码一样的手机号");
			return true;
		} 
		return false;
	}

	/**
	 * Wall-clock deadline in milliseconds for the code countdown; 0 means no countdown.
	 */
	private long countdownTo;
	Handler handlerStop=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handlerStop.removeCallbacks(countdownTask);
			enableGetValidateCode();
		}
		
	};
	private Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			// Re-posts itself every 16 ms while whole seconds remain, e.g. 59 500 ms left shows
			// 59. At 0 it stops rescheduling, and enableGetValidateCode decides through the phone
			// check whether the button becomes active.
			long lastSecond = (countdownTo - System.currentTimeMillis()) / 1000;
			if (lastSecond > 0) {
				tvGetValidateCode.setText(String.format(Locale.ENGLISH,
						getString(R.string.count_down), lastSecond));
				tvGetValidateCode.setEnabled(false);
				handler.postDelayed(this, 16);
			} else {
				enableGetValidateCode();
			}
		}
	};

	class EditChangedListener implements TextWatcher {

		/**
		 * Last text from onTextChanged; afterTextChanged colors the code button by whether that
		 * text is empty.
		 */
		private CharSequence temp;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (temp.length() > 0) {
				tvGetValidateCode.setTextColor(getResources().getColor(R.color.text_24afef));
			} else {
				tvGetValidateCode.setTextColor(getResources().getColor(R.color.common_color_b5b5b5));
			}
		}
	}
}
