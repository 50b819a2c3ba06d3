/*
 * Runs the resume-editing screen. It loads the user's first resume from the resume list service,
 * marks each of the four sections as complete or pending, and shows a completeness percentage in
 * the toolbar. In parallel, it checks a separate ZLZW promotion resume: first whether it was
 * submitted, then which of its parts exist, and uses that to set a tag image and to show or hide
 * the submit button. Background results are passed through a Handler by message code.
 * ZLZW_IS_SUBMIT starts the exist-part fetch, so the tag is drawn only after isSubmit is known.
 * Section editors return with request code 1024, which reloads the resume on RESULT_OK, or 1,
 * which re-checks the ZLZW state whatever the result.
 */
package com.valtero.activity.resume_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.activity.resume_activity.zlzw.ZLZWResume;
import com.valtero.activity.resume_activity.zlzw.ZLZWResumePreviewActivity;
import com.valtero.activity.resume_activity.zlzw.ZLZWSubmitOk;
import com.valtero.app.AppActivities;
import com.valtero.http.ZLZW.Dto.PromotionResumeExistPartDto;
import com.valtero.http.ZLZW.GetPromotionResumeExistPartRequest;
import com.valtero.http.ZLZW.GetPromotionResumeExistPartResponse;
import com.valtero.http.ZLZW.GetPromotionResumeUserInfoRequest;
import com.valtero.http.ZLZW.GetPromotionResumeUserInfoResponse;
import com.valtero.http.ZLZW.SaveIsSubmittedRequest;
import com.valtero.http.ZLZW.SaveIsSubmittedResponse;
import com.valtero.http.ZLZW.ZlzwApi;
import com.valtero.http.api.ResumeListApi;
import com.valtero.http.entity.CommonDialogDto;
import com.valtero.http.entity.ResumeListItemDto;
import com.valtero.http.request.GetResumeListRequest;
import com.valtero.http.response.GetResumeListResponse;
import com.valtero.net.NetworkManager;
import com.valtero.ui.CustomRatingBar;
import com.valtero.user.LoginInfo;
import com.valtero.util.EnumUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.valtero.util.ViewUtil;

import java.util.concurrent.Callable;

/**
 * 简历编辑界面
 */
public class ResumeEditActivity extends BasicActivity implements View.OnClickListener {
    /**
     * The four status labels for the resume sections are bound by ButterKnife.inject in onCreate,
     * so they are null until that call.
     */
    @InjectView(R.id.tv_basic_info_complete_resume_edit)
    TextView                   tvBasicInfoCompleteResumeEdit;
    @InjectView(R.id.tv_job_intent_complete_resume_edit)
    TextView                   tvJobIntentCompleteResumeEdit;
    @InjectView(R.id.tv_edu_exprence_complete_resume_edit)
    TextView                   tvEduExprenceCompleteResumeEdit;
    @InjectView(R.id.tv_job_exprence_complete_resume_edit)
    TextView                   tvJobExprenceCompleteResumeEdit;
    /**
     * These views are looked up by hand in initView rather than injected.
     */
    public TextView            tvPreviewResume;
    public RelativeLayout      rlBasicInfo, rlJobIntent, rlJobExperience, rlEduExperience;
    public CustomRatingBar     mRatingBar;
    /**
     * Starts non-clickable (set in initView) and is enabled only once a ZLZW server response says
     * the row may be used.
     */
    @InjectView(R.id.rl_zlzw_resume_edit)
    RelativeLayout             rlZlzwResume;
    @InjectView(R.id.iv_zlzw_tag)
    ImageView                  ivZlzwTag;
    /**
     * Made visible in the ZLZW_EXIST branch only. No code shown here hides it again.
     */
    @InjectView(R.id.zlzw_submit_resume)
    Button                     btnSubmit;

    private LinearLayout       llResumeEdit;
    private View               mProgressBar;
    private ImageView          iv_noNetwork;
    private TextView           tv_is_loading;
    private ProgressBar        pb_progressBar;
    /**
     * Copied from the loaded resume in the SUCCESS branch and false until then. Until a resume
     * with base info loads, the other section editors and the preview stay blocked.
     */
    private boolean            ResumeBaseExist, ResumeIntentExist, ResumeEduExpExist, ResumeWorkExpExist;
    /**
     * Percentages shown by changeStar; which one appears depends on the stored type_show
     * preference.
     */
    private int                Integrity, IntegrityCampus;
    /**
     * Replaced by the server's part flags before a ZLZW_EXIST message is posted, so
     * checkZLZWExistPart reads fresh values there.
     */
    private PromotionResumeExistPartDto ExistPartDto   = new PromotionResumeExistPartDto();
    /**
     * Decides whether the ZLZW row opens the editor (false) or the preview (true), and whether
     * submitting is offered. It is false until a response sets it.
     */
    private boolean            isSubmit;
    ResumeListItemDto          resumeListItemDto       = new ResumeListItemDto();
    /**
     * The "user_config" preferences, where the current resume id is stored under "resume_id".
     */
    SharedPreferences          preference              = PreferencesUtil.getPreferences("user_config");

    /**
     * Message codes for the handler below. Background callbacks post them, and each branch of
     * handleMessage reacts to one code.
     */
    private final int          SUCCESS                     = 1, NO_RESUME = 2, ZLZW_IS_SUBMIT = 3,
                               ZLZW_EXIST = 4;

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the activity.
     */
    private Handler            handler                 = new Handler() {
                                                           @Override
                                                           public void handleMessage(Message msg) {
                                                               super.handleMessage(msg);

                                                               if (msg.what == SUCCESS) {
                                                                   // Stores the loaded resume's id; the NO_RESUME
                                                                   // branch writes 0 instead, so "resume_id" never
                                                                   // keeps an old id after an empty list.
                                                                   preference.edit().putInt("resume_id", resumeListItemDto.getId()).commit();
                                                                   ResumeBaseExist = resumeListItemDto.isResumeBaseExist();
                                                                   ResumeIntentExist = resumeListItemDto.isResumeIntentExist();
                                                                   ResumeEduExpExist = resumeListItemDto.isResumeEduExpExist();
                                                                   ResumeWorkExpExist = resumeListItemDto.isResumeWorkExpExist();
                                                                   Integrity = resumeListItemDto.getIntegrity();
                                                                   IntegrityCampus = resumeListItemDto.getIntegrityCampus();
                                                                   // For each section, a present part shows "完整"
                                                                   // (complete) in dark text, and a missing one shows
                                                                   // "待完善" (to be completed) in grey.
                                                                   if (ResumeBaseExist) {
                                                                       tvBasicInfoCompleteResumeEdit.setText("完整");
                                                                       tvBasicInfoCompleteResumeEdit.setTextColor(getResources().getColor(R.color.text_5d5d5d));
                                                                   } else {
                                                                       tvBasicInfoCompleteResumeEdit.setText("待完善");
                                                                       tvBasicInfoCompleteResumeEdit.setTextColor(getResources().getColor(R.color.common_color_b5b5b5));
                                                                   }
                                                                   if (ResumeIntentExist) {
                                                                       tvJobIntentCompleteResumeEdit.setText("完整");
                                                                       tvJobIntentCompleteResumeEdit.setTextColor(getResources().getColor(R.color.text_5d5d5d));
                                                                   } else {
                                                                       tvJobIntentCompleteResumeEdit.setText("待完善");
                                                                       tvJobIntentCompleteResumeEdit.setTextColor(getResources().getColor(R.color.common_color_b5b5b5));
                                                                   }
                                                                   if (ResumeEduExpExist) {
                                                                       tvEduExprenceCompleteResumeEdit.setText("完整");
                                                                       tvEduExprenceCompleteResumeEdit.setTextColor(getResources().getColor(R.color.text_5d5d5d));
                                                                   } else {
                                                                       tvEduExprenceCompleteResumeEdit.setText("待完善");
                                                                       tvEduExprenceCompleteResumeEdit.setTextColor(getResources().getColor(R.color.common_color_b5b5b5));
                                                                   }
                                                                   if (ResumeWorkExpExist) {
                                                                       tvJobExprenceCompleteResumeEdit.setText("完整");
                                                                       tvJobExprenceCompleteResumeEdit.setTextColor(getResources().getColor(R.color.text_5d5d5d));
                                                                   } else {
                                                                       tvJobExprenceCompleteResumeEdit.setText("待完善");
                                                                       tvJobExprenceCompleteResumeEdit.setTextColor(getResources().getColor(R.color.common_color_b5b5b5));
                                                                   }
                                                                   // Runs after Integrity and IntegrityCampus are set
                                                                   // above, so the toolbar shows the values just
                                                                   // loaded.
                                                                   changeStar();
                                                               } else if (msg.what == NO_RESUME) {
                                                                   preference.edit().putInt("resume_id", 0).commit();
                                                               }
                                                               else if(msg.what == ZLZW_IS_SUBMIT){
                                                                   // msg.obj carries the submitted flag boxed as a
                                                                   // Boolean by getZLZWSubmitServer; it is unboxed
                                                                   // here.
                                                                   boolean zlzwIsSubmit = (Boolean) msg.obj;
                                                                   isSubmit = zlzwIsSubmit;
                                                                   // Fetching the parts only after isSubmit is set
                                                                   // means the ZLZW_EXIST branch always sees the final
                                                                   // submission state.
                                                                   getZLZWExistServer();
                                                               }
                                                               else if(msg.what == ZLZW_EXIST){


                                                                   // Tag choice: if already submitted, it shows "has
                                                                   // submit". Otherwise, it shows "over" when all nine
                                                                   // parts exist, or "to perfect" when any part is
                                                                   // missing.
                                                                   if( isSubmit ){
                                                                       ivZlzwTag.setBackgroundResource( R.drawable.zlzw_ic_tag_has_submit );
                                                                   }
                                                                   else{

                                                                       if( checkZLZWExistPart() ){
                                                                           ivZlzwTag.setBackgroundResource( R.drawable.zlzw_ic_tag_over );
                                                                       }
                                                                       else{
                                                                           ivZlzwTag.setBackgroundResource( R.drawable.zlzw_ic_tag_to_perfect );
                                                                       }
                                                                   }

                                                                   // The ZLZW row becomes tappable only here or when
                                                                   // the server reports no ZLZW user info.
                                                                   rlZlzwResume.setClickable( true );
                                                                   // The submit button needs both an unsubmitted state
                                                                   // and an existing user info part. It never checks
                                                                   // the other eight parts.
                                                                   if( !isSubmit && ExistPartDto.isUserInfoExist() ){
                                                                       btnSubmit.setVisibility( View.VISIBLE );
                                                                   }
                                                               }

                                                           }
                                                       };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setContentView must come before inject so the required views exist, and
        // inject must come before initView because initView sets listeners on the injected
        // rlZlzwResume and btnSubmit.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_edit);
        ButterKnife.inject(this);
        initView();
        AppActivities.finishTheActivity(ResumePersonBasicInfoActivity.class);
        // The resume load and the ZLZW check start together. Their results arrive independently
        // through separate handler codes.
        getFromServer(false);
        getZLZWSubmitServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen when the user comes back to it after logging out.
        if (!LoginInfo.hasLogin()) {
            finish();
        }
    }

    /**
     * With isProgress true, it shows the spinner and hides the content; both calls shown here pass
     * false.
     */
    private void getFromServer(boolean isProgress) {
        if (isProgress) {
            mProgressBar.setVisibility(View.VISIBLE);
            llResumeEdit.setVisibility(View.GONE);
        }

        // Without a connection, it waits 3 seconds on a plain background thread and then shows the
        // no-network icon and text on the UI thread. No retry is scheduled.
        if (!NetworkManager.networkIsConnected()) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_noNetwork.setVisibility(View.VISIBLE);
                            tv_is_loading.setText(R.string.no_network);
                            pb_progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }.start();
        } else {
            getResumeListFromServer();
        }
    }

    /**
     * Requests the user's resume list, using the Campus type when the type_show preference is
     * "type_show_is_student" and the Social type otherwise.
     */
    public void getResumeListFromServer() {
        final GetResumeListRequest mRequest = new GetResumeListRequest();
        if (PreferencesUtil.getPreference("user_config", "type_show")
                .equals("type_show_is_student")) {
            mRequest.setResumeType(EnumUtil.EnumResumeType.Campus.value());
        } else {
            mRequest.setResumeType(EnumUtil.EnumResumeType.Social.value());
        }
        mRequest.setUserId(LoginInfo.getUserId());

        TaskExecutor.getInstance().execute(new Callable<GetResumeListResponse>() {
            @Override
            public GetResumeListResponse call() throws Exception {
                return ResumeListApi.getResumeList(mRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetResumeListResponse>() {
            @Override
            public void onTaskSuccess(GetResumeListResponse getResumeListResponse, Bundle extras, Object tag) {
                super.onTaskSuccess(getResumeListResponse, extras, tag);
                Message msg = Message.obtain();
                // Only the first resume in the list is used. A null or empty list leads to
                // NO_RESUME, which hides the content and leaves the section flags as they were.
                if (getResumeListResponse.getResumes() != null && getResumeListResponse.getResumes().size() > 0) {
                    resumeListItemDto = getResumeListResponse.getResumes().get(0);
                    msg.what = SUCCESS;
                    llResumeEdit.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    msg.what = NO_RESUME;
                    llResumeEdit.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                }

                // The section flags and labels are updated in the handler's SUCCESS branch, not
                // here; only visibility changes before the message is sent.
                handler.sendMessage(msg);
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                e.printStackTrace();
                iv_noNetwork.setVisibility(View.VISIBLE);
                tv_is_loading.setText("服务器存在异常...");
                pb_progressBar.setVisibility(View.GONE);
            }
        }, this);
    }

    /**
     * Looks up the non-injected views and makes the rating bar read-only. It sets the toolbar
     * title to "编辑简历" (edit resume), which changeStar later replaces with the percentage. It also
     * registers this activity as the click listener.
     */
    private void initView() {
        tvPreviewResume = (TextView) findViewById(R.id.tv_preview_resume_edit);
        mRatingBar = (CustomRatingBar) findViewById(R.id.mRatingBar);
        rlBasicInfo = (RelativeLayout) findViewById(R.id.rlBasicInfo_resume_edit);
        rlJobIntent = (RelativeLayout) findViewById(R.id.rlJboIntent_resume_edit);
        rlJobExperience = (RelativeLayout) findViewById(R.id.rlJboexperience_resume_edit);
        rlEduExperience = (RelativeLayout) findViewById(R.id.rlEduexperience_resume_edit);

        llResumeEdit = (LinearLayout) findViewById(R.id.ll_resume_edit);

        mProgressBar = findViewById(R.id.progressBar);
        pb_progressBar = (ProgressBar) findViewById(R.id.pb_progressBar);
        tv_is_loading = (TextView) findViewById(R.id.tv_is_loading);
        iv_noNetwork = (ImageView) findViewById(R.id.iv_noNetwork);

        mRatingBar.setCanChange(false);
        setToolBars("编辑简历");

        tvPreviewResume.setOnClickListener(this);
        rlBasicInfo.setOnClickListener(this);
        rlJobExperience.setOnClickListener(this);
        rlJobIntent.setOnClickListener(this);
        rlEduExperience.setOnClickListener(this);
        rlZlzwResume.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Disabled until getZLZWSubmitServer or the ZLZW_EXIST branch confirms the ZLZW state.
        rlZlzwResume.setClickable( false );
    }

    @Override
    public void onClick(View v) {
        // Every section editor except basic info requires ResumeBaseExist first. All of them use
        // request code 1024, so a RESULT_OK return reloads the resume.
        switch (v.getId()) {
        case R.id.rlBasicInfo_resume_edit:
            Intent intent = new Intent(ResumeEditActivity.this, ResumePersonBasicInfoActivity.class);
            startActivityForResult(intent, 1024);
            break;
        case R.id.rlJboIntent_resume_edit:
            if (ResumeBaseExist) {
                startActivityForResult(new Intent(ResumeEditActivity.this, ResumeJobIntentActivity.class), 1024);
            } else {
                Tips.showTips("请先填写基本信息");
            }
            break;
        case R.id.rlEduexperience_resume_edit:
            if (ResumeBaseExist) {
                startActivityForResult(new Intent(ResumeEditActivity.this, ResumeEduExperienceActivity.class),
                        1024);
            } else {
                Tips.showTips("请先填写基本信息");
            }
            break;
        case R.id.rlJboexperience_resume_edit:
            if (ResumeBaseExist) {
                Intent intent_job = new Intent(ResumeEditActivity.this, ResumeWorkExperienceActivity.class);
                startActivityForResult(intent_job, 1024);
            } else {
                Tips.showTips("请先填写基本信息");
            }
            break;
        // Unsubmitted: opens the ZLZW editor with request code 1, so returning re-checks
        // submission state. Submitted: opens a preview with no result expected.
        case R.id.rl_zlzw_resume_edit:

            if( !isSubmit ){
                startActivityForResult( new Intent( ResumeEditActivity.this, ZLZWResume.class ), 1 );
            }
            else{
                startActivity( new Intent( ResumeEditActivity.this, ZLZWResumePreviewActivity.class ) );
            }

            break;
        case R.id.zlzw_submit_resume:
            submitZLZWResume();
            break;
        case R.id.tv_preview_resume_edit:
            // Routes through the menu handler, so the base-info check applies in one place for
            // both the text button and the menu item.
            onMenuItemClick(toolbar.getMenu().findItem(R.id.item_resume_preview));
            break;
        case R.id.goback:
            backToParentActivity();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_resume_preview, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.item_resume_preview:
            if (ResumeBaseExist) {
                Intent intent = new Intent(ResumeEditActivity.this, ResumePreviewActivity.class);
                startActivity(intent);
            } else {
                Tips.showTips("请先填写基本信息");
            }
            break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1024 reloads only when the editor reports RESULT_OK. Request 1 re-checks the
        // ZLZW state on any result, including cancel.
        if (requestCode == 1024) {
            if (resultCode == RESULT_OK) {
                getFromServer(false);
            }
        }
        else if( requestCode == 1 ){
            getZLZWSubmitServer();
        }
    }

    /**
     * Asks whether the ZLZW resume was submitted. A failed result or an exception disables the row
     * and hides the tag. A missing user info object means nothing was filed yet: isSubmit becomes
     * false and the row is enabled, but the exist-part fetch does not run, so the tag is left as
     * it was. Otherwise, it posts ZLZW_IS_SUBMIT with the flag.
     */
    private void getZLZWSubmitServer(){
        TaskExecutor.getInstance().execute(new Callable<GetPromotionResumeUserInfoResponse>() {
            @Override
            public GetPromotionResumeUserInfoResponse call() throws Exception {
                return ZlzwApi.getPromotionResumeUserInfo( new GetPromotionResumeUserInfoRequest() );
            }
        }, new TaskExecutor.SimpleTaskCallback<GetPromotionResumeUserInfoResponse>() {
            @Override
            public void onTaskSuccess(GetPromotionResumeUserInfoResponse mResponse, Bundle extras, Object tag) {
                super.onTaskSuccess(mResponse, extras, tag);
                if( !mResponse.getResult().isFailed() ){
                    if(  mResponse.getResumeUserInfo() != null ){
                        boolean zlzwSupmit = mResponse.getResumeUserInfo().isSubmitted();
                        Message msg = Message.obtain();
                        msg.what = ZLZW_IS_SUBMIT;
                        msg.obj = zlzwSupmit;
                        handler.sendMessage(msg);
                    }
                    else{
                        isSubmit = false;
                        rlZlzwResume.setClickable( true );
                    }
                }
                else{
                    rlZlzwResume.setClickable( false );
                    ivZlzwTag.setVisibility( View.GONE );
                }

            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                rlZlzwResume.setClickable( false );
                ivZlzwTag.setVisibility( View.GONE );
            }
        },this );
    }

    /**
     * Fetches which ZLZW parts exist and posts ZLZW_EXIST only when the result succeeded and the
     * part object is non-null. Any other outcome, including an exception, changes nothing, so the
     * row keeps its current clickability.
     */
    private void getZLZWExistServer(){
        TaskExecutor.getInstance().execute(new Callable<GetPromotionResumeExistPartResponse>() {
            @Override
            public GetPromotionResumeExistPartResponse call() throws Exception {
                return ZlzwApi.getPromotionResumeExistPart(new GetPromotionResumeExistPartRequest());
            }
        }, new TaskExecutor.SimpleTaskCallback<GetPromotionResumeExistPartResponse>() {
            @Override
            public void onTaskSuccess(GetPromotionResumeExistPartResponse mResponse, Bundle extras, Object tag) {
                super.onTaskSuccess(mResponse, extras, tag);

                if( !mResponse.getResult().isFailed() ){
                    if(  mResponse.getPrmotionResumeExistPart() != null ){
                        ExistPartDto = mResponse.getPrmotionResumeExistPart();
                        Message msg = Message.obtain();
                        msg.what = ZLZW_EXIST;
                        handler.sendMessage(msg);
                    }
                }

            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
            }
        },this );
    }

    /**
     * True only when all nine ZLZW parts exist. A single missing part makes it false.
     */
    private boolean checkZLZWExistPart(){
        if( ExistPartDto.isUserInfoExist()
            && ExistPartDto.isFamilyExist()
            && ExistPartDto.isQualificationExist()
            && ExistPartDto.isSpecialExperienceExist()
            && ExistPartDto.isCharacterExist()
            && ExistPartDto.isDreamExist()
            && ExistPartDto.isHobbyExist()
            && ExistPartDto.isMottoExist()
            && ExistPartDto.isRemarkExist()
        ){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * True only when all four main resume sections exist. The ZLZW submit path requires this
     * first.
     */
    private boolean checkValteRoResumeExist(){
        if( ResumeBaseExist && ResumeIntentExist && ResumeEduExpExist && ResumeWorkExpExist ){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * With an incomplete main resume, a dialog offers to open the first missing section, checked
     * in this order: basic info, job intent, education, work; cancel does nothing. With a complete
     * resume that is not yet submitted, a confirmation dialog leads to submitZLZWService. With a
     * resume already submitted, nothing happens.
     */
    private void submitZLZWResume(){

        if( !checkValteRoResumeExist() ){
            ViewUtil.showCommonDialog(this, new CommonDialogDto(baiTitle,baiDescribe,baiCancel,baiMakeSure){
                @Override
                public void cancleClick() {

                }

                @Override
                public void makeSureClick() {
                    if( !ResumeBaseExist ){
                        Intent intent = new Intent(ResumeEditActivity.this, ResumePersonBasicInfoActivity.class);
                        startActivityForResult(intent, 1024);
                    }
                    else if( !ResumeIntentExist ){
                        startActivityForResult( new Intent( ResumeEditActivity.this, ResumeJobIntentActivity.class ), 1024 );
                    }
                    else if( !ResumeEduExpExist ){
                        startActivityForResult(new Intent(ResumeEditActivity.this, ResumeEduExperienceActivity.class), 1024);
                    }
                    else if( !ResumeWorkExpExist ){
                        Intent intent_job = new Intent(ResumeEditActivity.this, ResumeWorkExperienceActivity.class);
                        startActivityForResult(intent_job, 1024);
                    }
                }
            } );

        }
        else{
            if( !isSubmit ){
            ViewUtil.showCommonDialog(this, new CommonDialogDto(zlzwSubmitTitle, zlzwSubmitDescribe,zlzwSubmitCancle, zlzwSubmitMakeSure) {
                @Override
                public void cancleClick() {

                }

                @Override
                public void makeSureClick() {
                    submitZLZWService();
                }
            });

            }
        }



    }

    /**
     * On success, it opens the confirmation screen with request code 1, so returning re-fetches
     * the submission state and redraws the tag and button. Both a failed result and an exception
     * show "提交失败，请稍后重试" (submission failed, try again later).
     */
    private void submitZLZWService(){
        TaskExecutor.getInstance().execute(new Callable<SaveIsSubmittedResponse>() {
            @Override
            public SaveIsSubmittedResponse call() throws Exception {
                return ZlzwApi.saveIsSubmitted( new SaveIsSubmittedRequest() );
            }
        }, new TaskExecutor.SimpleTaskCallback<SaveIsSubmittedResponse>() {
            @Override
            public void onTaskSuccess(SaveIsSubmittedResponse mResponse, Bundle extras, Object tag) {
                super.onTaskSuccess(mResponse, extras, tag);
                if( !mResponse.getResult().isFailed() ){
                    startActivityForResult( new Intent( ResumeEditActivity.this, ZLZWSubmitOk.class ), 1 );
                }
                else{
                    Tips.showTips("提交失败，请稍后重试");
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                Tips.showTips("提交失败，请稍后重试");
            }
        },this);
    }

    /**
     * Example: with the student preference and IntegrityCampus 80, the toolbar reads "简历完整度：80%"
     * (resume completeness: 80%). Otherwise, the title uses Integrity.
     */
    private void changeStar(){
        if (PreferencesUtil.getPreference("user_config", "type_show")
                .equals("type_show_is_student")) {
            setToolBars("简历完整度：" + IntegrityCampus + "%");
        } else {
            setToolBars("简历完整度：" + Integrity + "%");
        }
    }

    /**
     * Dialog text shown by submitZLZWResume when the main resume is incomplete: title,
     * description, and the cancel and confirm labels, in that order.
     */
    private String baiTitle = "您的佰职简历尚不完整";
    private String baiDescribe = "请完善后再来提交简历";
    private String baiCancel = "暂不提交";
    private String baiMakeSure = "去完善";

    private String zlzwExistTitle = "您的简历还不完整哦";
    private String zlzwExistDescribe = "简历越完善通过筛选的几率就越大。\n用你的故事打动导演吧。";
    private String zlzwExistCancle = "决然离去";
    private String zlzwExistMakeSure = "继续完善";

    /**
     * Confirmation dialog text for the ZLZW submission. The description warns that sign-up can be
     * submitted only once and cannot be changed afterwards.
     */
    private String zlzwSubmitTitle = "您确定提交职来职往报名信息？";
    private String zlzwSubmitDescribe = "报名只可提交一次，提交后“报名\n《职来职往》补充信息”不可修改。";
    private String zlzwSubmitCancle = "取消";
    private String zlzwSubmitMakeSure = "确定";

}
