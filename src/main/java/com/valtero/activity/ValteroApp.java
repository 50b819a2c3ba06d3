/*
 * Application entry that sets up shared context, login state and the local database on startup. It
 * then starts background threads that load bundled dictionary assets and refresh cached majors,
 * resume contact data and non-deliverable sites through TaskExecutor. Results go into
 * SharedPreferences groups or the database rather than being returned. Static fields expose the
 * context, version name and first-run flag to other screens. The steps in onCreate run in a set
 * order because the threads read statics assigned just before them.
 */
package com.valtero.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valtero.app.AppMain;
import com.valtero.db.DatabaseService;
import com.valtero.http.api.ResumeBasicInfoApi;
import com.valtero.http.api.ResumeMajorCatagoryApi;
import com.valtero.http.api.SiteCanDeliverApi;
import com.valtero.http.entity.ResumeBaseDto;
import com.valtero.http.entity.UserDto;
import com.valtero.http.request.GetCompleteSiteRequest;
import com.valtero.http.request.GetMajorRequest;
import com.valtero.http.request.GetResumeBaseRequest;
import com.valtero.http.response.GetCompleteSiteResponse;
import com.valtero.http.response.GetMajorResponse;
import com.valtero.http.response.GetResumeBaseResponse;
import com.valtero.http.response.GetSchoolResponse;
import com.valtero.upgrade.AppUpgradeService;
import com.valtero.user.LoginInfo;
import com.valtero.util.AndroidContext;
import com.valtero.util.AndroidServices;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.tendcloud.tenddata.TCAgent;

import java.util.UUID;
import java.util.concurrent.Callable;

public class ValteroApp extends AppMain {
	
	private static final boolean WAIT_FOR_DEBUGGER_ON_START = false;
	private static Context mContext;
	private static DatabaseService mDatabaseService;
	/**
	 * First-launch flag that any class can change; CheckIdentityActivity sets it to false once an
	 * identity is picked.
	 */
	public static boolean IS_FIRST_IN = true;
	public static UserDto userDto;
	public static String mVersionName;
	public static UUID token;


	@Override
	public void onCreate() {
		super.onCreate();

		Context context = getApplicationContext();

		AndroidContext.initialize(context);

		initEnv();
		clearNotifications();
		// mContext and mDatabaseService must be assigned before the init threads below start,
		// since those threads read both statics; assigning them later would let a thread see null.
		mContext = this;
		// LoginInfo is initialised before initUserResumeInfo, which checks LoginInfo.hasLogin().
		LoginInfo.init();
		mDatabaseService = new DatabaseService(mContext);
		initLocalDict();		//初始化词典
		initUserResumeInfo();		//初始化用户简历数据
		initMajorDiction();

		getWhichSiteCanNotDeliver();


		TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "TalkingData");
		// Has the analytics agent also report uncaught exceptions.
		TCAgent.setReportUncaughtExceptions(true);


	}

	public static Context getContext() {
		return mContext;
	}

	private void clearNotifications() {
		NotificationManager manager = AndroidServices.instance()
				.provideNotificationManager();
		// Only cancels when the service lookup returned a manager; a null result leaves
		// notifications untouched.
		if (manager != null) {
			manager.cancelAll();
		}
	}

	//初始化本地字典表
	private void initLocalDict() {

		new Thread() {
			@Override
			public void run() {
				super.run();

				//保存字典数据
				String industries = StringUtil.readAssets(mContext,"industries.txt");
				// Each asset's text is stored through saveByJson under its own key in the
				// diction_config group.
				PreferencesUtil.saveByJson("diction_config", "industries", industries);

				String locations = StringUtil.readAssets(mContext,"locations.txt");
				PreferencesUtil.saveByJson("diction_config", "locations", locations);

				String positions = StringUtil.readAssets(mContext,"positions.txt");
				PreferencesUtil.saveByJson("diction_config", "positions", positions);

				// The school list is not stored in preferences like the other assets; it is parsed
				// as a GetSchoolResponse and written to the database.
				String schools = StringUtil.readAssets(mContext,"schools_all.txt");
				String location_all = StringUtil.readAssets(mContext,"locations_all.txt");
				PreferencesUtil.saveByJson("diction_config", "location_all", location_all);

				GetSchoolResponse getSchoolResponse = StringUtil.fromJson(schools, GetSchoolResponse.class);
				mDatabaseService.saveSchoolList(getSchoolResponse.getSchools());
			}
		}.start();
	}

	/**
	 * Cached dictionary version, written by the thread in initMajorDiction and compared in its
	 * success callback; it stays null when nothing is cached.
	 */
	UUID uuid = null;
	private void initMajorDiction() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final GetMajorRequest mGetRequst = new GetMajorRequest();
				GetMajorResponse response = PreferencesUtil.getByJson("diction_config", "dictionary_major_catagory",GetMajorResponse.class);
				// Sending the cached version lets the server compare it; with no cache, the
				// request carries a null version.
				if (response != null && response.getVersion() != null) {
					mGetRequst.setVersion(response.getVersion());
					uuid = response.getVersion();
				}else {
					mGetRequst.setVersion(null);
				}

				TaskExecutor.getInstance().execute(new Callable<GetMajorResponse>() {

					@Override
					public GetMajorResponse call() throws Exception {
						return ResumeMajorCatagoryApi.getMajorResponse(mGetRequst);
					}
				}, new TaskExecutor.SimpleTaskCallback<GetMajorResponse>(){

					@Override
					public void onTaskSuccess(GetMajorResponse mResponse,
											  Bundle extras, Object cookie) {
						super.onTaskSuccess(mResponse, extras, cookie);
						//从后台得到结果后则替换
						if(mResponse != null && !(uuid == null ? mResponse.getVersion() == null : uuid.equals(mResponse.getVersion())) && mResponse.getMajors() != null){
							PreferencesUtil.saveByJson("diction_config", "dictionary_major_catagory", mResponse);
						}
					}

					@Override
					public void onTaskFailure(Throwable e, Bundle extras) {
						super.onTaskFailure(e, extras);
						e.printStackTrace();
					}
				}, this);
			}
		}).start();
	}

	//初始化用户简历生日
	private void initUserResumeInfo(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				final GetResumeBaseRequest mGetRequst = new GetResumeBaseRequest();
				SharedPreferences preference = PreferencesUtil.getPreferences("user_config");
				// Runs only for a logged-in user with a positive resume_id; a missing id reads as
				// 0 and skips the request.
				if (LoginInfo.hasLogin()) {//如果登陆
					int resumeId = preference.getInt("resume_id", 0);
					if (resumeId > 0) {
						//有简历ID，然后去获取简历信息
						mGetRequst.setResumeId(preference.getInt("resume_id", 0));
						TaskExecutor.getInstance().execute(new Callable<GetResumeBaseResponse>() {

									@Override
									public GetResumeBaseResponse call() throws Exception {
										return ResumeBasicInfoApi.getResumeBase(mGetRequst);
									}
								}, new TaskExecutor.SimpleTaskCallback<GetResumeBaseResponse>(){

									@Override
									public void onTaskSuccess(GetResumeBaseResponse mResponse,
															  Bundle extras, Object cookie) {
										super.onTaskSuccess(mResponse, extras, cookie);
										if (!mResponse.getResult().isFailed()) {
											if (mResponse.getResumeBase() != null) {
												ResumeBaseDto resumeBaseDto = mResponse.getResumeBase();
												// Phone and email are saved only together with a
												// non-null birth date, so a resume without one
												// leaves all three keys unchanged.
												if (resumeBaseDto != null && resumeBaseDto.getBirthDate() != null) {
													PreferencesUtil.savePreference("user_config","user_resume_birthday",StringUtil.formatDataYearMonthDay(resumeBaseDto.getBirthDate()));
													PreferencesUtil.savePreference("user_config","user_resume_phone_long",resumeBaseDto.getCellPhone());
													PreferencesUtil.savePreference("user_config","user_resume_email_long",resumeBaseDto.getEmail());
												}
											}
										}
									}

									@Override
									public void onTaskFailure(Throwable e, Bundle extras) {
										super.onTaskFailure(e, extras);
										e.printStackTrace();
									}
								}, this);
					}
				}
			}
		}).start();

	}

	public void getWhichSiteCanNotDeliver() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final GetCompleteSiteRequest request = new GetCompleteSiteRequest();
				TaskExecutor.getInstance().execute(new Callable<GetCompleteSiteResponse>() {
					@Override
					public GetCompleteSiteResponse call() throws Exception {
						return SiteCanDeliverApi.getCompleteSite(request);
					}
				}, new TaskExecutor.SimpleTaskCallback<GetCompleteSiteResponse>() {
					@Override
					public void onTaskSuccess(GetCompleteSiteResponse getCompleteSiteResponse, Bundle extras, Object cookie) {
						super.onTaskSuccess(getCompleteSiteResponse, extras, cookie);
						// Failed or empty site lists never overwrite the cached copy, so the last
						// good list survives a bad response.
						if (!getCompleteSiteResponse.getResult().isFailed() && getCompleteSiteResponse.getSites() != null && getCompleteSiteResponse.getSites().size() > 0) {
							PreferencesUtil.saveByJson("default_config", "get_site_can_not_deliver", getCompleteSiteResponse);
						}
					}

					@Override
					public void onTaskFailure(Throwable e, Bundle extras) {
						super.onTaskFailure(e, extras);
						e.printStackTrace();
					}
				}, this);
			}
		}).start();
	}

	/**
	 * While AppUpgradeService reports an upgrade in progress, appFinish is called instead of
	 * appExit.
	 */
	public static void appExit() {
		if (AppUpgradeService.isUpgrading) {
			AppMain.appFinish();
		} else {
			AppMain.appExit();
		}
	}

	/**
	 * 获取应用版本名
	 */
	public void initEnv(){
			// On NameNotFoundException, mVersionName keeps its previous value.
			try {
				PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
				mVersionName = pinfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	}


}
