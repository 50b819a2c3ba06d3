/*
 * Runs a one-key job delivery from a DeliveringDto passed in the launching intent. Unless the
 * caller asks for the delivery state directly, it first fetches the user's first resume, checks
 * its sections and asks for write-storage permission. Only then does it build and run an
 * OneKeyDeliverTask. The task and the activity talk through mHandler: message codes open dialogs,
 * swap the progress views or end the activity with a result. Dialog and web-view callbacks store
 * answers in preferences under "one_key_deliver" and call notify on the task's monitor, waking any
 * thread waiting there. Every normal exit sets a result code for the caller and finishes, and
 * onDestroy cancels the task and clears its stack.
 */
package com.valtero.a_plug_in.utils.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valtero.R;
import com.valtero.a_plug_in.plugs.core.DeliveringDto;
import com.valtero.a_plug_in.plugs.core.OneKeyDeliverTask;
import com.valtero.a_plug_in.utils.data.TipsDto;
import com.valtero.activity.BasicActivity;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.activity.resume_activity.ResumeEduExperienceActivity;
import com.valtero.activity.resume_activity.ResumeJobIntentActivity;
import com.valtero.activity.resume_activity.ResumePersonBasicInfoActivity;
import com.valtero.activity.resume_activity.ResumeWorkExperienceActivity;
import com.valtero.app.AppActivities;
import com.valtero.http.api.ResumeListApi;
import com.valtero.http.entity.ResumeListItemDto;
import com.valtero.http.request.GetResumeListRequest;
import com.valtero.http.response.GetResumeListResponse;
import com.valtero.ui.CustomProgressBar;
import com.valtero.user.LoginInfo;
import com.valtero.util.Constants;
import com.valtero.util.EnumUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.concurrent.Callable;

/**
 * 描述: 投递界面
 */
public class DeliveringActivity extends BasicActivity {
    /**
     * Values carried as msg.obj with message code 12. The handler compares only against
     * RESUME_COMPLETE, so any other object ends the activity with the incomplete-resume failure.
     */
    public static String RESUME_COMPLETE = "can_deliver";//简历完整
    public static String RESUME_COMPLETE_NO = "resume_lack";//简历不完整
    public static String RESUME_COMPLETE_TRUE_FOR_NEXT = "resume_complete_true_for_next";
    /**
     * Static fields are set when the class loads, before any instance field. So this default is
     * the string declared on the next line, not null, even though that line comes after this one.
     */
    public String resume_complete_flag = RESUME_COMPLETE_FALSE_FOR_NEXT;
    public static String RESUME_COMPLETE_FALSE_FOR_NEXT = "resume_complete_false_for_next";
    /**
     * Extra keys placed on the result intent; which one the caller should read depends on the
     * result code that comes with it.
     */
    public static final String DELIVER_FAILED_TIPS = "deliver_failed_tips";
    public static final String DELIVER_FAILED_Resume_tip = "deliver_failed_resume_tip";
    public static final String DELIVER_FAILED_Dif_Version_Resume_tip = "deliver_failed_dif_version_resume_tip";
    /**
     * Request code for the web-view activity; onActivityResult reacts to no other request code.
     */
    public static final int CODE_REQUEST_WEBVIEW = 2000;
    public static final int DELIVER_SUCCESS_CODE = 2001;//投递成功
    public static final int DELIVER_FAILED_CODE = 2002;//投递失败
    /**
     * Result code paired with DELIVER_FAILED_Dif_Version_Resume_tip, a plain string.
     * DELIVER_Resume_CODE instead pairs with a TipsDto.
     */
    public static final int DELIVER_Dif_Version_Resume_CODE = 2033;//不同版本不匹配
    public static final int DELIVER_Resume_CODE = 2003;//简历不完整的回传投递结果
    private static final int CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 1;//储存权限
    /**
     * Compared with getLocalClassName() of the foreground activity, so a dialog is shown only
     * while this screen is on top.
     */
    private static final String currentActivityName = "a_plug_in.utils.ui.DeliveringActivity";

    /**
     * Dialogs kept in fields so their own listener callbacks can dismiss them.
     */
    GiveUpDeliverOrPerfectResumeDialog dialog_perfect_resume;
    UseResumePhoneOrEmailDialog dialogUsePhone;
    MakeLoginThreeDialog dialog_three_party;
    ImageVerificationCodeDialog dialog_verify_code;
    private RelativeLayout rlSyncResume;
    private RelativeLayout rlIsDeliveringBackground;
    private CustomProgressBar mySyncResumeProgress;
    DeliveringDto dto;
    /**
     * Static reference written by every constructor call, so it holds the most recently created
     * instance. getActivity hands it out and showVerifyCodeDialog checks focus on it.
     */
    private static DeliveringActivity activity = null;
    /**
     * Null until startDeliver runs, which is why most paths check it before use.
     */
    private OneKeyDeliverTask mTask;

    public DeliveringActivity() {
        activity = DeliveringActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_delivering_onekey_deliver);
        setToolBars("正在投递");
        // Views are looked up before initDataFromActivity starts any work, so handler cases 9 and
        // 11 find them already set.
        initFindViewId();
        initView();
        initDataFromActivity();
    }

    public void initFindViewId() {
        rlSyncResume = (RelativeLayout) findViewById(R.id.rl_sync_resume_deliver);
        rlIsDeliveringBackground = (RelativeLayout) findViewById(R.id.rl_background_is_delivering);
        mySyncResumeProgress = (CustomProgressBar) findViewById(R.id.progressbar_sync_resume_deliver);
    }

    private void initView() {
        setAppTitle("正在投递");
    }

    /**
     * The "Delivering_dto" extra must be present. When its activity equals
     * SURFACE_GET_DELIVER_STATE, the resume check and the permission request are both skipped and
     * the task starts at once.
     */
    private void initDataFromActivity() {
        Intent intent_dto = getIntent();
        dto = (DeliveringDto) intent_dto.getSerializableExtra("Delivering_dto");
        resume_complete_flag =
                PreferencesUtil.getPreference("user_config", "user_resume_is_complete");
        if (dto.getActivity().equals(Constants.SURFACE_GET_DELIVER_STATE)) {
            setAppTitle("正在查看...");
            startDeliver();//开始投递
        } else {//先获取简历信息
            getBasicInfoFromServer();
        }
    }

    /**
     * Picks the resume type to request from the app mode and the source screen. Student mode
     * defaults to Campus and uses Social only when launched from "SearchSocietyActivity". Any
     * other mode defaults to Social and uses Campus only when launched from
     * "SearchCampusActivity".
     */
    public void getBasicInfoFromServer() {
        String showType = PreferencesUtil.getPreference("user_config", "type_show");
        GetResumeListRequest mRequest = new GetResumeListRequest();
        mRequest.setUserId(LoginInfo.getUserId());
        if (showType.equals("type_show_is_student")) {//学生版
            if (dto.getActivity().equals("SearchSocietyActivity")) {
                mRequest.setResumeType(EnumUtil.EnumResumeType.Social.value());
            } else if (dto.getActivity().equals("SearchCampusActivity")) {
                mRequest.setResumeType(EnumUtil.EnumResumeType.Campus.value());
            } else {
                mRequest.setResumeType(EnumUtil.EnumResumeType.Campus.value());
            }
        } else {
            if (dto.getActivity().equals("SearchCampusActivity")) {
                mRequest.setResumeType(EnumUtil.EnumResumeType.Campus.value());
            } else if (dto.getActivity().equals("SearchSocietyActivity")) {
                mRequest.setResumeType(EnumUtil.EnumResumeType.Social.value());
            } else {
                mRequest.setResumeType(EnumUtil.EnumResumeType.Social.value());
            }
        }
        // Runs the request through TaskExecutor. Every outcome except a non-empty resume list ends
        // the activity with a failure result and a tip.
        TaskExecutor.getInstance().execute(new Callable<GetResumeListResponse>() {
            @Override
            public GetResumeListResponse call() throws Exception {
                return ResumeListApi.getResumeList(mRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetResumeListResponse>() {
            @Override
            public void onTaskSuccess(GetResumeListResponse getResumeListResponse, Bundle extras, Object object) {
                super.onTaskSuccess(getResumeListResponse, extras, object);
                if (!getResumeListResponse.getResult().isFailed()) {
                    if (getResumeListResponse.getResumes() != null && getResumeListResponse.getResumes().size() > 0) {
                        // Only the first resume in the list is judged; the rest are ignored.
                        ResumeListItemDto mResume = (ResumeListItemDto) getResumeListResponse.getResumes().get(0);
                        judgeMyResumeCompleted(mResume);
                    } else {
                        deliverFailedFinishActivityCode("您还没有简历，现在去创建一份吧!");
                    }
                } else {
                    deliverFailedFinishActivityCode("获取简历信息失败，请稍后重试吧");
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                e.printStackTrace();
                deliverFailedFinishActivityCode("获取简历信息失败，请稍后重试吧");
            }
        }, DeliveringActivity.this);
    }

    /**
     * Chooses between two checks. If the requested resume type matches the app mode,
     * tipHandlerMessage runs; otherwise the other-version check runs with versionId 1 (social) or
     * 2 (campus). Example: non-student mode launched from SearchCampusActivity calls
     * tipHandlerDifVersionMessage(mResume, 2).
     */
    public void judgeMyResumeCompleted(ResumeListItemDto mResume) {
        if (PreferencesUtil.getPreference("user_config",
                "type_show").equals("type_show_is_student")) {//学生版
            if (!dto.getActivity().equals("SearchSocietyActivity")) {
                tipHandlerMessage(mResume);
            } else {
                tipHandlerDifVersionMessage(mResume, 1);
            }
        } else {
            if (!dto.getActivity().equals("SearchCampusActivity")) {
                tipHandlerMessage(mResume);
            } else {
                tipHandlerDifVersionMessage(mResume, 2);
            }
        }
    }

    /**
     * Checks sections in a fixed order: base info, job intent, education, then work. The first
     * missing one decides the outcome and pairs a message with the editor screen for that section.
     * When all four exist, it posts code 12 with RESUME_COMPLETE, which the handler turns into the
     * permission request.
     */
    private void tipHandlerMessage(ResumeListItemDto mResume) {
        if (!mResume.isResumeBaseExist()) {//基础
            // This local dto shadows the DeliveringDto field for the rest of the branch.
            TipsDto dto = new TipsDto("您的基本信息不完整，\n请先完善简历再来吧！", ResumePersonBasicInfoActivity.class);
            this.deliverFailedWithCompeleteResume(dto);
        } else if (!mResume.isResumeIntentExist()) {//求职意向
            TipsDto dto = new TipsDto("您的求职意向不完整，\n请先完善简历再来吧！", ResumeJobIntentActivity.class);
            this.deliverFailedWithCompeleteResume(dto);
        } else if (!mResume.isResumeEduExpExist()) {//教育经历
            TipsDto dto = new TipsDto("您的教育经历不完整，\n请先完善简历再来吧！", ResumeEduExperienceActivity.class);
            this.deliverFailedWithCompeleteResume(dto);
        } else if (!mResume.isResumeWorkExpExist()) {//工作经历
            TipsDto dto = new TipsDto("您的工作/实习经历不完整，\n请先完善简历再来吧！", ResumeWorkExperienceActivity.class);
            this.deliverFailedWithCompeleteResume(dto);
        } else {
            Message msg = Message.obtain();
            msg.what = 12;
            msg.obj = RESUME_COMPLETE;
            mHandler.sendMessage(msg);
        }
    }

    //type 1:社招  2:校招
    private void tipHandlerDifVersionMessage(ResumeListItemDto mResume, int versionId) {
        String msg;
        // Same section order as tipHandlerMessage, but it returns only text telling the user to
        // switch versions. versionId 1 selects the social wording; any other value selects the
        // campus wording.
        if (!mResume.isResumeBaseExist()) {
            if (versionId == 1) {
                msg = "您的社招简历基本信息不完整，\n请到首页切换为社招版，\n并完善简历后再来投递吧！";
            } else {
                msg = "您的校招简历基本信息不完整，\n请到首页切换为校招版，\n并完善简历后再来投递吧！";
            }
            this.resultCompeleteResumeWithDifferentVersion(msg);
        } else if (!mResume.isResumeIntentExist()) {//求职意向
            if (versionId == 1) {
                msg = "您的社招简历求职意向不完整，\n请到首页切换为社招版，\n并完善简历后再来投递吧！";
            } else {
                msg = "您的校招简历求职意向不完整，\n请到首页切换为校招版，\n并完善简历后再来投递吧！";
            }
            this.resultCompeleteResumeWithDifferentVersion(msg);
        } else if (!mResume.isResumeEduExpExist()) {//教育经历
            if (versionId == 1) {
                msg = "您的社招简历教育经历不完整，\n请到首页切换为社招版，\n并完善简历后再来投递吧！";
            } else {
                msg = "您的校招简历教育经历不完整，\n请到首页切换为校招版，\n并完善简历再来投递吧！";
            }
            this.resultCompeleteResumeWithDifferentVersion(msg);
        } else if (!mResume.isResumeWorkExpExist()) {//工作经历
            if (versionId == 1) {
                msg = "您的社招简历工作经历不完整，\n请到首页切换为社招版，\n并完善简历后再来投递吧！";
            } else {
                msg = "您的校招简历工作经历不完整，\n请到首页切换为校招版，\n并完善简历后再来投递吧！";
            }
            this.resultCompeleteResumeWithDifferentVersion(msg);
        } else {
            // A complete resume takes the same continue path as a same-version check, even though
            // the type differs from the app mode.
            Message msgOne = Message.obtain();
            msgOne.what = 12;
            msgOne.obj = RESUME_COMPLETE;
            mHandler.sendMessage(msgOne);
        }
    }


    //简历不完整，回传tip到原界面并提示添加简历
    public void deliverFailedWithCompeleteResume(TipsDto dto) {
        // Clears the task's stack if a task exists, then hands the TipsDto back under
        // DELIVER_Resume_CODE.
        if (mTask != null) {
            mTask.clearStack();
        }
        Intent intent = new Intent();
        intent.putExtra(DELIVER_FAILED_Resume_tip, dto);
        setResult(DELIVER_Resume_CODE, intent);
        finish();
    }

    //另一版本的简历不完整，回传tip到原界面
    public void resultCompeleteResumeWithDifferentVersion(String tips) {
        // Counterpart for the other-version case: only a message string is returned, with no
        // editor screen attached.
        if (mTask != null) {
            mTask.clearStack();
        }
        Intent intent = new Intent();
        intent.putExtra(DELIVER_FAILED_Dif_Version_Resume_tip, tips);
        setResult(DELIVER_Dif_Version_Resume_CODE, intent);
        finish();
    }


    public OneKeyDeliverTask getmTask() {
        return mTask;
    }

    public static DeliveringActivity getActivity() {
        return activity;
    }

    /**
     * Cancels any earlier task so only one built here is running. Then it builds a new one from
     * the dto fields and executes it with a single argument string.
     */
    private void startDeliver() {
        if (mTask != null)
            mTask.cancel(true);
        mTask = new OneKeyDeliverTask(dto.getActivity(), dto.getValteRoId(),
                dto.getSiteId(), dto.getResumeId(), dto.getUserId(), dto.getJob_type(), dto.getSiteType());
        mTask.execute(new String[]{"确认投递"});
    }


    /**
     * If permission is already granted, delivery starts immediately. Otherwise the request is
     * asynchronous and delivery continues in onRequestPermissionsResult.
     */
    public void requestWriteFilePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CODE_PERMISSION_WRITE_EXTERNAL_STORAGE);
        } else {
            startDeliver();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_PERMISSION_WRITE_EXTERNAL_STORAGE:
                // An empty grantResults array, as for an interrupted request, counts as a denial
                // and ends with a failure result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDeliver();
                } else {
                    deliverFailedFinishActivityCode("请允许读写文件权限，以便更好的体验!");
                }
                break;
        }

    }

    /**
     * The maximum is reset to 100 on each call, so callers pass a percentage; case 9 feeds
     * msg.arg1 in here.
     */
    public void setProgressCurrent(int progress) {
        mySyncResumeProgress.setProgressDesc("");
        mySyncResumeProgress.setMaxProgress(100);
        mySyncResumeProgress.setCurProgress(progress, 1000);
    }

    /**
     * The dialog is shown only when this activity is in front and has window focus. Otherwise no
     * dialog appears, and the task is cancelled and its stack cleared instead.
     */
    public void showPerfectResumeDialog() {
        dialog_perfect_resume = new GiveUpDeliverOrPerfectResumeDialog();
        dialog_perfect_resume.setCancelable(false);
        Activity activity = AppActivities.getCurrentActivity();
        dialog_perfect_resume.setPerfectResumeOrOnGiveUpDeliverListener(new
                                                                                GiveUpDeliverOrPerfectResumeDialog.
                                                                                        OnPerfectResumeOrOnGiveUpDeliverListener() {
                                                                                    @Override
                                                                                    public void onPerfectResume() {
                                                                                        dialog_perfect_resume.dismiss();
                                                                                        if (mTask != null) {
                                                                                            // cancel is called before notify, so whatever the
                                                                                            // notify wakes can already see the cancellation.
                                                                                            mTask.cancel(true);
                                                                                            // notify must be called while holding the task's
                                                                                            // monitor; without the synchronized block it throws
                                                                                            // IllegalMonitorStateException.
                                                                                            synchronized (mTask) {
                                                                                                mTask.notify();
                                                                                            }
                                                                                        }
                                                                                        // Opens the resume editor and finishes without
                                                                                        // calling setResult, so the caller gets the default
                                                                                        // cancelled result rather than a delivery code.
                                                                                        Intent intent_perfect_resume = new Intent(DeliveringActivity.this, ResumeEditActivity.class);
                                                                                        startActivity(intent_perfect_resume);
                                                                                        DeliveringActivity.this.finish();
                                                                                    }

                                                                                    @Override
                                                                                    public void onGiveUpPerfectResume() {
                                                                                        dialog_perfect_resume.dismiss();
                                                                                        if (mTask != null) {
                                                                                            mTask.cancel(true);
                                                                                            synchronized (mTask) {
                                                                                                mTask.notify();
                                                                                            }
                                                                                        }
                                                                                        DeliveringActivity.this.finish();
                                                                                    }
                                                                                });
        if (activity.getLocalClassName().equals(currentActivityName) && activity.hasWindowFocus()) {
            dialog_perfect_resume.show(getFragmentManager(), "完善简历");
        } else {
            if (mTask != null) {
                mTask.cancel(true);
                mTask.clearStack();
            }
        }
    }

    /**
     * Confirming stores nothing in preferences and only wakes the task's monitor; the dialog
     * itself receives the tips and the dto.
     */
    private void showUseResumePhoneDialog(String tips, final DeliveringDto dto) {
        dialogUsePhone = UseResumePhoneOrEmailDialog.getInstance(tips, dto);
        dialogUsePhone.setCancelable(false);
        Activity activity = AppActivities.getCurrentActivity();
        dialogUsePhone.setOnMakeSureUserResumePhoneListener(new UseResumePhoneOrEmailDialog.OnMakeSureUserResumePhoneListener() {
            @Override
            public void onMakeSureUsePhone() {
                dialogUsePhone.dismiss();
                synchronized (mTask) {
                    mTask.notify();
                }
            }
        });
        if (activity.getLocalClassName().equals(currentActivityName) && activity.hasWindowFocus()) {
            dialogUsePhone.show(getFragmentManager(), "使用简历中的手机");
        } else {
            if (mTask != null) {
                mTask.cancel(true);
                mTask.clearStack();
            }
        }
    }

    /**
     * The choice, "sure" or "cancel", is written to one_key_deliver/make_sure_login before notify,
     * so it is already stored when the waiting side wakes.
     */
    public void showMakeSureLoginThreeDialog(String siteType) {
        dialog_three_party = MakeLoginThreeDialog.getInstance(siteType);
        dialog_three_party.setCancelable(false);
        Activity activity = AppActivities.getCurrentActivity();
        dialog_three_party.setOnMakeSureLoginThreeListener(new MakeLoginThreeDialog.OnMakeSureLoginThreeListener() {
            @Override
            public void onMakeSureLoginThree() {
                dialog_three_party.dismiss();
                PreferencesUtil.savePreference("one_key_deliver",
                        "make_sure_login", "sure");
                synchronized (mTask) {
                    mTask.notify();
                }
            }

            @Override
            public void onMakeSureCancel() {
                dialog_three_party.dismiss();
                PreferencesUtil.savePreference("one_key_deliver",
                        "make_sure_login", "cancel");
                synchronized (mTask) {
                    mTask.notify();
                }
                // The cancel path also wakes the task, then finishes without setting a result.
                DeliveringActivity.this.finish();
            }
        });
        if (activity.getLocalClassName().equals(currentActivityName) && activity.hasWindowFocus()) {
            dialog_three_party.show(getFragmentManager(), "登录第三方");
        } else {
            if (mTask != null) {
                mTask.cancel(true);
                mTask.clearStack();
            }
        }
    }


    /**
     * An empty code keeps the dialog open and shows a tip. An entered code is saved under
     * one_key_deliver/verification_code before notify, and cancelling saves a fixed marker string
     * there instead.
     */
    public void showVerifyCodeDialog(byte[] data, String tipsText) {

        dialog_verify_code = ImageVerificationCodeDialog.getInstance(data, tipsText, dto);
        dialog_verify_code.setCancelable(false);
        dialog_verify_code.setListener(new ImageVerificationCodeDialog.OnGetVCodeListener() {
            @Override
            public void onGetVCode(String mCode) {
                if (TextUtils.isEmpty(mCode)) {
                    Tips.showTips("请输入验证码");
                } else {
                    dialog_verify_code.dismiss();
                    PreferencesUtil.savePreference("one_key_deliver",
                            "verification_code", mCode);
                    synchronized (mTask) {
                        mTask.notify();
                    }
                }
            }

            @Override
            public void onCancel() {
                dialog_verify_code.dismiss();
                PreferencesUtil.savePreference("one_key_deliver",
                        "verification_code", "取消了");
                synchronized (mTask) {
                    mTask.notify();
                }
            }
        });
        // Checks the static activity field, not AppActivities.getCurrentActivity() as the other
        // dialogs do.
        if (activity.getLocalClassName().equals(currentActivityName) && activity.hasWindowFocus()) {
            dialog_verify_code.show(getFragmentManager(), "验证码");
        } else {
            if (mTask != null) {
                mTask.cancel(true);
                mTask.clearStack();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels and clears the task before the activity is torn down, so work started here
        // doesn't outlive it.
        if (mTask != null) {
            mTask.cancel(true);
            mTask.clearStack();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the web-view request is handled. Result 100 wakes the task to go on; 101 cancels
        // it, wakes it and ends with a failure; any other result code does nothing.
        if (requestCode == CODE_REQUEST_WEBVIEW) {
            if (resultCode == 100) {
                synchronized (mTask) {
                    mTask.notify();
                }
            } else if (resultCode == 101) {
                mTask.cancel(true);
                synchronized (mTask) {
                    mTask.notify();
                }
                deliverFailedFinishActivityCode("您取消了操作!");
            }
        }

    }

    /**
     * Created with the no-argument Handler constructor during instance construction, so it binds
     * to the Looper of the thread building the activity. Messages sent here run their cases on
     * that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://验证码
                    // Case 1 expects a Bundle holding the image bytes and the tip text under these
                    // two keys.
                    byte[] data_deliver = msg.getData().getByteArray("verify_image_code_byte_deliver");
                    String tipsText = msg.getData().getString("verify_image_code_tips_deliver");
                    showVerifyCodeDialog(data_deliver, tipsText);
                    break;
                case 2://投递失败
                    // Concatenating with "" turns a null obj into the text "null" instead of
                    // throwing.
                    deliverFailedFinishActivityCode_needUpload(msg.obj + "");
                    break;
                case 3://投递失败
                    deliverFailedFinishActivityCode(msg.obj + "");
                    break;
                case 4://跳转到对应第三方网页，验证等
                    Intent intent_1 = new Intent(DeliveringActivity.this, WebViewGetCookieActivity.class);
                    intent_1.putExtra("json_lstAction", String.valueOf(msg.obj));
                    // msg.arg1 is forwarded as the int extra "webSite"; msg.obj becomes the
                    // "json_lstAction" string.
                    intent_1.putExtra("webSite", msg.arg1);
                    startActivityForResult(intent_1, CODE_REQUEST_WEBVIEW);
                    break;
                case 6://放弃投递或者完善简历
                    showPerfectResumeDialog();
                    break;
                case 7://三方登录
                    showMakeSureLoginThreeDialog(msg.obj + "");
                    break;
                case 8:
                    deliverSuceessCode();
                    break;
                case 9:
                    // Case 9 swaps the delivering background for the sync layout and updates
                    // progress. Case 11 swaps them back.
                    rlIsDeliveringBackground.setVisibility(View.GONE);
                    rlSyncResume.setVisibility(View.VISIBLE);
                    setProgressCurrent(msg.arg1);
                    break;
                case 11:
                    rlSyncResume.setVisibility(View.GONE);
                    rlIsDeliveringBackground.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    // Uses equals on msg.obj, so code 12 must always carry an object.
                    if (msg.obj.equals(RESUME_COMPLETE)) {
                        requestWriteFilePermission();
                    } else {
                        deliverFailedFinishActivityCode("没有简历或者简历不完整可能导致投递失败,请填写完简历再来投递吧...!");
                    }
                    break;
                case 13:
                    deliverFailedFinishActivityCode("获取简历信息失败，请稍后再试吧...");
                    break;
                case 14:
                    deliverFailedFinishActivityCode("投递失败...");
                    break;

                case 17:
                    showUseResumePhoneDialog(msg.obj + "", dto);
                    break;
                // Codes with no case, such as 5, 10, 15 or 16, are ignored.
                default:

                    break;
            }
        }
    };

    /**
     * The success result carries the site id so the caller knows which delivery finished.
     */
    private void deliverSuceessCode() {
        Intent intent = new Intent();
        intent.putExtra("deliver_source_id", dto.getSiteId());
        setResult(DELIVER_SUCCESS_CODE, intent);
        finish();

    }

    /**
     * The failure result clears the task's stack and carries the site id and tip. The back button
     * and the left toolbar button pass an empty tip.
     */
    private void deliverFailedFinishActivityCode(String faild_tips) {
        if (this.mTask != null) {
            this.mTask.clearStack();
        }
        Intent intent = new Intent();
        intent.putExtra("deliver_source_id", dto.getSiteId());
        intent.putExtra(DELIVER_FAILED_TIPS, faild_tips);
        setResult(DELIVER_FAILED_CODE, intent);
        finish();
    }


    /**
     * Puts the same extras and result code as deliverFailedFinishActivityCode, so the caller can't
     * tell the two apart.
     */
    private void deliverFailedFinishActivityCode_needUpload(String faild_tips) {
        if (mTask != null) {
            mTask.clearStack();
        }
        Intent intent = new Intent();
        intent.putExtra("deliver_source_id", dto.getSiteId());
        intent.putExtra(DELIVER_FAILED_TIPS, faild_tips);
        setResult(DELIVER_FAILED_CODE, intent);
        finish();
    }

    @Override
    public void leftOnClick() {
        // The left toolbar button exits straight away as a failure, without the double-press check
        // used for back.
        deliverFailedFinishActivityCode("");
    }

    /**
     * Starts at 0, so the first back press always differs by far more than 2000 ms and shows the
     * toast.
     */
    private long mFirstTime;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: first press at t shows the toast and stores t. A press at t+1500 gives 1500,
        // not above 2000, so it exits. A press at t+2500 would show the toast again and store the
        // new time.
        if (secondTime - mFirstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
            Toast.makeText(this, "再按一次退出投递，确定要退出投递吗？", Toast.LENGTH_SHORT).show();
            mFirstTime = secondTime;//更新firstTime
        } else {//两次按键小于2秒时，退出投递
            deliverFailedFinishActivityCode("");
        }
    }
}
