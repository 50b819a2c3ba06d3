/*
 * Shows the first page of interview-experience entries in a list, first from a copy saved in
 * preferences and then from the server. initView binds the views and posts a message saying
 * whether a cached copy exists. The handler then either shows the cached copy and refreshes it in
 * the background, or requests the data directly. sendToServer runs the request through
 * TaskExecutor; its callbacks either fill the list and rewrite the cache, or post the code that
 * brings up the retry screen. Item clicks record browsing and open a detail screen for a result,
 * and onActivityResult patches the matching entry. mInterViewDtos is the one list the adapter and
 * all these paths share.
 */
package com.valtero.fragment.first_home_frags;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.activity.RecruitDetailActivity;
import com.valtero.activity.SearchDetailFaceTestActivity;
import com.valtero.activity.SearchFaceTestExpActivity;
import com.valtero.adapter.InterViewSearchAdapter;
import com.valtero.device.PreLoadingHomeFaceTestModel;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.FaceTestApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.entity.InterviewDto;
import com.valtero.http.request.SearchInterviewRequest;
import com.valtero.http.request.SearchInterviewResponse;
import com.valtero.net.NetworkManager;
import com.valtero.user.LoginInfo;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FaceTestExpFragment extends BaseFragment {

    /**
     * 无网络
     */
    private static final int NO_NET_WORK_CODE = 1234;

    /**
     * 没有预加载数据
     */
    private static final int State_Pre_Data_null =1235;

    /**
     * 预加载数据展示
     */
    private static final int State_Pre_Data =1236;

    /*点击进入详情请求码*/
    private static final int requestCode_facetest=1674;

    /**加载中**/
    @InjectView(R.id.ll_loading_layout)
    protected LinearLayout llLoadingLayout;

    /**重试按钮**/
    @InjectView(R.id.tvRetry)
    protected TextView tvRetry;

    @InjectView(R.id.ll_retrylayout)
    protected LinearLayout llRetryLayout;

    /**面试知识列表**/
    @InjectView(R.id.school_content_listview)
    protected ListView mListView;

    /**预加载**/
    @InjectView(R.id.ll_pre_loading)
    protected LinearLayout llPreladingView;
    /**
     * Shown only when server data arrives without a cached preview; the retry screen hides it.
     */
    @InjectView(R.id.llPreloadingLayout)
    protected LinearLayout llPreloadingLayout;

    /**
     * Recommendation id from the last successful response; it stays 0 until then and is sent with
     * behaviour uploads and to the detail screen.
     */
    private int RecordId=0;


    /**
     * The adapter is built over this same list, so every update clears and refills it in place and
     * then notifies the adapter.
     */
    private List<InterviewDto> mInterViewDtos = new ArrayList<InterviewDto>();
    private InterViewSearchAdapter mAdapter;
    View footView;
    private SearchInterviewRequest mRequest=new SearchInterviewRequest();
    /**
     * Replaced by each successful response.
     */
    private SearchInterviewResponse mResponse=new SearchInterviewResponse();

    /**
     * A Handler built without a looper uses the looper of the thread that constructs the fragment,
     * so messages posted from the background sleeper thread are handled there.
     */
    public Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NO_NET_WORK_CODE:
                    //显示重试界面
                    llLoadingLayout.setVisibility(View.GONE);
                    llRetryLayout.setVisibility(View.VISIBLE);
                    llPreloadingLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    llPreladingView.setVisibility(View.GONE);

                    // The listener is set again each time the retry screen appears; a retry calls
                    // sendToServer(false), which shows the loading layout before requesting.
                    tvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendToServer(false);
                        }
                    });
                    break;
                case State_Pre_Data_null:
                    sendToServer(false);

                    break;
                case State_Pre_Data:
                    //加载预加载数据展示
                    initPreViewLoading((List<InterviewDto>)msg.obj,true);
                    //发送服务请求展示数据
                    sendToServer(true);
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_face_test_exp_fisrt_home,null);
        // Views must be injected before any posted message is handled, since every handler branch
        // touches them.
        ButterKnife.inject(this,view);
        //检查是否有预加载数据
        initPreviewData();

        return view;
    }


    private void initPreviewData(){
        // A missing model and a model with a null or empty list both lead to a direct request
        // instead of a preview.
        PreLoadingHomeFaceTestModel loadingModel =(PreLoadingHomeFaceTestModel)PreferencesUtil.getByJson("preloading_config","pre_loading_home_face_test",PreLoadingHomeFaceTestModel.class);
        if (loadingModel!=null){//数据不为空 预加载显示
            if (loadingModel.getmInterViewDtos() !=null && loadingModel.getmInterViewDtos().size()>0){

                List<InterviewDto> mDatas =loadingModel.getmInterViewDtos();
                // Posting rather than calling directly lets initView return the view first; the
                // handler runs the display work afterwards.
                Message msg=Message.obtain();
                msg.what=State_Pre_Data;
                msg.obj=mDatas;
                mHandler.sendMessage(msg);
            }else {//没有预加载数据，直接请求
                Message msg=Message.obtain();
                msg.what=State_Pre_Data_null;

                mHandler.sendMessage(msg);
            }
        }else {//没有预加载数据，直接请求
            Message msg=Message.obtain();
            msg.what=State_Pre_Data_null;

            mHandler.sendMessage(msg);
        }
    }



    /**
     * Builds the adapter and footer, makes the list visible, fills it from the cached entries, and
     * writes the non-empty list straight back to the same preference key.
     */
    private void initPreViewLoading(List<InterviewDto> mListData,boolean havePreView){
        //设置预加载是否显示
        if (havePreView){
            llPreladingView.setVisibility(View.VISIBLE);
        }
        //加载listview
        mAdapter=new InterViewSearchAdapter(getActivity(),mInterViewDtos);
        footView= getActivity().getLayoutInflater().inflate(R.layout.item_list_more_view, null);
        // The footer is added only when the list has none, so repeated builds do not stack
        // footers.
        if (mListView.getFooterViewsCount() <= 0) {
            mListView.addFooterView(footView);
        }
        mListView.setAdapter(mAdapter);
        setListViewListener();
        llRetryLayout.setVisibility(View.GONE);
        llLoadingLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        mInterViewDtos.clear();
        if (mListData!=null){
            mInterViewDtos.addAll(mListData);
            //存储到共享首选项文件中
            if (mInterViewDtos.size()>0){
                PreLoadingHomeFaceTestModel model=new PreLoadingHomeFaceTestModel();
                model.setmInterViewDtos(mInterViewDtos);
                PreferencesUtil.saveByJson("preloading_config","pre_loading_home_face_test",model);
            }
        }
        mAdapter.notifyDataChanged(mInterViewDtos);
    }

    /**
     * With a preview already on screen it only hides the preview marker and reuses the adapter
     * built for it; otherwise it builds the list the same way initPreViewLoading does. Both paths
     * then replace the entries with the server data and save them.
     */
    private void initViewDataFromServer(List<InterviewDto> mListData,boolean havePreView) {
        if (havePreView){//已经存在预加载页面
            llPreladingView.setVisibility(View.GONE);
        }else {//不存在
            mAdapter=new InterViewSearchAdapter(getActivity(),mInterViewDtos);
            footView= getActivity().getLayoutInflater().inflate(R.layout.item_list_more_view, null);
            if (mListView.getFooterViewsCount() <= 0) {
                mListView.addFooterView(footView);
            }
            mListView.setAdapter(mAdapter);
            setListViewListener();
            llRetryLayout.setVisibility(View.GONE);
            llLoadingLayout.setVisibility(View.GONE);
            llPreloadingLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
        mInterViewDtos.clear();
        if (mListData!=null){
            mInterViewDtos.addAll(mListData);
            //存储到共享首选项文件中
            if (mInterViewDtos.size()>0){
                PreLoadingHomeFaceTestModel model =new PreLoadingHomeFaceTestModel();
                model.setmInterViewDtos(mInterViewDtos);
                PreferencesUtil.saveByJson("preloading_config","pre_loading_home_face_test",model);
            }
        }
        // setOnItemClickListener replaces the previous listener rather than adding another one.
        setListViewListener();
        mAdapter.notifyDataChanged(mInterViewDtos);
    }


    /**
     * With havePreLoading true the cached list stays visible while the request runs; with false
     * the loading layout replaces the list until a result arrives.
     */
    private void sendToServer(final boolean havePreLoading) {
        if (!havePreLoading){
            llRetryLayout.setVisibility(View.GONE);
            llLoadingLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

        if (!NetworkManager.networkIsConnected()) {

            // The thread waits three seconds so the loading layout stays visible before the
            // handler switches to the retry screen.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    //休眠3秒 显示加载中UI
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg=Message.obtain();
                    msg.what=NO_NET_WORK_CODE;
                    mHandler.sendMessage(msg);
                }
            }.start();

        }else {
            // The request is always page 0 with size 10, so only the first ten entries are ever
            // fetched here.
            TaskExecutor.getInstance().execute(new Callable<SearchInterviewResponse>() {
                @Override
                public SearchInterviewResponse call() throws Exception {
                    mRequest.setUserId(LoginInfo.getUserId());
                    mRequest.setPageIndex(0);
                    mRequest.setPageSize(10);
                    return FaceTestApi.getInterViews(mRequest);
                }
            }, new TaskExecutor.TaskCallback<SearchInterviewResponse>() {
                @Override
                public void onTaskSuccess(SearchInterviewResponse searchInterviewResponse, Bundle extras, Object object) {

                    mResponse=searchInterviewResponse;
                    // Success needs a non-null response with at least one entry; an empty list is
                    // handled like a failure, showing the server's message if one is present.
                    if (mResponse !=null && mResponse.getObjects() !=null && mResponse.getObjects().size()>0){
                        //有预加载提示时
                        if (havePreLoading){
                            //listview展示
                            initViewDataFromServer(mResponse.getObjects(),true);
                            RecordId=mResponse.getRecordId();
                        }else {//没有预加载提示时
                            llRetryLayout.setVisibility(View.GONE);
                            llLoadingLayout.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            //listview展示
                            initViewDataFromServer(mResponse.getObjects(),false);
                            RecordId=mResponse.getRecordId();
                        }
                    }else {
                        //tips提示
                        if (mResponse !=null && mResponse.getResult() !=null){
                            Tips.showTips(mResponse.getResult().getMessage());
                        }

                        llPreladingView.setVisibility(View.GONE);

                        Message msg=Message.obtain();
                        msg.what=NO_NET_WORK_CODE;
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    llPreladingView.setVisibility(View.GONE);
                    Message msg=Message.obtain();
                    msg.what=NO_NET_WORK_CODE;
                    mHandler.sendMessage(msg);
                }
            }, this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RecruitDetailActivity.RESULT_SUCCESS_CODE && requestCode==requestCode_facetest){
            onDetailSuccessCode(data);
        }
    }


    /**
     * Finds the first entry whose origin id equals the returned id (default 0), then copies back
     * the collected flag and operate type. Example: a praise count of 5 with operate type 1
     * becomes 6; type 2 adds one to the step count instead. When no entry matches, nothing
     * changes.
     */
    private void onDetailSuccessCode(Intent data) {
        // An Integer that stays null marks "not found", since 0 is a valid position.
        Integer deliverSuccessPosition =null;
        // 收藏后的结果
        boolean isCollect =data.getBooleanExtra("result_iscollect",false);
        long sourceId=data.getLongExtra("forum_id_preloading",0);
        for (int i = 0; i < mInterViewDtos.size(); i++) {
            if (mInterViewDtos.get(i).getOriginId() == sourceId){
                deliverSuccessPosition=i;
                break;
            }
        }
        if (deliverSuccessPosition !=null){
            //重新设置该item的收藏状态
            mInterViewDtos.get(deliverSuccessPosition).setCollected(isCollect);
            //设置点赞状态与赞同次数
            int upDownCount =data.getIntExtra("face_test_up_down_count",0);
            mInterViewDtos.get(deliverSuccessPosition).setOperateType(upDownCount);
            if (upDownCount==1){
                mInterViewDtos.get(deliverSuccessPosition).setPraiseCount(mInterViewDtos.get(deliverSuccessPosition).getPraiseCount()+1);
            }else if (upDownCount==2){
                mInterViewDtos.get(deliverSuccessPosition).setStepCount(mInterViewDtos.get(deliverSuccessPosition).getStepCount()+1);
            }
            mAdapter.modifyStyle(deliverSuccessPosition);
            mAdapter.notifyDataChanged(mInterViewDtos);
        }
    }



    public void setListViewListener(){
        // The position counts the footer too; the footer item is not an InterviewDto, so clicking
        // it opens the search screen instead of a detail screen.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                Object data =adapter.getItem(position);
                if (data instanceof InterviewDto){
                    /**
                     * 客户端专门保存已经浏览过的帖子的ID
                     * 点击进入详情，则读取ID并保存
                     */
                    String is_browse=","+(((InterviewDto) data).getOriginId())+",";
                    //上传用户浏览行为到服务器
                    UserBehaviorApi.uploadUserBehaviorOperate(getActivity(),((InterviewDto) data).getOriginId(),"查看",RecordId,0);
                    Object browsed=PreferencesUtil.getPreference("already_browse_config","is_browse");
                    String browsedIds=browsed==null?"":browsed.toString();
                    if (!browsedIds.contains(is_browse)){
                        PreferencesUtil.savePreference("already_browse_config","is_browse",browsedIds+is_browse);
                    }
                    Intent intent = new Intent(getActivity(),SearchDetailFaceTestActivity.class);
                    InterviewDto interviewDto= (InterviewDto) data;
                    // The detail address carries the entry's origin id, the login token and the
                    // user id as query values.
                    String url="https://m.interview-site.example/Interview/Detail?ty=app&&oId=";
                    url+=interviewDto.getOriginId();
                    url+="&&token="+LoginInfo.getToken()+"&&uid="+LoginInfo.getUserId();
                    intent.putExtra("content_url",url);
                    //被点击item的数据
                    intent.putExtra("title_resId",interviewDto.getCompanyName());
                    intent.putExtra("id_collect",interviewDto.isCollected());
                    intent.putExtra("job_id",interviewDto.getOriginId());
                    //被点击item的位置
                    intent.putExtra("item_postion",position);
                    //推荐ID
                    intent.putExtra("extra_recordID",RecordId);
                    // Started for a result with requestCode_facetest so that onActivityResult can
                    // update the collected and praise state of this entry.
                    startActivityForResult(intent, requestCode_facetest);
                }else {
                    startActivity(new Intent(getActivity(), SearchFaceTestExpActivity.class));
                }
            }
        });

    }

}
