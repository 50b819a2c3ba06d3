/*
 * Shows the home-screen list of practice postings, drawing cached rows first and then server rows.
 * initView reads the cached list from preferences and posts a message to mHandler. With cached
 * rows, mHandler shows them with an indicator and fetches in the background. Without them, it
 * shows a loading layout and fetches. Successful rows replace the list in place and are written
 * back to the cache. Offline, failed or empty fetches end in a retry screen whose button fetches
 * again. Row taps and the deliver button start activities, and onActivityResult matches their
 * results to rows by source id.
 */
package com.valtero.fragment.first_home_frags;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.valtero.a_plug_in.plugs.core.DeliveringDto;
import com.valtero.a_plug_in.utils.data.TipsDto;
import com.valtero.a_plug_in.utils.data.TipsShowDialog;
import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.a_plug_in.utils.ui.DeliveringActivity;
import com.valtero.a_plug_in.utils.ui.MakeSureLoginValteRoDialog;
import com.valtero.activity.ConcreteLoginActivity;
import com.valtero.activity.RecruitDetailActivity;
import com.valtero.activity.SearchDetailPracticeActivity;
import com.valtero.activity.SearchPracticeActivity;
import com.valtero.adapter.PracticeSearchAdapter;
import com.valtero.device.PreLoadingHomePracticeModel;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.PracticeApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.entity.RecruitBaseDto;
import com.valtero.http.entity.RecruitPracticeDto;
import com.valtero.http.request.SearchRecruitPracticeRequest;
import com.valtero.http.response.SearchRecruitPracticeResponse;
import com.valtero.net.NetworkManager;
import com.valtero.user.LoginInfo;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * @描述: 首页的实习页面，先显示预加载的数据，再进行后台接口请求
 */
public class PracticeInFirstHomeFragment extends BaseFragment{

    /**
     * Filled by ButterKnife.inject in initView. llPreladingView is the indicator shown over cached
     * rows while a fetch runs. llPreloadingLayout is made visible when server rows arrive without
     * a cache, and hidden on the retry screen.
     */
    @InjectView(R.id.ll_loading_layout)
    protected LinearLayout llLoadingLayout;
    @InjectView(R.id.ll_retrylayout)
    protected LinearLayout llRetryLayout;
    @InjectView(R.id.tvRetry)
    protected TextView tvRetry;
    @InjectView(R.id.school_content_listview)
    protected ListView mListView;
    @InjectView(R.id.ll_pre_loading)
    protected LinearLayout llPreladingView;
    @InjectView(R.id.llPreloadingLayout)
    protected LinearLayout llPreloadingLayout;

    /**
     * The one list every adapter here is built over. It is cleared and refilled in place, so an
     * existing adapter sees new rows after a notify call. The deliver listener indexes it by
     * adapter position.
     */
    private List<RecruitPracticeDto> mPracticeDtos = new ArrayList<>();
    private PracticeSearchAdapter mAdapter;
    /**
     * Reused for every fetch; page index and size are set again inside each background call.
     */
    private SearchRecruitPracticeRequest mRequest = new SearchRecruitPracticeRequest();
    /**
     * Holds the most recent server response, replaced on each successful task callback.
     */
    private SearchRecruitPracticeResponse mResponse = new SearchRecruitPracticeResponse();
    /**
     * Inflated anew at each adapter setup but added only while the list has no footer, except in
     * initViewData, which adds it without checking.
     */
    View footView;
    //无网络连接
    private static final int NO_NET_WORK_CODE=1234;
    /**
     * Shared request code for both the detail and the delivering activities; onActivityResult
     * tells their results apart by resultCode.
     */
    private static final int requestCode_practice=2222;
    //预加载没数据
    private static  final int State_Pre_Data_null=1235;
    //预加载有数据
    private static  final int State_Pre_Data=1236;
    //当前页的RecordID
    private int RecordID;

    /**
     * The cache check only posts a message, so the branch it selects runs in mHandler after this
     * method has returned the injected view.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_school_recruit_fisrt_home,null);
        ButterKnife.inject(this,view);
        //显示地预加载的数据
        initPreviewData();
        return view;
    }

    /**
     * A cached model whose list holds at least one item posts State_Pre_Data with that list as
     * msg.obj. A missing model, a null list or an empty list each post State_Pre_Data_null. For
     * example, a cache saved with three rows shows those three rows before any request is made.
     */
    private void initPreviewData() {
        PreLoadingHomePracticeModel loadingModel= (PreLoadingHomePracticeModel) PreferencesUtil.getByJson("preloading_config","pre_loading_home_practice",PreLoadingHomePracticeModel.class);
        if(loadingModel!=null){
            if(loadingModel.getmPracticeData()!=null&&loadingModel.getmPracticeData().size()>0){
                List<RecruitPracticeDto> mDatas=loadingModel.getmPracticeData();
                Message msg=Message.obtain();
                msg.what=State_Pre_Data;
                msg.obj=mDatas;
                mHandler.sendMessage(msg);
            }else{
                //判空
                Message msg=Message.obtain();
                msg.what=State_Pre_Data_null;
                mHandler.sendMessage(msg);
            }
        }else{
            Message msg=Message.obtain();
            msg.what=State_Pre_Data_null;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 和服务器交互获得数据，加载adapter
     */
    private void initViewData(){
        // Adds the footer without the count check used elsewhere, then fetches with havePreLoading
        // true, so no loading layout is shown.
        mAdapter=new PracticeSearchAdapter(getActivity(),mPracticeDtos);
        footView=getActivity().getLayoutInflater().inflate(R.layout.item_list_more_view,null);
        mListView.addFooterView(footView);
        mListView.setAdapter(mAdapter);
        sendToServer(true);
        //List的响应事件
        setListViewListener();

    }

    /**
     * Shows cached rows immediately. The adapter is attached before the list is filled, and
     * notifyDataChanged at the end pushes the filled list to it. When havePreView is true, the
     * indicator stays up until initViewDataFromServer hides it.
     */
    private void initPreViewLoading(List<RecruitPracticeDto> mListData,boolean havePreView) {
        if(havePreView){
            llPreladingView.setVisibility(View.VISIBLE);
        }
        mAdapter=new PracticeSearchAdapter(getActivity(),mPracticeDtos);
        footView=getActivity().getLayoutInflater().inflate(R.layout.item_list_more_view,null);
        if(mListView.getFooterViewsCount()<=0){
            mListView.addFooterView(footView);
        }
        mListView.setAdapter(mAdapter);
        setListViewListener();
        llLoadingLayout.setVisibility(View.GONE);
        llRetryLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // Clearing first makes the cached rows replace, not append to, whatever the list held.
        mPracticeDtos.clear();
        if(mListData!=null){
            mPracticeDtos.addAll(mListData);
            if(mPracticeDtos.size()>0){
                // A non-empty list is saved back under the same preferences key that
                // initPreviewData reads.
                PreLoadingHomePracticeModel model=new PreLoadingHomePracticeModel();
                model.setmPracticeData(mPracticeDtos);
                PreferencesUtil.saveByJson("preloading_config", "pre_loading_home_practice", model);
            }
        }

        mAdapter.notifyDataChanged(mPracticeDtos);
    }

    /**
     * With cached rows on screen, this only hides the indicator and reuses the adapter built in
     * initPreViewLoading. Without them, it builds the adapter and footer and switches from the
     * loading layout to the list.
     */
    private void initViewDataFromServer(List<RecruitPracticeDto> mListData,boolean havePreView) {
        if(havePreView){
           llPreladingView.setVisibility(View.GONE);
        }else {
            mAdapter=new PracticeSearchAdapter(getActivity(),mPracticeDtos);
            footView=getActivity().getLayoutInflater().inflate(R.layout.item_list_more_view,null);
            if(mListView.getFooterViewsCount()<=0){
                mListView.addFooterView(footView);
            }
            mListView.setAdapter(mAdapter);
            setListViewListener();
            llLoadingLayout.setVisibility(View.GONE);
            llRetryLayout.setVisibility(View.GONE);
            llPreloadingLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
        // Server rows replace the cached ones inside the same list object, so the adapter already
        // attached shows them after notifyDataChanged.
        mPracticeDtos.clear();
        if(mListData!=null){
            mPracticeDtos.addAll(mListData);
            if(mPracticeDtos.size()>0){
                PreLoadingHomePracticeModel model=new PreLoadingHomePracticeModel();
                model.setmPracticeData(mPracticeDtos);
                PreferencesUtil.saveByJson("preloading_config", "pre_loading_home_practice", model);
            }
        }
        setListViewListener();
        mAdapter.notifyDataChanged(mPracticeDtos);
    }

    /**
     * havePreLoading false means nothing is on screen, so the loading layout replaces the list
     * until a result arrives. When offline, a plain thread waits 3000 ms and then posts
     * NO_NET_WORK_CODE. The loading layout therefore stays up for about three seconds before the
     * retry screen, and the view changes run through mHandler rather than on that thread.
     */
    private void sendToServer(final boolean havePreLoading) {
        if(!havePreLoading){
            llLoadingLayout.setVisibility(View.VISIBLE);
            llRetryLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        if(!NetworkManager.networkIsConnected()){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    //网络检查失败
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
        }else{
            // The request runs as a Callable on TaskExecutor, and the two callbacks below decide
            // how the screen changes.
            TaskExecutor.getInstance().execute(new Callable<SearchRecruitPracticeResponse>() {
                @Override
                public SearchRecruitPracticeResponse call() throws Exception {
                    //true 已经有预加载数据了   false 没有预加载数据
                    mRequest.setPageIndex(0);
                    // Every fetch asks for page index 0 with 10 items, so a retry reloads the
                    // first page rather than continuing.
                    mRequest.setPageSize(10);
                    return  PracticeApi.getRecruitPractices(mRequest);
                }
            }, new TaskExecutor.TaskCallback<SearchRecruitPracticeResponse>() {
                @Override
                public void onTaskSuccess(SearchRecruitPracticeResponse searchRecruitPracticeResponse, Bundle extras, Object object) {
                    mResponse=searchRecruitPracticeResponse;
                    // Success needs a non-null response with at least one recruit. An empty list
                    // takes the else branch and ends on the retry screen even when cached rows
                    // were showing.
                    if(mResponse!=null&&mResponse.getRecruits()!=null&&mResponse.getRecruits().size()>0){
                        //获取帖子的RecordId
                        if(havePreLoading){
                            //有预加载数据,小圆圈不动
                            initViewDataFromServer(mResponse.getRecruits(), true);
                            // RecordID is stored only after the rows are on screen, so clicks made
                            // before this use the previous value.
                            PracticeInFirstHomeFragment.this.RecordID=mResponse.getRecordId();
                        }else{
                            //没有预加载数据，小圆圈消失，加载的图片显示出来
                            llLoadingLayout.setVisibility(View.GONE);
                            llRetryLayout.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            initViewDataFromServer(mResponse.getRecruits(),false);
                            PracticeInFirstHomeFragment.this.RecordID=mResponse.getRecordId();
                        }
                    }else{
                        // A non-null but empty response shows the server's result message before
                        // the retry screen appears.
                        if(searchRecruitPracticeResponse!=null){
                            Tips.showTips(searchRecruitPracticeResponse.getResult().getMessage());
                        }
                        //预加载消失
                        llPreladingView.setVisibility(View.GONE);
                        Message msg=Message.obtain();
                        msg.what=NO_NET_WORK_CODE;
                        mHandler.sendMessage(msg);
                    }

                }

                // A failed task hides the preloading indicator. Without a cached list on screen it
                // also shows the retry screen; with one, the cached rows stay visible.
                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    // Failure with cached rows keeps them visible; only the uncached path posts
                    // the retry message.
                    llPreladingView.setVisibility(View.GONE);
                    if(!havePreLoading){
                        Message msg=Message.obtain();
                        msg.what=NO_NET_WORK_CODE;
                        mHandler.sendMessage(msg);
                    }
                }
            }, this);
        }
    }

    /**
     * Routes the three message codes to screen states. NO_NET_WORK_CODE hides everything but the
     * retry layout, and the retry click calls sendToServer(false), so the loading layout returns
     * first. State_Pre_Data shows the cached rows, then fetches with true so they stay visible
     * meanwhile.
     */
    public Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NO_NET_WORK_CODE:
                    //加载失败
                     llLoadingLayout.setVisibility(View.GONE);
                     llRetryLayout.setVisibility(View.VISIBLE);
                     llPreloadingLayout.setVisibility(View.GONE);
                     mListView.setVisibility(View.GONE);
                     llPreladingView.setVisibility(View.GONE);
                     tvRetry.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             sendToServer(false);
                         }
                     });
                    break;
                case State_Pre_Data_null:
                    //没有预加载的数据，先进行网络请求
                      sendToServer(false);
                    break;
                case State_Pre_Data:
                    initPreViewLoading((List<RecruitPracticeDto>)msg.obj,true);
                    sendToServer(true);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Installs the row-click and deliver-button listeners on the current list and adapter, so it
     * runs after each new adapter is set.
     */
    public void setListViewListener() {
        mListView.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading through parent.getAdapter() covers the footer row too. The footer yields
                // no RecruitBaseDto item, so tapping it opens the search screen.
                Adapter adapter= parent.getAdapter();
                Object data=adapter.getItem(position);
                if(data instanceof RecruitBaseDto) {
                    Intent practiceIntent=new Intent(mActivity,SearchDetailPracticeActivity.class);
                    RecruitPracticeDto practiceDto= (RecruitPracticeDto) data;
                    //统计点击查看的操作
                    UserBehaviorApi.uploadUserBehaviorOperate(PracticeInFirstHomeFragment.this.getActivity(),practiceDto.getId(),"查看",RecordID,practiceDto.getSite());
                    // The detail page address is built from the item id and passed as content_url
                    // along with the item's flags, its position and RecordID.
                    String urlPractice="http://m.jobsite.example/Practice/Detail?ty=app&&oId="+practiceDto.getId();
                    practiceIntent.putExtra("content_url",urlPractice);
                    practiceIntent.putExtra("title_resId",practiceDto.getTitle());
                    practiceIntent.putExtra("job_id",practiceDto.getId());
                    practiceIntent.putExtra("id_collect",practiceDto.isCollected());
                    practiceIntent.putExtra("Site",practiceDto.getSite());
                    practiceIntent.putExtra("SourceId",practiceDto.getSourceId());
                    practiceIntent.putExtra("is_submitted",practiceDto.isSubmitted());
                    practiceIntent.putExtra("item_postion",position);
                    practiceIntent.putExtra("extra_activity","SearchCampusActivity");
                    practiceIntent.putExtra("extra_recordID", RecordID);
                    // Uses the shared request code, so the detail screen's result reaches
                    // onDetailResult through onActivityResult.
                    startActivityForResult(practiceIntent, PracticeInFirstHomeFragment.requestCode_practice);

                } else {
                    //非职位条目,跳转到搜索界面
                    startActivity(new Intent(mActivity, SearchPracticeActivity.class));
                }
            }
        });
        //按键投递的响应事件
        mAdapter.setPracticeDeliverListener(new PracticeSearchAdapter.OnOneKeyPracticeDeliverListener() {
            @Override
            public void onKeyDeliverListen(int position) {
                // Logged-out users get a non-cancelable login dialog. It is kept in the dialog
                // field so its callbacks can dismiss it, and only the confirm choice opens the
                // login screen.
                if(!LoginInfo.hasLogin()){
                    dialog=MakeSureLoginValteRoDialog.getMakeSureLoginValteRoDialogInstance();
                    dialog.setMakeSureLoginValteRoListener(new MakeSureLoginValteRoDialog.OnMakeSureLoginValteRoListener() {
                        @Override
                        public void onMakeSureLoginValteRo() {
                            if(dialog!=null){
                                dialog.dismiss();
                                startActivity(new Intent(getActivity(),ConcreteLoginActivity.class));
                            }
                        }

                        @Override
                        public void onGoOnHanging() {
                            if(dialog!=null){
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show(getActivity().getFragmentManager(), "登录百职");
                }else{
                    //已经登录了
                    int user_id=LoginInfo.getUserId();
                    // A resume id of 0 is sent when none was saved under user_config.
                    int resumeId=PreferencesUtil.getPreferences("user_config").getInt("resume_id",0);
                    // The adapter position is used directly as an index into mPracticeDtos.
                    long valteRoId=mPracticeDtos.get(position).getId();
                    int siteType=mPracticeDtos.get(position).getSite();
                    String site_id=mPracticeDtos.get(position).getSourceId();
                    //数据统计操作-投递
                    UserBehaviorApi.uploadUserBehaviorOperate(PracticeInFirstHomeFragment.this.getActivity(), valteRoId, "投递", RecordID, mPracticeDtos.get(position).getSite());
                    String activity = "SearchCampusActivity";
                    DeliveringDto dto=new DeliveringDto(activity,siteType,user_id,resumeId,valteRoId,site_id);
                    //设置参数
                    dto.setJob_type(TypeResolve.EnumJobType.PARTTIME);
                    Intent intent=new Intent(getActivity(), DeliveringActivity.class);
                    intent.putExtra("Delivering_dto",dto);
                    startActivityForResult(intent,PracticeInFirstHomeFragment.requestCode_practice);
                    // Remembered for onActivityResult, although onDeliverResult then locates the
                    // row by source id instead.
                    deliverSuccessPosition=position;
                }


            }
        });
    }

    /**
     * Shared with the dialog callbacks above, which dismiss it only when it is non-null.
     */
    MakeSureLoginValteRoDialog dialog=null;
    //投递成功的position
    int deliverSuccessPosition=0;

    /**
     * The resultCode picks the branch. A delivery success marks the row submitted. A failure shows
     * its tip only when that tip is non-empty. A detail result syncs the collected and submitted
     * flags. The two resume codes show their dialogs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode== PracticeInFirstHomeFragment.requestCode_practice){
            if(resultCode==DeliveringActivity.DELIVER_SUCCESS_CODE){
                Tips.showTips("投递成功...");
                onDeliverResult(deliverSuccessPosition,data);
            }else if(resultCode==DeliveringActivity.DELIVER_FAILED_CODE){
                //投递失败,显示提示dialog
                if(!TextUtils.isEmpty(data.getStringExtra("deliver_failed_tips"))){
                    TipsShowDialog.showDeliverFailedTips(this.getActivity(),data.getStringExtra("deliver_failed_tips"));
                }
            }else if(resultCode==RecruitDetailActivity.RESULT_SUCCESS_CODE){
                //从详情页返回的
                onDetailResult(data);
            }else if(resultCode==DeliveringActivity.DELIVER_Resume_CODE){
                //没有简历的情况
                TipsDto dto=(TipsDto)data.getSerializableExtra("deliver_failed_resume_tip");
                TipsShowDialog.showResumeDialog(this.getActivity(),dto);
            }else if(resultCode==DeliveringActivity.DELIVER_Dif_Version_Resume_CODE){
                //简历版本不同的问题
                String tips=data.getStringExtra("deliver_failed_dif_version_resume_tip");
                TipsShowDialog.showCompeleteDifVersionResumeTips(this.getActivity(),tips);
            }
        }
    }

    /**
     * Searches the list for the returned deliver_source_id and overwrites the position parameter
     * with the matching index. If no row matches, nothing changes. For example, a source id
     * matching the third row sets index 2 submitted and refreshes the adapter.
     */
    private void onDeliverResult(int deliverSuccessPosition, Intent data) {
        boolean temp=false;
        if(mPracticeDtos.size()>0){
            String sourceId=data.getStringExtra("deliver_source_id");
            for(int i=0;i<mPracticeDtos.size();i++){
                if(mPracticeDtos.get(i).getSourceId().equals(sourceId)){
                    deliverSuccessPosition=i;
                    temp=true;
                    break;
                }
            }
            if(temp){
                mPracticeDtos.get(deliverSuccessPosition).setSubmitted(true);
                mAdapter.notifyDataSetChanged();
               }
        }
    }



    /**
     * The same source-id search, with null meaning no match. Missing boolean extras default to
     * false, so a result without them clears both flags on the matched row.
     */
    private void onDetailResult(Intent data) {
        String sourceId_position=data.getStringExtra("deliver_source_id");
        Integer deliverSuccessPosition=null;
        for(int i=0;i<mPracticeDtos.size();i++){
            if(mPracticeDtos.get(i).getSourceId().equals(sourceId_position)){
                deliverSuccessPosition=i;
                break;
            }
        }
        if(deliverSuccessPosition!=null){
            // The adapter's style is updated for the matched row before its data flags change, and
            // notifyDataSetChanged then redraws the row.
            mAdapter.modifyStyle(deliverSuccessPosition);
            boolean isCollect=data.getBooleanExtra("result_iscollect",false);
            //修改数据源中的isCollect
            mPracticeDtos.get(deliverSuccessPosition).setIsCollected(isCollect);
            boolean isSubmitted=data.getBooleanExtra("result_submitted",false);
            mPracticeDtos.get(deliverSuccessPosition).setSubmitted(isSubmitted);
            mAdapter.notifyDataSetChanged();
        }

    }
}
