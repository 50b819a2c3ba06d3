/*
 * Gives one entry point from this page into resume editing. Tapping the image sends a signed-out
 * user to the login screen. A signed-in user goes through a resume-list request, and its answer
 * picks the next screen. The request runs on TaskExecutor, and its callbacks open the resume
 * editor when the first returned resume already has base information, or the basic-info form
 * otherwise.
 */
package com.valtero.activity.resume_activity.zlzw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.activity.ConcreteLoginActivity;
import com.valtero.activity.resume_activity.ResumeEditActivity;
import com.valtero.activity.resume_activity.ResumePersonBasicInfoActivity;
import com.valtero.http.api.ResumeListApi;
import com.valtero.http.request.GetResumeListRequest;
import com.valtero.http.response.GetResumeListResponse;
import com.valtero.net.NetworkManager;
import com.valtero.user.LoginInfo;
import com.valtero.util.EnumUtil;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.concurrent.Callable;

public class ZLZWMiddlePage extends BasicActivity implements View.OnClickListener{
    private ImageView toResume;
    /**
     * Passed to the login screen under its TOACTIVITY extra, so that screen receives this page's
     * tag.
     */
    public static String ZLZW_MIDDLE="zlzw_middle";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zlzw_activity_middle_page);
        setToolBars("职来职往报名直通车");
        toResume= (ImageView)findViewById(R.id.toResume);
        toResume.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toResume:
                //去登录
                if(!LoginInfo.hasLogin()){

                    Intent intent1=new Intent(ZLZWMiddlePage.this, ConcreteLoginActivity.class);
                    intent1.putExtra(ConcreteLoginActivity.TOACTIVITY,ZLZW_MIDDLE);
                    startActivity(intent1);
                }else{
                    //填写简历
                    checkResume();
                }
                break;
        }
    }

    /**
     * Repeats the login check because the request carries the user id. With no network it stops
     * with a tip before any request is built.
     */
    private void checkResume(){
        if (!LoginInfo.hasLogin()){
            Tips.showTips("请先登录后查看您的简历");
            return;
        }

        if (!NetworkManager.networkIsConnected()) {
            Tips.showTips("当前无网络，请检查后重试");
            return;
        }
        final GetResumeListRequest mRequest = new GetResumeListRequest();

        // The resume type follows the stored user_config preference: only the value
        // type_show_is_student selects Campus, and any other stored value selects Social.
        if(PreferencesUtil.getPreference("user_config", "type_show").equals("type_show_is_student")){
            //如果是在校
            mRequest.setResumeType(EnumUtil.EnumResumeType.Campus.value());
        }else{
            //否则是社招
            mRequest.setResumeType(EnumUtil.EnumResumeType.Social.value());
        }

        mRequest.setUserId(LoginInfo.getUserId());
        // ResumeListApi.getResumeList is invoked inside call(), and its response or thrown error
        // reaches onTaskSuccess or onTaskFailure below.
        TaskExecutor.getInstance().execute(new Callable<GetResumeListResponse>() {

            @Override
            public GetResumeListResponse call() throws Exception {
                return ResumeListApi.getResumeList(mRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetResumeListResponse>() {

            @Override
            public void onTaskSuccess(GetResumeListResponse getResumeListResponse, Bundle bundle, Object o) {
                super.onTaskSuccess(getResumeListResponse, bundle, o);

                // A response whose result is marked failed shows the same server-error tip as a
                // thrown error and opens no screen.
                if (getResumeListResponse.getResult().isFailed()) {

                    Tips.showTips("服务器异常");
                }else {
                    // Only the first resume decides the route: if its isResumeBaseExist is true
                    // the editor opens. A null or empty list, or a first resume without base info,
                    // opens the basic-info form to create one.
                    if (getResumeListResponse.getResumes() != null && getResumeListResponse.getResumes().size() > 0) {
                        boolean isHaveInfo = getResumeListResponse.getResumes().get(0).isResumeBaseExist();
                        if (isHaveInfo){
                            //有信息，往简历界面跳
                            startActivity(new Intent(ZLZWMiddlePage.this, ResumeEditActivity.class));
                        }else {
                            //没信息，创建简历
                            startActivity(new Intent(ZLZWMiddlePage.this, ResumePersonBasicInfoActivity.class));
                        }
                    }else {
                        //没信息，创建简历
                        startActivity(new Intent(ZLZWMiddlePage.this, ResumePersonBasicInfoActivity.class));
                    }
                }
            }

            // A failed request is printed, and the user sees a tip.
            @Override
            public void onTaskFailure(Throwable throwable, Bundle bundle) {
                super.onTaskFailure(throwable, bundle);
                throwable.printStackTrace();
                Tips.showTips("服务器异常");
            }
        }, this);
    }
}
