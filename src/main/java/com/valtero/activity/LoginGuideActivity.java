/*
 * Runs a three-page setup flow after login: pick an identity, enter basic resume details, then
 * enter a job intent. The pages are stacked RelativeLayouts inside rlParent. After each server
 * step succeeds, the current page is animated out and removed, the later pages take over its
 * margins, and the dot indicator and title advance. Server calls go through TaskExecutor with
 * callbacks that hide the progress view and either advance the flow or make the tapped control
 * clickable again. Page 2 saves a resume whose returned id is kept in the "user_config"
 * preferences, and page 3 reads that id back. After the page-3 request succeeds, the activity
 * opens HomeActivity and finishes.
 */
package com.valtero.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.commonandroidpicker.picker.MyAddressPicker;
import com.valtero.commonandroidpicker.picker.OptionPicker;
import com.valtero.http.api.ResumeBasicInfoApi;
import com.valtero.http.api.ResumeJobIntentApi;
import com.valtero.http.api.UserApi;
import com.valtero.http.entity.LocationAllDto;
import com.valtero.http.entity.ResumeBaseDto;
import com.valtero.http.entity.ResumeIntentDto;
import com.valtero.http.entity.ResumeIntent_LocationForResumeDto;
import com.valtero.http.request.ChangeIdentityRequest;
import com.valtero.http.request.SaveResumeBaseRequest;
import com.valtero.http.request.SaveResumeIntentRequest;
import com.valtero.http.response.ChangeIdentityResponse;
import com.valtero.http.response.SaveResumeBaseResponse;
import com.valtero.http.response.SaveResumeIntentResponse;
import com.valtero.ui.MySearchView;
import com.valtero.user.LoginInfo;
import com.valtero.util.ArrayUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginGuideActivity extends BasicActivity implements View.OnClickListener {
    @InjectView(R.id.linear_choose_item_layout)     protected LinearLayout mDotLayout;          //点容器

    @InjectView(R.id.rlParent_guide)                protected RelativeLayout rlParent;          //父布局
    @InjectView(R.id.guide_login_view1)             protected RelativeLayout rlView1;           //第一个view
    @InjectView(R.id.guide_login_view2)             protected RelativeLayout rlView2;           //第二个view
    @InjectView(R.id.guide_login_view3)             protected RelativeLayout rlView3;           //第三个view

    @InjectView(R.id.tv_user_is_student)            protected RelativeLayout rlUserStudent;
    @InjectView(R.id.tv_user_is_adult)              protected RelativeLayout rlUserAdult;

    @InjectView(R.id.ed_user_name_guide)            protected MySearchView edUserName;
    @InjectView(R.id.ed_phone_num_guide)            protected MySearchView edPhoneNum;
    @InjectView(R.id.ed_email_guide)                protected MySearchView edEmail;

    @InjectView(R.id.rb_man_guide)                  protected RadioButton    rbMan;
    @InjectView(R.id.rb_women_guide)                protected RadioButton    rbWoMan;

    @InjectView(R.id.btn_next_item_guide)           protected Button btnNext;

    @InjectView(R.id.ed_position_keywords_guide3)   protected MySearchView edKeyWords;
    @InjectView(R.id.rl_choose_expected_city_guide3)  protected RelativeLayout rlExpectedCity;
    @InjectView(R.id.tv_expected_city_guide3)       protected TextView tvExpectedCity;
    @InjectView(R.id.ed_expect_salary_guide3)       protected MySearchView edExpectedSalary;
    @InjectView(R.id.rl_choose_work_priority_guide3)  protected RelativeLayout rlWorkPriority;
    @InjectView(R.id.tv_choose_work_priority_guide3)  protected TextView tvWorkPriority;
    @InjectView(R.id.btn_save_item_guide)           protected Button btnSaveAllMessage;

    @InjectView(R.id.progressBar)                   protected LinearLayout prgressBar;

    /**
     * Layout params of the three pages. They are re-read from the views each time a page is
     * removed, so their margins can be moved from one page to the next.
     */
    RelativeLayout.LayoutParams lpView1;
    RelativeLayout.LayoutParams lpView2;
    RelativeLayout.LayoutParams lpView3;

    /**
     * Stored by onCreateOptionsMenu. It stays null until the menu is created, and the show and
     * hide helpers check for that.
     */
    Menu mMenu;

    @InjectView(R.id.tv_dot1_guide)     protected TextView tvDot1;
    @InjectView(R.id.tv_dot2_guide)     protected TextView tvDot2;
    @InjectView(R.id.tv_dot3_guide)     protected TextView tvDot3;
    /**
     * Dot views in page order, so that index 0, 1 and 2 match pages 1, 2 and 3 in
     * setDotBackGround.
     */
    private TextView[] mTextViews;

    private Resources res;
    private String userType;

    /**
     * One instance of each request type is kept for the activity and refilled before every send,
     * so a retry overwrites the previous payload.
     */
    private ChangeIdentityRequest changeIdentityRequest = new ChangeIdentityRequest();
    private SaveResumeBaseRequest resumeBaseRequest = new SaveResumeBaseRequest();
    private SaveResumeIntentRequest resumeIntentRequest = new SaveResumeIntentRequest();

    /**
     * Location chosen in the city picker. ExpectCity is set to null when only a province was
     * picked, and the picker listener re-creates it on the next pick that includes a city.
     */
    private ResumeIntent_LocationForResumeDto ExpectProvince = new ResumeIntent_LocationForResumeDto();
    private ResumeIntent_LocationForResumeDto ExpectCity = new ResumeIntent_LocationForResumeDto();

    /********************第二个页面数据****************/
    private String userName;
    /**
     * Left unchanged when neither gender radio is checked, so it keeps the value from an earlier
     * attempt, or 0 on the first one.
     */
    private int userGender;
    private String userPhone;
    private String userEmail;
    /*******************第三个页面数据****************/
    private String userKeyWords;
    private String userExpectedCity;
    private String userExpectedSalary;
    private String userWorkPriority;

    /**
     * Opened when the instance is created. It reads the same "user_config" file that
     * PreferencesUtil.savePreference writes to.
     */
    SharedPreferences preference = PreferencesUtil.getPreferences("user_config");

    /**
     * Views must be injected before the listeners and the dot array use the fields. The identity
     * choice that starts the flow comes from page 1's click handlers.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_guide);
        ButterKnife.inject(this);
        setToolBars("身份选择");
        setLeftButton(-1);
        res = getResources();

        initViewClickListener();
        initDotLayoutArray();

    }

    /**
     * Collects the injected dots into an indexed array; it has to run after ButterKnife.inject, or
     * the array holds nulls.
     */
    private void initDotLayoutArray() {
        mTextViews = new TextView[3];

        mTextViews[0] = tvDot1;
        mTextViews[1] = tvDot2;
        mTextViews[2] = tvDot3;
    }

    /**
     * Highlights only the dot at index and resets every other dot to the grey text with no
     * background. For example, index 1 marks the second dot after page 1 is removed.
     */
    private void setDotBackGround(int index) {
        for(int i = 0; i < mTextViews.length; i++) {
            if(i == index) {
                mTextViews[i].setTextColor(getResources().getColor(R.color.white));
                mTextViews[i].setBackground(getResources().getDrawable(R.drawable.bg_blue_500_concor));
            } else {
                mTextViews[i].setTextColor(getResources().getColor(R.color.line_c9));
                mTextViews[i].setBackground(null);
            }
        }
    }

    /**
     * Presets the work type to the first default entry so page 3 has a value even if the picker is
     * never opened. All six clickable controls route to onClick.
     */
    private void initViewClickListener() {
        userWorkPriority = "全职";

        rlUserAdult.setOnClickListener(this);
        rlUserStudent.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSaveAllMessage.setOnClickListener(this);
        rlExpectedCity.setOnClickListener(this);
        rlWorkPriority.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each submit case disables its own control and shows the progress view first, so a second
        // tap cannot start a duplicate request while one is in flight.
        switch (v.getId()){
            case R.id.tv_user_is_student:
                rlUserStudent.setClickable(false);
                rlUserAdult.setClickable(false);
                prgressBar.setVisibility(View.VISIBLE);

                // The display type is written before the server call, so it is already stored even
                // if the identity change fails.
                PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_student");
                // The identity code comes from a string resource and must parse as an int, or
                // parseInt throws here on the UI thread.
                int typeCampus = Integer.parseInt(getResources().getString(R.string.userIdentityType_value_Campus));
                sendServiceToChangeIdentity(typeCampus);
                break;
            case R.id.tv_user_is_adult:
                rlUserStudent.setClickable(false);
                rlUserAdult.setClickable(false);
                prgressBar.setVisibility(View.VISIBLE);

                PreferencesUtil.savePreference("user_config", "type_show", "type_show_is_adult");
                int typeSocial = Integer.parseInt(getResources().getString(R.string.userIdentityType_value_Social));
                sendServiceToChangeIdentity(typeSocial);
                break;

            // The button comes back when validation or the save request fails. On success page 2 is removed.
            case R.id.btn_next_item_guide:
                btnNext.setClickable(false);
                prgressBar.setVisibility(View.VISIBLE);
                judgeView2FillComplete();
                break;
            case R.id.rl_choose_expected_city_guide3:
                showExpectCityPicker();
                break;
            case R.id.rl_choose_work_priority_guide3:
                showWorkPriorityPicker();
                break;
            // The button comes back when validation or the save request fails.
            case R.id.btn_save_item_guide:
                btnSaveAllMessage.setClickable(false);
                prgressBar.setVisibility(View.VISIBLE);
                judgeView3FillComplete();
                break;
            default:
                    break;
        }
    }

    /**
     * Sends the chosen identity type. On success it advances to page 2 and records the type in
     * LoginInfo. On failure it shows a tip and re-enables both choices.
     */
    private void sendServiceToChangeIdentity(final int indentityType) {
        changeIdentityRequest.setIdentityType(indentityType);

        TaskExecutor.getInstance().execute(new Callable<ChangeIdentityResponse>() {
            @Override
            public ChangeIdentityResponse call() throws Exception {
                return UserApi.changeIdentity(changeIdentityRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<ChangeIdentityResponse>() {
            @Override
            public void onTaskSuccess(ChangeIdentityResponse data, Bundle bundle, Object mRequest) {
                super.onTaskSuccess(data, bundle, mRequest);
                // The page transition and the LoginInfo update happen only after the server
                // accepted the change, never before.
                prgressBar.setVisibility(View.GONE);

                removeView1AndStartAnimation();
                LoginInfo.setIdentityType(indentityType);
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle bundle) {
                super.onTaskFailure(error, bundle);
                Tips.showTips("选择失败");
                prgressBar.setVisibility(View.GONE);
                rlUserStudent.setClickable(true);
                rlUserAdult.setClickable(true);
            }
        }, LoginGuideActivity.this);
    }

    /**
     * Creates the resume from page 2. It uses the plain TaskCallback, so no superclass callback
     * logic runs here, unlike the other two requests.
     */
    private void senServiceToResumeBase(final SaveResumeBaseRequest mRequest) {
        TaskExecutor.getInstance().execute(new Callable<SaveResumeBaseResponse>() {
            @Override
            public SaveResumeBaseResponse call() throws Exception {
                return ResumeBasicInfoApi.createMyResume(mRequest);
            }
        }, new TaskExecutor.TaskCallback<SaveResumeBaseResponse>() {
            @Override
            public void onTaskSuccess(SaveResumeBaseResponse data, Bundle bundle, Object mRequest) {
                prgressBar.setVisibility(View.GONE);
                removeView2();
                // The new resume id is persisted because page 3 builds its intent with
                // preference.getInt("resume_id", 0). A page-3 save without this step would send 0.
                preference.edit().putInt("resume_id", data.getId()).commit();
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle bundle) {
                error.printStackTrace();
                Tips.showTips("保存失败");
                prgressBar.setVisibility(View.GONE);
                btnNext.setClickable(true);
            }
        }, LoginGuideActivity.this);
    }

    /**
     * Saves the job intent. Both result branches hide progress, show a tip and open HomeActivity
     * 500 ms later. Only a transport failure keeps the user on page 3 with the save button enabled
     * again.
     */
    private void sendServiceToResumeIntent(final SaveResumeIntentRequest mRequest) {
        TaskExecutor.getInstance().execute(new Callable<SaveResumeIntentResponse>() {
            @Override
            public SaveResumeIntentResponse call() throws Exception {
                return ResumeJobIntentApi.SaveResumeIntent(mRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<SaveResumeIntentResponse>() {
            @Override
            public void onTaskSuccess(SaveResumeIntentResponse data, Bundle bundle, Object mRequest) {
                super.onTaskSuccess(data, bundle, mRequest);
                // isFailed on the returned result only chooses which tip text is shown. Navigation
                // happens in either case.
                if (!(data.getResult()).isFailed()) {
                    prgressBar.setVisibility(View.GONE);
                    Tips.showTips("保存成功");
                    // The Handler is created inside runOnUiThread, so it binds to the main looper
                    // and the delayed start of HomeActivity and finish run on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(LoginGuideActivity.this, HomeActivity.class));
                                    finish();
                                }
                            }, 500);
                        }
                    });
                }else {
                    prgressBar.setVisibility(View.GONE);
                    Tips.showTips("求职意向");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(LoginGuideActivity.this, HomeActivity.class));
                                    finish();
                                }
                            }, 500);
                        }
                    });
                }
            }

            @Override
            public void onTaskFailure(Throwable error, Bundle bundle) {
                super.onTaskFailure(error, bundle);
                Tips.showTips("保存失败");
                prgressBar.setVisibility(View.GONE);
                btnSaveAllMessage.setClickable(true);
            }
        }, LoginGuideActivity.this);
    }

    /**
     * Opens a single-choice picker over the resumeWorkPriority_entry strings. The chosen text is
     * stored in userWorkPriority and is later mapped to its id through the parallel value array.
     */
    private void showWorkPriorityPicker() {
        OptionPicker work_picker = new OptionPicker(LoginGuideActivity.this, res.getStringArray(R.array.resumeWorkPriority_entry));

        // Because initViewClickListener presets userWorkPriority, the picker usually opens on that
        // entry. Index 1 is used only when the value is empty.
        if (TextUtils.isEmpty(userWorkPriority))
            work_picker.setSelectedIndex(1);
        else
            work_picker.setSelectedItem(userWorkPriority);
        work_picker.setOffset(2);
        work_picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                userWorkPriority = option;
                tvWorkPriority.setText(userWorkPriority);
            }
        });
        work_picker.show();
    }

    /**
     * Opens a province and city picker over all parsed locations, pre-selected from the last pick.
     * The listener updates the DTOs that judgeView3FillComplete sends.
     */
    private void showExpectCityPicker() {
        List<LocationAllDto> locationList = StringUtil.parseAllLocation();
        MyAddressPicker expectyCityPicker = new MyAddressPicker(LoginGuideActivity.this, locationList, true);
        if (!TextUtils.isEmpty(userExpectedCity)) {
            // userExpectedCity has the form "province-city", or only a province, so a value with
            // no dash yields one element and is pre-selected only if it is one of the four names
            // listed below.
            String[] workloc = userExpectedCity.split("-");
            // municipalities: province and city share the same name
            if (workloc[0].equals("北京") || workloc[0].equals("上海") || workloc[0].equals("天津") || workloc[0].equals("重庆")) {
                expectyCityPicker.setSelectedItem(workloc[0], workloc[0]);
            } else if (workloc.length > 1)
                expectyCityPicker.setSelectedItem(workloc[0], workloc[1]);
        }

        expectyCityPicker.setOnMyAddressPickListener(new MyAddressPicker.OnMyAddressPickListener() {
            @Override
            public void onMyAddressPicked(LocationAllDto province, LocationAllDto city) {
                // Guards against the null that an earlier province-only pick leaves in ExpectCity.
                // ExpectProvince is never nulled in the code shown.
                if (ExpectProvince == null) {
                    ExpectProvince = new ResumeIntent_LocationForResumeDto();
                }
                if (ExpectCity == null) {
                    ExpectCity = new ResumeIntent_LocationForResumeDto();
                }

                // With a city, the label reads "province-city", for example "A-B", and the city id
                // is kept. Without one, the label is just the province and ExpectCity becomes
                // null, so no city id is sent.
                if (city != null) {
                    userExpectedCity = province.getName() + "-" + city.getName();
                    ExpectCity.setName(city.getName());
                    ExpectCity.setId(city.getId());
                } else {
                    ExpectCity = null;
                    userExpectedCity = province.getName();
                }
                ExpectProvince.setName(province.getName());
                ExpectProvince.setId(province.getId());
                tvExpectedCity.setText(userExpectedCity);

            }
        });
        expectyCityPicker.show();
    }

    /**
     * Reads page 2's inputs into fields, validates them with checkInformation, and either restores
     * the Next button or builds and sends the resume request.
     */
    private void judgeView2FillComplete() {
        userName = edUserName.getText().toString().trim();

        // The gender id is found by looking up the entry text in gender_entries and taking the
        // item at the same position in gender_values.
        if (rbMan.isChecked()) {
            userGender = ArrayUtil.getIdFromString(res, "男", R.array.gender_entries, R.array.gender_values);
        } else if (rbWoMan.isChecked()) {
            userGender = ArrayUtil.getIdFromString(res, "女", R.array.gender_entries, R.array.gender_values);
        }

        userPhone = edPhoneNum.getText().toString().trim();
        userEmail = edEmail.getText().toString().trim();

        // checkInformation returns true when a check failed, so this branch undoes onClick's
        // disabled state and the else branch sends.
        if (checkInformation()) {
            btnNext.setClickable(true);
            prgressBar.setVisibility(View.GONE);
        }else {
            ResumeBaseDto resumeBaseDto = new ResumeBaseDto();
            resumeBaseDto.setName(userName);
            resumeBaseDto.setGender(userGender);
            resumeBaseDto.setCellPhone(userPhone);
            resumeBaseDto.setEmail(userEmail);
            resumeBaseDto.setUserId(LoginInfo.getUserId());
            resumeBaseRequest.setResumeBase(resumeBaseDto);

            senServiceToResumeBase(resumeBaseRequest);
        }
    }

    /**
     * Runs the checks in order and shows a tip for the first one that fails: name present, no
     * digits, not Latin letters only, length 2 to 5, phone present and valid, email present and
     * valid. Returns false only when every check passes and true otherwise.
     */
    private boolean checkInformation() {
        if (TextUtils.isEmpty(userName)) {
            Tips.showTips("请填写姓名");
        }else {
            // find() looks for a digit anywhere in the name, so "张三1" is rejected.
            Pattern pattern = Pattern.compile("\\d");
            Matcher mch = pattern.matcher(userName);
            if (mch.find()) {
                Tips.showTips("姓名中不能包含数字");
            }else {
                // The anchors make this match only names made entirely of ASCII letters. "Tom" is
                // rejected, while "Tom李" passes this check and goes on to the length test.
                Pattern pattern1 = Pattern.compile("^[a-zA-Z]+$");
                Matcher matcher = pattern1.matcher(userName);

                if (matcher.find()){
                    Tips.showTips("姓名中必须得有汉字哦");
                }else {
                    // The length is counted in UTF-16 chars, so "张三" has length 2 and passes,
                    // while a six-character name fails.
                    if (userName.length() < 2 || userName.length() > 5) {
                        Tips.showTips("姓名为长度只能为2~5");
                    } else {
                        if (TextUtils.isEmpty(userPhone)) {
                            Tips.showTips("请输入电话号码");
                        } else {
                            if (!StringUtil.isMobile(userPhone)) {
                                Tips.showTips("请输入正确的手机号码");
                            }else {
                                if (TextUtils.isEmpty(userEmail)) {
                                    Tips.showTips("请输入邮箱地址");
                                } else {
                                    if (!StringUtil.isEmail(userEmail)) {
                                        Tips.showTips("请输入正确的邮箱地址");
                                    }else {
                                        return false;
                                    }
                                }
                            }



                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Reads page 3's inputs and validates them with checkJobIntent. It then either re-enables Save
     * or builds the intent request from the saved resume id, the chosen location, the salary and
     * the work type id.
     */
    private void judgeView3FillComplete() {
        userKeyWords = edKeyWords.getText().toString().trim();
        userExpectedSalary = edExpectedSalary.getText().toString().trim();
        // The work type id is looked up before validation. When userWorkPriority is empty the
        // lookup still runs, but checkJobIntent then stops the send.
        int workPriorityId = ArrayUtil.getIdFromString(res, userWorkPriority, R.array.resumeWorkPriority_entry, R.array.resumeWorkPriority_value);

        if (checkJobIntent()) {
            btnSaveAllMessage.setClickable(true);
            prgressBar.setVisibility(View.GONE);
        }else {
            ResumeIntentDto resumeIntentDto = new ResumeIntentDto();
            // Falls back to 0 when page 2 never stored a resume id.
            resumeIntentDto.setResumeId(preference.getInt("resume_id", 0));
            resumeIntentDto.setTitle(userKeyWords);

            if (ExpectProvince != null) {
                resumeIntentDto.setExpectProvinceId(ExpectProvince.getId());
            }
            // A city id is sent only for a present, positive id. A province-only pick sends null.
            if (ExpectCity != null && ExpectCity.getId() > 0) {
                resumeIntentDto.setExpectCityId(ExpectCity.getId());
            }else {
                resumeIntentDto.setExpectCityId(null);
            }
            if (userExpectedSalary != null && !userExpectedSalary.equals("")) {
                // checkJobIntent has already limited the text to 3 to 7 characters, so a
                // digit-only entry is at most 9999999 and fits an int.
                resumeIntentDto.setExpectSalary(Integer.parseInt(userExpectedSalary));
            }

            resumeIntentDto.setExpectJobType(workPriorityId);
            resumeIntentRequest.setResumeIntentDto(resumeIntentDto);

            sendServiceToResumeIntent(resumeIntentRequest);
        }

    }

    /**
     * Same convention as checkInformation: true means a check failed and a tip was shown, false
     * means everything is present. Order: keywords, location, salary present, salary length, work
     * type.
     */
    private boolean checkJobIntent() {
        if (TextUtils.isEmpty(userKeyWords)) {
            Tips.showTips("请填写关键词");
        }else {
            if (TextUtils.isEmpty(userExpectedCity)) {
                Tips.showTips("请选择工作地址");
            }else {
               if (TextUtils.isEmpty(userExpectedSalary)) {
                    Tips.showTips("请填写期望薪资");
                }else {
                   // The length is counted in characters, not checked as a numeric range. "500"
                   // passes, while "50" and "12345678" are rejected.
                   if (userExpectedSalary.length()>7 || userExpectedSalary.length()<3) {
                       Tips.showTips("期望薪资应为3-7位");
                   }else {
                       if (TextUtils.isEmpty(userWorkPriority)) {
                           Tips.showTips("请选择工作性质");
                       }else {
                           return false;
                       }
                   }
                }
            }
        }
        return true;
    }

    /**
     * Advances from page 2 to page 3. Page 3 takes over page 2's margins, the third dot is
     * highlighted and the title changes.
     */
    private void removeView2() {
        lpView2 = (RelativeLayout.LayoutParams) rlView2.getLayoutParams();
        lpView3 = (RelativeLayout.LayoutParams) rlView3.getLayoutParams();

        // The margins are read before the removal, so the values come from page 2's own params.
        int leftMargin = lpView2.leftMargin;
        int topMargin = lpView2.topMargin;
        int rightMargin = lpView2.rightMargin;
        int bottomMargin = lpView2.bottomMargin;

        startOutViewsAnimation(rlView2);
        setDotBackGround(2);

        lpView3.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        rlView3.setLayoutParams(lpView3);
        setAppTitle("求职意向");
    }

    /**
     * Advances from page 1 to page 2. Page 1 is animated out and removed, then each later page
     * moves one slot forward. The menu items are revealed from this step on.
     */
    public void removeView1AndStartAnimation() {
        lpView1 = (RelativeLayout.LayoutParams) rlView1.getLayoutParams();
        lpView2 = (RelativeLayout.LayoutParams) rlView2.getLayoutParams();
        lpView3 = (RelativeLayout.LayoutParams) rlView3.getLayoutParams();

        // Page 1's slot is captured first because page 2 is given it below.
        int leftMargin = lpView1.leftMargin;
        int topMargin = lpView1.topMargin;
        int rightMargin = lpView1.rightMargin;
        int bottomMargin = lpView1.bottomMargin;

        startOutViewsAnimation(rlView1);
        setDotBackGround(1);

        int leftMargin2 = lpView2.leftMargin;
        int topMargin2 = lpView2.topMargin;
        int rightMargin2 = lpView2.rightMargin;
        int bottomMargin2 = lpView2.bottomMargin;

        // Each remaining page takes the margins of the page before it. For example, with left
        // margins 0, W and 2W, page 2 ends at 0 and page 3 at W.
        lpView2.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        rlView2.setLayoutParams(lpView2);

        // Page 3 gets page 2's old margins, saved before page 2's params were changed.
        lpView3.setMargins(leftMargin2, topMargin2, rightMargin2, bottomMargin2);
        rlView3.setLayoutParams(lpView3);

        setAppTitle("基本信息");
        showEditMenu();
    }

    /**
     * Plays a 500 ms slide, then detaches the view from rlParent. The pages are siblings there, so
     * the next one fills the layout once its margins are updated.
     */
    public void startOutViewsAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);

        // Both offsets are relative to the view's own size: x goes from 0 to minus one width
        // (leftwards) and y from 0 to 0.8 of its height.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.8f);

        translateAnimation.setDuration(500);

        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
        rlParent.removeView(view);
    }

    /**
     * The skip item is inflated but hidden, so it cannot be used on the identity page.
     * removeView1AndStartAnimation shows it later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mMenu = menu;
        getMenuInflater().inflate(R.menu.menu_ignore, menu);
        hiddenEditMenu();
        return true;
    }

    /**
     * Hides and disables every item, so a hidden item cannot be triggered either.
     */
    private void hiddenEditMenu() {
        if (mMenu != null) {
            for (int i = 0; i < mMenu.size(); i++) {
                mMenu.getItem(i).setVisible(false);
                mMenu.getItem(i).setEnabled(false);
            }
        }
    }

    private void showEditMenu() {
        if (mMenu != null) {
            for (int i = 0; i < mMenu.size(); i++) {
                mMenu.getItem(i).setVisible(true);
                mMenu.getItem(i).setEnabled(true);
            }
        }
    }

    /**
     * The skip item sends the user straight to HomeActivity and closes this flow, whatever page is
     * showing.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.item_menu_ignore:
                startActivity(new Intent(LoginGuideActivity.this, HomeActivity.class));
                finish();
                break;
            default:
                    break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
