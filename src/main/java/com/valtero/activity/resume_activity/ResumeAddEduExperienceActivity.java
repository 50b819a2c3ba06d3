/*
 * Shows a form for adding or editing one education entry of the user's resume. When an id extra is
 * given, the record is loaded in the background and initData fills the form from it. Tapping a row
 * opens a picker that writes both the visible text and its backing field. The department and
 * ranking rows are shown only to students. The confirm menu reads the text views back into the
 * fields, validates them with checkResume, copies them into the shared ResumeEduExpDto and posts
 * it, finishing with RESULT_OK on success.
 */
package com.valtero.activity.resume_activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.commonandroidpicker.picker.DatePicker;
import com.valtero.commonandroidpicker.picker.MyMajorPicker;
import com.valtero.commonandroidpicker.picker.OptionPicker;
import com.valtero.http.api.ResumeEduExpApi;
import com.valtero.http.entity.MajorDto;
import com.valtero.http.entity.ResumeEduExpDto;
import com.valtero.http.entity.ResumeEduExp_MajorDto;
import com.valtero.http.request.GetResumeEduExpRequest;
import com.valtero.http.request.SaveResumeEduExpRequest;
import com.valtero.http.response.GetMajorResponse;
import com.valtero.http.response.GetResumeEduExpResponse;
import com.valtero.http.response.SaveResumeEduExpResponse;
import com.valtero.ui.MClearEditText;
import com.valtero.util.ArrayUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class ResumeAddEduExperienceActivity extends BasicActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the record id; an absent extra or 0 opens the screen in add mode, any
	 * other value loads that record for editing.
	 */
	public static final String RESUME_EDU_ID = "resume_edu_id";

	private RelativeLayout rlSchoolName; // 院校名称
	private RelativeLayout rlDegree; // 学历/学位
	private RelativeLayout rlTimeInSchool; // 入学时间
	private RelativeLayout rlGraductionTime; // 毕业时间
	private RelativeLayout rlMajorName; // 专业名称
	private RelativeLayout rlMajorCatagroy; // 专业类别
	private RelativeLayout rlProfessionalRanking; // 专业排名
	/**
	 * Read once in onCreate before initView, because initView hides the student-only rows based on
	 * it.
	 */
	private  boolean isStudent; //是否是在校生
	private RadioButton rb_is_uniform; //是否统招
	private RadioButton rb_no_uniform; //不统招
	
	private MClearEditText tvSchoolName; // 院校名称
	private TextView tvDegree; // 学历/学位
	private TextView tvTimeInSchool; // 入学时间
	private TextView tvGraductionTime; // 毕业时间
	private MClearEditText tvMajorName; // 专业名称
	private TextView tvMajorCatagroy; // 专业类别
	private TextView tvProfessionalRanking; // 专业排名

	private MClearEditText edAcademyName;
	private RelativeLayout rlAcademyName;

	/**
	 * Description text sent with the save; in edit mode it is filled from the loaded record,
	 * otherwise it stays empty.
	 */
	private String deccription = "";

	private static final int REQUEST_CODE_TO_DESCRIPTION = 100;
	
	/**
	 * Blocks repeat submissions: sendToServer clears it while a save is in flight, and only a
	 * failure sets it back.
	 */
	private boolean canSave = true;

	/**
	 * Built once and reused; saveResumeEduExp puts the DTO into it before sendToServer posts it.
	 */
	private SaveResumeEduExpRequest mRequest = new SaveResumeEduExpRequest();

	/**
	 * Holds the "resume_id" that both the load and the save requests use, defaulting to 0.
	 */
	SharedPreferences preference = PreferencesUtil
			.getPreferences("user_config");

	private LinearLayout llResumeEducation;
	protected LinearLayout llLoadingLayout;

	// 院校名称
	private String schoolName;
	// 入学时间
	private String timeInSchool;
	// 毕业时间
	private String graducationTime;
	// 专业名称
	private String majorName;
	// 学历
	private String degree;
	/**
	 * Degree value id as a string, kept beside degree so the picker can map it back to its label;
	 * in edit mode both start as the server's numeric degree.
	 */
	String degreeId;
	// 是否统招
	private  boolean isUnification;
	// 专业排名
	private String majorRanking;
	/**
	 * Ranking value id as a string; "0" from a loaded record is treated as no ranking and leaves
	 * the text view blank.
	 */
	private String majorRankingId;
	// 专业类别
	private String majorCatagory;
	
    //系
    private String AcademyName;
    
	/**
	 * In edit mode this is replaced by the loaded record, and the save writes onto that same
	 * object, so fields this form never sets keep their loaded values.
	 */
	private ResumeEduExpDto resumeEduExpDto = new ResumeEduExpDto();

	private Resources res;

	/**
	 * First and second level of the chosen major category; saveResumeEduExp treats an id of 0 as
	 * no choice made and refuses to save.
	 */
	ResumeEduExp_MajorDto majorFirstDto =new ResumeEduExp_MajorDto();
	ResumeEduExp_MajorDto majorSecondDto = new ResumeEduExp_MajorDto();
	/**
	 * Filled from the cached "dictionary_major_catagory" preference each time the category row is
	 * tapped; the picker opens only if it is non-empty.
	 */
	private List<MajorDto> majorDtoList=new ArrayList<MajorDto>();
	//最晚时间
	int endYear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_add_edu_exp);
		// Student mode is on only when the stored "type_show" value is exactly
		// "type_show_is_student".
		if(PreferencesUtil.getPreference("user_config",
				"type_show").equals("type_show_is_student")){
			isStudent = true;
		}else {
			isStudent = false;
		}
		initView();
		//获取当前年份
		endYear = Calendar.getInstance().get(Calendar.YEAR);
		// Upper bound of both date pickers, so no year after the current one can be chosen.
		int id=getIntent().getIntExtra(RESUME_EDU_ID, 0);//获取传输过来的id，从而确定是编辑还是添加
		if(id!=0){
			// Only the edit path loads data; in add mode the form starts empty except for the
			// default unified-enrolment choice.
			getFromServer(true, id);
		}
	}

	
	/**
	 * @Title: getFromServer
	 * @Description: 获取教育经历的详情，然后再编辑
	 * @param isProgress
	 * @return: void
	 */
	private void getFromServer(boolean isProgress, int id) {
		// The form stays hidden until the load finishes or fails, so it cannot be edited while the
		// fields are being filled.
		llLoadingLayout.setVisibility(View.VISIBLE);
		llResumeEducation.setVisibility(View.GONE);
		final GetResumeEduExpRequest getResumeEduExpRequest = new GetResumeEduExpRequest();
		getResumeEduExpRequest.setResumeId(preference.getInt("resume_id", 0));
		getResumeEduExpRequest.setId(id);
		TaskExecutor.getInstance().execute(new Callable<GetResumeEduExpResponse>() {
			@Override
			public GetResumeEduExpResponse call() throws Exception {
				return ResumeEduExpApi.getResumeEdu(getResumeEduExpRequest);
			}
		}, new TaskExecutor.SimpleTaskCallback<GetResumeEduExpResponse>() {

			@Override
			public void onTaskSuccess(GetResumeEduExpResponse result,
					Bundle bundle, Object userData) {
				super.onTaskSuccess(result, bundle, userData);
				llLoadingLayout.setVisibility(View.GONE);
				llResumeEducation.setVisibility(View.VISIBLE);
				// Only the first record returned is used; an empty or null list leaves the form
				// empty, as in add mode.
				if (result.getEduExps() != null && result.getEduExps().size() > 0) {
					resumeEduExpDto = result.getEduExps().get(0);
					initData();
				}
			}

			@Override
			public void onTaskFailure(Throwable error, Bundle bundle) {
				super.onTaskFailure(error, bundle);
				// On failure the form is shown again, unfilled, so the user can still enter the
				// entry by hand.
				llLoadingLayout.setVisibility(View.GONE);
				llResumeEducation.setVisibility(View.VISIBLE);
			}

		}, this);
	}

	/**
	 * 
	 * @Title: initData
	 * @Description: 编辑时为页面填充数据
	 * @return: void
	 */
	private void initData() {
		schoolName = resumeEduExpDto.getSchoolName();
		// Dates go through StringUtil.formatDataYearMonth so the form shows the same year-month
		// text the pickers produce.
		timeInSchool = StringUtil.formatDataYearMonth(resumeEduExpDto
				.getStartDate());
		graducationTime = StringUtil.formatDataYearMonth(resumeEduExpDto
				.getEndDate());
		majorName = resumeEduExpDto.getMajorName();
		degree = "" + resumeEduExpDto.getDegree();
		degreeId=degree;
		deccription = resumeEduExpDto.getDescription();
		isUnification = resumeEduExpDto.isUnification();
		AcademyName = resumeEduExpDto.getDepartment();
		// Degree and ranking come back as numbers and are kept as their string form, for example
		// ranking 3 becomes "3", to match the value arrays used by ArrayUtil.
		majorRanking = "" + resumeEduExpDto.getMajorRanking();
		majorRankingId=majorRanking;
		tvSchoolName.setText(schoolName);
		tvTimeInSchool.setText(timeInSchool);
		if(!majorRankingId.equals("0")){
			// The ranking id is turned into its label by matching it in the value array and taking
			// the entry at the same index.
			tvProfessionalRanking.setText(ArrayUtil.getStringFromId(res, majorRanking, R.array.resumeAddEduExpProfessnalRanking_value, R.array.resumeAddEduExpProfessnalRanking_entry));
		}
		tvGraductionTime.setText(graducationTime);
		tvGraductionTime.setTextColor(res.getColor(R.color.text_5d5d5d));
		if(!isUnification){
			rb_no_uniform.setChecked(true);
		}else{
			rb_is_uniform.setChecked(true);
		}
		if (resumeEduExpDto.getMajorFirstLevel() != null
				&& resumeEduExpDto.getMajorSecondLevel() != null) {

			// The category is shown as "first-second"; the category picker later splits this text
			// on "-" to preselect both levels.
			tvMajorCatagroy.setText(resumeEduExpDto.getMajorFirstLevel()
					.getName()+ "-"
					+ resumeEduExpDto.getMajorSecondLevel().getName());
			majorCatagory = tvMajorCatagroy.getText().toString().trim();
			// The ids are copied out so the save can send them even if the user never opens the
			// category picker.
			majorFirstDto.setId(resumeEduExpDto.getMajorFirstLevel().getId());
			majorFirstDto.setName(resumeEduExpDto.getMajorFirstLevel().getName());
			majorSecondDto.setId(resumeEduExpDto.getMajorSecondLevel().getId());
			majorSecondDto.setName(resumeEduExpDto.getMajorSecondLevel().getName());
		}

		tvMajorName.setText(majorName);
		// The numeric degree is turned into its label through the paired value and entry arrays.
		tvDegree
				.setText(ArrayUtil.getStringFromId(res, "" + degree,
						R.array.resumeEduExp_value, R.array.resumeEduExp_entry));
		edAcademyName.setText(AcademyName);
	}

	private void initView() {
		res = getResources();
		setToolBars("教育经历");
		rlSchoolName = (RelativeLayout) findViewById(R.id.rl_school_name_edu_exp);
		tvSchoolName = (MClearEditText) findViewById(R.id.tv_school_name_edu_exp);
		rlDegree = (RelativeLayout) findViewById(R.id.rl_degree_edu_exp);
		tvDegree = (TextView) findViewById(R.id.tv_degree_edu_exp);
		rlTimeInSchool = (RelativeLayout) findViewById(R.id.rl_time_in_school_edu_exp);
		tvTimeInSchool = (TextView) findViewById(R.id.tv_time_in_school_edu_exp);
		rlGraductionTime = (RelativeLayout) findViewById(R.id.rl_graducation_time_edu_exp);
		tvGraductionTime = (TextView) findViewById(R.id.tv_graducation_time_edu_exp);
		rlMajorName = (RelativeLayout) findViewById(R.id.rl_major_name_edu_exp);
		tvMajorName = (MClearEditText) findViewById(R.id.tv_major_name_edu_exp);
		rb_is_uniform = (RadioButton) findViewById(R.id.rb_is_uniform);
		rb_no_uniform = (RadioButton) findViewById(R.id.rb_no_uniform);
		// Unified enrolment is checked by default; initData may switch it to the other button for
		// a loaded record.
		rb_is_uniform.setChecked(true);
		rlProfessionalRanking = (RelativeLayout) findViewById(R.id.rl_professional_ranking_edu_exp);
		tvProfessionalRanking = (TextView) findViewById(R.id.tv_professional_ranking_edu_exp);
		rlMajorCatagroy=(RelativeLayout) findViewById(R.id.rl_major_catagroy_edu_exp);
		tvMajorCatagroy=(TextView) findViewById(R.id.tv_major_catagroy_edu_exp);
		rlAcademyName = (RelativeLayout) findViewById(R.id.rl_academy_name_edu_exp);
		edAcademyName = (MClearEditText) findViewById(R.id.ed_academy_name_edu_exp);
		rlSchoolName.setOnClickListener(this);
		rlTimeInSchool.setOnClickListener(this);
		rlGraductionTime.setOnClickListener(this);
		rlMajorName.setOnClickListener(this);
		rlDegree.setOnClickListener(this);
		rlProfessionalRanking.setOnClickListener(this);
		rlMajorCatagroy.setOnClickListener(this);
		// Non-students never see department or ranking, and checkResume asks for those two only
		// when isStudent is true.
		if(!isStudent){
			rlAcademyName.setVisibility(View.GONE);
			rlProfessionalRanking.setVisibility(View.GONE);
		}
		llResumeEducation = (LinearLayout) findViewById(R.id.ll_resume_education);
		llLoadingLayout = (LinearLayout) findViewById(R.id.ll_loading_layout);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.rl_time_in_school_edu_exp:// 选择入学时间
			DatePicker in_picker = new DatePicker(this, 1);// 年月模式
			// Year-month mode limited to 1972 through endYear; the starting selection comes from
			// the current text, split into year and month by StringUtil.defaultTime.
			in_picker.setRange(1972, endYear);// 范围是1972年到今年
			int[] timeInSchoolArr = StringUtil.defaultTime(timeInSchool);
			in_picker.setSelectedItem(timeInSchoolArr[0], timeInSchoolArr[1]);
			in_picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
				@Override
				public void onDatePicked(String year, String month) {
					tvTimeInSchool.setText(year + "-" + month);
					// The field is set as well as the text, so reopening the picker starts from
					// the last choice.
					timeInSchool = year + "-" + month;
				}

			});
			in_picker.show();
			break;
		case R.id.rl_graducation_time_edu_exp:// 选择毕业时间
			DatePicker out_picker = new DatePicker(this, 1);// 年月模式
			out_picker.setRange(1972, endYear);// 范围是1972年到今年
			int[] graducationTimeArr;
			// "至今" (still studying) is not a date, so the picker is opened with no preset and
			// StringUtil.defaultTime supplies the starting value.
			if("至今".equals(graducationTime)){
				graducationTimeArr = StringUtil.defaultTime(null);
			}else{
				graducationTimeArr = StringUtil.defaultTime(graducationTime);
			}
			out_picker.setSelectedItem(graducationTimeArr[0], graducationTimeArr[1]);
			out_picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
				@Override
				public void onDatePicked(String year, String month) {
					tvGraductionTime.setText(year + "-" + month);
					tvGraductionTime.setTextColor(res.getColor(R.color.text_5d5d5d));
					graducationTime = year + "-" + month;
				}

			});
			// The cancel button becomes the "至今" choice; picking it writes only the text view, and
			// saveResumeEduExp reads that text back before validating.
			out_picker.setCancelText("至今");//此属性只适用于取消键非“取消”语义的情况
			out_picker.setCancelTextColor(getResources().getColor(R.color.text_666666));
			out_picker.setOnCancelListener(new DatePicker.OnCancelListener() {

				@Override
				public void onCancelPicked() {
					tvGraductionTime.setText("至今");
					
				}
			});
			out_picker.show();
			break;
		case R.id.rl_degree_edu_exp: // 选择学历
			OptionPicker degree_picker = new OptionPicker(this, res.getStringArray(R.array.resumeEduExp_entry));
			// With nothing chosen the picker opens on "本科"; otherwise degreeId is turned back into
			// its label so the current degree is preselected.
			if (TextUtils.isEmpty(degree)) {
				degree_picker.setSelectedItem("本科");
			} else {
				degree = ArrayUtil.getStringFromId(res, ""+degreeId,
						R.array.resumeEduExp_value, R.array.resumeEduExp_entry);
				degree_picker.setSelectedItem(degree);
			}
			degree_picker.setOffset(2);// 设置偏移量
			degree_picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
				@Override
				public void onOptionPicked(String option) {
					tvDegree.setText(option);
					degree= option;
					 // The chosen label is mapped back to its value id through the entry and value
					 // arrays and kept as a string.
					 degreeId=""+ArrayUtil.getIdFromString(res, degree, R.array.resumeEduExp_entry, R.array.resumeEduExp_value);
				}
			});
			degree_picker.show();
			break;
		case R.id.rl_major_catagroy_edu_exp:
			GetMajorResponse response  = (GetMajorResponse) PreferencesUtil
					.getByJson("diction_config",
							"dictionary_major_catagory",
							GetMajorResponse.class);
		
	        // The dictionary may be missing from preferences; the list then keeps its previous
	        // contents, and with none the tap does nothing.
	        if (response != null) {
				if (response.getMajors() != null) {
					majorDtoList = response.getMajors();
				}
			}
			if(majorDtoList!=null&&majorDtoList.size()>0){
				MyMajorPicker majorCatagoryPicker = new MyMajorPicker(this, majorDtoList);
				if (!TextUtils.isEmpty(majorCatagory)) {
					// For example "工学-计算机类" splits into "工学" and "计算机类", which preselect the two
					// levels.
					String[] majorC = majorCatagory.split("-");
					majorCatagoryPicker.setSelectedItem(majorC[0], majorC[1]);
				}
				majorCatagoryPicker.setListener(new MyMajorPicker.OnMyMajorChoosePickerListener() {
					@Override
					public void onMyMajorChoosePickerListener(MajorDto father, MajorDto child) {
						// The text, the combined field and both level DTOs are updated together,
						// so the save sends the ids that match what is shown.
						tvMajorCatagroy.setText(father.getName()+"-"+ child.getName());
						majorCatagory = tvMajorCatagroy.getText().toString().trim();
						majorFirstDto.setId(father.getId());
						majorFirstDto.setName(father.getName());
						majorSecondDto.setId(child.getId());
						majorSecondDto.setName(child.getName());
					}
				});
				majorCatagoryPicker.show();
			}
			
			break;
		case R.id.rl_professional_ranking_edu_exp: // 选择专业排名
			OptionPicker majorRanking_picker = new OptionPicker(this, res.getStringArray(R.array.resumeAddEduExpProfessnalRanking_entry));
			// With no ranking yet the picker preselects index 1; otherwise the stored id is turned
			// back into its label for preselection.
			if (TextUtils.isEmpty(majorRanking)) {
				majorRanking_picker.setSelectedIndex(1);
			}else{
				majorRanking=ArrayUtil.getStringFromId(res, ""+majorRankingId, R.array.resumeAddEduExpProfessnalRanking_value, R.array.resumeAddEduExpProfessnalRanking_entry);
				majorRanking_picker.setSelectedItem(majorRanking);
			}
			
			majorRanking_picker.setOffset(2);// 设置偏移量
			majorRanking_picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
				@Override
				public void onOptionPicked(String option) {
					tvProfessionalRanking.setText(option);
					majorRanking = option;
					// The label is stored as shown and its value id kept as a string for the next
					// reopening.
					majorRankingId=""+ArrayUtil.getIdFromString(res, majorRanking, R.array.resumeAddEduExpProfessnalRanking_entry, R.array.resumeAddEduExpProfessnalRanking_value);
				}
			});
			majorRanking_picker.show();
			break;
		case R.id.rl_description_edu_exp:// 描述
			Intent gotoDescriptionIntent = new Intent(this,
					ResumeJobDescriptionActivity.class);
			gotoDescriptionIntent.putExtra("description_title", "专业描述");
			// The current description is passed in so the description screen can show and edit it.
			gotoDescriptionIntent.putExtra("description", deccription); //描述
			gotoDescriptionIntent.putExtra("description_hint", "请描述一下您的专业吧（10~400个汉字）");
			startActivityForResult(gotoDescriptionIntent,
					REQUEST_CODE_TO_DESCRIPTION);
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
		case R.id.item_make_sure: // 点击确定，保存信息
			// While a save is in flight canSave is false, so further taps on confirm are ignored.
			if(canSave){
				saveResumeEduExp(false);
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 
	 * @Title: saveResumeEduExp
	 * @Description: 保存教育经历及经历
	 * @param toNext
	 *            true:保存后跳转,false:只保存不跳转
	 * @return: void
	 */
	private void saveResumeEduExp(boolean toNext) {
		// The text views, not the picker fields, are the source of truth at save time, so typed
		// and cleared text is picked up and checkResume sees what is shown.
		schoolName = tvSchoolName.getText().toString().trim();
		timeInSchool = tvTimeInSchool.getText().toString().trim();
		graducationTime = tvGraductionTime.getText().toString().trim();
		majorName = tvMajorName.getText().toString().trim();
		majorRanking = tvProfessionalRanking.getText().toString().trim();
		majorCatagory = tvMajorCatagroy.getText().toString().trim();
		AcademyName = edAcademyName.getText().toString().trim();
		degree = tvDegree.getText().toString().trim();
		// This local id, not the degreeId field, is what gets sent; it maps the shown degree label
		// back to its value.
		int degreeId=ArrayUtil.getIdFromString(res, degree, R.array.resumeEduExp_entry, R.array.resumeEduExp_value);
		
		// checkResume returns true when a check fails, having already shown its tip, so the DTO is
		// filled only when every check passes.
		if(!checkResume()){
			if(rb_is_uniform.isChecked()){
				isUnification = true;
			}else{
				isUnification =false;
			}
			resumeEduExpDto.setResumeId(preference.getInt(
					"resume_id", 0));
			resumeEduExpDto.setSchoolName(schoolName);
			resumeEduExpDto.setIsUnification(isUnification);
			resumeEduExpDto.setStartDate(StringUtil.formatDataYearMonth(timeInSchool));
			// "至今" is sent as a null end date; any real year-month text is formatted into a date.
			if("至今".equals(graducationTime)){
				resumeEduExpDto.setEndDate(null);
			}else{
				resumeEduExpDto.setEndDate(StringUtil.formatDataYearMonth(graducationTime));
			}
			if ("".equals(graducationTime)) {// 当毕业时间的时间为空传null
				resumeEduExpDto.setEndDate(null);
			}
			resumeEduExpDto.setMajorName(majorName);
			resumeEduExpDto.setDegree(degreeId); //获得学历的id值
			resumeEduExpDto.setDescription(deccription);
			// With no ranking text the DTO keeps whatever ranking it already held.
			if(!TextUtils.isEmpty(majorRanking)){
				resumeEduExpDto.setMajorRanking(ArrayUtil.getIdFromString(res, majorRanking, R.array.resumeAddEduExpProfessnalRanking_entry, R.array.resumeAddEduExpProfessnalRanking_value));
			}
			resumeEduExpDto.setDepartment(AcademyName);
			
			
			// Both category levels must have a non-zero id; otherwise the user is asked to choose
			// the category again and nothing is sent.
			if(majorFirstDto.getId()!=0){
				resumeEduExpDto.setMajorFirstLevelId(majorFirstDto.getId());
				if(majorSecondDto.getId()!=0){
					resumeEduExpDto.setMajorSecondLevelId(majorSecondDto.getId());
					mRequest.setEduExp(resumeEduExpDto);
					sendToServer(toNext);
				}else{
					Tips.showTips("请重新选择专业类别");
				}
			}else{
				Tips.showTips("请重新选择专业类别");
			}
			
		}
	}

	/**
	 * @Title: sendToServer
	 * @Description: 将信息保存，并发送到服务器
	 * @param toNext
	 * @return: void
	 */
	private void sendToServer(final boolean toNext) {
		// The loading layout is shown and saving is blocked until the request returns.
		llLoadingLayout.setVisibility(View.VISIBLE);
		canSave=false;
		TaskExecutor.getInstance().execute(new Callable<SaveResumeEduExpResponse>() {
			@Override
			public SaveResumeEduExpResponse call() throws Exception {
				return ResumeEduExpApi.saveResumeEduExp(mRequest);
			}
		}, new TaskExecutor.SimpleTaskCallback<SaveResumeEduExpResponse>() {

			@Override
			public void onTaskSuccess(SaveResumeEduExpResponse result,
					Bundle bundle, Object userData) {
				super.onTaskSuccess(result, bundle, userData);
				System.out.println("成功+++++++++++++++++");
				llLoadingLayout.setVisibility(View.GONE);
				// The toast, the RESULT_OK result and finish are posted to the UI thread.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(ResumeAddEduExperienceActivity.this, "保存成功", 0).show();
						setResult(Activity.RESULT_OK);
						finish();
					}
				});
			}

			@Override
			public void onTaskFailure(Throwable error, Bundle bundle) {
				super.onTaskFailure(error, bundle);
				// After a failure confirm works again, so the user can retry with the same form
				// data.
				canSave= true;
				llLoadingLayout.setVisibility(View.GONE);
				System.out.println("失败+++++++++++++++++");
			}

		}, this);
	}

	
	/**
	 * @Title: checkResume
	 * @Description: 检查数据是否正确
	 * @return
	 * @return: boolean
	 */
	private boolean checkResume() {
		// Starts as true, meaning the data is not acceptable, and is cleared only when every check
		// passes; the checks run in order and only the first failing one shows its tip.
		boolean isBlank = true;

		if (TextUtils.isEmpty(schoolName)) { // 检查学校名称是否为空
			Tips.showTips("请填写院校名称");
		} else if (TextUtils.getTrimmedLength(schoolName) < 4 || TextUtils.getTrimmedLength(schoolName) > 52) {
			Tips.showTips("院校名称应该为"+4+"~"+52+"个汉字");
		} else if (TextUtils.isEmpty(timeInSchool)) {
			Tips.showTips("请选择入学时间");
		} else if (StringUtil.compareTime(timeInSchool, new Date())) {
			Tips.showTips("请选择正确的入学时间");
		}else if (TextUtils.isEmpty(graducationTime)) {
			Tips.showTips("请选择毕业时间");
		} else if (!"至今".equals(graducationTime)&&StringUtil.compareTime(graducationTime, new Date())) {
			Tips.showTips("请选择正确的毕业时间");
		} else if (StringUtil.compareTime(PreferencesUtil.getPreference("user_config",
				"user_resume_birthday"), timeInSchool)) {
			Tips.showTips("入学时间应该在出生日期之后");
		} else if (!"至今".equals(graducationTime)&&StringUtil.compareTime(timeInSchool, graducationTime)) {
			Tips.showTips("毕业时间应在入学时间之后");
		} else if (TextUtils.isEmpty(majorName)) {
			Tips.showTips("请填写专业名称");
		} else if (TextUtils.getTrimmedLength(majorName) < 2 || TextUtils.getTrimmedLength(majorName) > 30) {
			Tips.showTips("专业名称应该为"+2+"到"+30+"个汉字");
		}else if (!rb_no_uniform.isChecked()&&!rb_is_uniform.isChecked()) {
			Tips.showTips("请选择是否统招");
		} else if (TextUtils.isEmpty(majorCatagory)) {
			Tips.showTips("请选择专业类别");
		} else if (TextUtils.isEmpty(degree)) {
			Tips.showTips("请选择学历/学位");
		}else if(isStudent){ //在校生
			if(TextUtils.isEmpty(majorRanking)){
				Tips.showTips("请选择专业排名");
			}else if(TextUtils.isEmpty(AcademyName)){
				Tips.showTips("请填写院系");
			}else{
				isBlank = false;
			}
		} else
			isBlank = false;
		return isBlank;
	}

}
