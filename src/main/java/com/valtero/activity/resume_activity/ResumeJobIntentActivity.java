/*
 * Loads one resume's job intent from the server, shows it in an editable form, and saves the
 * edited values back. The fields are job type, work location, position, industry, expected salary
 * and keyword. onCreate builds the views, then getFromServer fetches the intent for the resume id
 * stored in "user_config", and initData copies the first intent into fields and views. Rows open a
 * local option picker, an address picker, or a child search screen whose result comes back through
 * onActivityResult. The confirm menu item runs saveJobIntent, which validates with checkResume,
 * mutates the shared resumeIntentDto into mRequest and calls sendToServer. On success the screen
 * finishes with RESULT_OK.
 */
package com.valtero.activity.resume_activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtero.R;
import com.valtero.activity.ValteroApp;
import com.valtero.activity.BasicActivity;
import com.valtero.activity.IndustrySearchNewActivity;
import com.valtero.activity.PositionsSearchNewActivity;
import com.valtero.adapter.IndustrySearchAdapter;
import com.valtero.adapter.PositionsSearchAdapter;
import com.valtero.commonandroidpicker.picker.MyAddressPicker;
import com.valtero.commonandroidpicker.picker.OptionPicker;
import com.valtero.http.api.ResumeJobIntentApi;
import com.valtero.http.entity.IndustryDto;
import com.valtero.http.entity.LocationAllDto;
import com.valtero.http.entity.PositionDto;
import com.valtero.http.entity.ResumeIntentDto;
import com.valtero.http.entity.ResumeIntent_LocationForResumeDto;
import com.valtero.http.request.GetResumeIntentRequest;
import com.valtero.http.request.SaveResumeIntentRequest;
import com.valtero.http.response.GetResumeIntentResponse;
import com.valtero.http.response.SaveResumeIntentResponse;
import com.valtero.ui.MClearEditText;
import com.valtero.ui.MyTextView;
import com.valtero.util.ArrayUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its four selectable rows, so onClick dispatches on the clicked
 * view's id.
 */
public class ResumeJobIntentActivity extends BasicActivity implements View.OnClickListener {

    //键值
    private static final int INDUSTRY_REQUEST_CODE  = 100;
    private static final int INDUSTRY_RESULT_CODE = 1;
    /**
     * Request codes 100 and 200 let onActivityResult tell the industry search result from the
     * position search result; either is handled only when the result is RESULT_OK.
     */
    private static final int POSITION_REQUEST_CODE = 200;
    private static final int POSITION_RESULT_CODE = 2;

    //四大模块
    private RelativeLayout rlJobType;          //工作性质
    private RelativeLayout rlPositionCategory; //职位类别
    private RelativeLayout rlWorkLocation;     //工作地点
    private RelativeLayout rlIndustryCategory; //行业类别
    //期望薪资 有面议和薪资选择
    private RelativeLayout rlSalaryFaceTalk;   //面议判断
    private MyTextView tvSalaryFaceTalk;
    //关键字
    private RelativeLayout rlJobKeyWord;
    //ui
    private TextView tvJobType;
    private TextView tvPositionCategory;
    private TextView tvWorkLocation;
    private TextView tvIndustryCategory;
    private MClearEditText edSalaryExpect;
    private TextView tvSalaryUnit;
    private MClearEditText edJobKeyWord;
    /**
     * Shown while a load or save request runs; getFromServer swaps it with llResumeIntent and
     * swaps back in both callbacks.
     */
    protected LinearLayout llLoadingLayout; //加载界面

    private LinearLayout llResumeIntent;

    /**
     * Filled only by onActivityResult; while they stay null, saveJobIntent leaves the industry and
     * position ids loaded from the server untouched in resumeIntentDto.
     */
    private List<IndustryDto> mIndustryList;
    private PositionsSearchAdapter.SelectChildModel mSelectPositionsModel;
    private IndustrySearchAdapter.SelectChildModel mSelectIndustryModel;
    private List<PositionDto> mPositionList;
    /**
     * Holds the id as text after initData, but the displayed entry text after the picker runs or
     * saveJobIntent reads the view; jobTypeId keeps the id form for reopening the picker.
     */
    private String JobType; //工作性质 id
    private String workLocation; //工作地点
    private String positionCategory; //职位类别
    private String industryCategory; //行业类别
    private String salaryExcept; //期望薪资
    private String jobKeyWord; //关键字
    private Context mContext;


    private Resources res;
    /**
     * Reused for every save; saveJobIntent puts the DTO in before sendToServer reads it on the
     * background thread.
     */
    SaveResumeIntentRequest mRequest = new SaveResumeIntentRequest();


    //SharedPreferences
    SharedPreferences preference = PreferencesUtil.getPreferences("user_config");

    /**
     * Replaced by the server's first intent when one exists; otherwise it stays empty.
     * saveJobIntent edits this same object, so fields the form does not touch keep their loaded
     * values.
     */
    private ResumeIntentDto resumeIntentDto = new ResumeIntentDto();//求职意向本地数据
    /**
     * Cleared when a save starts and set again only on failure; after success the screen finishes,
     * so the confirm item cannot send twice.
     */
    private boolean canSave = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_job_intent);

        mContext=this;


        // initView has to run first because getFromServer touches llLoadingLayout and
        // llResumeIntent right away.
        initView();
        getFromServer(true);
    }
    /**
     * Hides the form and shows the loading layout, then runs the fetch through TaskExecutor. Both
     * callbacks restore the form. Only a non-empty intent list leads to initData, so a failed or
     * empty response leaves a blank form to fill.
     */
    private void getFromServer(boolean isProgress) {

        llLoadingLayout.setVisibility(View.VISIBLE);
        llResumeIntent.setVisibility(View.GONE);
        GetResumeIntentRequest mGetRequest = new GetResumeIntentRequest();

        // Falls back to resume id 0 when no id was stored.
        mGetRequest.setResumeId(preference.getInt("resume_id", 0));

        TaskExecutor.getInstance().execute(new Callable<GetResumeIntentResponse>() {

            @Override
            public GetResumeIntentResponse call() throws Exception {
                return ResumeJobIntentApi.getResumeIntent(mGetRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetResumeIntentResponse>() {

            @Override
            public void onTaskSuccess(GetResumeIntentResponse getResumeIntentResponse, Bundle extras, Object marker) {
                super.onTaskSuccess(getResumeIntentResponse, extras, marker);
                llLoadingLayout.setVisibility(View.GONE);
                llResumeIntent.setVisibility(View.VISIBLE);
                if (getResumeIntentResponse.getIntents() != null && getResumeIntentResponse.getIntents().size() > 0) {
                    // Only the first intent is used; any others in the list are ignored.
                    resumeIntentDto = getResumeIntentResponse.getIntents().get(0);
                    initData();
                }

            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                super.onTaskFailure(error, extras);
                llLoadingLayout.setVisibility(View.GONE);
                llResumeIntent.setVisibility(View.VISIBLE);
            }
        }, this);

    }
    private List<LocationAllDto> locationList = new ArrayList<>();
    private ResumeIntent_LocationForResumeDto ExpectProvince = new ResumeIntent_LocationForResumeDto();
    private ResumeIntent_LocationForResumeDto ExpectCity = new ResumeIntent_LocationForResumeDto();
    String  jobTypeId;
    /**
     * Copies the loaded DTO into the string fields and views. Position and industry ids become
     * names through dictionaries cached in the "diction_config" preferences.
     */
    private void initData() {
        JobType = resumeIntentDto.getExpectJobType()+"";
        // Kept apart from JobType so the picker can still find the current entry once JobType
        // holds display text.
        jobTypeId = JobType;
        salaryExcept = resumeIntentDto.getExpectSalary()+"";
        ExpectProvince=resumeIntentDto.getExpectProvince();
        ExpectCity=resumeIntentDto.getExpectCity();
        jobKeyWord = resumeIntentDto.getTitle();

        //职位id转换成内容
        Positions  positions =  PreferencesUtil.getByJson("diction_config", "positions",Positions.class);
        //行业id转换成内容
        Industries industries =  PreferencesUtil.getByJson("diction_config","industries", Industries.class);

        // Only the first expected position id is looked up. The loop keeps the last matching name,
        // and with no match positionCategory keeps its previous value.
        if (resumeIntentDto.getExpectPositionIds() != null && resumeIntentDto.getExpectPositionIds().size() > 0) {
            int positionId = resumeIntentDto.getExpectPositionIds().get(0);
            for (int i = 0; i < positions.getPositions().size(); i++) {
                if(positions.getPositions().get(i).getId() == positionId){
                    positionCategory = positions.getPositions().get(i).getName();
                }
            }
        }
        // Same lookup for the first industry id against the cached industries list.
        if(resumeIntentDto.getExpectIndustryIds()!=null&&resumeIntentDto.getExpectIndustryIds().size()>0){
            int industryId = resumeIntentDto.getExpectIndustryIds().get(0);
            for (int i = 0; i < industries.getIndustries().size(); i++) {
                if(industries.getIndustries().get(i).getId() == industryId){
                    industryCategory = industries.getIndustries().get(i).getName();
                }
            }
        }


        // The value and entry arrays are treated as parallel, so the stored id picks the entry at
        // the same index.
        tvJobType .setText(ArrayUtil.getStringFromId(res, JobType,   R.array.resumeWorkPriority_value, R.array.resumeWorkPriority_entry));
        if(ExpectProvince!=null&& !TextUtils.isEmpty(ExpectProvince.getName())){
            tvWorkLocation.setText(ExpectProvince.getName());
            workLocation = ExpectProvince.getName();
        }
        // When both parts exist, the "Province-City" text replaces the province-only text set just
        // above. onClick later splits this exact format on "-".
        if(ExpectCity!=null&& ExpectProvince!=null){
            tvWorkLocation .setText(ExpectProvince.getName()+"-"+ ExpectCity.getName());
            workLocation = ExpectProvince.getName()+"-"+ ExpectCity.getName();
        }
        tvPositionCategory.setText(positionCategory);
        tvIndustryCategory.setText(industryCategory);
        edSalaryExpect    .setText(salaryExcept);
        edJobKeyWord      .setText(jobKeyWord);
    }

    private void initView() {
        // Set first because initData and onClick both pass res to ArrayUtil.
        res = getResources();
        //标题栏
        setToolBars("求职意向");


        rlJobType =  (RelativeLayout)findViewById(R.id.rl_job_type_job_intent);
        rlWorkLocation = (RelativeLayout)findViewById(R.id.rl_work_location_job_intent);
        rlIndustryCategory = (RelativeLayout)findViewById(R.id.rl_industry_category_job_intent);
        rlPositionCategory = (RelativeLayout)findViewById(R.id.rl_position_category_job_intent);

        //tv
        tvJobType = (TextView)findViewById(R.id.tv_job_type_job_intent);
        tvWorkLocation = (TextView)findViewById(R.id.tv_work_locaiton_job_intent);
        tvPositionCategory  = (TextView)findViewById(R.id.tv_position_category_job_intent);
        tvIndustryCategory = (TextView)findViewById(R.id.tv_industry_category_job_intent);
        edSalaryExpect = (MClearEditText)findViewById(R.id.ed_salary_expectation_job_intent);
        tvSalaryUnit = (TextView)findViewById(R.id.tv_yuan_arrow_right_dd_job_intent);
        //面议判断
        rlSalaryFaceTalk = (RelativeLayout)findViewById(R.id.rl_salary_facetalk_job_intent);
        tvSalaryFaceTalk = (MyTextView)findViewById(R.id.iv_check_salary_facetalk);
        tvSalaryFaceTalk.setIsCollect(false);
        //关键字
        rlJobKeyWord = (RelativeLayout)findViewById(R.id.rl_job_key_word);
        edJobKeyWord = (MClearEditText)findViewById(R.id.ed_job_key_word);

        //期望薪资的hint设置
        SpannableString ss = new SpannableString("请输入期望月薪");//定义hint的值
        // Only the hint gets the 15dp size; typed text keeps the field's own size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15,true);//设置字体大小 true表示单位是dp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edSalaryExpect.setHint(new SpannedString(ss));


        //事件点击监听
        rlIndustryCategory.setOnClickListener(this);
        rlSalaryFaceTalk.setOnClickListener(this);
        rlWorkLocation.setOnClickListener(this);
        rlJobType.setOnClickListener(this);
        rlPositionCategory.setOnClickListener(this);

        // Looked up last, yet before onCreate calls getFromServer, which needs both.
        llResumeIntent = (LinearLayout) findViewById(R.id.ll_resume_intent);
        llLoadingLayout = (LinearLayout) findViewById(R.id.ll_loading_layout);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_job_type_job_intent:
                //选择工作性质
                OptionPicker work_picker = new OptionPicker(this, res.getStringArray(R.array.resumeWorkPriority_entry));

                // With no job type yet, the picker preselects index 1. Otherwise the stored id is
                // turned back into entry text so setSelectedItem can match it.
                if(TextUtils.isEmpty(JobType)){

                    work_picker.setSelectedIndex(1);
                }else{

                    JobType = ArrayUtil.getStringFromId(res, jobTypeId, R.array.resumeWorkPriority_value, R.array.resumeWorkPriority_entry);
                    work_picker.setSelectedItem(JobType);
                }

                work_picker.setOffset(2);
                work_picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        tvJobType.setText(option);
                        JobType = option;
                        // Passes the entry and value arrays in the reverse order of
                        // getStringFromId, turning the picked text back into its id.
                        jobTypeId = ArrayUtil.getIdFromString(res, JobType, R.array.resumeWorkPriority_entry, R.array.resumeWorkPriority_value)+"";

                    }
                });
                work_picker.show();
                break;
            case R.id.rl_work_location_job_intent:
                // Parses the cached location list only once, because parseAllLocation returns as
                // soon as the list has entries.
                parseAllLocation("diction_config", "location_all");
                MyAddressPicker addressPicker = new MyAddressPicker(this, locationList, true);
                if(!TextUtils.isEmpty(workLocation)){
                    // A location such as "A-B" splits into ["A","B"]. The four names tested next
                    // are preselected with the same name as both province and city. Any other
                    // province uses its second part as the city, and only while ExpectCity is set.
                    String workloc[] = workLocation.split("-");
                    if(workloc[0].equals("北京") || workloc[0].equals("上海") || workloc[0].equals("天津") || workloc[0].equals("重庆")){
                        addressPicker.setSelectedItem(workloc[0], workloc[0]);
                    }else if(ExpectCity != null){
                        addressPicker.setSelectedItem(workloc[0], workloc[1]);
                    }
                }

                addressPicker.setOnMyAddressPickListener(new MyAddressPicker.OnMyAddressPickListener() {
                    @Override
                    public void onMyAddressPicked(LocationAllDto province, LocationAllDto city) {
                        // Either part may be null after loading, or after an earlier pick without
                        // a city, so fresh objects are made before the setters below.
                        if(ExpectProvince==null){
                            ExpectProvince = new ResumeIntent_LocationForResumeDto();
                        }
                        if(ExpectCity==null){
                            ExpectCity = new ResumeIntent_LocationForResumeDto();
                        }
                        if (city != null) {
                            tvWorkLocation.setText(province.getName() + "-" + city.getName());
                            ExpectCity.setName(city.getName());
                            ExpectCity.setId(city.getId());
                        } else {
                            // A pick without a city nulls ExpectCity, so saveJobIntent later sends
                            // a null city id.
                            ExpectCity = null;
                            tvWorkLocation.setText(province.getName());
                        }
                        ExpectProvince.setName(province.getName());
                        ExpectProvince.setId(province.getId());
                        // Read back from the view, so workLocation always has the same "Province"
                        // or "Province-City" form that the split above expects.
                        workLocation = tvWorkLocation.getText().toString();
                    }
                });
                addressPicker.show();
                break;
            case R.id.rl_industry_category_job_intent:
                Intent gotoIndustrySearchIntent = new Intent(mContext,IndustrySearchNewActivity.class);
                // Passes the previous selection model, null on first open, so the search screen
                // starts from it. The same extra key carries the new model back.
                gotoIndustrySearchIntent.putExtra("selected_industries",mSelectIndustryModel);
                gotoIndustrySearchIntent.putExtra("is_simple",true);
                startActivityForResult(gotoIndustrySearchIntent,INDUSTRY_REQUEST_CODE);
                break;
            case R.id.rl_position_category_job_intent:
                Intent gotoPositionSearchIntent = new Intent(mContext,PositionsSearchNewActivity.class);
                gotoPositionSearchIntent.putExtra("selected_positions",mSelectPositionsModel);
                gotoPositionSearchIntent.putExtra("is_simple",true);
                startActivityForResult(gotoPositionSearchIntent,POSITION_REQUEST_CODE);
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
                // Skipped while a save is in flight, so tapping confirm again sends nothing.
                if(canSave)
                    saveJobIntent(false);
                break;

            default:
                break;
        }

        return true;
    }


    /**
     * Reads every value back from the views, so JobType now holds display text and workLocation
     * the shown location. The data is sent only if checkResume reports no problem.
     */
    private void saveJobIntent(boolean toNext){
        JobType =  tvJobType             .getText().toString().trim();
        workLocation =  tvWorkLocation       .getText().toString().trim();
        positionCategory =  tvPositionCategory   .getText().toString().trim();
        industryCategory =  tvIndustryCategory   .getText().toString().trim();
        salaryExcept = edSalaryExpect        .getText().toString().trim();
        jobKeyWord = edJobKeyWord           .getText().toString().trim();

        // checkResume returns true when a field fails, so saving goes ahead only on false.
        if (!checkResume()) {
            //数据没有问题才可保存
            int workPriorityId = ArrayUtil.getIdFromString(res,JobType + "", R.array.resumeWorkPriority_entry, R.array.resumeWorkPriority_value);

            //行业id数组
                List<Integer> industryIdList = new ArrayList<>();
                if(mIndustryList!=null&&mIndustryList.size()>0){
                    //获取最底层的行业
                    int industryLastId = mIndustryList.get(mIndustryList.size() - 1).getId();
                    industryIdList.add(industryLastId);
                }
            //职位id数组
            List<Integer> positionIdList = new ArrayList<>();
                if(mPositionList!=null&&mPositionList.size()>0){
                    // As with industries, only the last and most specific selected position id
                    // goes into the request.
                    int positionLastId = mPositionList.get(mPositionList.size() - 1).getId();
                    positionIdList.add(positionLastId);
                }

            resumeIntentDto.setResumeId(preference.getInt("resume_id", 0));
            resumeIntentDto.setExpectJobType(workPriorityId);
            // With no province chosen, the province id already in resumeIntentDto stays as it was.
            if(ExpectProvince!=null){
                resumeIntentDto.setExpectProvinceId(ExpectProvince.getId());
            }
            // A city id of 0 or less, or a missing city, is sent as null.
            if (ExpectCity!=null&& ExpectCity.getId()>0) {
                resumeIntentDto.setExpectCityId(ExpectCity.getId());
            }else{
                resumeIntentDto.setExpectCityId(null);
            }

            if(industryIdList.size() > 0){
                resumeIntentDto.setExpectIndustryIds(industryIdList);
            }
            if(positionIdList.size() > 0){
                resumeIntentDto.setExpectPositionIds(positionIdList);
            }
            if(salaryExcept != null && !salaryExcept.equals("")){
                // checkResume has already limited this to 3 to 7 characters with a value of at
                // least 100, for example "8000" becomes 8000.
                resumeIntentDto.setExpectSalary(Integer.parseInt(salaryExcept));
            }
            resumeIntentDto.setTitle(jobKeyWord);
            // The nested province object is cleared, leaving the province id set above in the
            // request.
            resumeIntentDto.setExpectProvince(null);
            mRequest.setResumeIntentDto(resumeIntentDto);

            sendToServer(toNext);
        }
    }

    /**
     * Shows the loading layout and blocks further saves until the request finishes.
     */
    private void sendToServer(boolean toNext) {

        llLoadingLayout.setVisibility(View.VISIBLE);
        canSave=false;
        TaskExecutor.getInstance().execute(new Callable<SaveResumeIntentResponse>() {
            @Override
            public SaveResumeIntentResponse call() throws Exception {
                return ResumeJobIntentApi.SaveResumeIntent(mRequest);
            }
        }, new TaskExecutor.TaskCallback<SaveResumeIntentResponse>() {
            @Override
            public void onTaskSuccess(SaveResumeIntentResponse response, Bundle extras, Object marker) {
                System.out.println("成功+++++++++++++");
                llLoadingLayout.setVisibility(View.GONE);
                // The toast and navigation are posted to the UI thread. onBackPressed goes through
                // leftOnClick, which finishes with RESULT_OK.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ResumeJobIntentActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                });

            }

            @Override
            public void onTaskFailure(Throwable error, Bundle extras) {
                System.out.println("失败+++++++++++++");
                llLoadingLayout.setVisibility(View.GONE);
                // A failure hides loading and allows saving again; no message is shown here.
                canSave=true;
            }
        }, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case INDUSTRY_REQUEST_CODE:
                    // The returned model is kept so the next open of the search screen starts from
                    // it.
                    mSelectIndustryModel = (IndustrySearchAdapter.SelectChildModel) data.getSerializableExtra("selected_industries");
                    mIndustryList = mSelectIndustryModel.getSelectIndustries();
                    if (mIndustryList != null && !mIndustryList.isEmpty()) {
                        // Shows the last and most specific industry of the selected path, matching
                        // the id that saveJobIntent sends.
                        tvIndustryCategory.setText(mIndustryList.get(mIndustryList.size() - 1).getName());
                    }
                    break;
                case POSITION_REQUEST_CODE:
                    mSelectPositionsModel = (PositionsSearchAdapter.SelectChildModel) data.getSerializableExtra("selected_positions");
                    // Replaces the position list only when at least one position was selected;
                    // otherwise the earlier list and text stay.
                    if(mSelectPositionsModel!=null&&mSelectPositionsModel.getSelectCount()>0){
                        mPositionList = mSelectPositionsModel.getSelectPositions();
                        tvPositionCategory.setText(mPositionList.get(mPositionList.size() - 1).getName());
                    }
                    break;
            }
        }
    }

    /**
     * Returns at once if the list is null or already filled. The cached value is a JSON array of
     * objects with Id, Name and ParentId. On a parse error the entries added so far stay. An empty
     * or missing string fails to parse and leaves the list empty, so the next click tries again.
     */
    public void parseAllLocation(String preferenceType, String key) {
        if (locationList == null || locationList.size() != 0)
            return;
        String strValue = ValteroApp.getContext().getSharedPreferences(preferenceType, Context.MODE_PRIVATE).getString(key, "");
        try {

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


    /**
     * Checks fields in a fixed order and shows a tip only for the first failure. It returns true
     * when any check fails. Salary needs 3 to 7 characters and a value of at least 100, for
     * example "050" passes the length check but fails with value 50, while "0500" passes.
     */
    private boolean checkResume() {
        boolean isEmpty = true;
        if (TextUtils.isEmpty(jobKeyWord)) {
            Tips.showTips("请填写关键词");
        }else if (TextUtils.isEmpty(JobType)) {
            Tips.showTips("请选择工作性质");
        }else if (TextUtils.isEmpty(workLocation)) {
            Tips.showTips("请选择工作地址");
        }else if (TextUtils.isEmpty(positionCategory)) {
            Tips.showTips("请选择职位类别");
        }else if (TextUtils.isEmpty(industryCategory)) {
            Tips.showTips("请选择行业类别");
        }else if(TextUtils.isEmpty(salaryExcept)){
            Tips.showTips("请填写期望薪资");
        }else if(TextUtils.isEmpty(salaryExcept)){
            Tips.showTips("请输入期望薪资");
        }else if(salaryExcept.length()>7||salaryExcept.length()<3){
            Tips.showTips("期望薪资应为3-7位");
        }else if(Long.valueOf(salaryExcept)<100){
            Tips.showTips("期望薪资应为3-7位");
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * Both the toolbar back action and the system back key end here, so the caller always gets
     * RESULT_OK with an empty intent.
     */
    @Override
    public void leftOnClick() {
        Intent intent = new Intent();

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        leftOnClick();
    }

    /**
     * Holder that PreferencesUtil.getByJson fills from the "positions" entry of "diction_config";
     * initData scans its list to turn a position id into a name.
     */
    class Positions {
        List<PositionDto> Positions;
        public void setPositions(List<PositionDto> Positions) {
            this.Positions = Positions;
        }
        public List<PositionDto> getPositions() {
            return Positions;
        }
    }
    /**
     * Holder filled from the "industries" entry of "diction_config"; initData scans it to turn an
     * industry id into a name.
     */
    class Industries {
        List<IndustryDto> Industries;
        public void setIndustries(List<IndustryDto> Industries) {
            this.Industries = Industries;
        }
        public List<IndustryDto> getIndustries() {
            return Industries;
        }
    }


}
