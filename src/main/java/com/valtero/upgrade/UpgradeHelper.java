/*
 * Shows new-version dialogs and tracks the apk download in a status-bar notification. Each dialog
 * method first records the target folder and apk name, then its update button passes the client
 * info, save folder and the handler to AppVersionCheck.checkIntent. The handler reacts to message
 * codes 0 to 4, which begin, advance, finish, fail or remove the notification. Code 0 must arrive
 * before 1 or 2, since it creates the manager and builder they reuse. The finished notification
 * opens the downloaded apk through an ACTION_VIEW intent built from the stored path.
 */
package com.valtero.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.app.AppCoreInfo;
import com.valtero.app.AppMain;
import com.valtero.app.AppUtil;
import com.valtero.data.DataItemDetail;
import com.valtero.settings.AppSettings;

import java.io.File;

//下载和更新辅助类
public class UpgradeHelper {

	private static final String TAG = UpgradeHelper.class.getSimpleName();
	/**
	 * Used for every later notify and for cancel; it equals FLAGS, so all posts here share one
	 * notification slot and replace each other.
	 */
	private static final int NOTIFICATION_ID = 0x123;
	private static final int  FLAGS		= 0x123;
	private NotificationManager mNotificationManager;// 通知的管理器
	private Notification mNotification;// 通知

	private String mFolderPath;
	private String mFileName;
	/**
	 * Created on download start and reused by the finish case, which needs it to keep the same
	 * custom layout.
	 */
	private NotificationCompat.Builder  builder;
	// 下载消息
	private Handler mUpgradeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Log.d(TAG, "MSG_DOWNLOAD_BEGIN");
				initNotification_download();
				// The bar's maximum is 100, so arg1 in later progress messages is read as a
				// percentage.
				mNotification.contentView.setProgressBar(R.id.download_progressbar, 100, 0, false);
				mNotification.contentView.setTextViewText(R.id.download_text_apkname, mFileName);
				mNotification.contentView.setTextViewText(R.id.download_progress_text, "0" + AppMain.getApp().getString(R.string.common_text_percent));
				mNotification.contentIntent = PendingIntent
						.getActivity(AppMain.getApp(), 1005, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
				mNotificationManager.notify(NOTIFICATION_ID, mNotification);
				break;
			case 1:
				Log.d(TAG, "MSG_DOWNLOAD_ING: progress=" + msg.arg1);
				// For arg1 = 42 the bar shows 42 of 100 and the text reads "42" followed by the
				// percent string.
				mNotification.contentView.setProgressBar(R.id.download_progressbar, 100, msg.arg1, false);
				mNotification.contentView.setTextViewText(R.id.download_progress_text, msg.arg1 + AppMain.getApp().getString(R.string.common_text_percent));
				mNotification.contentIntent = PendingIntent.getActivity(AppMain.getApp(), 1004, new Intent(),
						PendingIntent.FLAG_UPDATE_CURRENT);
				mNotificationManager.notify(NOTIFICATION_ID, mNotification);
				break;
			case 2:
				Log.d(TAG, "MSG_DOWNLOAD_FINISH");
				// Rebuilding from the kept builder adds the apk name, the install hint and the
				// install intent, and the new notification replaces the progress one under the
				// same id.
				builder.setContentTitle(mFileName)
						.setContentInfo(AppCoreInfo.getString(R.string.version_check_tips_download_success_install))
						.setContentIntent(getNotificationPendingIntent());
				mNotification = builder.build();
				mNotification.contentView.setViewVisibility(R.id.download_progressbar, View.GONE);
				mNotificationManager.notify(NOTIFICATION_ID, mNotification);
				break;
			case 3:
				Log.d(TAG, "MSG_DOWNLOAD_FAIL");
				// Failure builds a fresh notification, but still posts through the manager from
				// code 0, and msg.obj must be non-null because its text is shown.
				secondNotification();
				mNotification.contentView.setViewVisibility(R.id.download_progressbar, View.GONE);
				mNotification.contentView.setTextViewText(R.id.download_text_apkname, mFileName);
				mNotification.contentView.setTextViewText(R.id.download_progress_text, msg.obj.toString());
				mNotification.contentIntent = PendingIntent.getActivity(AppMain.getApp(), 1002, new Intent(),
						PendingIntent.FLAG_UPDATE_CURRENT);
				mNotificationManager.notify(NOTIFICATION_ID, mNotification);
				break;
			case 4:
				Log.d(TAG, "MSG_DOWNLOAD_INSTALLED");
				// After this the manager is null, so a further progress message needs a new code 0
				// first.
				destroyNotification();
				break;
			}
		};
	};
	
	// 强制更新操作
	public void forceUpgradeInfo(final Activity activity,final DataItemDetail clientInfo){
		// Sets mFolderPath and mFileName before any download message can use them for the
		// notification title or install path.
		getFilePath(clientInfo);
		String versionName = clientInfo.getString("versionName").trim();//版本
		String releaseNotes = clientInfo.getString("releaseNotes").trim();//版本更新记录
		// The format string takes the version first and the release notes second.
		String content = String.format(AppCoreInfo.getString(R.string.version_check_tips_force_upgrade), versionName, releaseNotes);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle_yao_bao);
		View view = View.inflate(activity, R.layout.dialog_check_update, null);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_update_log);
		tvContent.setText(content);
		Button btnUpdate = (Button) view.findViewById(R.id.btn_update);
		View viewCancel = view.findViewById(R.id.view_cancel);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppVersionCheck.checkIntent(clientInfo, AppSettings.APP_SAVE_FOLDER, mUpgradeHandler);
				dialog.dismiss();
			}
		});
		viewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In the forced case, cancelling ends the process; the dialog can't be dismissed
				// any other way, since touches outside are ignored.
				System.exit(0);
			}
		});
		dialog.setContentView(view);
		dialog.setCancelable(false);// 点击以外是否可以消失

		Window window = dialog.getWindow();
		// A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
		// shows.
		window.setBackgroundDrawable(new ColorDrawable(0));
		activity.getWindow().setDimAmount(0.3f);// 背景变暗0~1之间
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕分辨率（总像素） 表现为长宽（如480800）或者（800 *480）
		int widthD = (int) (dm.widthPixels * 0.75);
		window.setLayout(widthD, LayoutParams.WRAP_CONTENT);

		dialog.show();
	}
	
	
	
	
	
	

	// 普通更新操作
	public void normalUpgradeInfo(final Activity activity,final DataItemDetail clientInfo){
		getFilePath(clientInfo);
		String version = clientInfo.getString("versionName").trim();// 版本
		String updateLog = clientInfo.getString("releaseNotes").trim();// 版本说明
		String content = String.format(AppCoreInfo.getString(R.string.version_check_tips_has_new_version), version, updateLog);
		final Dialog dialog = new Dialog(activity, R.style.MyDialogStyle_yao_bao);
		View view = View.inflate(activity, R.layout.dialog_check_update, null);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_update_log);
		tvContent.setText(content);
		Button btnUpdate = (Button) view.findViewById(R.id.btn_update);
		View viewCancel = view.findViewById(R.id.view_cancel);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppVersionCheck.checkIntent(clientInfo, AppSettings.APP_SAVE_FOLDER, mUpgradeHandler);
				dialog.dismiss();
			}
		});
		viewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the forced case, cancelling here just closes the dialog and the app keeps
				// running.
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.setCancelable(false);// 点击以外是否可以消失

		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		activity.getWindow().setDimAmount(0.3f);// 背景变暗0~1之间
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕分辨率（总像素） 表现为长宽（如480800）或者（800 *480）
		int widthD = (int) (dm.widthPixels * 0.75);
		window.setLayout(widthD, LayoutParams.WRAP_CONTENT);

		dialog.show();
	}

	/** 下载更新apk，正在下载，等待通知显示 */
	private void initNotification_download() {
		// The manager is fetched again on each download start, because the remove case sets it to
		// null.
		mNotificationManager = (NotificationManager) AppMain.getApp()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(AppMain.getApp());
		// With FLAG_NO_CREATE, getActivity returns null when no matching pending intent already
		// exists, so the content intent may be null.
		PendingIntent pendingIntent = PendingIntent.getActivity(AppMain.getApp(), 1001,
				new Intent(), PendingIntent.FLAG_NO_CREATE);
		RemoteViews remoteViews = new RemoteViews(AppMain.getApp().getPackageName(),
				R.layout.download_notify_dialog);
		builder.setSmallIcon(R.drawable.ic_launcher).setTicker(AppMain.getApp()
				.getString(R.string.version_check_tips_going_now)).setContent(remoteViews)
				.setContentText(AppMain.getApp()
						.getString(R.string.version_check_tips_going_now))
				.setContentIntent(pendingIntent);

		mNotification = builder.build();
		// Posted under FLAGS, whose value equals NOTIFICATION_ID, so the notify in code 0 right
		// after replaces this entry.
		mNotificationManager.notify(FLAGS, mNotification);
	}

	/** 下载更新apk2 */
	private void secondNotification() {
		if (mNotificationManager != null) {
			mNotification = null;
		}
		// This local builder shadows the field, so the failure notification leaves the builder
		// from download start untouched.
		NotificationCompat.Builder builder;
		builder = new NotificationCompat.Builder(AppMain.getApp());
		RemoteViews remoteViews = new RemoteViews(AppMain.getApp().getPackageName(),
				R.layout.download_notify_dialog);
		builder.setSmallIcon(R.drawable.ic_launcher).setTicker(AppMain.getApp()
				.getString(R.string.version_check_tips_going_now)).setContent(remoteViews)
				.setContentText(AppMain.getApp()
						.getString(R.string.version_check_tips_going_now));

		mNotification = builder.build();
	}

	/** 销毁通知 */
	private void destroyNotification() {
		if (mNotificationManager != null) {
			// Cancelling under NOTIFICATION_ID also removes the entry posted under FLAGS, as both
			// ids are equal.
			mNotificationManager.cancel(NOTIFICATION_ID);// 移除通知
			mNotificationManager = null;
		}
		if (mNotification != null) {
			mNotification = null;
		}
	}

	/** 下载完成后，通知跳转连接 */
	private PendingIntent getNotificationPendingIntent() {
		// Joins the folder and file name set by getFilePath; versionName "3.2" points at
		// "app-3.2.apk" in that folder.
		PendingIntent contentIntent = PendingIntent.getActivity(AppMain.getApp(), 1007,
				getIntentFromFile(mFolderPath + File.separator + mFileName), PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}

	/**
	 * 跳转可执行的APK
	 * @param filePath 文件路径
	 * @return Intent
	 */
	public static Intent  getIntentFromFile(String filePath){
		// The intent is returned even if setting its data throws, in which case it carries only
		// the action.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			File appFile = new File(filePath);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// Uri.fromFile gives a file: uri, and the apk MIME type lets the package installer
			// handle the view action.
			intent.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive");
		} catch (Throwable e) {
			AppUtil.print(e);
		}
		return intent;
	}
	
	//获得文件名称，folderPath、fileName
	private void getFilePath(DataItemDetail clientInfo){
		final String version_name = clientInfo.getString("versionName").trim();
		// APP_SAVE_FOLDER is appended with no separator, so it must begin with one to form a valid
		// path.
		mFolderPath = Environment.getExternalStorageDirectory().getPath() + AppSettings.APP_SAVE_FOLDER;
		// The trimmed version name goes into the file name, so " 3.2 " becomes "app-3.2.apk".
		mFileName = "app-" + version_name + ".apk";
		Log.d(TAG, "filePath: folder=" + mFolderPath + ", file=" + mFileName);
	}
	
}
