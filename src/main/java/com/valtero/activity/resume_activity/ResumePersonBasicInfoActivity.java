/*
 * Shows and edits the basic part of a resume: name, gender, marriage, birth date, locations,
 * phone, email, a one-line introduction, and either an ID number and political status (student
 * mode) or a job status and work start date (workplace mode). onCreate chooses the mode from a
 * preference, binds the views, then loads the resume whose id is stored under resume_id on a
 * background task and copies it into the widgets. Pickers and the introduction sub-screen change
 * the fields. The confirm menu re-reads every widget, validates, fills resumeBaseDto and then
 * updates the resume or, on first creation, confirms through a dialog before creating or updating
 * it. The canSave flag, isCreatRessume and the resume_id preference are shared across these steps.
 */
package com.valtero.activity.resume_activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtero.R;
import com.valtero.activity.ValteroApp;
import com.valtero.activity.BasicActivity;
import com.valtero.activity.MyResumeActivity;
import com.valtero.app.AppActivities;
import com.valtero.commonandroidpicker.picker.DatePicker;
import com.valtero.commonandroidpicker.picker.MyAddressPicker;
import com.valtero.commonandroidpicker.picker.OptionPicker;
import com.valtero.http.api.ResumeBasicInfoApi;
import com.valtero.http.entity.LocationAllDto;
import com.valtero.http.entity.ResumeBaseDto;
import com.valtero.http.entity.ResumeBase_LocationForResumeDto;
import com.valtero.http.request.GetResumeBaseRequest;
import com.valtero.http.request.SaveResumeBaseRequest;
import com.valtero.http.response.GetResumeBaseResponse;
import com.valtero.http.response.SaveResumeBaseResponse;
import com.valtero.ui.MClearEditText;
import com.valtero.user.LoginInfo;
import com.valtero.util.ArrayUtil;
import com.valtero.util.IdCardCheckUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to clicks itself; initView registers this activity as the click listener of each
 * tappable row, and onClick switches on the view id.
 */
public class ResumePersonBasicInfoActivity extends BasicActivity implements View.OnClickListener {
	private RelativeLayout rlAWordIntroduceYourSelf;
	private TextView tvAWorkIntroduceYourSelf;
	// 请求码
	public static final int REQUEST_CODE_TO_INTRODUCE_YOUR_SELF = 1020;

	public RelativeLayout rlPolitical;
	public TextView tvPolitical;
	private String Political;
	String politicalId;
	private RadioGroup radioGroup_sex;
	private RadioButton rb_man;
	private RadioButton rb_women;
	private RadioButton rb_has_marry;
	private RadioButton rb_no_marry;
	public RelativeLayout rlPersonID;
	public MClearEditText edPersonID;
	private String PersonID;
	// 控件访问的实例
	public MClearEditText edPersonName;
	public RelativeLayout rlBirthDay;
	public TextView tvBirthDay;
	public RelativeLayout rlTakeWorkTime;
	public TextView tvTakeWorkTime;
	public RelativeLayout rlStayCity;
	public TextView tvStayCity;
	public RelativeLayout rlHomeLocation;
	public TextView tvHomeLocation;
	public MClearEditText edPhoneNum;
	public MClearEditText edEmailLocaiton;
	public RelativeLayout rlStateWantJob;
	public TextView tvStateWantJob;
	// 基本人数据的实例对象字段
	private String name;
	private String sex;
	private String marry;
	private String birthDay;
	private String takeWorkTime;
	private String phoneNum;
	private String emailLocation;
	private String wantJobStatus;
	/**
	 * Current calendar year, set in onCreate; it is the upper bound of both date pickers' year
	 * range, with 1972 as the lower bound.
	 */
	private int endYear;
	private String aWordToIntroduceYourSelf;
	private Resources res;
	/**
	 * One request object is shared by sendToServer and createMyResume; each path sets
	 * resumeBaseDto on it before its background call reads it.
	 */
	private SaveResumeBaseRequest request = new SaveResumeBaseRequest();
	private LinearLayout llResumeBase ;
	
	//加载progress
	protected LinearLayout llLoadingLayout;
	
	/**
	 * Starts empty and is replaced by the server's copy when loading succeeds; savePersonBasic
	 * then writes the edited values into this same object, so fields the screen never touches keep
	 * their loaded values.
	 */
	private ResumeBaseDto resumeBaseDto = new ResumeBaseDto();
	/**
	 * Stays true unless the loaded resume has both a household province and city. While true,
	 * phone and email stay editable and a save goes through the first-creation dialog.
	 */
	private boolean isCreatRessume = true;
	SharedPreferences preference = PreferencesUtil
			.getPreferences("user_config");

	/**
	 * Chosen once in onCreate before initView, because initView hides rows and checkResume picks
	 * its checks from this flag.
	 */
	private boolean isStudent;
	private String type;
	String sexId;
	private String typeId;
	String marryId;
	String jobWantId;
	private String nowLiveLocation;
	private String homeLocation;
	/**
	 * These four hold the location objects from the loaded resume, or new ones the pickers create.
	 * They carry names and ids for display only; the ids sent on save come from the LocationAllDto
	 * fields below.
	 */
	ResumeBase_LocationForResumeDto LiveInCity;
	ResumeBase_LocationForResumeDto HoseHoldCity;
	ResumeBase_LocationForResumeDto LiveInProvince;
	ResumeBase_LocationForResumeDto HoseHoldProvince;
	private String nowLiveCityName;
	private String nowLiveProvinceName;
	private String homeLocationCityName;
	private String homeLocationProvinceName;
	// 选中的现居地和户口所在地
	private LocationAllDto nowStayProvince;
	private LocationAllDto nowStayCity;
	private LocationAllDto homeProvince;
	private LocationAllDto homeCity;
	// 防止重复保存
	private boolean canSave = true;
	// 所有地区
	private List<LocationAllDto> locationList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_basic_info);
		// 设置日期的最大值
		Calendar instance = Calendar.getInstance();
		// YEAR gives the four-digit year, for example 2024, so the pickers allow 1972 through that
		// year.
		endYear = instance.get(Calendar.YEAR);
		// 判断当前是学生还是职场
		if (PreferencesUtil.getPreference("user_config",
				"type_show").equals("type_show_is_student")) {
			isStudent = true;
		} else {
			isStudent = false;
		}
		// 初始化
		initView();

		// 拿到数据
		getFromServer(true);

	}

	// 请求网络拿值
	private void getFromServer(boolean bFlag) {
		// The form stays hidden behind the loading layout until the load finishes, whether it
		// succeeds or fails.
		llLoadingLayout.setVisibility(View.VISIBLE);
		llResumeBase.setVisibility(View.GONE);
		final GetResumeBaseRequest mGetRequst = new GetResumeBaseRequest();
		// A missing resume_id preference gives 0 as the id sent to the server.
		mGetRequst.setResumeId(preference.getInt("resume_id", 0));

		TaskExecutor.getInstance().execute(
				new Callable<GetResumeBaseResponse>() {

					@Override
					public GetResumeBaseResponse call() throws Exception {
						return ResumeBasicInfoApi.getResumeBase(mGetRequst);
					}
				}, new TaskExecutor.SimpleTaskCallback<GetResumeBaseResponse>() {
					@Override
					public void onTaskSuccess(GetResumeBaseResponse result,
							Bundle params, Object state) {
						super.onTaskSuccess(result, params, state);
						llLoadingLayout.setVisibility(View.GONE);
						llResumeBase.setVisibility(View.VISIBLE);
						// With no resume in the result, resumeBaseDto stays empty and
						// isCreatRessume stays true, so the first save is treated as creating a
						// resume.
						if (result.getResumeBase() != null) {
							resumeBaseDto = result.getResumeBase();
							initData();
						}
					}

					@Override
					public void onTaskFailure(Throwable e, Bundle params) {
						super.onTaskFailure(e, params);
						// On failure the empty form is shown so the user can still fill it in.
						llLoadingLayout.setVisibility(View.GONE);
						llResumeBase.setVisibility(View.VISIBLE);
						e.printStackTrace();
					}

				}, this);

	}

	/**
	 * 把简历数据显示到控件上
	 */
	private void initData() {

		name = resumeBaseDto.getName();
		// The numeric gender becomes a string id, for example 1 gives "1", which is looked up in
		// the gender value array to find the matching entry text.
		sexId = resumeBaseDto.getGender() + "";
		sex = ArrayUtil.getStringFromId(res, sexId, R.array.gender_values,
				R.array.gender_entries);
		// Any name other than "男" checks the woman button, so a missing or unknown gender also
		// selects it.
		if (sex.equals("男")) {
			rb_man.setChecked(true);
		} else {
			rb_women.setChecked(true);
		}
		marryId = resumeBaseDto.getMarriageStatus() + "";
		marry = ArrayUtil.getStringFromId(res, marryId,
				R.array.resumeMarriageStatus_value,
				R.array.resumeMarriageStatus_entry);
		// Matched with contains, so any marriage entry text that includes "已婚" checks the married
		// button and every other one checks unmarried.
		if (marry.contains("已婚")) {
			rb_has_marry.setChecked(true);
		} else {
			rb_no_marry.setChecked(true);
		}

		// 是否是学生
		type = resumeBaseDto.getType() + "";
		aWordToIntroduceYourSelf = resumeBaseDto.getPresentation();
		typeId = type;
		// 生日
		birthDay = StringUtil.formatDataYearMonthDay(resumeBaseDto
				.getBirthDate());

		// A null start date is shown as "无工作经验". The work-time picker and savePersonBasic test for
		// this exact text and send a null date when they find it.
		if (resumeBaseDto.getStartWorkDate() != null) {
			takeWorkTime = StringUtil
					.formatDataYearMonth(resumeBaseDto.getStartWorkDate());
		} else {
			takeWorkTime = "无工作经验";
		}
		// 现居地城市和省份
		if ((LiveInCity = resumeBaseDto.getLiveInCity()) != null
				&& (LiveInProvince = resumeBaseDto.getLiveInProvince()) != null) {
			nowLiveCityName = LiveInCity.getName();
			nowLiveProvinceName = LiveInProvince.getName();
			// Joined as "Province-City"; the location pickers later split this text on "-" to
			// preselect both parts.
			nowLiveLocation = nowLiveProvinceName + "-" + nowLiveCityName;
		}

		// 户口所在地
		if ((HoseHoldProvince = resumeBaseDto.getHouseholdProvince()) != null
				&& (HoseHoldCity = resumeBaseDto.getHouseholdCity()) != null) {
			homeLocationProvinceName = HoseHoldProvince.getName();
			homeLocationCityName = HoseHoldCity.getName();
			homeLocation = homeLocationProvinceName + "-" + homeLocationCityName;
			// 创建简历为第一次的标志
			isCreatRessume = false;
		}

		// 手机号
		phoneNum = resumeBaseDto.getCellPhone();
		// 电子邮箱
		emailLocation = resumeBaseDto.getEmail();

		PersonID = resumeBaseDto.getIdentityNo();
		jobWantId = resumeBaseDto.getWorkStatus() + "";
		// A work status of 0 means not set: wantJobStatus stays null, so the picker opens at its
		// default index and checkResume asks for a status.
		if (!jobWantId.equals("0")) {
			wantJobStatus = ArrayUtil.getStringFromId(res, jobWantId,
					R.array.resumeJobState_value,
					R.array.resumeJobState_entry);
		}
		
		politicalId = resumeBaseDto.getPoliticalStatus() + "";
		// As with the job status, 0 leaves Political null, so the political picker falls back to
		// its default index.
		if (!politicalId.equals("0")) {
			Political = ArrayUtil.getStringFromId(res, politicalId,
					R.array.resumePoliticalStatus_value,
					R.array.resumePoliticalStatus_entry);
		}

		// 初始化到控件上
		edPersonName.setText(name);
		// 生日
		if (birthDay.equals("0001-01-01")) {
			birthDay = "";
		}
		tvBirthDay.setText(birthDay);
		// 工作时间
		tvTakeWorkTime.setText(takeWorkTime);
		resumeBaseDto.getLiveInCity();
		tvStayCity.setText(nowLiveLocation);

		tvHomeLocation.setText(homeLocation);
		if (!TextUtils.isEmpty(aWordToIntroduceYourSelf)) {
			tvAWorkIntroduceYourSelf.setText(aWordToIntroduceYourSelf);
			tvAWorkIntroduceYourSelf.setTextColor(res
					.getColor(R.color.text_666666));
		}
		
		if (!TextUtils.isEmpty(phoneNum)) {
			edPhoneNum.setText(phoneNum);
			// 如果已经设置了简历就不可以修改
			if (!isCreatRessume) {
				edPhoneNum.setFocusable(false);
			}
		}

		if (!TextUtils.isEmpty(emailLocation)) {
			edEmailLocaiton.setText(emailLocation);
			if (!isCreatRessume) {
				edEmailLocaiton.setFocusable(false);
			}
		}
		edPersonID.setText(PersonID);
		tvStateWantJob.setText(wantJobStatus);
		tvPolitical.setText(Political);

	}

	private void initView() {
		// res is needed by initData and every picker, so it has to be set here, before the load is
		// started.
		res = getResources();
		setToolBars("基本信息");
		// 姓名
		edPersonName = (MClearEditText) findViewById(R.id.ed_name_person_info);
		// 生日
		rlBirthDay = (RelativeLayout) findViewById(R.id.rl_day_birth_person_info);
		tvBirthDay = (TextView) findViewById(R.id.tv_birth_person_info);
		// 参加工作时间
		rlTakeWorkTime = (RelativeLayout) findViewById(R.id.rl_take_work_time_person_info);
		tvTakeWorkTime = (TextView) findViewById(R.id.tv_take_work_time_person_info);
		// 所在城市
		rlStayCity = (RelativeLayout) findViewById(R.id.rl_city_to_stay_person_info);
		tvStayCity = (TextView) findViewById(R.id.tv_city_to_stay_person_info);
		// 户口所在地
		rlHomeLocation = (RelativeLayout) findViewById(R.id.rl_home_location_person_info);
		tvHomeLocation = (TextView) findViewById(R.id.tv_home_location_person_info);
		// 电话号码
		edPhoneNum = (MClearEditText) findViewById(R.id.ed_phone_num_person_info);

		// 电子邮箱
		edEmailLocaiton = (MClearEditText) findViewById(R.id.ed_email_loction_person_info);
		// 状态
		rlStateWantJob = (RelativeLayout) findViewById(R.id.rl_state_want_job_person_info);
		tvStateWantJob = (TextView) findViewById(R.id.tv_state_want_job_person_info);
		// 一句话介绍
		rlAWordIntroduceYourSelf = (RelativeLayout) findViewById(R.id.rl_a_word_introduce_self_basic_info);
		tvAWorkIntroduceYourSelf = (TextView) findViewById(R.id.tv_a_word_introduce_self_basic_info);

		// 性别
		radioGroup_sex = (RadioGroup) findViewById(R.id.radioGroup_sex);
		rb_man = (RadioButton) findViewById(R.id.rb_man);
		rb_women = (RadioButton) findViewById(R.id.rb_woman);
		// 婚姻情况
		rb_has_marry = (RadioButton) findViewById(R.id.rb_has_marry);
		rb_no_marry = (RadioButton) findViewById(R.id.rb_no_marry);
		//身份证号
		rlPersonID = (RelativeLayout) findViewById(R.id.rl_person_id_person_info);
		edPersonID = (MClearEditText) findViewById(R.id.ed_person_id_person_info);
		//政治面貌
		rlPolitical = (RelativeLayout) findViewById(R.id.rl_political_person_info);
		tvPolitical = (TextView) findViewById(R.id.tv_political_person_info);

		// 设置监听
		rlBirthDay.setOnClickListener(this);
		rlTakeWorkTime.setOnClickListener(this);
		rlStayCity.setOnClickListener(this);
		rlHomeLocation.setOnClickListener(this);
		rlStateWantJob.setOnClickListener(this);
		// 注册一句话介绍自己
		rlAWordIntroduceYourSelf.setOnClickListener(this);
		//政治面貌
		rlPolitical.setOnClickListener(this);

		// 判断学生或者工作不同条目的展示
		if (isStudent) {
			//把参加工作时间取消
			rlTakeWorkTime.setVisibility(View.GONE);
			//把求职状态取消
			rlStateWantJob.setVisibility(View.GONE);
		} else {
			rlPersonID.setVisibility(View.GONE);
			rlPolitical.setVisibility(View.GONE);
		}

		//监听电话号码
		edPhoneNum.addTextChangedListener(new EditChangedListener());
		
		llResumeBase = (LinearLayout) findViewById(R.id.ll_resume_base);
		//加载progress
		llLoadingLayout = (LinearLayout)findViewById(R.id.ll_loading_layout) ;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_sex_person_info:// 性别
			final OptionPicker picker = new OptionPicker(this,
					res.getStringArray(R.array.gender_entries));
			picker.setOffset(2);
			// With no gender yet, the picker opens at index 1; otherwise the entry text is rebuilt
			// from sexId so the current choice is preselected.
			if (TextUtils.isEmpty(sex)) {
				picker.setSelectedIndex(1);
			} else {
				sex = ArrayUtil.getStringFromId(res, sexId,
						R.array.gender_values, R.array.gender_entries);
				picker.setSelectedItem(sex);
			}
			picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
				@Override
				public void onOptionPicked(String option) {
					// The picked entry text is stored and mapped back to its value id through the
					// gender entry and value arrays.
					sex = option;
					sexId = ArrayUtil.getIdFromString(res, sex,
							R.array.gender_entries, R.array.gender_values)
							+ "";
				}
			});
			picker.show();

			break;
		case R.id.rl_day_birth_person_info:// 生日
			DatePicker time_birth_picker = new DatePicker(this, 0);
			// 设置日期范围
			time_birth_picker.setRange(1972, endYear);

			int[] birthDayArr;
			// With no birth date the picker opens at 1991-01-01. Otherwise the "year-month-day"
			// text is split on "-", so "1990-05-20" gives {1990, 5, 20}; this expects exactly
			// three numeric parts.
			if (TextUtils.isEmpty(birthDay)) {
				birthDayArr = new int[] { 1991, 1, 1 };
			} else {
				String[] split = birthDay.split("-");
				int year = Integer.parseInt(split[0]);
				int month = Integer.parseInt(split[1]);
				int day = Integer.parseInt(split[2]);
				birthDayArr = new int[] { year, month, day };
			}
			time_birth_picker.setSelectedItem(birthDayArr[0], birthDayArr[1],
					birthDayArr[2]);
			time_birth_picker
					.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
						@Override
						public void onDatePicked(String year, String month,
								String day) {

							// Both the label and birthDay are updated; savePersonBasic later reads
							// the date back from the label.
							tvBirthDay.setText(year + "-" + month + "-" + day);
							birthDay = year + "-" + month + "-" + day;

						}
					});
			time_birth_picker.show();
			break;
		case R.id.rl_city_to_stay_person_info:// 所在城市
			// The province and city list is parsed from preferences on the first location tap only
			// and reused afterwards.
			parseAllLocation("diction_config", "location_all");

			MyAddressPicker nowStayPicker = new MyAddressPicker(this,
					locationList, false);
			
			// nowLiveLocation holds "Province-City", so element 0 preselects the province and
			// element 1 the city.
			if(!TextUtils.isEmpty(nowLiveLocation)){
				String[] nowPro = nowLiveLocation.split("-") ;
				nowStayPicker.setSelectedItem(nowPro[0], nowPro[1]);
			}
			nowStayPicker.setOnMyAddressPickListener(new MyAddressPicker.OnMyAddressPickListener() {
						@Override
						public void onMyAddressPicked(LocationAllDto province,
								LocationAllDto city) {
							tvStayCity.setText(province.getName() + "-"
									+ city.getName());
							//对应的是对象中的所在城市
							if (LiveInCity == null) {
								LiveInCity = new ResumeBase_LocationForResumeDto() ;
							}
							LiveInCity.setName(city.getName());
							LiveInCity.setId(city.getId());
							
							if (LiveInProvince == null) {
								LiveInProvince = new ResumeBase_LocationForResumeDto() ;
							}
							LiveInProvince.setName(province.getName());
							LiveInProvince.setId(province.getId());
							
							// These picked objects are what savePersonBasic turns into the live-in
							// ids; without a pick in this session those ids on resumeBaseDto are
							// left as loaded.
							nowStayProvince = province;
							nowStayCity = city;
							// Rebuilt from the label so the next opening of this picker preselects
							// the new choice.
							nowLiveLocation = tvStayCity.getText().toString().trim() ;
						}

					});
			nowStayPicker.show();
			break;
		case R.id.rl_home_location_person_info:// 户口所在地
			parseAllLocation("diction_config", "location_all");

			MyAddressPicker addressPicker = new MyAddressPicker(this,
					locationList, false);
			// Same "Province-City" split as for the current city, preselecting the saved household
			// location.
			if(!TextUtils.isEmpty(homeLocation)){
				String[] homePro = homeLocation.split("-") ;
				addressPicker.setSelectedItem(homePro[0], homePro[1]);
			}
			addressPicker
					.setOnMyAddressPickListener(new MyAddressPicker.OnMyAddressPickListener() {
						@Override
						public void onMyAddressPicked(
								LocationAllDto province, LocationAllDto city) {
							tvHomeLocation.setText(province.getName() + "-"
									+ city.getName());
							//对应的是对象中的户口所在地
							if (HoseHoldProvince == null) {
								HoseHoldProvince = new ResumeBase_LocationForResumeDto() ;
							}
							HoseHoldProvince.setId(province.getId());
							HoseHoldProvince.setName(province.getName());
							
							if (HoseHoldCity == null) {
								HoseHoldCity = new ResumeBase_LocationForResumeDto() ;
							}
							HoseHoldCity.setId(city.getId());
							HoseHoldCity.setName(city.getName());
							
							
							// savePersonBasic sets the household ids only when both of these are
							// set, that is, after a pick in this session.
							homeProvince = province;
							homeCity = city;
							homeLocation = tvHomeLocation.getText().toString().trim() ;
						}

					});
			addressPicker.show();
			break;
		case R.id.rl_political_person_info:
		
			final OptionPicker politicalpicker = new OptionPicker(this,
					res.getStringArray(R.array.resumePoliticalStatus_entry));
			// With no political status the picker opens at index 2; otherwise the entry text is
			// rebuilt from politicalId for preselection.
			if (TextUtils.isEmpty(Political)) {
				politicalpicker.setSelectedIndex(2);
			} else {
				Political = ArrayUtil.getStringFromId(res, politicalId,
						R.array.resumePoliticalStatus_value, R.array.resumePoliticalStatus_entry);
				politicalpicker.setSelectedItem(Political);
			}
			politicalpicker.setTextSize(11);
			politicalpicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
				@Override
				public void onOptionPicked(String option) {
					tvPolitical.setText(option);
					Political = option;
					// The picked text is mapped back to its numeric id, stored as a string like
					// the other ids.
					politicalId  = ArrayUtil.getIdFromString(res, Political,R.array.resumePoliticalStatus_entry,R.array.resumePoliticalStatus_value)+"";
				}
			});
			politicalpicker.show();
			break;

		case R.id.rl_take_work_time_person_info:// 参加工作时间
			DatePicker time_takeWork_picker = new DatePicker(this, 1);
			// 设置日期范围
			time_takeWork_picker.setRange(1972, endYear);
			int[] takeWorkArr;
			// The sentinel text is passed as null to defaultTime; any other value, such as
			// "2015-07", is passed as-is to pick the starting year and month.
			if ("无工作经验".equals(takeWorkTime)) {
				takeWorkArr = StringUtil.defaultTime(null);
			} else {
				takeWorkArr = StringUtil.defaultTime(takeWorkTime);
			}

			time_takeWork_picker.setSelectedItem(takeWorkArr[0],
					takeWorkArr[1]);
			time_takeWork_picker
					.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
						@Override
						public void onDatePicked(String year, String month) {

							tvTakeWorkTime.setText(year + "-" + month);
							takeWorkTime = year + "-" + month;
						}
					});
			// The cancel button doubles as the "无工作经验" choice. Tapping it only changes the label,
			// but savePersonBasic reads the label, so the sentinel still reaches the save and
			// clears the start date.
			time_takeWork_picker.setCancelText("无工作经验");
			time_takeWork_picker.setCancelTextColor(getResources().getColor(
					R.color.text_666666));
			time_takeWork_picker
					.setOnCancelListener(new DatePicker.OnCancelListener() {

						@Override
						public void onCancelPicked() {
							tvTakeWorkTime.setText("无工作经验");
							
						}
					});
			time_takeWork_picker.show();
			break;
		case R.id.rl_state_want_job_person_info:// 求职状态
			final OptionPicker jobStatepicker = new OptionPicker(this,
					res.getStringArray(R.array.resumeJobState_entry));
			// With no job status the picker opens at index 2; otherwise the text is rebuilt from
			// jobWantId so the current status is preselected.
			if (TextUtils.isEmpty(wantJobStatus)) {
				jobStatepicker.setSelectedIndex(2);
			} else {
				wantJobStatus = ArrayUtil.getStringFromId(res, jobWantId,
						R.array.resumeJobState_value, R.array.resumeJobState_entry);
				jobStatepicker.setSelectedItem(wantJobStatus);
			}
			jobStatepicker.setTextSize(11);
			jobStatepicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
				@Override
				public void onOptionPicked(String option) {
					tvStateWantJob.setText(option);
					wantJobStatus = option;
					// Keeps jobWantId in step with the text so reopening the picker preselects the
					// new status.
					jobWantId = ArrayUtil.getIdFromString(res, wantJobStatus,R.array.resumeJobState_entry,R.array.resumeJobState_value) + "";
				}
			});
			jobStatepicker.show();

			break;
		case R.id.rl_a_word_introduce_self_basic_info:
			/**
			 * 跳转到编辑一句话介绍自己的activity 跳转时传递当前已经输入的文字
			 */
			Intent gotoDescriptionIntent = new Intent(this,
					ResumeAWordIntroduceYourSelfActivity.class);
			gotoDescriptionIntent.putExtra("one_word_introduce_title",
					"一句话介绍自己");
			// The current introduction is passed so the editor opens with it; onActivityResult
			// reads the edited text back under the same key.
			gotoDescriptionIntent.putExtra("one_word_introduce_content",
					aWordToIntroduceYourSelf);
			startActivityForResult(gotoDescriptionIntent,
					REQUEST_CODE_TO_INTRODUCE_YOUR_SELF);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_make_sure, menu);
		return true;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_make_sure:
			//禁止重点击
			if (canSave) {
				savePersonBasic();
			}
			break;
		default:
			break;
		}
		return true;

	}

	private void savePersonBasic() {
		// 获取字段的值
		name = edPersonName.getText().toString().trim();
		birthDay = tvBirthDay.getText().toString().trim();
		takeWorkTime = tvTakeWorkTime.getText().toString().trim();
		nowLiveLocation = tvStayCity.getText().toString().trim();
		homeLocation = tvHomeLocation.getText().toString().trim();
		phoneNum = edPhoneNum.getText().toString().trim();
		emailLocation = edEmailLocaiton.getText().toString().trim();
		wantJobStatus = tvStateWantJob.getText().toString().trim();
		
		PersonID = edPersonID.getText().toString().trim();
		Political = tvPolitical.getText().toString().trim();

		// checkResume returns true when a check fails and has already shown a tip, so nothing is
		// saved in that case.
		if (!checkResume()) {
			// 保存到本地的dto中
			// 初始化实体类
			resumeBaseDto.setName(name);
			// 性别
			if (rb_man.isChecked()) {
				sex = "男";
				resumeBaseDto.setGender(ArrayUtil.getIdFromString(res, sex,
						R.array.gender_entries, R.array.gender_values));
			} else if (rb_women.isChecked()) {
				sex = "女";
				resumeBaseDto.setGender(ArrayUtil.getIdFromString(res, sex,
						R.array.gender_entries, R.array.gender_values));
			}
			// 婚姻状态
			if (rb_no_marry.isChecked()) {
				marry = "未婚";
				resumeBaseDto.setMarriageStatus(1);

			} else {
				marry = "已婚";
				resumeBaseDto.setMarriageStatus(2);
			}

			// 生日
			resumeBaseDto.setBirthDate(StringUtil
					.formatDataYearMonthDay(birthDay));
			// 联系电话
			resumeBaseDto.setCellPhone(phoneNum);
			// 电子邮箱
			resumeBaseDto.setEmail(emailLocation);

			// 户口所在地
			if (homeProvince != null &&homeCity != null) {
				resumeBaseDto.setHouseholdCityId(homeCity.getId());
				resumeBaseDto.setHouseholdProvinceId(homeProvince.getId());
			}
			// 所在城市
			if (nowStayProvince != null && nowStayCity != null) {
				resumeBaseDto.setLiveInProvinceId(nowStayProvince.getId());
				resumeBaseDto.setLiveInCityId(nowStayCity.getId());
			}

			// 一句话介绍自己
			resumeBaseDto.setPresentation(aWordToIntroduceYourSelf);
			// 求职状态
			if(!TextUtils.isEmpty(wantJobStatus)){
				// The displayed status text is mapped back to its value id; an empty label leaves
				// the loaded work status in place.
				resumeBaseDto.setWorkStatus(ArrayUtil.getIdFromString(res,wantJobStatus,  R.array.resumeJobState_entry, R.array.resumeJobState_value));
			}
			
			// 政治面貌
			if(!TextUtils.isEmpty(Political)){
				resumeBaseDto.setPoliticalStatus(ArrayUtil.getIdFromString(res,Political,  R.array.resumePoliticalStatus_entry, R.array.resumePoliticalStatus_value));
			}
			// 参加工作时间
			if ("无工作经验".equals(takeWorkTime)) {
				resumeBaseDto.setStartWorkDate(null);
			} else {
				resumeBaseDto.setStartWorkDate(StringUtil
						.formatDataYearMonth(takeWorkTime));
			}
			//设置身份证号字段
			if(!TextUtils.isEmpty(PersonID)){
				resumeBaseDto.setIdentityNo(PersonID);
			}
			// 非第一次创建时直接保存
			if (!showFirstDialog()) {
				final int resumeId = preference.getInt("resume_id", 0);
				// 设置简历的id
				resumeBaseDto.setId(resumeId);
				request.setResumeBase(resumeBaseDto);// 得到一个请求的实例体' 传递给服务器
				sendToServer(true);

			}
		}

	}

	/**
	 * 
	 * @return true : 第一次创建表示，dialog为真 、false 非第一次创建
	 */
	private boolean showFirstDialog() {
		// Only a first creation asks for confirmation; it shows the phone and email because
		// initData locks those fields once the resume exists.
		if (isCreatRessume) {
			final Dialog dialog = new Dialog(this, R.style.MyDialogStyle_yao_bao);
			final View view = View.inflate(this,
					R.layout.dialog_resume_baseinfo, null);
			//电话和邮箱
			TextView tvPhone = (TextView) view
					.findViewById(R.id.tv_phonenum_dialog);
			TextView tvEmial = (TextView) view
					.findViewById(R.id.tv_email_dialog);
			// 取消保存
			TextView tvCancel = (TextView) view
					.findViewById(R.id.tv_cancel_dialog);
			TextView tvMakeSure = (TextView) view
					.findViewById(R.id.tv_make_sure_dialog);
			tvPhone.setText(phoneNum);
			tvEmial.setText(emailLocation);
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel only closes the dialog; nothing is sent and canSave is not changed.
					dialog.dismiss();
				}
			});
			tvMakeSure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 首先去获取个人中心所保存的简历id
					// 判断，当id>0 的时候就是应该去保存，而不是去创建我的简历
					final int resumeId = preference.getInt("resume_id", 0);
					// A stored id above 0 means a resume record already exists, so it is updated;
					// 0, the default, leads to creating one.
					if (resumeId > 0) {
						resumeBaseDto.setId(resumeId);
						request.setResumeBase(resumeBaseDto);
						sendToServer(true);
					} else {
						createMyResume();
					}
					dialog.dismiss();

				}
			});

			dialog.setContentView(view);
			// 修改大小
			Window window = dialog.getWindow();
			// ColorDrawable(0) is fully transparent, so only the inflated layout shows, over a dim
			// of 0.3.
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setDimAmount(0.3f);
			DisplayMetrics dm = new DisplayMetrics();
			window.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The dialog is 75% of the display width, for example 1080 pixels gives 810, with
			// height fitting the content.
			int widthD = (int) (dm.widthPixels * 0.75);
			window.setLayout(widthD, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.show();
			return true;
		}

		return false;

	}

	public void sendToServer(boolean bFlag) {
		llLoadingLayout.setVisibility(View.VISIBLE);
		// Locks further saves until the request fails or comes back with no result; a successful
		// save leaves the screen instead.
		canSave = false ;
		TaskExecutor.getInstance().execute(
				new Callable<SaveResumeBaseResponse>() {
					@Override
					public SaveResumeBaseResponse call() throws Exception {
						return ResumeBasicInfoApi.saveResumeBase(request);
					}
				}, new TaskExecutor.TaskCallback<SaveResumeBaseResponse>() {

					@Override
					public void onTaskSuccess(final SaveResumeBaseResponse result, Bundle params, Object state) {
						llLoadingLayout.setVisibility(View.GONE);
						// A null result hides the loading layout and allows saving again. Nothing is
						// stored and the screen stays open.
						if (result == null ) {
							canSave = true ;
						}
						if (result != null ) {
							// The UI work is posted to runOnUiThread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									//保存到本地
									preference.edit().putInt("resume_id", result.getId()).commit();
									//生日、手机号和邮箱等存储在本地
									PreferencesUtil.savePreference("user_config", "user_resume_birthday", birthDay);
									PreferencesUtil.savePreference("user_config", "user_resume_phone_long",phoneNum);
									PreferencesUtil.savePreference("user_config", "user_resume_email_long",emailLocation);
									
									Toast.makeText(ResumePersonBasicInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
									// After a successful save the resume edit screen is opened and
									// this one is closed through backToParentActivity.
									startActivity(new Intent(ResumePersonBasicInfoActivity.this, ResumeEditActivity.class));
									backToParentActivity();
								}
							});
						}
						
					}
					@Override
					public void onTaskFailure(Throwable e, Bundle params) {
						llLoadingLayout.setVisibility(View.GONE);
						canSave = true ;
						e.printStackTrace();
					}		
				}, this);
	}

	/**
	 * Creates a new resume for the logged-in user, of the version shown (2 campus for students, else
	 * 1 social). A result id above 0 is required
	 * before anything is stored or the screen changes.
	 */
	public void createMyResume() {
		// 创建我的简历
		llLoadingLayout.setVisibility(View.VISIBLE);
		canSave = false ;
		// 添加user_id
		resumeBaseDto.setUserId(LoginInfo.getUserId());
		resumeBaseDto.setType(isStudent ? 2 : 1);
		request.setResumeBase(resumeBaseDto);
		TaskExecutor.getInstance().execute(
				new Callable<SaveResumeBaseResponse>() {
					@Override
					public SaveResumeBaseResponse call() throws Exception {
						return ResumeBasicInfoApi.createMyResume(request);
					}
				}, new TaskExecutor.TaskCallback<SaveResumeBaseResponse>() {

					@Override
					public void onTaskSuccess(SaveResumeBaseResponse result,
							Bundle params, Object state) {
						// A result with an id of 0 or less counts as failure: the loading layout
						// is hidden and saving is allowed again.
						if (result != null && result.getId() > 0) {
							PreferencesUtil.getPreferences("user_config")
									.edit()
									.putInt("resume_id", result.getId())
									.commit();
							
							//手机号和邮箱存储在本地
							PreferencesUtil.savePreference("user_config", "user_resume_phone_long",phoneNum);
							PreferencesUtil.savePreference("user_config", "user_resume_email_long",emailLocation);
							
							// 关闭个人中心
							AppActivities.finishTheActivity(MyResumeActivity.class);
							startActivity(new Intent(ResumePersonBasicInfoActivity.this,ResumeEditActivity.class));
							Tips.showTips("保存成功");
							backToParentActivity();
						} else {
							llLoadingLayout.setVisibility(View.GONE);
							canSave = true ;
						}
					}
					@Override
					public void onTaskFailure(Throwable e, Bundle params) {
						llLoadingLayout.setVisibility(View.GONE);
						canSave = true ;
						e.printStackTrace();
					}

				}, this);

	}

	/**
	 * 获取返回的一句话介绍自己的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves the current introduction unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 一句话介绍自己
			case REQUEST_CODE_TO_INTRODUCE_YOUR_SELF:
				aWordToIntroduceYourSelf = data
						.getStringExtra("one_word_introduce_content");
				// 向控件中添加数据
				if (!TextUtils.isEmpty(aWordToIntroduceYourSelf)) {
					tvAWorkIntroduceYourSelf.setText(aWordToIntroduceYourSelf);
					tvAWorkIntroduceYourSelf.setTextColor(res.getColor(
							R.color.common_color_666666));
				} else {
					tvAWorkIntroduceYourSelf.setTextColor(res.getColor(
							R.color.common_color_b5b5b5));
					tvAWorkIntroduceYourSelf.setText("");
					tvAWorkIntroduceYourSelf.setHint("未填写");

				}
				break;

			default:
				break;
			}
		}
	}

	// 从本地配置中解析所有地区，只解析一次
	public void parseAllLocation(String preferenceType, String key) {
		// Parsing happens only while the list is empty, so the first call fills it and later calls
		// reuse it.
		if (locationList != null && locationList.size() == 0) {
			String strValue = ValteroApp.getContext()
					.getSharedPreferences(preferenceType, 0).getString(key, "");
			try {
				// Each element is an object with Id, Name and ParentId; ParentId lets the address
				// picker group cities under their province.
				JSONArray jsonArray = new JSONArray(strValue);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					LocationAllDto dto = new LocationAllDto();
					dto.setId(jsonObject.getInt("Id"));
					dto.setName(jsonObject.getString("Name"));
					dto.setParentId(jsonObject.getInt("ParentId"));
					locationList.add(dto);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 检测当前输入的简历是否正确
	private boolean checkResume() {
		// Starts as true (error) and becomes false only on the last successful check, so any
		// failed check returns true after showing one tip.
		boolean isEroror = true;

		if (TextUtils.isEmpty(name)) {
			Tips.showTips("请填写姓名");
		} else {
			// A name with any digit is rejected; "张3" fails here.
			Pattern pattern = Pattern.compile("\\d");
			Matcher mch = pattern.matcher(name);
			// 是否可以使用数字
			if (mch.find()) {
				Tips.showTips("姓名中不能包含数字");
			} else {
				// 不可以使用字母
				Pattern pattern1 = Pattern.compile("^[a-zA-Z]+$");
				Matcher matcher = pattern1.matcher(name);
				if (matcher.find()) {
					Tips.showTips("姓名中必须得有汉字哦");
				} else if (name.length() < 2 || name.length() > 5) {
					Tips.showTips("姓名为长度只能为2~5");
				} else {

					if (rb_man.isChecked() || rb_women.isChecked()) {
						if (rb_no_marry.isChecked() || rb_has_marry.isChecked()) {
							//生日
							if (TextUtils.isEmpty(birthDay)) {
								Tips.showTips("请选择出生日期");
							} else if (StringUtil.compareTime(birthDay,new Date())) {
								Tips.showTips("请选择正确的出生日期");
							} else {
								if (TextUtils.isEmpty(nowLiveLocation)) {
									Tips.showTips("请选择现居住城市");
								} else if (TextUtils.isEmpty(homeLocation)) {
									Tips.showTips("请选择户口所在地");
								} else if (TextUtils.isEmpty(phoneNum)) {
									Tips.showTips("请输入电话号码");
								} else if (!StringUtil.isMobile(phoneNum)) {
									Tips.showTips("请输入正确的手机号码");
								} else if (TextUtils.isEmpty(emailLocation)) {
									Tips.showTips("请输入邮箱地址");
								} else if (!StringUtil.isEmail(emailLocation)) {
									Tips.showTips("请输入正确的邮箱地址");
								} else if (TextUtils
										.isEmpty(aWordToIntroduceYourSelf)) {
									Tips.showTips("请一句话介绍自己");
								} else if (aWordToIntroduceYourSelf.length() < 4
										|| aWordToIntroduceYourSelf.length() > 50) {
									Tips.showTips("一句话介绍自己必须为4个字以上哦。");
								} else {
									if (isStudent) {
										//判断身份证号
										if(TextUtils.isEmpty(PersonID)){
											Tips.showTips("请填写身份证号");
										}else{
											// The validator returns an empty string for a valid ID
											// number; any other text means invalid and the method
											// returns at once with true.
											String idCardValidate = IdCardCheckUtil.IDCardValidate(PersonID);
											if(!idCardValidate.equals("")){
												Tips.showTips("请输入正确的身份证号");
												return isEroror ;
											}
											
											//判断政治面貌
											if (TextUtils.isEmpty(Political)) {
												Tips.showTips("请填写政治面貌");
											} else {
												isEroror = false ;
											}
										}
									} else {
										if (TextUtils.isEmpty(wantJobStatus)) {
											Tips.showTips("请选择求职状态");
										} else if (TextUtils
												.isEmpty(takeWorkTime)) {
											Tips.showTips("请选择参加工作时间");
										} else if (!"无工作经验"
												.equals(takeWorkTime)
												&& (StringUtil.compareTime(birthDay,takeWorkTime) ||StringUtil.compareTime(takeWorkTime,new Date())) 
												) {
											Tips.showTips("请选择正确的参加工作时间");
										} else {
											isEroror = false;
										}
									}
								}
							}
						} else {
							Tips.showTips("请选择婚姻状况");
						}
					} else {
						Tips.showTips("请选择性别");
					}
				}

			}
		}
		return isEroror;
	}	

	@Override
	public void leftOnClick() { // 左边点击事件
		// Back always reports RESULT_OK with an empty intent, whether or not anything was saved.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 返回键与左边按钮相同处理
	 */
	@Override
	public void onBackPressed() {
		// Routed through leftOnClick so the system back key and the toolbar's left button behave
		// the same.
		leftOnClick();
	}
	/**
	 * Caps the phone field at 11 characters, the length checked here before StringUtil.isMobile
	 * validates the number on save.
	 */
	class EditChangedListener implements TextWatcher{
		private CharSequence temp;//监听前的文本  
        private int editStart;//光标开始位置  
        private int editEnd;//光标结束位置  
        /**
         * Any text longer than this is trimmed back to 11 characters and a toast tells the user
         * the limit.
         */
        private final int charMaxNum = 11;//最大输入长度  
      
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
            /** 记录文本，超过最大数后删除刚输入的字符  */  
            temp = s;  
        }  

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The selection is read after the edit, so editStart is the cursor just past the
			// inserted text.
			editStart = edPhoneNum.getSelectionStart();
			editEnd = edPhoneNum.getSelectionEnd();
			if (temp.length() > charMaxNum) {
				Toast.makeText(getApplicationContext(), "手机号只能为"+charMaxNum+"位！", Toast.LENGTH_LONG).show();
				// This removes the excess characters before the cursor. For example, typing a 12th
				// digit at the end gives a start of 12 and deletes the range 11 to 12, restoring
				// 11 digits. setText fires the watcher again, but at 11 characters nothing more is
				// removed.
				int excess = temp.length() - charMaxNum;
				// When the cursor sits before the extra characters, for example pasting 3
				// characters at position 1 of a 10-character number (excess 2, start 4), from is 2
				// and characters 2 to 3 are removed; if the cursor is less than the excess, the
				// tail from 11 is cut instead.
				int from = editStart >= excess ? editStart - excess : charMaxNum;
				s.delete(from, from + excess);
				// The cursor goes back to where the removed characters began, or stays put if it
				// was already before them, so continued typing lands in the right place.
				int tempSelection = Math.min(editStart, from);
				edPhoneNum.setText(s);
				edPhoneNum.setSelection(tempSelection);
			}

		}

	}
}
