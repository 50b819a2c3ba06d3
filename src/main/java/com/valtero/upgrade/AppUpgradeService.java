/*
 * Started service that downloads an upgrade APK and then opens the install screen. onStartCommand
 * reads the upgrade details, a storage folder and a caller Handler from the intent extras, then
 * runs DownloadAndInstallTask. That task's background step blocks on a request that writes the
 * file. Its response handler reports begin, percentage, finish or failure to the caller Handler
 * with the MSG_ codes, and the completion step installs the file or shows an error. The public
 * static flags let other code see whether a download is running or a start is under way.
 */
package com.valtero.upgrade;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.valtero.a_plug_in.utils.LogForDeliver;
import com.valtero.app.AppActivities;
import com.valtero.app.AppUtil;
import com.valtero.data.DataItemDetail;
import com.valtero.data.DataItemResult;
import com.valtero.task.SilentTask;
import com.valtero.util.ObjectSessionStore;
import com.valtero.util.Tips;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * <p>
 * 应用程序自动升级服务：在后台下载APK文件，并在下载完成后安装APK
 * </p>
 *
 */
public class AppUpgradeService extends Service {

	private static final String TAG=AppUpgradeService.class.getSimpleName();

	/** 下载开始 */
	public static final int MSG_DOWNLOAD_BEGIN		= 0;
	/** 下载中 */
	public static final int MSG_DOWNLOAD_ING		= 1;
	/** 下载完毕 */
	public static final int MSG_DOWNLOAD_FINISH		= 2;
	/** 下载失败 */
	public static final int MSG_DOWNLOAD_FAIL		= 3;
	/** APK安装成功 */
	public static final int MSG_DOWNLOAD_INSTALLED	= 4;
	/**
	 * Keys of the start intent's extras; the handler entry holds a string key under which the
	 * caller stored its Handler in ObjectSessionStore, not the Handler itself.
	 */
	public static final String
							/** 升级信息内容，实际类型是{@link DataItemDetail} */
							KEY_UPGRADE_INFO		= "upgradeInfo",
							/** 手柄ID */
							KEY_UPGRADE_HANDLER		= "upgradeHandler",
							/** 存储路径，拼接在外部存储根目录之后 */
							KEY_FOLDER_PATH			= "folderPath",

							KEY_BASE_SERVICE_URL	= "baseServiceUrl",
							KEY_LATEST_VERSION		= "latestVersion",
							KEY_VERSION_NAME		= "versionName",
							KEY_COMPATIBLE_VERSION	= "compatibleVersion",
							KEY_RELEASE_NOTES		= "releaseNotes",
							KEY_DOWNLOAD_URL		= "downloadUrl",
							KEY_FRESH_TIME			= "freshTime",
							KEY_MD5					= "md5"
							;

	/** 是否正在进行升级OTA升级，为false时说明并没有在下载apk */
	public static boolean isUpgrading = false;

	/** 是否正在进行升级OTA启动，启动后慢慢的创建完成下载并不是瞬间完成的。建议在isStartUpgrade为false时进行下面的操作 */
	public static boolean isStartUpgrade=false;


	/**
	 * SyncHttpClient runs each request on the calling thread, so get() in downloadFile returns
	 * only after the response callbacks have run.
	 */
	private final AsyncHttpClient mClient = new SyncHttpClient();

	private DataItemDetail mApkInfo;
	private String mFolderPath, mFileName;
	private Handler mUpgradeHandler;

	@Override
	public void onCreate(){
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent,int flags,int startId){
		int flags_sdf=super.onStartCommand(intent,flags,startId);
		try {
			// A start that arrives while a download is marked as running is ignored; either way
			// the superclass's default value is returned.
			if(!isUpgrading) {
    			isStartUpgrade=true;
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					mApkInfo = bundle.getParcelable(AppUpgradeService.KEY_UPGRADE_INFO);
					mFolderPath = bundle.getString(AppUpgradeService.KEY_FOLDER_PATH);
					// The Handler is looked up by the key passed in the extras, and every progress
					// message goes to it.
					mUpgradeHandler =
							(Handler) ObjectSessionStore.popObject(bundle.getString(AppUpgradeService.KEY_UPGRADE_HANDLER));
					new DownloadAndInstallTask(mApkInfo).execute("");
				}
			}
		} catch(Throwable ex){
			// Failures while reading the extras or starting the task, such as a null intent, are
			// only printed.
			AppUtil.print(ex);
		}
		return flags_sdf;
	}

	@Override
	public IBinder onBind(Intent intent){
		return null;
	}

	/**
	 * Builds the install intent from folder, separator and file name and starts it from the
	 * current activity; errors, such as there being no current activity, are printed.
	 */
	private void installAPK()  {
		try{
			AppActivities.getCurrentActivity().startActivity(
					AppVersionCheck.getIntentFromFile(mFolderPath + File.separator + mFileName));
		} catch(Throwable e){
			AppUtil.print(e);
		}
	}

	@Override
	public ComponentName startService(Intent service){
		isStartUpgrade=true;
		return super.startService(service);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		if(mUpgradeHandler != null) {
			mUpgradeHandler = null;
		}
		isStartUpgrade=false;
	}

	class DownloadAndInstallTask extends SilentTask{

		private String versionName=null;
		private String downloadUrl=null;
		private String errorMessage="";
		private boolean fileDownloadSucceed=false;

		public DownloadAndInstallTask(DataItemDetail clientInfo){
			versionName=clientInfo.getString(KEY_VERSION_NAME).trim();
			// The folder from the extras is treated as relative to external storage: folder
			// "/upgrade" and version " 3.2 " give folder "<root>/upgrade" and file "app-3.2.apk"
			// after trimming.
			mFolderPath=Environment.getExternalStorageDirectory().getPath()+mFolderPath;
			mFileName="app-"+versionName+".apk";
			// Only the version name is read from clientInfo; the download address is a constant.
			downloadUrl="http://www.download.example/Fwlink?ty=2&cd=android";
		}

		@Override
		protected DataItemResult doInBackground(String[] params){
			fileDownloadSucceed=false;
			// Needs a non-empty version name and an address of at least 10 characters; otherwise
			// errorMessage is set and no request is made.
			if((versionName.length() >= 1) && (downloadUrl.length() >= 10)) {
				downloadFile();
			} else {
				errorMessage="应用程序升级失败：无效的升级信息！";
			}
			// The result is not used; success reaches onTaskFinished through fileDownloadSucceed,
			// which onSuccess sets during the blocking request.
			return null;
		}

		protected void downloadFile(){
			Log.d(TAG, "downloadFile: url=" + downloadUrl + " folder=" + mFolderPath + " file="+mFileName);
			Header[] headers = null;
			mClient.get(AppUpgradeService.this, downloadUrl, headers, null,
					getResponseHandler(mFolderPath + mFileName));
		}


		@Override
		protected void onTaskFinished(DataItemResult result){
			// Clearing isUpgrading here lets the next start command begin a new download.
			AppUpgradeService.isUpgrading=false;
			if(fileDownloadSucceed) {
    			installAPK();
    			mUpgradeHandler.sendEmptyMessage(MSG_DOWNLOAD_INSTALLED);
			} else {
				Tips.showAlert(errorMessage);
			}
		}

		private ResponseHandlerInterface getResponseHandler(String saveToFilePath){
			File outputFile = new File(saveToFilePath);
			Log.d(TAG, "path: " + saveToFilePath + " " + outputFile.isDirectory() + " "+outputFile.getParentFile().isDirectory());

			return new ValteroFileAsyncHttpResponseHandler(outputFile);
		}


		private class ValteroFileAsyncHttpResponseHandler extends FileAsyncHttpResponseHandler{

			private int mCurrentProgress;

			public ValteroFileAsyncHttpResponseHandler(File file){
				super(file);
				resetProgress();
			}

			private void resetProgress(){
				mCurrentProgress = 0;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				Message msg = new Message();
				msg.obj="应用程序升级失败：请稍后重试";
				msg.what = MSG_DOWNLOAD_FAIL;
				mUpgradeHandler.sendMessage(msg);
				resetProgress();
				// The partly written file is deleted after the failure message is sent.
				LogForDeliver.delete(new File(mFolderPath+ File.separator+mFileName));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File response) {
				fileDownloadSucceed=true;
				mUpgradeHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
				resetProgress();
			}

			@Override
			public void onStart() {
				super.onStart();
				resetProgress();
				// isUpgrading becomes true only once the request starts, not when the task is
				// created.
				isUpgrading=true;
				Message msg = new Message();
				msg.what = MSG_DOWNLOAD_BEGIN;
				msg.obj=mFileName;
				mUpgradeHandler.sendMessage(msg);
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);

				// Multiplying by 100 in long before dividing stops the percentage from truncating
				// to 0: 5,242,880 of 10,485,760 bytes gives 524,288,000 / 10,485,760 = 50.
				// Messages go out only when this whole percent changes.
				int currentProgress = (int) ((100 * bytesWritten) / totalSize);

				if(mCurrentProgress!=currentProgress){
					mCurrentProgress=currentProgress;

					Message msg = new Message();
					msg.what = MSG_DOWNLOAD_ING;
					msg.arg1 = currentProgress;
					mUpgradeHandler.sendMessage(msg);
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onCancel() {
				super.onCancel();
			}

		}

	}

}
