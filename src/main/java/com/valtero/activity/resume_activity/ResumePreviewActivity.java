/*
 * Shows a read-only preview of the user's resume, built from one server response. onCreate binds
 * the views, hides the content behind a loading bar and starts a background fetch for the resume
 * id stored in preferences. The success callback copies each section of the returned preview into
 * fields and posts a message to handler. Handler then calls one init method per section, each
 * filling fixed text rows or inflating one row per list entry into a container. Sections with no
 * data are hidden. Optional text rows go through viewUtil, and position and industry ids become
 * names through dictionaries cached as JSON in preferences.
 */
package com.valtero.activity.resume_activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.http.api.ResumePreviewApi;
import com.valtero.http.entity.IndustryDto;
import com.valtero.http.entity.PositionDto;
import com.valtero.http.entity.ResumeBaseDto;
import com.valtero.http.entity.ResumeCampusAwardDto;
import com.valtero.http.entity.ResumeCampusDutyDto;
import com.valtero.http.entity.ResumeCampusWorkExpDto;
import com.valtero.http.entity.ResumeEduExpDto;
import com.valtero.http.entity.ResumeIntentDto;
import com.valtero.http.entity.ResumeLangAbilityDto;
import com.valtero.http.entity.ResumeLicenseDto;
import com.valtero.http.entity.ResumePreviewDto;
import com.valtero.http.entity.ResumeProjectExpDto;
import com.valtero.http.entity.ResumeTrainingExpDto;
import com.valtero.http.entity.ResumeWorkExpDto;
import com.valtero.http.request.GetResumePreviewRequest;
import com.valtero.http.response.GetResumePreviewResponse;
import com.valtero.ui.MyProgressBar;
import com.valtero.util.ArrayUtil;
import com.valtero.util.BitmapUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Description 简历预览
 */
public class ResumePreviewActivity extends BasicActivity {

    /**
     * Starts as an empty DTO and is replaced only when a response carries a non-null preview. The
     * section fields below are read from it at that moment.
     */
    private ResumePreviewDto previewDto = new ResumePreviewDto();
    /**
     * Each section field is assigned in onTaskSuccess and read by the matching init method. They
     * stay null until a preview arrives. Every list init method treats null or an empty list as a
     * reason to hide its whole section.
     */
    private ResumeBaseDto ResumeBase;
    private List<ResumeEduExpDto> EduExps;
    private List<ResumeWorkExpDto> WorkExps;
    private List<ResumeIntentDto> Intents;
    private List<ResumeProjectExpDto> ProjectExp;
    private List<ResumeCampusDutyDto> CampusDuties;
    private List<ResumeCampusAwardDto> CampusAwards;
    private List<ResumeCampusWorkExpDto> CampusWorkExps;
    private List<ResumeLicenseDto> Licenses;
    private List<ResumeTrainingExpDto> TrainingExps;
    private List<ResumeLangAbilityDto> LangAbilities;

    /**
     * Set in initView and used by every array lookup in the init methods, so those methods depend
     * on initView having run first.
     */
    private Resources res;
    /**
     * Read when the activity object is constructed, before onCreate. It supplies the resume id for
     * the request.
     */
    SharedPreferences preference = PreferencesUtil.getPreferences("user_config");
    private MyProgressBar myProgressBar;
    private LinearLayout llPreviewResume;

    /**
     * The only what value that handler acts on. Any other message falls through the switch and
     * does nothing.
     */
    final int SECCESS = 1;
    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the activity. The views are filled on that thread, whatever thread delivers the
     * task result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SECCESS:
                    // 数据全部获取完成后，将其显示出来
                    initBaseInfo();
                    initJobIntent();
                    initWorkExp();
                    initEduExp();
                    initCampusDuties();
                    initCampusAwards();
                    initCampusWorkExps();
                    initLicenses();
                    initTrainingExps();
                    initLangAbilities();
                    initProjectExp();
                    break;
            }
        }
    };

    /**
     * Assigned by ButterKnife.inject in onCreate through the view injector. They are
     * package-visible because that injector writes them directly.
     */
    @InjectView(R.id.iv_head)
    ImageView ivHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_gender)
    TextView tvGender;
    @InjectView(R.id.tv_age)
    TextView tvAge;
    @InjectView(R.id.tv_degree)
    TextView tvDegree;
    /**
     * Rows that are only shown or hidden are typed as View. Their TextView partners hold the
     * value.
     */
    @InjectView(R.id.ll_degree)
    View llDegree;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_email)
    TextView tvEmail;
    @InjectView(R.id.ll_phone)
    View llPhone;
    @InjectView(R.id.tv_current_residence)
    TextView tvCurrentResidence;
    @InjectView(R.id.ll_current_residence)
    View llCurrentResidence;
    @InjectView(R.id.tv_working_time)
    TextView tvWorkingTime;
    @InjectView(R.id.ll_working_time)
    View llWorkingTime;
    @InjectView(R.id.tv_ID_num)
    TextView tvIDNum;
    @InjectView(R.id.ll_ID_num)
    View llIDNum;
    @InjectView(R.id.tv_political_landscape)
    TextView tvPoliticalLandscape;
    @InjectView(R.id.ll_origin_place)
    View llOriginPlace;
    @InjectView(R.id.tv_origin_place)
    TextView tvOriginPlace;
    @InjectView(R.id.ll_tall)
    View llTall;
    @InjectView(R.id.tv_tall)
    TextView tvTall;
    @InjectView(R.id.ll_weight)
    View llWeight;
    @InjectView(R.id.tv_weigth)
    TextView tvWeight;
    @InjectView(R.id.ll_nation)
    View llNation;
    @InjectView(R.id.tv_nation)
    TextView tvNation;
    @InjectView(R.id.ll_political_landscape)
    View llPoliticalLandscape;
    @InjectView(R.id.tv_registered_residence)
    TextView tvRegisteredResidence;
    @InjectView(R.id.ll_registered_residence)
    View llRegisteredResidence;
    @InjectView(R.id.tv_driving_license)
    TextView tvDrivingLicense;
    @InjectView(R.id.ll_driving_license)
    View llDrivingLicense;
    @InjectView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @InjectView(R.id.ll_marital_status)
    View llMaritalStatus;
    @InjectView(R.id.tv_forwork_status)
    TextView tvForworkStatus;
    @InjectView(R.id.ll_forwork_status)
    View llForworkStatus;
    @InjectView(R.id.tv_presentation)
    TextView tvPresentation;
    /**
     * For each list section, the outer layout (llWorkExp) is shown or hidden as a whole. The inner
     * llAdd… layout receives one inflated row per entry.
     */
    @InjectView(R.id.ll_work_exp)
    LinearLayout llWorkExp;
    @InjectView(R.id.ll_add_work_exp)
    LinearLayout llAddWorkExp;
    @InjectView(R.id.ll_edu_exp)
    LinearLayout llEduExp;
    @InjectView(R.id.ll_add_edu_exp)
    LinearLayout llAddEduExp;
    @InjectView(R.id.ll_add_campus_duties)
    LinearLayout llAddCampusDuties;
    @InjectView(R.id.ll_campus_duties)
    LinearLayout llCampusDuties;
    @InjectView(R.id.ll_add_campus_awards)
    LinearLayout llAddCampusAwards;
    @InjectView(R.id.ll_campus_awards)
    LinearLayout llCampusAwards;
    @InjectView(R.id.ll_add_campus_workexps)
    LinearLayout llAddCampusWorkexps;
    @InjectView(R.id.ll_campus_workexps)
    LinearLayout llCampusWorkexps;
    @InjectView(R.id.ll_add_licenses)
    LinearLayout llAddLicenses;
    @InjectView(R.id.ll_licenses)
    LinearLayout llLicenses;
    @InjectView(R.id.ll_add_training_exps)
    LinearLayout llAddTrainingExps;
    @InjectView(R.id.ll_training_exps)
    LinearLayout llTrainingExps;
    @InjectView(R.id.ll_add_lang_abilities)
    LinearLayout llAddLangAbilities;
    @InjectView(R.id.ll_lang_abilities)
    LinearLayout llLangAbilities;
    @InjectView(R.id.ll_add_job_intent)
    LinearLayout llAddJobIntent;
    @InjectView(R.id.ll_project_exp)
    LinearLayout llProjectExp;
    @InjectView(R.id.ll_add_project_exp)
    LinearLayout llAddProjectExp;
    @InjectView(R.id.ll_more_description)
    LinearLayout llMoreDescription;
    @InjectView(R.id.tv_more_description)
    TextView tvMoreDescription;

    /**
     * Holder for the position dictionary that PreferencesUtil.getByJson reads from the
     * diction_config preferences under the key positions. initJobIntent and initWorkExp scan its
     * list linearly to turn an id into a name.
     */
    class Positions {

        List<PositionDto> Positions;

        public void setPositions(List<PositionDto> positions) {
            Positions = positions;
        }

        public List<PositionDto> getPositions() {
            return Positions;
        }
    }

    /**
     * Holder for the industry dictionary, stored under the key industries in the same preferences.
     * It is scanned by id in the same way as Positions.
     */
    class Industries {

        List<IndustryDto> Industries;

        public void setIndustries(List<IndustryDto> industries) {
            Industries = industries;
        }

        public List<IndustryDto> getIndustries() {
            return Industries;
        }
    }

    /**
     * The order matters here. setContentView must come before ButterKnife.inject so the views
     * exist to be found. initView must come before the fetch because the fetch toggles
     * llPreviewResume and myProgressBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_preview);
        ButterKnife.inject(this);
        initView();
        getPreviewFromService();
    }

    /**
     * Looks up the resources and the two views that the fetch toggles. These are found with
     * findViewById rather than injected.
     */
    private void initView() {
        res = getResources();
        setToolBars("简历预览");
        myProgressBar = (MyProgressBar) findViewById(R.id.my_progress_bar);
        llPreviewResume = (LinearLayout) findViewById(R.id.ll_preview_resume);
    }

    /**
     * Puts the screen in its loading state and runs the preview API call through TaskExecutor. The
     * activity is passed as the last argument. The result arrives in the callback object as
     * onTaskSuccess or onTaskFailure.
     */
    private void getPreviewFromService() {

        llPreviewResume.setVisibility(View.GONE);
        myProgressBar.setVisibility(View.VISIBLE);
        myProgressBar.setLoading();
        final GetResumePreviewRequest getResumePreviewRequest = new GetResumePreviewRequest();
        // With no resume_id key stored, the id defaults to 0 and the request is still sent.
        getResumePreviewRequest.setResumeId(preference.getInt("resume_id", 0));
        // The Callable runs the blocking API call. Its return value is handed to onTaskSuccess,
        // and a thrown exception goes to onTaskFailure.
        TaskExecutor.getInstance().execute(new Callable<GetResumePreviewResponse>() {
                                               @Override
                                               public GetResumePreviewResponse call() throws Exception {
                                                   return ResumePreviewApi.getResumePerview(getResumePreviewRequest);
                                               }
                                           }, new TaskExecutor.SimpleTaskCallback<GetResumePreviewResponse>() {
                                               @Override
                                               public void onTaskSuccess(GetResumePreviewResponse
                                                                                 getResumePreviewResponse, Bundle
                                                                                 bundle, Object tag) {
                                                   // The content becomes visible and the loading bar is
                                                   // hidden before the response is checked. A response
                                                   // with a null preview therefore still shows the
                                                   // layout as inflated.
                                                   llPreviewResume.setVisibility(View.VISIBLE);
                                                   myProgressBar.setVisibility(View.GONE);
                                                   super.onTaskSuccess(getResumePreviewResponse, bundle, tag);
                                                   // When the preview is null the fields keep their
                                                   // earlier values, which are null on first load. The
                                                   // message is sent regardless, so every list section
                                                   // ends up hidden and initBaseInfo does nothing.
                                                   if (getResumePreviewResponse.getPreview() != null) {
                                                       previewDto = getResumePreviewResponse.getPreview();
                                                       ResumeBase = previewDto.getResumeBase();
                                                       EduExps = previewDto.getEduExps();
                                                       WorkExps = previewDto.getWorkExps();
                                                       Intents = previewDto.getIntents();
                                                       CampusDuties = previewDto.getCampusDuties();
                                                       CampusAwards = previewDto.getCampusAwards();
                                                       CampusWorkExps = previewDto.getCampusWorkExps();
                                                       Licenses = previewDto.getLicenses();
                                                       TrainingExps = previewDto.getTrainingExps();
                                                       LangAbilities = previewDto.getLangAbilities();
                                                       ProjectExp = previewDto.getProjectExp();
                                                   }
                                                   // The message is taken from the shared pool. Posting
                                                   // it, rather than calling the init methods here,
                                                   // moves all view filling onto handler's looper.
                                                   Message msg = Message.obtain();
                                                   msg.what = SECCESS;
                                                   handler.sendMessage(msg);
                                               }

                                               @Override
                                               public void onTaskFailure(Throwable e, Bundle bundle) {
                                                   // Only the base behavior runs. Nothing here changes
                                                   // the views, so the loading state set before the
                                                   // call stays as it was.
                                                   super.onTaskFailure(e, bundle);
                                               }
                                           }
                , this);
    }

    /**
     * 初始化基本信息
     */
    private void initBaseInfo() {
        // With no base record the whole method is skipped, and the base rows keep whatever the
        // layout defines.
        if (ResumeBase != null) {
            tvName.setText(ResumeBase.getName());
            // The numeric gender code is passed as a string together with a values array and an
            // entries array. ArrayUtil.getStringFromId turns it into display text. Every other
            // code-to-text field in this activity follows the same pattern with its own pair of
            // arrays.
            tvGender.setText(ArrayUtil.getStringFromId(res, ResumeBase.getGender() + "", R.array.gender_values, R.array.gender_entries));
            // The birth date is formatted as year, month and day, and every dash is replaced with
            // a slash. tvAge shows this date as is; no age is computed from it.
            tvAge.setText(StringUtil.formatDataYearMonthDay(ResumeBase.getBirthDate()).replaceAll("-", "/"));
            tvPhone.setText(ResumeBase.getCellPhone());
            tvEmail.setText(ResumeBase.getEmail());

            // The status text comes from the lookup. viewUtil hides the row when that text is
            // empty or one of its two placeholder words.
            String workStatus = ArrayUtil.getStringFromId(res, ResumeBase.getWorkStatus() + "", R.array.resumeJobState_value, R.array.resumeJobState_entry);
            viewUtil(workStatus, llForworkStatus, tvForworkStatus);
            // The self-presentation is set only when present, and its row is never hidden. A null
            // value leaves the layout text.
            if (ResumeBase.getPresentation() != null) {
                tvPresentation.setText(ResumeBase.getPresentation());
            }

            // Marital status follows the same rule as the work status above: the looked-up text
            // decides whether the row shows.
            String marriageStatus = ArrayUtil.getStringFromId(res, ResumeBase.getMarriageStatus() + "", R.array
                    .resumeMarriageStatus_value, R.array.resumeMarriageStatus_entry);
            viewUtil(marriageStatus, llMaritalStatus, tvMaritalStatus);

            // 最高学历
            if (EduExps != null && EduExps.size() > 0) {
                llDegree.setVisibility(View.VISIBLE);
                ResumeEduExpDto highestEduExp = new ResumeEduExpDto();
                // The scan keeps an entry only when its degree is strictly greater, so ties keep
                // the earlier entry. For degrees 3, 5, 5 the entry at index 1 wins with degree 5.
                // If no degree is above 0, the fresh ResumeEduExpDto created above stays selected,
                // and its own degree is looked up.
                int highestDegree = 0;
                for (int i = 0; i < EduExps.size(); i++) {
                    if (EduExps.get(i).getDegree() > highestDegree) {
                        highestDegree = EduExps.get(i).getDegree();
                        highestEduExp = EduExps.get(i);
                    }
                }
                String highestEduStr = ArrayUtil.getStringFromId(res, highestEduExp.getDegree() + "", R.array
                        .resumeEduExp_value, R.array.resumeEduExp_entry);
                tvDegree.setText(highestEduStr);
            } else {
                llDegree.setVisibility(View.GONE);
            }

            // Only a code above 0 is looked up. Zero or a negative code hides the row without a
            // lookup.
            if (ResumeBase.getPoliticalStatus() > 0) {
                String politicalStatus = ArrayUtil.getStringFromId(res, ResumeBase.getPoliticalStatus() + "", R.array.resumePoliticalStatus_value, R.array.resumePoliticalStatus_entry);
                viewUtil(politicalStatus, llPoliticalLandscape, tvPoliticalLandscape);
            } else {
                llPoliticalLandscape.setVisibility(View.GONE);
            }

            // The registered residence is shown as province name, a dash, then city name, and it
            // needs both parts. With either part missing the row is hidden. The two residence
            // checks below use the same rule.
            if (ResumeBase.getHouseholdProvince() != null && ResumeBase.getHouseholdCity() != null) {
                tvRegisteredResidence.setText(ResumeBase.getHouseholdProvince().getName() + "-" + ResumeBase
                        .getHouseholdCity().getName());
            } else {
                llRegisteredResidence.setVisibility(View.GONE);
            }

            if (ResumeBase.getLiveInProvince() != null && ResumeBase.getLiveInCity() != null) {
                tvCurrentResidence.setText(ResumeBase.getLiveInProvince().getName() + "-" + ResumeBase.getLiveInCity()
                        .getName());
            } else {
                llCurrentResidence.setVisibility(View.GONE);
            }

            if (ResumeBase.getNativePlaceProvince() != null && ResumeBase.getNativePlaceCity() != null) {
                tvOriginPlace.setText(ResumeBase.getNativePlaceProvince().getName() + "-" + ResumeBase.getNativePlaceCity().getName());
            } else {
                llOriginPlace.setVisibility(View.GONE);
            }

            // With no start date the row still shows. It gets the fixed text for "no work
            // experience", which viewUtil accepts because it is not one of the placeholder words.
            if (ResumeBase.getStartWorkDate() != null) {
                tvWorkingTime.setText(StringUtil.formatDataYearMonth(ResumeBase.getStartWorkDate()).replaceAll("-", "/"));
            } else {
                viewUtil("无工作经验", llWorkingTime, tvWorkingTime);
            }

            // The identity number row is hidden when the number is null or empty.
            viewUtil(ResumeBase.getIdentityNo(), llIDNum, tvIDNum);

            // Height and weight are shown with their units; a height of 175 becomes "175 cm". A
            // value of 0 or less hides the row.
            if (ResumeBase.getHeight() > 0) {
                tvTall.setText(ResumeBase.getHeight() + " cm");
            } else {
                llTall.setVisibility(View.GONE);
            }

            if (ResumeBase.getWeight() > 0) {
                tvWeight.setText(ResumeBase.getWeight() + " kg");
            } else {
                llWeight.setVisibility(View.GONE);
            }

            // A nation code above 0 is looked up. viewUtil can still hide the row if the lookup
            // yields empty or placeholder text.
            if (ResumeBase.getNation() > 0) {
                viewUtil(ArrayUtil.getStringFromId(res, ResumeBase.getNation() + "", R.array.resumeSupplement_basic_info_value,
                        R.array.resumeSupplement_basic_info_entry), llNation, tvNation);
            } else {
                llNation.setVisibility(View.GONE);
            }

            viewUtil(ResumeBase.getMoreDescription(), llMoreDescription, tvMoreDescription);

            // The avatar comes from a local file, not from the response. It is decoded and cropped
            // round only when the file exists and is non-empty; otherwise ivHead keeps the image
            // from its layout.
            String avatarPath = BitmapUtil.getAvatarPath();
            File file = new File(avatarPath);

            Bitmap avatarBitmap = null;
            if (file.exists() && file.length() > 0) {
                avatarBitmap = BitmapFactory.decodeFile(avatarPath);
                ivHead.setImageBitmap(BitmapUtil.toRoundBitmap(avatarBitmap));
            }
        }
    }

    /**
     * 初始化求职意向。
     */
    private void initJobIntent() {
        // Only the first intent is shown, as one inflated row. With no intents the section is
        // hidden.
        if (Intents != null && Intents.size() > 0) {
            llAddJobIntent.setVisibility(View.VISIBLE);

            // The row is inflated without a parent and attached at the end with addView.
            View view = View.inflate(this, R.layout.item_resume_preview_jobintent, null);
            TextView tvKeyWordJobintent = (TextView) view.findViewById(R.id.tv_key_word_jobintent);
            TextView tvJobTypeJobintent = (TextView) view.findViewById(R.id.tv_job_type_jobintent);
            TextView tvPositionJobintent = (TextView) view.findViewById(R.id.tv_position_jobintent);
            TextView tvIndustryJobintent = (TextView) view.findViewById(R.id.tv_industry_jobintent);
            TextView tvWorkCityJobintent = (TextView) view.findViewById(R.id.tv_work_city_jobintent);
            TextView tvSalaryJobintent = (TextView) view.findViewById(R.id.tv_salary_jobintent);

            ResumeIntentDto resumeIntentDto = Intents.get(0); //取第一个意向。

            tvKeyWordJobintent.setText(resumeIntentDto.getTitle());

            tvJobTypeJobintent.setText(ArrayUtil.getStringFromId(res, resumeIntentDto.getExpectJobType() + "",
                    R.array.resumeWorkPriority_value, R.array.resumeWorkPriority_entry));

            // Both dictionaries are read from preferences on each call to this method.
            Positions positions = PreferencesUtil.getByJson("diction_config", "positions", Positions.class);
            Industries industries = PreferencesUtil.getByJson("diction_config", "industries", Industries.class);

            // Only the first expected position id is used. The loop scans the whole dictionary
            // without stopping, so if several entries share the id the last one wins. With no
            // match the text stays as inflated.
            if ((resumeIntentDto.getExpectPositionIds() != null && resumeIntentDto.getExpectPositionIds().size() > 0)) {
                int positionId = resumeIntentDto.getExpectPositionIds().get(0);
                for (int i = 0; i < positions.getPositions().size(); i++) {
                    if (positions.getPositions().get(i).getId() == positionId) {
                        tvPositionJobintent.setText(positions.getPositions().get(i).getName());
                    }
                }
            }

            // The industry name is found the same way, from the first expected industry id only.
            if ((resumeIntentDto.getExpectIndustryIds() != null && resumeIntentDto.getExpectIndustryIds().size() > 0)) {
                int industryId = resumeIntentDto.getExpectIndustryIds().get(0);

                for (int i = 0; i < industries.getIndustries().size(); i++) {
                    if (industries.getIndustries().get(i).getId() == industryId) {
                        tvIndustryJobintent.setText(industries.getIndustries().get(i).getName());
                    }
                }
            }
            // With both parts present the location shows as "Province-City". With the province
            // only, it shows just the province. A city without a province shows nothing.
            if (resumeIntentDto.getExpectCity() != null && resumeIntentDto.getExpectProvince() != null) {
                tvWorkCityJobintent.setText(resumeIntentDto.getExpectProvince().getName() + "-" + resumeIntentDto.getExpectCity().getName());
            } else if (resumeIntentDto.getExpectProvince() != null){
                tvWorkCityJobintent.setText(resumeIntentDto.getExpectProvince().getName());
            }
            // The salary number gets a yuan-per-month suffix, so 8000 becomes "8000 元/月".
            tvSalaryJobintent.setText(resumeIntentDto.getExpectSalary() + " 元/月");
            llAddJobIntent.addView(view);
        } else {
            llAddJobIntent.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化教育经历
     */
    private void initEduExp() {
        // Inflates one row per education entry, in list order.
        if (EduExps != null && EduExps.size() > 0) {
            llEduExp.setVisibility(View.VISIBLE);
            for (int i = 0; i < EduExps.size(); i++) {
                View view = View.inflate(this, R.layout.item_resume_preview_eduexp, null);
                TextView tvStartTimeEduexp = (TextView) view.findViewById(R.id.tv_start_time_eduexp);
                TextView tvEndTimeEduexp = (TextView) view.findViewById(R.id.tv_end_time_eduexp);
                TextView tvSchoolEduexp = (TextView) view.findViewById(R.id.tv_school_eduexp);
                TextView tvMajorNameEduexp = (TextView) view.findViewById(R.id.tv_major_name_eduexp);
                TextView tvDegreeEduexp = (TextView) view.findViewById(R.id.tv_degree_eduexp);
                TextView tvIsUniformEduexp = (TextView) view.findViewById(R.id.tv_is_uniform_eduexp);
                TextView tvMajorCatagroyEduexp = (TextView) view.findViewById(R.id.tv_major_catagroy_eduexp);
                TextView tvAcademyNameEduexp = (TextView) view.findViewById(R.id.tv_academy_name_edu_exp);
                TextView tvProfessionalEduexp = (TextView) view.findViewById(R.id.tv_professional_ranking_edu_exp);
                TextView tvAbroadYearsEduexp = (TextView) view.findViewById(R.id.tv_abroad_years_edu_exp);
                TextView tvCountry = (TextView) view.findViewById(R.id.tv_country);
                TextView tvDescriptionEduexp = (TextView) view.findViewById(R.id.tv_Description_edu_exp);
                RelativeLayout rlAcademyNameEduexp = (RelativeLayout) view.findViewById(R.id.rl_academy_name_edu_exp);
                RelativeLayout rlProfessionalEduexp = (RelativeLayout) view.findViewById(R.id.rl_professional_ranking_edu_exp);
                RelativeLayout rlIsAbroadEduexp = (RelativeLayout) view.findViewById(R.id.rl_IsAbroad_edu_exp);
                RelativeLayout rlDescriptionEduexp = (RelativeLayout) view.findViewById(R.id.rl_Description_edu_exp);
                View view_line = view.findViewById(R.id.view_dashed_line);
                // The first row hides its dashed separator, so separators appear only between
                // rows. Three entries give two lines. The same rule is used in every list section
                // below.
                if (i == 0) {
                    view_line.setVisibility(View.GONE);
                }

                ResumeEduExpDto resumeEduExpDto = EduExps.get(i);
                // The start and end dates are formatted as year and month, and every dash becomes
                // a slash. The end date is prefixed with "-" so the two text views read as a
                // range.
                tvStartTimeEduexp.setText(StringUtil.formatDataYearMonth(resumeEduExpDto.getStartDate()).replaceAll("-", "/"));
                tvEndTimeEduexp.setText("-" + StringUtil.formatDataYearMonth(resumeEduExpDto.getEndDate()).replaceAll("-", "/"));
                tvSchoolEduexp.setText(resumeEduExpDto.getSchoolName());
                tvMajorNameEduexp.setText(resumeEduExpDto.getMajorName());

                tvDegreeEduexp.setText(ArrayUtil.getStringFromId(res, resumeEduExpDto.getDegree() + "", R.array.resumeEduExp_value, R.array.resumeEduExp_entry));

                // The boolean is shown as the Chinese words for no and yes.
                if (!resumeEduExpDto.isUnification()) {
                    tvIsUniformEduexp.setText("否");
                } else {
                    tvIsUniformEduexp.setText("是");
                }
                // The major category needs both the first and the second level. If either is
                // missing, the text is left as inflated and the row stays visible.
                if (resumeEduExpDto.getMajorFirstLevel() != null && resumeEduExpDto.getMajorSecondLevel() != null) {
                    tvMajorCatagroyEduexp.setText(resumeEduExpDto.getMajorFirstLevel().getName() + "-" + resumeEduExpDto.getMajorSecondLevel().getName());
                }

                // The department row is hidden when the department is empty or a placeholder.
                viewUtil(resumeEduExpDto.getDepartment(), rlAcademyNameEduexp, tvAcademyNameEduexp);

                // The ranking code is looked up first. The row is then hidden if the resulting
                // text is empty or a placeholder, so an unmatched code can also hide it.
                viewUtil(ArrayUtil.getStringFromId(res, resumeEduExpDto.getMajorRanking() + "", R.array
                                .resumeAddEduExpProfessnalRanking_value,
                        R.array.resumeAddEduExpProfessnalRanking_entry), rlProfessionalEduexp, tvProfessionalEduexp);

                // For study abroad, the years come from a lookup and the country is shown only
                // when present. Otherwise the whole abroad row is hidden.
                if (resumeEduExpDto.isAbroad()) {
                    tvAbroadYearsEduexp.setText(ArrayUtil.getStringFromId(res, resumeEduExpDto.getAbroadYears() + "", R
                            .array.AbroadYears_value, R.array.AbroadYears_entry));
                    if (resumeEduExpDto.getAbroadCountry() != null) {
                        tvCountry.setText(resumeEduExpDto.getAbroadCountry().getName());
                    }
                } else {
                    rlIsAbroadEduexp.setVisibility(View.GONE);
                }

                viewUtil(resumeEduExpDto.getDescription(), rlDescriptionEduexp, tvDescriptionEduexp);
                llAddEduExp.addView(view);
            }
        } else {
            llEduExp.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化工作经历。
     */
    private void initWorkExp() {
        // Inflates one row per work entry, in list order, using the same separator and date-range
        // rules as the education rows.
        if (WorkExps != null && WorkExps.size() > 0) {
            llWorkExp.setVisibility(View.VISIBLE);
            for (int i = 0; i < WorkExps.size(); i++) {
                View view = View.inflate(this, R.layout.item_resume_preview_workexp, null);
                TextView tvStartTimeWorkexp = (TextView) view.findViewById(R.id.tv_start_time_workexp);
                TextView tvEndTimeWorkexp = (TextView) view.findViewById(R.id.tv_end_time_workexp);
                TextView tvCompanyNameWorkexp = (TextView) view.findViewById(R.id.tv_company_name_workexp);
                TextView tvCompanyTypeWorkexp = (TextView) view.findViewById(R.id.tv_company_type_workexp);
                TextView tvCompanySizeWorkexp = (TextView) view.findViewById(R.id.tv_company_size_workexp);
                TextView tvPositionNameWorkexp = (TextView) view.findViewById(R.id.tv_position_name_workexp);
                TextView tvPositionWorkexp = (TextView) view.findViewById(R.id.tv_position_workexp);
                TextView tvIndustryWorkexp = (TextView) view.findViewById(R.id.tv_industry_workexp);
                TextView tvPartCompanyWorkexp = (TextView) view.findViewById(R.id.tv_part_company_workexp);
                TextView tvJobTypeWorkexp = (TextView) view.findViewById(R.id.tv_job_type_workexp);
                TextView tvSalaryWorkexp = (TextView) view.findViewById(R.id.tv_salary_workexp);
                TextView tvDescWorkexp = (TextView) view.findViewById(R.id.tv_desc_workexp);
                TextView tvPositionLevel = (TextView) view.findViewById(R.id.tv_position_level_workexp);
                TextView tvWorkPlace = (TextView) view.findViewById(R.id.tv_work_place_workexp);

                TextView tvSubordinates = (TextView) view.findViewById(R.id.tv_subordinates_workexp);
                TextView tvPerformance = (TextView) view.findViewById(R.id.tv_performance_workexp);
                TextView tvReportObjects = (TextView) view.findViewById(R.id.tv_report_objects_workexp);
                TextView tvLeavingReason = (TextView) view.findViewById(R.id.tv_leaving_reason_workexp);

                RelativeLayout rlCompanySize = (RelativeLayout) view.findViewById(R.id.rl_company_size_workexp);
                RelativeLayout rlPositionLevel = (RelativeLayout) view.findViewById(R.id.rl_position_level_workexp);
                RelativeLayout rlWorkPlace = (RelativeLayout) view.findViewById(R.id.rl_work_place_workexp);

                LinearLayout llMoreInfo = (LinearLayout) view.findViewById(R.id.ll_more_info);
                View view_line = view.findViewById(R.id.view_dashed_line);
                if (i == 0) {
                    view_line.setVisibility(View.GONE);
                }

                ResumeWorkExpDto resumeWorkExpDto = WorkExps.get(i);
                tvStartTimeWorkexp.setText(StringUtil.formatDataYearMonth(resumeWorkExpDto.getStartDate()).replaceAll
                        ("-", "/"));
                tvEndTimeWorkexp.setText("-" + StringUtil.formatDataYearMonth(resumeWorkExpDto.getEndDate()).replaceAll
                        ("-", "/"));
                tvCompanyNameWorkexp.setText(resumeWorkExpDto.getCompanyName());

                // The company type code is mapped to text through its own pair of array resources.
                tvCompanyTypeWorkexp.setText(ArrayUtil.getStringFromId(res, resumeWorkExpDto.getCompanyType() + "",
                        R.array.company_type_values, R.array.company_type_entries));
                tvPositionNameWorkexp.setText(resumeWorkExpDto.getPositionTitle());

                //获取offline数据
                Positions positions = PreferencesUtil.getByJson("diction_config", "positions", Positions.class);
                Industries industries = PreferencesUtil.getByJson("diction_config", "industries", Industries
                        .class);
                // Both dictionaries are re-read from preferences for every row. A position id
                // above 0 is matched by a full scan, so the last matching entry wins and no match
                // leaves the field as inflated.
                if (resumeWorkExpDto.getPositionId() > 0) {
                    int positionId = resumeWorkExpDto.getPositionId();
                    for (int j = 0; j < positions.getPositions().size(); j++) {
                        if (positions.getPositions().get(j).getId() == positionId) {
                            tvPositionWorkexp.setText(positions.getPositions().get(j).getName());
                        }
                    }
                }

                // The industry name is resolved like the position: only ids above 0, with a full
                // scan.
                if (resumeWorkExpDto.getIndustryId() > 0) {
                    int industryId = resumeWorkExpDto.getIndustryId();
                    for (int j = 0; j < industries.getIndustries().size(); j++) {
                        if (industries.getIndustries().get(j).getId() == industryId) {
                            tvIndustryWorkexp.setText(industries.getIndustries().get(j).getName());
                        }
                    }
                }

                tvPartCompanyWorkexp.setText(resumeWorkExpDto.getDepartment());
                tvJobTypeWorkexp.setText(ArrayUtil.getStringFromId(res, resumeWorkExpDto.getJobType() + "", R.array
                        .resumeWorkPriority_value, R.array.resumeWorkPriority_entry));
                // The salary is shown with the same yuan-per-month suffix as the job intent.
                tvSalaryWorkexp.setText(resumeWorkExpDto.getSalary() + " 元/月");
                tvDescWorkexp.setText(resumeWorkExpDto.getDescription());

                //这三项不一定有数据。
                if (resumeWorkExpDto.getCompanySize() != 0) {
                    // For company size and position level, a code of 0 means no value and hides
                    // the row. Any other code is looked up.
                    tvCompanySizeWorkexp.setText(ArrayUtil.getStringFromId(res, resumeWorkExpDto.getCompanySize()
                            + "", R.array.resume_company_size_values, R.array.resume_company_size_entries));
                } else {
                    rlCompanySize.setVisibility(View.GONE);
                }

                if (resumeWorkExpDto.getPositionLevel() != 0) {
                    tvPositionLevel.setText(ArrayUtil.getStringFromId(res, resumeWorkExpDto.getPositionLevel() + "",
                            R.array.PositionLevel_value, R.array.PositionLevel_entry));
                } else {
                    rlPositionLevel.setVisibility(View.GONE);
                }

                // The work place needs both province and city, shown as "Province-City". Otherwise
                // the row is hidden.
                if (resumeWorkExpDto.getJobProvince() != null && resumeWorkExpDto.getJobCity() != null) {
                    tvWorkPlace.setText(resumeWorkExpDto.getJobProvince().getName() + "-" + resumeWorkExpDto.getJobCity().getName());
                } else {
                    rlWorkPlace.setVisibility(View.GONE);
                }

                //额外信息也不一定有数据
                if (resumeWorkExpDto.getPerformance() != null) {
                    // A non-null performance is the only test for the whole extra block. When it
                    // passes, all four fields are written, and the subordinate count is turned
                    // into text by appending it to an empty string.
                    tvSubordinates.setText(resumeWorkExpDto.getSubordinates() + "");
                    tvPerformance.setText(resumeWorkExpDto.getPerformance());
                    tvReportObjects.setText(resumeWorkExpDto.getReportObjects());
                    tvLeavingReason.setText(resumeWorkExpDto.getLeavingReason());
                } else {
                    llMoreInfo.setVisibility(View.GONE);
                }

                // Rows are appended to the container, never replaced.
                llAddWorkExp.addView(view);
            }
        } else {
            llWorkExp.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one row per campus duty, with a date range, a title and an optional description.
     * The description row is hidden through viewUtil when it is empty or a placeholder.
     */
    private void initCampusDuties() {
        if (CampusDuties != null && CampusDuties.size() > 0) {
            llCampusDuties.setVisibility(View.VISIBLE);
            for (int i = 0; i < CampusDuties.size(); i++) {
                View view = View.inflate(this, R.layout.item_resume_preview_campus_duties, null);
                TextView tvStartTimeCampusDuties = (TextView) view.findViewById(R.id.tv_start_time_campus_duties);
                TextView tvEndTimeCampusDuties = (TextView) view.findViewById(R.id.tv_end_time_campus_duties);
                TextView tvDutiesNameCampusDuties = (TextView) view.findViewById(R.id.tv_duties_name_campus_duties);
                TextView tvDescCampusDuties = (TextView) view.findViewById(R.id.tv_desc_campus_duties);
                RelativeLayout llDescCampusDuties = (RelativeLayout) view.findViewById(R.id.ll_desc_campus_duties);
                View view_line = view.findViewById(R.id.view_dashed_line);
                if (i == 0) {
                    view_line.setVisibility(View.GONE);
                }

                ResumeCampusDutyDto resumeCampusDutyDto = CampusDuties.get(i);
                tvStartTimeCampusDuties.setText(StringUtil.formatDataYearMonth(resumeCampusDutyDto.getStartDate())
                        .replaceAll("-", "/"));
                tvEndTimeCampusDuties.setText("-" + StringUtil.formatDataYearMonth(resumeCampusDutyDto.getEndDate())
                        .replaceAll("-", "/"));
                tvDutiesNameCampusDuties.setText(resumeCampusDutyDto.getTitle());

                viewUtil(resumeCampusDutyDto.getDescription(), llDescCampusDuties, tvDescCampusDuties);
                llAddCampusDuties.addView(view);
            }
        } else {
            llCampusDuties.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one row per campus award. The award level is mapped to text through its own pair of
     * arrays, and the description is optional.
     */
    private void initCampusAwards() {
        if (CampusAwards != null && CampusAwards.size() > 0) {
            llCampusAwards.setVisibility(View.VISIBLE);
            for (int i = 0; i < CampusAwards.size(); i++) {
                View view = View.inflate(this, R.layout.item_resume_preview_campus_awards, null);
                TextView tvStartTimeCampusAwards = (TextView) view.findViewById(R.id.tv_start_time_campus_awards);
                TextView tvAwardNameCampusAwards = (TextView) view.findViewById(R.id.tv_award_name_campus_awards);
                TextView tvGradeCampusAwards = (TextView) view.findViewById(R.id.tv_grade_campus_awards);

                TextView tvDescCampusAwards = (TextView) view.findViewById(R.id.tv_desc_campus_awards);
                RelativeLayout rlDescCampusAwards = (RelativeLayout) view.findViewById(R.id.rl_desc);
                View view_line = view.findViewById(R.id.view_dashed_line);
                if (i == 0) {
                    view_line.setVisibility(View.GONE);
                }

                ResumeCampusAwardDto resumeCampusAwardDto = CampusAwards.get(i);
                // Unlike the ranges in other sections, this date is formatted without replacing
                // dashes, so it keeps the formatter's separators.
                tvStartTimeCampusAwards.setText(StringUtil.formatDataYearMonth(resumeCampusAwardDto.getGetDate()));
                tvAwardNameCampusAwards.setText(resumeCampusAwardDto.getName());
                tvGradeCampusAwards.setText(ArrayUtil.getStringFromId(res, resumeCampusAwardDto.getLevel() + "", R
                        .array.resumeCampusAwardLevel_value, R.array.resumeCampusAwardLevel_entry));

                viewUtil(resumeCampusAwardDto.getDescription(), rlDescCampusAwards, tvDescCampusAwards);
                llAddCampusAwards.addView(view);
            }
        } else {
            llCampusAwards.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one row per campus work entry, with a date range, a title, a college, an
     * organization and an optional description.
     */
    private void initCampusWorkExps() {
        if (CampusWorkExps != null && CampusWorkExps.size() > 0) {
            llCampusWorkexps.setVisibility(View.VISIBLE);
            for (int i = 0; i < CampusWorkExps.size(); i++) {
                View view = View.inflate(this, R.layout.item_resume_preview_campus_workexps, null);
                TextView tvStartTimeCampusWorkexp = (TextView) view.findViewById(R.id.tv_start_time_campus_workexp);
                TextView tvEndTimeCampusWorkexp = (TextView) view.findViewById(R.id.tv_end_time_campus_workexp);
                TextView tvWorkNameCampusWorkexp = (TextView) view.findViewById(R.id.tv_work_name_campus_workexp);
                TextView tvCollageNameWorkexp = (TextView) view.findViewById(R.id.tv_collage_name_workexp);
                TextView tvOrganizationNameWorkexp = (TextView) view.findViewById(R.id.tv_organization_name_workexp);

                TextView tvDescCampusWorkexp = (TextView) view.findViewById(R.id.tv_desc_campus_workexp);
                RelativeLayout llDescCampusWorkexp = (RelativeLayout) view.findViewById(R.id.ll_desc_campus_workexp);
                View view_line = view.findViewById(R.id.view_dashed_line);
                if (i == 0) {
                    view_line.setVisibility(View.GONE);
                }

                ResumeCampusWorkExpDto resumeCampusWorkExpDto = CampusWorkExps.get(i);
                tvStartTimeCampusWorkexp.setText(StringUtil.formatDataYearMonth(resumeCampusWorkExpDto.getStartDate())
                        .replaceAll("-", "/"));
                tvEndTimeCampusWorkexp.setText("-" + StringUtil.formatDataYearMonth(resumeCampusWorkExpDto.getEndDate())
                        .replaceAll("-", "/"));
                tvWorkNameCampusWorkexp.setText(resumeCampusWorkExpDto.getTitle());
                tvCollageNameWorkexp.setText(resumeCampusWorkExpDto.getCollageName());
                tvOrganizationNameWorkexp.setText(resumeCampusWorkExpDto.getOrganizationName());

                viewUtil(resumeCampusWorkExpDto.getDescription(), llDescCampusWorkexp, tvDescCampusWorkexp);
                llAddCampusWorkexps.addView(view);
            }
        } else {
            llCampusWorkexps.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one row per license, with the date it was obtained, its type from a lookup and its
     * name. No row in this section is hidden individually.
     */
    private void initLicenses() {
        if (Licenses != null && Licenses.size() > 0) {
            llLicenses.setVisibility(View.VISIBLE);
            for (int i = 0; i < Licenses.size(); i++) {
                View view = View.inflate(this, R.layout.item_resume_preview_licenses, null);
                TextView tvStartTimeLicenses = (TextView) view.findViewById(R.id.tv_start_time_licenses);
                TextView tvLicenseTypeLicenses = (TextView) view.findViewById(R.id.tv_license_type_licenses);
                TextView tvLicensesNameLicenses = (TextView) view.findViewById(R.id.tv_licenses_name_licenses);
                View view_line = view.findViewById(R.id.view_dashed_line);

                if (i == 0) {
                    view_line.setVisibility(View.GONE);
                }

                ResumeLicenseDto resumeLicenseDto = Licenses.get(i);
                // As with awards, the date keeps its dashes because no replaceAll is applied.
                tvStartTimeLicenses.setText(StringUtil.formatDataYearMonth(resumeLicenseDto.getGetDate()));
                tvLicenseTypeLicenses.setText(ArrayUtil.getStringFromId(res, resumeLicenseDto.getType() + "", R.array
                        .resumeLicenseType_value, R.array.resumeLicenseType_entry));
                tvLicensesNameLicenses.setText(resumeLicenseDto.getName());
                llAddLicenses.addView(view);
            }
        } else {
            llLicenses.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one row per training entry, with a date range, the agency and the course name.
     */
    private void initTrainingExps() {
        if (TrainingExps != null && TrainingExps.size() > 0) {
            llTrainingExps.setVisibility(View.VISIBLE);
            for (int i = 0; i < TrainingExps.size(); i++) {
                View view = View.inflate(this, R.layout.item_resume_preview_training_exps, null);
                TextView tvStartTimeTrainingExps = (TextView) view.findViewById(R.id.tv_start_time_training_exps);
                TextView tvEndTimeTrainingExps = (TextView) view.findViewById(R.id.tv_end_time_training_exps);
                TextView tvTrainingInstitutionsTrainingExps = (TextView) view.findViewById(R.id
                        .tv_training_institutions_training_exps);
                TextView tvTrainingNameTrainingExps = (TextView) view.findViewById(R.id
                        .tv_training_name_training_exps);
                TextView tvCertificate = (TextView) view.findViewById(R.id.tv_certificate);
                TextView tvMoreDesc = (TextView) view.findViewById(R.id.tv_more_desc);

                RelativeLayout rlCertificate = (RelativeLayout) view.findViewById(R.id.rl_certificate);
                RelativeLayout rlMoreDesc = (RelativeLayout) view.findViewById(R.id.rl_more_desc);
                View view_line = view.findViewById(R.id.view_dashed_line);
                if (i == 0) {
                    view_line.setVisibility(View.GONE);
                }

                ResumeTrainingExpDto resumeTrainingExpDto = TrainingExps.get(i);
                tvStartTimeTrainingExps.setText(StringUtil.formatDataYearMonth(resumeTrainingExpDto.getStartDate())
                        .replaceAll("-", "/"));
                tvEndTimeTrainingExps.setText("-" + StringUtil.formatDataYearMonth(resumeTrainingExpDto.getEndDate
                        ()).replaceAll("-", "/"));
                tvTrainingInstitutionsTrainingExps.setText(resumeTrainingExpDto.getTrainingAgencyName());
                tvTrainingNameTrainingExps.setText(resumeTrainingExpDto.getCourseName());

                // The certificate and the description are each optional. Each of their rows is
                // hidden on its own when the text is empty or a placeholder.
                viewUtil(resumeTrainingExpDto.getCertificate(), rlCertificate, tvCertificate);
                viewUtil(resumeTrainingExpDto.getDescription(), rlMoreDesc, tvMoreDesc);

                llAddTrainingExps.addView(view);
            }
        } else {
            llTrainingExps.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one row per language ability. The language code has its own arrays, and the
     * overall, read-write and listen-speak levels all share one pair of ability arrays.
     */
    private void initLangAbilities() {
        if (LangAbilities != null && LangAbilities.size() > 0) {
            llLangAbilities.setVisibility(View.VISIBLE);
            for (int i = 0; i < LangAbilities.size(); i++) {

                View view = View.inflate(this, R.layout.item_resume_preview_lang_abilities, null);
                TextView tvLanguageLangAbilities = (TextView) view.findViewById(R.id.tv_language_lang_abilities);
                TextView tvAbilityLevelLangAbilities = (TextView) view.findViewById(R.id.tv_ability_level_lang_abilities);
                TextView tvReadWriteAbilityLangAbilities = (TextView) view.findViewById(R.id
                        .tv_read_write_ability_lang_abilities);
                TextView tvListenSpeakAbilityLangAbilities = (TextView) view.findViewById(R.id
                        .tv_listen_speak_ability_lang_abilities);
                TextView tvLicenseLevelLangAbilities = (TextView) view.findViewById(R.id
                        .tv_license_level_lang_abilities);

                RelativeLayout rlLicenseLevelLangAbilities = (RelativeLayout) view.findViewById(R.id.rl_license_level_lang_abilities);
                View view_line = view.findViewById(R.id.view_dashed_line);
                if (i == 0) {
                    view_line.setVisibility(View.GONE);
                }

                ResumeLangAbilityDto resumeLangAbilityDto = LangAbilities.get(i);

                tvLanguageLangAbilities.setText(ArrayUtil.getStringFromId(res, resumeLangAbilityDto.getLanguage() + "", R.array.language_values, R.array.language_entries));
                tvAbilityLevelLangAbilities.setText(ArrayUtil.getStringFromId(res, resumeLangAbilityDto.getAbilityLevel() + "", R.array.resumeAbilityLevel_value,
                        R.array.resumeAbilityLevel_entry));
                tvReadWriteAbilityLangAbilities.setText(ArrayUtil.getStringFromId(res, resumeLangAbilityDto.getReadWriteAbility() + "", R.array.resumeAbilityLevel_value,
                        R.array.resumeAbilityLevel_entry));
                tvListenSpeakAbilityLangAbilities.setText(ArrayUtil.getStringFromId(res, resumeLangAbilityDto.getListenSpeakAbility() + "", R.array.resumeAbilityLevel_value,
                        R.array.resumeAbilityLevel_entry));

                // A license level of 0 hides its row. Any other value makes the row visible
                // explicitly before setting the looked-up text.
                if (resumeLangAbilityDto.getLicenseLevel() != 0) {
                    rlLicenseLevelLangAbilities.setVisibility(View.VISIBLE);
                    tvLicenseLevelLangAbilities.setText(ArrayUtil.getStringFromId(res, resumeLangAbilityDto
                                    .getLicenseLevel() + "", R.array.resumeLicenseLevel_value,
                            R.array.resumeLicenseLevel_entry));
                } else {
                    rlLicenseLevelLangAbilities.setVisibility(View.GONE);
                }
                llAddLangAbilities.addView(view);
            }

        } else {
            llLangAbilities.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化项目经历
     */

    private void initProjectExp() {

        // Inflates one row per project, in list order, with the same separator and date-range
        // rules as the other list sections.
        if (ProjectExp != null && ProjectExp.size() > 0) {
            llProjectExp.setVisibility(View.VISIBLE);
            for (int i = 0; i < ProjectExp.size(); i++) {
                View view = View.inflate(this, R.layout.item_resume_project_exp, null);
                TextView tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
                TextView tv_start_time_project_exps = (TextView) view.findViewById(R.id
                        .tv_start_time_project_exps);
                TextView tv_end_time_project_exps = (TextView) view.findViewById(R.id
                        .tv_end_time_project_exps);
                TextView tv_team_size = (TextView) view.findViewById(R.id.tv_team_size);
                TextView tv_position_title = (TextView) view.findViewById(R.id.tv_position_title);
                TextView tv_project_function = (TextView) view.findViewById(R.id.tv_project_function);

                TextView tv_project_sources = (TextView) view.findViewById(R.id.tv_project_sources);
                TextView tv_project_description = (TextView) view.findViewById(R.id
                        .tv_project_description);
                TextView tv_project_achievement = (TextView) view.findViewById(R.id
                        .tv_project_achievement);
                RelativeLayout rl_position_title = (RelativeLayout) view.findViewById(R.id
                        .rl_position_title);
                RelativeLayout rl_project_sources = (RelativeLayout) view.findViewById(R.id
                        .rl_project_sources);
                RelativeLayout rl_project_achievement = (RelativeLayout) view.findViewById(R.id
                        .rl_project_achievement);
                View view_line = view.findViewById(R.id.view_dashed_line);

                if (i == 0) {
                    view_line.setVisibility(View.GONE);
                }
                ResumeProjectExpDto resumeProjectExpDto = ProjectExp.get(i);

                tv_project_name.setText(resumeProjectExpDto.getProjectName());
                tv_start_time_project_exps.setText(StringUtil.formatDataYearMonth
                        (resumeProjectExpDto
                                .getStartTime()).replaceAll("-", "/"));
                tv_end_time_project_exps.setText("-" + StringUtil.formatDataYearMonth
                        (resumeProjectExpDto
                                .getEndTime()).replaceAll("-", "/"));
                // The team size is stored as a code and mapped to text through its own pair of
                // arrays.
                tv_team_size.setText(ArrayUtil.getStringFromId(res, resumeProjectExpDto.getTeamSize() + ""
                        , R.array.TeamSize_value, R.array.TeamSize_entry));
                tv_project_function.setText(resumeProjectExpDto.getDuty());
                tv_project_description.setText(resumeProjectExpDto.getDescription());

                // The job title, source and performance are optional. Each row is hidden on its
                // own through viewUtil.
                viewUtil(resumeProjectExpDto.getJobTitle(), rl_position_title, tv_position_title);
                viewUtil(resumeProjectExpDto.getSource(), rl_project_sources, tv_project_sources);
                viewUtil(resumeProjectExpDto.getPerformance(), rl_project_achievement,
                        tv_project_achievement);
                llAddProjectExp.addView(view);
            }
        } else {
            llProjectExp.setVisibility(View.GONE);
        }
    }

    /**
     * 判断控件是否显示,赋值
     *
     * @param text
     * @param ll_view
     * @param tv_view
     */
    private void viewUtil(String text, View ll_view, TextView tv_view) {

        // A row is hidden when its text is null, empty, or exactly one of the two placeholder
        // words for "unknown" and "none". Otherwise the row is made visible and the text is set.
        // For example, "" and "无" both hide the row, while "无工作经验" is shown because only an exact
        // match counts.
        if (TextUtils.isEmpty(text) || "未知".equals(text) || "无".equals(text)) {
            ll_view.setVisibility(View.GONE);
        } else {
            ll_view.setVisibility(View.VISIBLE);
            tv_view.setText(text);
        }
    }

}
