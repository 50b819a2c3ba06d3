/*
 * Splash screen that holds for just over three seconds, then routes to the guide, login or home
 * screen. onCreate starts the countdown at once when an anonymous token is already stored;
 * otherwise it asks LoginHelper for one and lets onStatus decide. The countdown reposts itself on
 * mHandler until the time since startTime passes 3000 ms, then toNextActivity picks the next
 * screen and finishes this one. Back presses are ignored, and a failed token request can show a
 * dialog whose button closes this screen.
 */
package com.valtero.activity;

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
import android.widget.TextView;

import com.valtero.R;
import com.valtero.a_plug_in.plugs.core.GetDeliverStateDoingBackGroundThread;
import com.valtero.http.entity.LoginResultDto;
import com.valtero.user.LoginHelper;
import com.valtero.user.LoginInfo;
import com.valtero.user.UserUtil;
import com.valtero.util.DeviceUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.Tips;

public class StartActivity extends BasicActivity implements LoginHelper.StatusCallback{
	private long startTime;
	private Runnable countdown = new Runnable() {
		@Override
		public void run() {
			long nowTime = System.currentTimeMillis();
			// Example: started at 1000 ms, a tick at 3900 sees 2900 and reposts after 16 ms; a
			// tick at 4016 sees 3016 and navigates, so the wait ends just over 3000 ms.
			if ((nowTime - startTime) > 3000) {
				toNextActivity();

			} else {
				mHandler.postDelayed(this, 16);
			}
		}
	};
	/**
	 * Static, so the thread started on the home route stays reachable from other classes after
	 * this screen finishes.
	 */
	public static GetDeliverStateDoingBackGroundThread getDeliverStateDoingBackGroundThread = null;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		startTime = System.currentTimeMillis();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawableResource(R.drawable.start_zlzw_background);
		// The countdown starts here only when a token already exists; otherwise onStatus starts it
		// once the request succeeds.
		if (LoginInfo.getAnonymousToken() == null) {
			LoginHelper.getAnonymousToken(this);
		} else {
			mHandler.post(countdown);
		}
	}

	
	private void toNextActivity() {
		// A first run goes to the guide whatever the login state; finish() runs after every
		// branch, so the splash closes once the next screen is started.
		if (DeviceUtil.isFirstRun()) {
			startActivity(new Intent(this, MyGuideActivity.class));
		} else {
			if (!LoginInfo.hasLogin()) {
				startActivity(new Intent(this, ConcreteLoginActivity.class));
			}else{

				toHomeActivity();
			}
		}
		finish();
	}

	/**
	 * Used only to post and delay the countdown runnable; it is created with the activity on the
	 * main thread, so the runnable runs there.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

		}

	};

	private void toHomeActivity() {

		UserUtil.setVersionWithIdentityType(StartActivity.this);

		Intent intent = new Intent();
		intent.setClass(StartActivity.this, HomeActivity.class);

		// Both stored keys are cleared before the background thread is started.
		PreferencesUtil.clearPreference(this, "user_config","deliver_record_state");
		PreferencesUtil.clearPreference(this, "user_config","deliver_record_can_check");

		getDeliverStateDoingBackGroundThread = new GetDeliverStateDoingBackGroundThread();
		getDeliverStateDoingBackGroundThread.start();
		startActivity(intent);

	}

	@Override
	public void onStatus(final LoginResultDto dto) {
		// Code 0 starts the countdown. Code -1 (no network) shows a tip and navigates at once;
		// the splash is finishing then, so it shows no close dialog. Any other code shows only
		// the dialog.
		if (dto.getResultCode() == 0) {
			mHandler.post(countdown);
		} else if (dto.getResultCode() == -1) {//网络未连接
			Tips.showTips("网络未连接");
			toNextActivity();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!isFinishing()) {
						showCloseDialog(StartActivity.this);
					}
				}
			});
		}else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showCloseDialog(StartActivity.this);
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	/**
	 * Empty body keeps the back key from leaving the splash.
	 */
	@Override
	public void onBackPressed() {
	}

	//请检查设备的网络连接并且通知用户关闭应用的弹窗
	private void showCloseDialog(Activity context) {
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle_yao_bao);
		View view = View.inflate(context, R.layout.dialog_close_app, null);
		TextView tvKnow = (TextView) view.findViewById(R.id.tv_konw_dialog);
		tvKnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                dialog.dismiss();
				// Closing the dialog also finishes the splash without starting another screen.
				finish();
			}
		});
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The dialog takes 75% of the screen width, e.g. 810 px on a 1080 px wide display.
		int widthD = (int) (dm.widthPixels * 0.75);
		dialog.getWindow().setLayout(widthD, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setDimAmount(0.3f);
		dialog.show();
	}
}
