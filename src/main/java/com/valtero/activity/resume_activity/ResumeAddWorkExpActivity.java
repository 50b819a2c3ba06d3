/*
 * Screen for adding or editing one work or internship entry of the user's resume. onCreate reads
 * from preferences whether the user is a student, binds the views, and, when a nonzero entry id
 * arrives in the intent, loads that entry with getFromServer and fills the form through initData.
 * Date pickers, option pickers and three child activities (industry, position, description) then
 * update both the labels and the matching string and code fields. The confirm menu item runs
 * saveResumeWorkExp, which reads every value back from the views, validates it with checkResume,
 * copies it into resumeWorkExpDto inside mRequest and posts it with sendToServer. canSave stays
 * false while a save is in flight.
 */
package com.valtero.activity.resume_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.activity.IndustrySearchNewActivity;
import com.valtero.activity.PositionsSearchNewActivity;
import com.valtero.adapter.IndustrySearchAdapter;
import com.valtero.adapter.PositionsSearchAdapter;
import com.valtero.commonandroidpicker.picker.DatePicker;
import com.valtero.commonandroidpicker.picker.OptionPicker;
import com.valtero.http.api.ResumeWorkExpApi;
import com.valtero.http.entity.IndustryDto;
import com.valtero.http.entity.PositionDto;
import com.valtero.http.entity.ResumeWorkExpDto;
import com.valtero.http.request.GetResumeWorkExpRequest;
import com.valtero.http.request.SaveResumeWorkExpRequest;
import com.valtero.http.response.GetResumeWorkExpResponse;
import com.valtero.http.response.SaveResumeWorkExpResponse;
import com.valtero.ui.MClearEditText;
import com.valtero.util.ArrayUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 简历添加工作经历界面
 */

public class ResumeAddWorkExpActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell which child screen has returned: the
     * description editor, the industry search or the position search.
     */
    private static final int REQUEST_CODE_TO_DESCRIPTION = 100;
    private static final int REQUEST_CODE_TO_INDUSTRY = 102;
    private static final int REQUEST_CODE_TO_POSITIONS = 103;
    /**
     * Loading overlay. It is shown while a load or save task runs and hidden again in that task's
     * callbacks.
     */
    protected LinearLayout llLoadingLayout;
    private RelativeLayout rlCompanyName;
    private RelativeLayout rlInTime;
    private RelativeLayout rlOutTime;
    private RelativeLayout rlIndustry;
    private RelativeLayout rlPositionCategory;
    private RelativeLayout rlPositonName;
    private RelativeLayout rlPositionSalary;
    private RelativeLayout rlPartCompany;
    private RelativeLayout rlCompanyPriorty;
    private RelativeLayout rlCompanySize;
    private RelativeLayout rlWorkPriority;
    private RelativeLayout rlWorkDesc;
    private LinearLayout llResumeWork;
    private RelativeLayout rlPositionLevel;
    private MClearEditText etCompanyName;
    private TextView tvInTime;
    private TextView tvOutTime;
    private TextView tvIndustry;
    private TextView tvPosition;
    private MClearEditText etPositionName;
    private MClearEditText etPositionSalary;
    private MClearEditText etPartCompany;
    private TextView tvCompanyPriorty;
    private TextView tvCompanySize;
    private TextView tvWorkPriority;
    private TextView tvWorkDesc;
    private TextView tvPositionLevel;
    /**
     * Display texts of the form fields. Pickers and initData set them, but saveResumeWorkExp
     * overwrites each one from its view before validation, so at save time the views decide the
     * values.
     */
    private String CompanyName;
    private String InTime;
    private String OutTime;
    private String Industry;
    private String Position;
    private String PositionName;
    private String PositionSalary;
    private String PartCompany;
    private String CompanyPriorty;
    private String WorkPriority;
    private String deccription;
    private String CompanySize;
    /**
     * Starts as an empty string because initData only fills it for a nonzero level, and onClick
     * tests it with TextUtils.isEmpty to choose the picker's first selection.
     */
    private String PositionLevel = "";
    /**
     * A single request object reused across saves. saveResumeWorkExp puts the entry into it, and
     * the background Callable in sendToServer reads it.
     */
    private SaveResumeWorkExpRequest mRequest = new SaveResumeWorkExpRequest();
    private Resources res;
    /**
     * Selections returned by the search screens. They are passed back in on the next launch so the
     * earlier choice appears preselected.
     */
    private IndustrySearchAdapter.SelectChildModel mSelectIndustryModel;
    private PositionsSearchAdapter.SelectChildModel mSelectPositionsModel;
    /**
     * Items picked on the search screens. Only the last element supplies the id and name that are
     * shown and saved.
     */
    private List<IndustryDto> mIndustryList;
    private List<PositionDto> mPositionList;
    /**
     * For students, company size is shown and required while position level is hidden. For
     * everyone else it is the other way round (see initView and checkResume).
     */
    private boolean isStudent;
    /**
     * Current calendar year, read once in onCreate and used as the upper bound of both date
     * pickers.
     */
    private int endYear;
    /**
     * Intent extra key for the id of the entry to edit. A missing key or 0 means a new entry.
     */
    public static final String RESUME_Work_ID="resume_work_id";
    /**
     * Starts empty for a new entry and is replaced by the loaded record in edit mode. Fields the
     * save path does not set therefore keep their loaded values.
     */
    private ResumeWorkExpDto resumeWorkExpDto=new ResumeWorkExpDto();
    /**
     * Decimal text of the codes from the value arrays. Each picker rebuilds its preselected label
     * from these, and each pick rewrites them.
     */
    String PositionLevelId;
    String companyPriorityId;
    String companySizeId;
    String workPriorityId;
    /**
     * Guards against a second save while one is pending. sendToServer clears it, and only a failed
     * save sets it back.
     */
    private boolean canSave=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_add_word_exp);
        // Calendar.getInstance uses the device's current date and time zone.
        endYear= Calendar.getInstance().get(Calendar.YEAR);
        // Only the stored value type_show_is_student marks a student. Any other value means a
        // non-student.
        if(PreferencesUtil.getPreference("user_config","type_show").equals("type_show_is_student")){
            isStudent=true;
        }else {
            isStudent=false;
        }
        // Must run before getFromServer, because initView assigns res, llLoadingLayout and
        // llResumeWork, which the load path and initData use.
        initView();
        // The default of 0 leaves the form empty for adding a new entry.
        int id=getIntent().getIntExtra(RESUME_Work_ID,0);
        if(id!=0){
            getFromServer(true,id);
        }
    }

    /**
     * user_config preferences, read for resume_id both when loading an entry and when saving one.
     */
    SharedPreferences preference = PreferencesUtil.getPreferences("user_config");
    /**
     * Hides the form behind the loading overlay and fetches the entry by resume id and entry id.
     * The form becomes visible again only on success; on failure the screen closes.
     */
    private void getFromServer(boolean isProgress,int id) {
        llLoadingLayout.setVisibility(View.VISIBLE);
        llResumeWork.setVisibility(View.GONE);
        GetResumeWorkExpRequest getResumeWorkExpRequest=new GetResumeWorkExpRequest();
        getResumeWorkExpRequest.setResumeId(preference.getInt("resume_id", 0));
        getResumeWorkExpRequest.setId(id);
        // ResumeWorkExpApi.getResumeWork runs inside the Callable handed to TaskExecutor, and the
        // result or error comes back to the callback below.
        TaskExecutor.getInstance().execute(new Callable<GetResumeWorkExpResponse>() {
            @Override
            public GetResumeWorkExpResponse call() throws Exception {
                return ResumeWorkExpApi.getResumeWork(getResumeWorkExpRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetResumeWorkExpResponse>() {
            @Override
            public void onTaskSuccess(GetResumeWorkExpResponse getResumeWorkExpResponse, Bundle bundle, Object o) {
                super.onTaskSuccess(getResumeWorkExpResponse, bundle, o);
                llLoadingLayout.setVisibility(View.GONE);
                llResumeWork.setVisibility(View.VISIBLE);
                // Only the first returned entry is used. A null or empty list leaves the form
                // visible but blank, as for a new entry.
                if(getResumeWorkExpResponse.getWorkExps()!=null && getResumeWorkExpResponse.getWorkExps().size()>0){
                    resumeWorkExpDto=getResumeWorkExpResponse.getWorkExps().get(0);
                    initData();
                }
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                super.onTaskFailure(throwable, bundle);
                llLoadingLayout.setVisibility(View.GONE);
                // The screen closes after a failed load, so the user never edits a half-filled
                // form.
                Tips.showTips("加载失败");
                backToParentActivity();
            }
        }, this);
    }

    /**
     * 获取数据后，初始化数据
     */
    private void initData() {
        CompanyName = resumeWorkExpDto.getCompanyName();
        // Start and end dates from the record are turned into year-month text through
        // StringUtil.formatDataYearMonth.
        InTime = StringUtil.formatDataYearMonth(resumeWorkExpDto.getStartDate());
        OutTime = StringUtil.formatDataYearMonth(resumeWorkExpDto.getEndDate());
        // Position and industry names come from dictionaries cached as JSON under diction_config,
        // not from the server reply.
        Positions positions=(Positions) PreferencesUtil.getByJson("diction_config", "positions", Positions.class);
        Industries industries=(Industries) PreferencesUtil.getByJson("diction_config", "industries", Industries.class);
        // An id of 0 or less means nothing was stored. Otherwise a linear scan looks for the id;
        // the last match wins, and if none matches the name stays as it was.
        if(resumeWorkExpDto.getPositionId()>0){
            int positionId = resumeWorkExpDto.getPositionId();
            for(int j=0;j<positions.getPositions().size();j++){
                if(positions.getPositions().get(j).getId()==positionId){
                    Position = positions.getPositions().get(j).getName();
                }
            }
        }
        if(resumeWorkExpDto.getIndustryId()>0){
            int industryId = resumeWorkExpDto.getIndustryId();
            for(int j=0;j<industries.getIndustries().size();j++){
                if(industries.getIndustries().get(j).getId()==industryId){
                    Industry = industries.getIndustries().get(j).getName();
                }
            }
        }
        PositionName = resumeWorkExpDto.getPositionTitle();
        // The integer salary becomes text for the edit box, for example 5000 becomes "5000".
        PositionSalary = resumeWorkExpDto.getSalary() + "";
        PartCompany = resumeWorkExpDto.getDepartment();
        // Codes are turned into strings because ArrayUtil.getStringFromId looks up the label from
        // the code text in the values array.
        companyPriorityId = resumeWorkExpDto.getCompanyType() + "";
        CompanyPriorty = ArrayUtil.getStringFromId(res, companyPriorityId, R.array.company_type_values, R.array.company_type_entries);
        companySizeId = resumeWorkExpDto.getCompanySize() + "";
        // A code of 0 counts as unset for company size and position level. The label stays empty,
        // so checkResume asks for it when that row is required.
        if(!companySizeId.equals("0")){
            CompanySize = ArrayUtil.getStringFromId(res, companySizeId, R.array.resume_company_size_values, R.array.resume_company_size_entries);
        }
        workPriorityId = resumeWorkExpDto.getJobType() + "";
        WorkPriority = ArrayUtil.getStringFromId(res, workPriorityId, R.array.resumeWorkPriority_value, R.array.resumeWorkPriority_entry);
        deccription = resumeWorkExpDto.getDescription();
        PositionLevelId = resumeWorkExpDto.getPositionLevel() + "";
        if(!PositionLevelId.equals("0")){
            PositionLevel = ArrayUtil.getStringFromId(res, PositionLevelId, R.array.PositionLevel_value, R.array.PositionLevel_entry);
        }
        etCompanyName.setText(CompanyName);
        tvInTime.setText(InTime);
        tvOutTime.setText(OutTime);
        // The end-date and description labels get the filled text colour here. The description
        // only gets it when it is non-empty, so its hint survives otherwise.
        tvOutTime.setTextColor(res.getColor(R.color.text_5d5d5d));
        tvIndustry.setText(Industry);
        tvPosition.setText(Position);
        etPositionName.setText(PositionName);
        etPositionSalary.setText(PositionSalary);
        etPartCompany.setText(PartCompany);
        tvCompanyPriorty.setText(CompanyPriorty);
        tvCompanySize.setText(CompanySize);
        tvWorkPriority.setText(WorkPriority);
        tvPositionLevel.setText(PositionLevel);
        if(!TextUtils.isEmpty(deccription)){
            tvWorkDesc.setText(deccription);
            tvWorkDesc.setTextColor(res.getColor(R.color.text_5d5d5d));
        }
    }

    private void initView() {
        // res must be assigned before initData and the pickers run, since both read arrays and
        // colours through it.
        res = this.getResources();
        setToolBars("工作/实习经历");
        rlCompanyName = (RelativeLayout) findViewById(R.id.rl_company_name_add_work_exp);
        etCompanyName = (MClearEditText) findViewById(R.id.et_company_name_add_work_exp);
        rlInTime = (RelativeLayout) findViewById(R.id.rl_take_job_time_add_work_exp);
        tvInTime = (TextView) findViewById(R.id.tv_take_job_time_add_work_exp);
        rlOutTime = (RelativeLayout) findViewById(R.id.rl_out_work_time_add_work_exp);
        tvOutTime = (TextView) findViewById(R.id.tv_out_work_time_add_work_exp);
        rlIndustry = (RelativeLayout) findViewById(R.id.rl_industry_category_add_work_exp);
        tvIndustry = (TextView) findViewById(R.id.tv_industry_category_add_work_exp);
        rlPositionCategory = (RelativeLayout) findViewById(R.id.rl_position_category_add_work_exp);
        tvPosition = (TextView) findViewById(R.id.tv_position_category_add_work_exp);
        rlPositonName = (RelativeLayout) findViewById(R.id.rl_position_name_add_work_exp);
        etPositionName = (MClearEditText) findViewById(R.id.et_position_name_add_work_exp);
        rlPositionSalary = (RelativeLayout) findViewById(R.id.rl_position_salary_add_work_exp);
        etPositionSalary = (MClearEditText) findViewById(R.id.et_position_salary_add_work_exp);
        rlPartCompany = (RelativeLayout) findViewById(R.id.rl_part_company_add_work_exp);
        etPartCompany = (MClearEditText) findViewById(R.id.et_part_company_add_work_exp);
        rlCompanyPriorty = (RelativeLayout) findViewById(R.id.rl_company_priorty_add_work_exp);
        tvCompanyPriorty = (TextView) findViewById(R.id.tv_compay_priorty_add_work_exp);
        rlCompanySize = (RelativeLayout) findViewById(R.id.rl_company_size_add_work_exp);
        tvCompanySize = (TextView) findViewById(R.id.tv_compay_size_add_work_exp);
        rlWorkPriority = (RelativeLayout) findViewById(R.id.rl_work_priority_add_work_exp);
        tvWorkPriority = (TextView) findViewById(R.id.tv_work_priority_add_work_exp);
        rlWorkDesc = (RelativeLayout) findViewById(R.id.rl_work_desc_add_work_exp);
        tvWorkDesc = (TextView) findViewById(R.id.tv_work_desc_add_work_exp);
        rlPositionLevel = (RelativeLayout) findViewById(R.id.rl_position_level_add_work_exp);
        tvPositionLevel = (TextView) findViewById(R.id.tv_level_category_add_work_exp);
        // Divider that belongs to the position level row and is hidden together with that row for
        // students.
        View viewLine=findViewById(R.id.view_line);
        // Every row is registered, but onClick has cases only for the date, option, search and
        // description rows. The company name, position name, salary and department rows fall
        // through to default.
        rlCompanyName.setOnClickListener(this);
        rlInTime.setOnClickListener(this);
        rlOutTime.setOnClickListener(this);
        rlIndustry.setOnClickListener(this);
        rlPositionCategory.setOnClickListener(this);
        rlPositonName.setOnClickListener(this);
        rlPositionSalary.setOnClickListener(this);
        rlPartCompany.setOnClickListener(this);
        rlCompanyPriorty.setOnClickListener(this);
        rlCompanySize.setOnClickListener(this);
        rlWorkPriority.setOnClickListener(this);
        rlWorkDesc.setOnClickListener(this);
        rlPositionLevel.setOnClickListener(this);
        // Each group sees only the row that checkResume will require of it: company size for
        // students, position level for others.
        if(isStudent){
            rlPositionLevel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }else{
            rlCompanySize.setVisibility(View.GONE);
        }
          llResumeWork=(LinearLayout)findViewById(R.id.ll_resume_work);
          llLoadingLayout=(LinearLayout)findViewById(R.id.ll_loading_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //入职时间
            case R.id.rl_take_job_time_add_work_exp:
                // Year-month picker (its callback is OnYearMonthPickListener) limited to 1972
                // through the current year. Its first selection comes from StringUtil.defaultTime
                // applied to the current start time.
                DatePicker inPicker = new DatePicker(this, 1);
                inPicker.setRange(1972, endYear);//年份范围
                int[] InTimeArr = StringUtil.defaultTime(InTime);
                inPicker.setSelectedItem(InTimeArr[0], InTimeArr[1]);
                inPicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        // The pick is stored as "year-month" in both the label and InTime, the
                        // same text form that initData produces.
                        tvInTime.setText(year + "-" + month);
                        InTime = year + "-" + month;
                    }
                });
                inPicker.show();
                break;
            //出职时间
            case R.id.rl_out_work_time_add_work_exp:
                DatePicker outPicker = new DatePicker(this, 1);
                outPicker.setRange(1972, endYear);//年份范围
                int[] outTimeArr;
                // When the end is "至今" (to present) there is no date to preselect, so the picker
                // gets the same input as an empty value.
                if ("至今".equals(OutTime)) {
                    outTimeArr = StringUtil.defaultTime(null);
                } else {
                    outTimeArr = StringUtil.defaultTime(OutTime);
                }
                outPicker.setSelectedItem(outTimeArr[0], outTimeArr[1]);
                outPicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        tvOutTime.setText(year + "-" + month);
                        tvOutTime.setTextColor(res.getColor(R.color.text_5d5d5d));
                        OutTime = year + "-" + month;
                    }
                });
                // The cancel button is relabelled "至今". Pressing it only changes the label, and
                // saveResumeWorkExp later copies that label into OutTime.
                outPicker.setCancelText("至今");
                outPicker.setCancelTextColor(getResources().getColor(R.color.text_666666));
                outPicker.setOnCancelListener(new DatePicker.OnCancelListener() {
                    @Override
                    public void onCancelPicked() {
                        tvOutTime.setText("至今");
                    }
                });
                outPicker.show();
                break;

            //公司性质
            case R.id.rl_company_priorty_add_work_exp:
                // Option picker over the company type labels. With nothing chosen it preselects
                // index 1; otherwise the label is rebuilt from companyPriorityId so the stored
                // code decides the preselected row.
                OptionPicker companyType_picker = new OptionPicker(this, res.getStringArray(R.array.company_type_entries));
                if (TextUtils.isEmpty(CompanyPriorty)) {
                    companyType_picker.setSelectedIndex(1);
                } else {
                    CompanyPriorty = ArrayUtil.getStringFromId(res, companyPriorityId, R.array.company_type_values, R.array.company_type_entries);
                    companyType_picker.setSelectedItem(CompanyPriorty);
                }
                companyType_picker.setOffset(2);
                companyType_picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        tvCompanyPriorty.setText(option);
                        // The chosen label is mapped back to its code through the values array and
                        // kept as text, ready for the next opening of the picker.
                        CompanyPriorty = option;
                        companyPriorityId = ArrayUtil.getIdFromString(res, CompanyPriorty, R.array.company_type_entries, R.array.company_type_values) + "";
                    }
                });
                companyType_picker.show();
                break;

            //公司规模
            case R.id.rl_company_size_add_work_exp:
                // Same pattern as company type, using the resume company size arrays and
                // companySizeId.
                OptionPicker companySize_picker = new OptionPicker(this, res.getStringArray(R.array.resume_company_size_entries));
                if (TextUtils.isEmpty(CompanySize)) {
                    companySize_picker.setSelectedIndex(1);
                } else {
                    CompanySize =  ArrayUtil.getStringFromId(res, companySizeId, R.array.resume_company_size_values, R.array.resume_company_size_entries);
                    companySize_picker.setSelectedItem(CompanySize);
                }
                companySize_picker.setOffset(2);
                companySize_picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        tvCompanySize.setText(option);
                        CompanySize = option;
                        companySizeId=ArrayUtil.getIdFromString(res, CompanySize, R.array.resume_company_size_entries, R.array.resume_company_size_values)+"";
                    }
                });
                companySize_picker.show();
                break;

            //选择行业类别
            case R.id.rl_industry_category_add_work_exp:
                // Opens the industry search in simple mode with the previous selection. The result
                // arrives in onActivityResult under REQUEST_CODE_TO_INDUSTRY.
                Intent gotoIndustrySimpleSearchIntent = new Intent(this, IndustrySearchNewActivity.class);
                gotoIndustrySimpleSearchIntent.putExtra("selected_industries", mSelectIndustryModel);
                gotoIndustrySimpleSearchIntent.putExtra("is_simple", true);
                startActivityForResult(gotoIndustrySimpleSearchIntent, REQUEST_CODE_TO_INDUSTRY);
                break;

            //选择职位类别
            case R.id.rl_position_category_add_work_exp:
                // Opens the position search in the same way. The result arrives under
                // REQUEST_CODE_TO_POSITIONS.
                Intent gotoPositionSimpleSearchIntent = new Intent(this, PositionsSearchNewActivity.class);
                gotoPositionSimpleSearchIntent.putExtra("selected_positions", mSelectPositionsModel);
                gotoPositionSimpleSearchIntent.putExtra("is_simple", true);
                startActivityForResult(gotoPositionSimpleSearchIntent, REQUEST_CODE_TO_POSITIONS);
                break;

            //选择职位级别
            case R.id.rl_position_level_add_work_exp:
                // Same pattern as company type, using the position level arrays and
                // PositionLevelId. This row is only visible to non-students.
                OptionPicker positionlevel_picker = new OptionPicker(this, res.getStringArray(R.array.PositionLevel_entry));
                if (TextUtils.isEmpty(PositionLevel)) {
                    positionlevel_picker.setSelectedIndex(1);
                } else {
                    PositionLevel = ArrayUtil.getStringFromId(res, PositionLevelId, R.array.PositionLevel_value, R.array.PositionLevel_entry);
                    positionlevel_picker.setSelectedItem(PositionLevel);
                }
                positionlevel_picker.setOffset(2);
                positionlevel_picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        tvPositionLevel.setText(option);
                        PositionLevel = option;
                        PositionLevelId = ArrayUtil.getIdFromString(res, PositionLevel, R.array.PositionLevel_entry, R.array.PositionLevel_value) + "";
                    }
                });
                positionlevel_picker.show();
                break;

            //工作性质
            case R.id.rl_work_priority_add_work_exp:
                // Same pattern as company type, using the work type arrays and workPriorityId.
                OptionPicker workPriority_picker = new OptionPicker(this, res.getStringArray(R.array.resumeWorkPriority_entry));
                if (TextUtils.isEmpty(WorkPriority)) {
                    workPriority_picker.setSelectedIndex(1);
                } else {
                    WorkPriority = ArrayUtil.getStringFromId(res, workPriorityId, R.array.resumeWorkPriority_value, R.array.resumeWorkPriority_entry);
                    workPriority_picker.setSelectedItem(WorkPriority);
                }
                workPriority_picker.setOffset(2);
                workPriority_picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        tvWorkPriority.setText(option);
                        WorkPriority = option;
                        workPriorityId = ArrayUtil.getIdFromString(res, WorkPriority, R.array.resumeWorkPriority_entry, R.array.resumeWorkPriority_value) + "";
                    }
                });
                workPriority_picker.show();
                break;

            case R.id.rl_work_desc_add_work_exp:
                // The description editor receives its title and the current text. Its result comes
                // back under the extra description_job.
                Intent gotoDescriptionIntent = new Intent(this, ResumeJobDescriptionActivity.class);
                gotoDescriptionIntent.putExtra("description_title", "工作描述");
                gotoDescriptionIntent.putExtra("description", deccription);
                gotoDescriptionIntent.putExtra("description_hint", "");
                startActivityForResult(gotoDescriptionIntent, REQUEST_CODE_TO_DESCRIPTION);
                break;

            default:
                break;
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose confirm item is handled in onMenuItemClick.
        getMenuInflater().inflate(R.menu.menu_make_sure, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_make_sure:
                // Taps on confirm while a save is pending are ignored because canSave is false.
                if(canSave){
                    saveResumeWorkExp();
                }
                break;
            default:
                break;
        }
        return true;
    }
    private void saveResumeWorkExp() {
        // Every field is re-read from its view, so the labels and edit boxes are what gets
        // validated and saved. OutTime may hold "至今" here.
        CompanyName = etCompanyName.getText().toString().trim();
        InTime = tvInTime.getText().toString().trim();
        OutTime = tvOutTime.getText().toString().trim();
        Industry = tvIndustry.getText().toString().trim();
        Position = tvPosition.getText().toString().trim();
        PositionName = etPositionName.getText().toString().trim();
        PositionSalary = etPositionSalary.getText().toString().trim();
        PartCompany = etPartCompany.getText().toString().trim();
        CompanyPriorty = tvCompanyPriorty.getText().toString().trim();
        // Each code is derived from the trimmed label text. For example, the label at some
        // position of an entries array maps to the code at the same position of its values array.
        int CompanyPriortyId = ArrayUtil.getIdFromString(res, CompanyPriorty, R.array.company_type_entries, R.array.company_type_values);
        CompanySize = tvCompanySize.getText().toString().trim();
        int CompanySizeId = ArrayUtil.getIdFromString(res, CompanySize, R.array.resume_company_size_entries, R.array.resume_company_size_values);
        WorkPriority = tvWorkPriority.getText().toString().trim();
        int WorkPriorityId = ArrayUtil.getIdFromString(res, WorkPriority, R.array.resumeWorkPriority_entry, R.array.resumeWorkPriority_value);
        PositionLevel = tvPositionLevel.getText().toString().trim();
        int positionLevelId=ArrayUtil.getIdFromString(res, PositionLevel, R.array.PositionLevel_entry, R.array.PositionLevel_value);
        // checkResume returns true when it has found and shown a problem, so the entry is built
        // only when it returns false.
        if(!checkResume()){
            resumeWorkExpDto.setResumeId(preference.getInt("resume_id",0));
            resumeWorkExpDto.setCompanyName(CompanyName);
            resumeWorkExpDto.setStartDate(StringUtil.formatDataYearMonth(InTime));
            // A "至今" end date is sent as null, marking an entry that is still ongoing.
            if("至今".equals(tvOutTime.getText().toString().trim())){
                resumeWorkExpDto.setEndDate(null);
            }else{
                resumeWorkExpDto.setEndDate(StringUtil.formatDataYearMonth(OutTime));
            }
            // The industry id is replaced only after a new pick on the search screen. Otherwise
            // the id already in resumeWorkExpDto, such as the loaded one, is kept.
            if(mIndustryList!=null && mIndustryList.size()>0){
                resumeWorkExpDto.setIndustryId(mIndustryList.get(mIndustryList.size()-1).getId());
            }
            // Same rule for the position id, taken from the last picked position.
            if(mPositionList!=null && mPositionList.size()>0){
                resumeWorkExpDto.setPositionId(mPositionList.get(mPositionList.size()-1).getId());
            }
            resumeWorkExpDto.setPositionTitle(PositionName);
            // checkResume has already passed this text through Long.valueOf and capped it at seven
            // characters, so even 9999999 fits in an int here.
            resumeWorkExpDto.setSalary(Integer.parseInt(PositionSalary));
            resumeWorkExpDto.setDepartment(PartCompany);
            resumeWorkExpDto.setCompanyType(CompanyPriortyId);
            // Company size and position level are written only when their label is non-empty. For
            // a hidden row the value already in the entry stays.
            if(!TextUtils.isEmpty(CompanySize)){
                resumeWorkExpDto.setCompanySize(CompanySizeId);
            }
            resumeWorkExpDto.setJobType(WorkPriorityId);
            resumeWorkExpDto.setDescription(deccription);
            if(!TextUtils.isEmpty(PositionLevel)){
                resumeWorkExpDto.setPositionLevel(positionLevelId);
            }
            // The entry goes into mRequest before sendToServer, whose background task reads
            // mRequest.
            mRequest.setWorkExp(resumeWorkExpDto);
            sendToServer(true);
        }
    }

    private void sendToServer(boolean isProgress) {
        // canSave is cleared before the task starts, so a second confirm tap cannot queue a
        // duplicate save.
        llLoadingLayout.setVisibility(View.VISIBLE);
        canSave=false;
        TaskExecutor.getInstance().execute(new Callable<SaveResumeWorkExpResponse>() {
            @Override
            public SaveResumeWorkExpResponse call() throws Exception {
                return ResumeWorkExpApi.SaveResumeWorkExp(mRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<SaveResumeWorkExpResponse>() {
            @Override
            public void onTaskSuccess(SaveResumeWorkExpResponse saveResumeWorkExpResponse, Bundle bundle, Object o) {
                super.onTaskSuccess(saveResumeWorkExpResponse, bundle, o);
                llLoadingLayout.setVisibility(View.GONE);
                // The toast, setResult and closing of the screen are posted to the UI thread.
                // RESULT_OK tells the calling screen that the entry changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ResumeAddWorkExpActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        backToParentActivity();
                    }
                });
            }

            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                super.onTaskFailure(throwable, bundle);
                llLoadingLayout.setVisibility(View.GONE);
                // After a failure the form stays open with its values and canSave is restored, so
                // the user can retry.
                Tips.showTips("保存失败");
                canSave=true;
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of a child screen leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TO_DESCRIPTION:
                    // A non-empty description is shown in the filled colour. An empty one clears
                    // the label and shows the "未填写" (not filled) hint in the light colour.
                    deccription = data.getStringExtra("description_job");
                    if(!TextUtils.isEmpty(deccription)){
                        tvWorkDesc.setText(deccription);
                        tvWorkDesc.setTextColor(res.getColor(R.color.text_5d5d5d));
                    }else {
                        tvWorkDesc.setTextColor(res.getColor(R.color.text_e5e5e5));
                        tvWorkDesc.setText("");
                        tvWorkDesc.setHint("未填写");
                    }
                    break;
                case REQUEST_CODE_TO_INDUSTRY:
                    // 获取行业简单搜索返回数据
                    mSelectIndustryModel = (IndustrySearchAdapter.SelectChildModel) data.getSerializableExtra("selected_industries");
                    if (mSelectIndustryModel != null) {
                        if (mSelectIndustryModel.getSelectCount() > 0) {
                            mIndustryList = mSelectIndustryModel.getSelectIndustries();
                            tvIndustry.setText(mIndustryList.get(mIndustryList.size() - 1).getName());
                        }
                    }
                    break;
                case REQUEST_CODE_TO_POSITIONS:
                    // 获取职位简单搜索返回数据
                    mSelectPositionsModel = (PositionsSearchAdapter.SelectChildModel) data.getSerializableExtra("selected_positions");
                    if (mSelectPositionsModel != null) {
                        if (mSelectPositionsModel.getSelectCount() > 0) {
                            mPositionList = mSelectPositionsModel.getSelectPositions();
                            tvPosition.setText(mPositionList.get(mPositionList.size() - 1).getName());
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Runs the checks in order and shows the tip of the first one that fails, returning true. It
     * returns false only when every check passes. As the tips show, compareTime returning true is
     * treated as a wrong ordering of its two arguments.
     */
    private boolean checkResume() {
        if (TextUtils.isEmpty(CompanyName)) {
            Tips.showTips("请填写公司名称");
        } else if (CompanyName.length() < 2 || CompanyName.length() > 39) {
            Tips.showTips("公司名称应为2~39个汉字");
        }  else if (TextUtils.isEmpty(InTime)) {
            Tips.showTips("请选择入职时间");
        } else if (StringUtil.compareTime(InTime,new Date())) {
            Tips.showTips("请选择正确的入职时间");
        } else if (!OutTime.equals("至今")&&StringUtil.compareTime(OutTime, new Date())) {
            Tips.showTips("请选择正确的离职时间");
        } else if (!OutTime.equals("至今")&&StringUtil.compareTime(InTime, OutTime)) {
            Tips.showTips("离职时间应在入职时间之后");
        }else if (StringUtil.compareTime(PreferencesUtil.getPreference("user_config", "user_resume_birthday"), InTime)) {
            Tips.showTips("入职时间应在出生日期之后");
        } else if(TextUtils.isEmpty(Industry)){
            Tips.showTips("请选择行业类别");
        }else if(TextUtils.isEmpty(Position)){
            Tips.showTips("请选择职位类别");
        } else if (TextUtils.isEmpty(PositionName)) {
            Tips.showTips("请填写职位名称");
        } else if (PositionName.length() < 2 || PositionName.length() > 30) {
            Tips.showTips("职位名称应为2~30个汉字");
        } else if (TextUtils.isEmpty(PositionSalary)) {
            Tips.showTips("请填写职位月薪");
        } else if(PositionSalary.length()>7||PositionSalary.length()<3){
            Tips.showTips("职位月薪应为3-7位");
        }else if((Long.valueOf(PositionSalary)<100)){
            Tips.showTips("职位月薪应为3-7位");
        }else if (TextUtils.isEmpty(PartCompany)) {
            Tips.showTips("请填写部门");
        }  else if (PartCompany.length()>15||PartCompany.length() < 2) {
            Tips.showTips("部门名称应为2~15个汉字");
        } else if (TextUtils.isEmpty(CompanyPriorty)) {
            Tips.showTips("请选择公司性质");
        }  else if (TextUtils.isEmpty(WorkPriority)) {
            Tips.showTips("请选择工作性质");
        }  else if (TextUtils.isEmpty(deccription)) {
            Tips.showTips("请填写工作描述");
        }  else if (deccription.length()<10) {
            Tips.showTips("工作描述最少为10位");
        }  else if (deccription.length()>400) {
            Tips.showTips("工作描述最多为400位");
        }  else if (isStudent && TextUtils.isEmpty(CompanySize)) {
            Tips.showTips("请选择公司规模");
        }  else if (!isStudent &&  TextUtils.isEmpty(PositionLevel)) {
            Tips.showTips("请选择职位级别");
        }else {
            return false;
        }
        return true;
    }

  /**
   * Shape of the cached positions dictionary that PreferencesUtil.getByJson fills and initData
   * scans by id to find a name.
   */
  class Positions{
        List<PositionDto> Positions;
        public void setPositions(List<PositionDto> positions) {
            Positions = positions;
        }
        public List<PositionDto> getPositions() {
            return Positions;
        }
    }
    /**
     * Shape of the cached industries dictionary, read and scanned by id in initData in the same
     * way as Positions.
     */
    class Industries{
        List<IndustryDto> Industries;

        public void setIndustries(List<IndustryDto> industries) {
            Industries = industries;
        }

        public List<IndustryDto> getIndustries() {
            return Industries;
        }
    }


}
