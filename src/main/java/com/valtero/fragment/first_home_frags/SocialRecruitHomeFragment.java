/*
 * Shows the first page of social-recruitment listings in a ListView, first from a preview cached
 * in preferences and then from the server. initView reads the cache and posts a message to
 * mHandler. The handler either shows the cached rows and then fetches, or shows the loading layout
 * and fetches. On no network or an empty reply it swaps in the retry layout. The adapter, the
 * cache and the click and deliver listeners all work from mSocialDtos, which each load clears and
 * refills in place. Detail and delivery screens share one request code, and onActivityResult picks
 * the update by result code and finds the row by source id.
 */
package com.valtero.fragment.first_home_frags;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.valtero.activity.SearchDetailSocialActivity;
import com.valtero.activity.SearchSocietyActivity;
import com.valtero.adapter.SocialSearchAdapter;
import com.valtero.device.PreLoadingHomeSocialModel;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.SocialApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.entity.RecruitBaseDto;
import com.valtero.http.entity.RecruitSocialDto;
import com.valtero.http.request.SearchRecruitSocialRequest;
import com.valtero.http.response.SearchRecruitSocialResponse;
import com.valtero.net.NetworkManager;
import com.valtero.user.LoginInfo;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SocialRecruitHomeFragment extends BaseFragment {

    /**
     * Injected by the generated view injector, so this field and the other injected views stay
     * null until initView runs ButterKnife.inject.
     */
    @InjectView(R.id.school_content_listview)
    protected ListView mListView;
    private SocialSearchAdapter mAdapter;
    @InjectView(R.id.ll_retrylayout)
    protected LinearLayout llRetryLayout;
    @InjectView(R.id.ll_loading_layout)
    protected LinearLayout llLoadingLayout;
    @InjectView(R.id.tvRetry)
    protected TextView tvRetry;
    /**
     * Message code that shows the retry layout. It is sent both when there is no network and when
     * the server returns no rows.
     */
    private static final  int NO_NET_WORK_CODE = 1234;
    private View footView;
    /**
     * Single list behind the adapter, the preview cache and every position lookup. It is cleared
     * and refilled, never reassigned.
     */
    private List<RecruitSocialDto>mSocialDtos=new ArrayList<RecruitSocialDto>();

    private SearchRecruitSocialRequest mRequest=new SearchRecruitSocialRequest();
    private SearchRecruitSocialResponse mResponse=new SearchRecruitSocialResponse();

    @InjectView(R.id.ll_pre_loading)
    protected LinearLayout llPreladingView;
    @InjectView(R.id.llPreloadingLayout)
    protected LinearLayout llPreloadingLayout;
    /**
     * Shared request code for the detail screen and the delivery screen; onActivityResult tells
     * them apart by result code.
     */
    private final static  int  requestCode_social=0x457;
    /**
     * Runs the load steps posted from initView, from the no-network thread and from the task
     * callbacks, so their view changes happen on the thread this handler was created on.
     */
    public Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
           super.handleMessage(msg);
            switch (msg.what){
                case NO_NET_WORK_CODE:
                    llLoadingLayout.setVisibility(View.GONE);
                    llRetryLayout.setVisibility(View.VISIBLE);
                    llPreloadingLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    llPreladingView.setVisibility(View.GONE);
                    // The listener is set again each time the retry state is shown. A tap restarts
                    // a full load with the loading layout in view.
                    tvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重试
                            sendToServer(false);
                        }
                    });
                    break;
                case  State_Pre_Data_null:

                    sendToServer(false);
                    break;
                case  State_Pre_Data:

                    // Cached rows go on screen first. The fetch then runs with havePreLoading
                    // true, so the list stays visible instead of the loading layout.
                    initPreViewLoading((List<RecruitSocialDto>)msg.obj,true);
                    sendToServer(true);
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected before initPreviewData, whose posted messages are handled by code
        // that touches them.
        View view = inflater.inflate(R.layout.frag_social_first_home, null);
        ButterKnife.inject(this, view);
        initPreviewData();
        return view;
    }
    private static final  int State_Pre_Data=1236;
    private static final  int State_Pre_Data_null=1235;
    /**
     * Chooses the first load step from the model cached under preloading_config /
     * pre_loading_home_social. A non-empty list posts State_Pre_Data carrying that list; a missing
     * model or an empty list posts State_Pre_Data_null.
     */
    private void initPreviewData(){
        PreLoadingHomeSocialModel loadingModel=(PreLoadingHomeSocialModel) PreferencesUtil.getByJson(
                "preloading_config", "pre_loading_home_social", PreLoadingHomeSocialModel.class);
        if(loadingModel!=null){

            if(loadingModel.getmSocialData()!=null&&loadingModel.getmSocialData().size()>0){
                List<RecruitSocialDto> mDatas= loadingModel.getmSocialData();
                Message msg=Message.obtain();
                msg.what=State_Pre_Data;
                msg.obj=mDatas;
                mHandler.sendMessage(msg);
            }else {

                Message msg=Message.obtain();
                msg.what=State_Pre_Data_null;
                mHandler.sendMessage(msg);
            }
        }else {
            Message msg=Message.obtain();
            msg.what=State_Pre_Data_null;
            mHandler.sendMessage(msg);
        }
    }
    /**
     * Builds the adapter and footer and shows the cached rows. It must run before
     * initViewDataFromServer is called with havePreView true, because that path reuses the adapter
     * made here.
     */
    private void initPreViewLoading(List<RecruitSocialDto>mListData,boolean havePreView){
        if(havePreView){
            llPreladingView.setVisibility(View.VISIBLE);
        }
        mAdapter=new SocialSearchAdapter(getActivity(),mSocialDtos);
        footView=getActivity().getLayoutInflater().inflate(R.layout.item_list_more_view,null);
        // Guard so repeated loads attach the footer only once. A footView inflated on a later call
        // is not added if a footer already exists.
        if (mListView.getFooterViewsCount() <= 0) {
            mListView.addFooterView(footView);
        }
        mListView.setAdapter(mAdapter);
        setListViewListener();
        llRetryLayout.setVisibility(View.GONE);
        llLoadingLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // Clears and refills the shared list, then writes it back to the same cache key. With the
        // cached list as input, this rewrites the same data.
        mSocialDtos.clear();
        if(mListData!=null) {


            mSocialDtos.addAll(mListData);

            //保存首页缓存数据
            if(mSocialDtos.size()>0){
                PreLoadingHomeSocialModel model=new PreLoadingHomeSocialModel();
                model.setmSocialData(mSocialDtos);
                PreferencesUtil.saveByJson("preloading_config","pre_loading_home_social",model);
            }
        }
        mAdapter.notifyDataChanged(mSocialDtos);
    }
    /**
     * Puts a fresh server page on screen. With a preview, the adapter and footer from
     * initPreViewLoading are kept and only the preview strip is hidden. Without one, the same
     * setup is done here and llPreloadingLayout is also shown.
     */
    private void initViewDataFromServer(List<RecruitSocialDto>mListData,boolean havePreView) {
        if(havePreView){

            llPreladingView.setVisibility(View.GONE);
        }else {

            mAdapter=new SocialSearchAdapter(getActivity(),mSocialDtos);
            footView=getActivity().getLayoutInflater().inflate(R.layout.item_list_more_view,null);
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

        // The server page replaces the rows and, if non-empty, overwrites the cache, so the next
        // initPreviewData can show it as a preview.
        mSocialDtos.clear();
    if(mListData!=null) {
        mSocialDtos.addAll(mListData);

        //保存首页缓存数据
        if (mSocialDtos.size() > 0) {
            PreLoadingHomeSocialModel model = new PreLoadingHomeSocialModel();
            model.setmSocialData(mSocialDtos);
            PreferencesUtil.saveByJson("preloading_config", "pre_loading_home_social", model);
        }
    }
        // Registering again replaces the earlier item-click listener and binds the deliver
        // listener to the current mAdapter.
        setListViewListener();
        mAdapter.notifyDataChanged(mSocialDtos);

    }
    /**
     * Fetches page 0 with 10 rows. havePreLoading true means cached rows are already shown: the
     * loading layout is not raised, and a task failure leaves those rows in place.
     */
    private  void sendToServer(final boolean havePreLoading){

        if(!havePreLoading) {
            llRetryLayout.setVisibility(View.GONE);
            llLoadingLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        // Without a network the retry state is shown after a 3000 ms pause on a background thread.
        // The message goes through mHandler so that the view changes do not run on that thread.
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
                    Message msg = Message.obtain();
                    msg.what = NO_NET_WORK_CODE;
                    mHandler.sendMessage(msg);
                }
            }.start();
        } else {
            // mRequest is a field reused across loads, so the page index and size are set again
            // inside each call.
            TaskExecutor.getInstance().execute(new Callable<SearchRecruitSocialResponse>() {
                @Override
                public SearchRecruitSocialResponse call() throws Exception {

                    mRequest.setPageIndex(0);
                    mRequest.setPageSize(10);
                    return SocialApi.getRecruitSocials(mRequest);
                }
            }, new TaskExecutor.TaskCallback<SearchRecruitSocialResponse>() {

                @Override
                public void onTaskSuccess(SearchRecruitSocialResponse searchRecruitSocialResponse, Bundle extras, Object object) {

                    // Only a non-empty recruit list counts as success. Its record id is stored for
                    // the behavior uploads and the detail screen.
                    mResponse=searchRecruitSocialResponse;
                    if(mResponse!=null&&mResponse.getRecruits()!=null&&mResponse.getRecruits().size()>0){

                        if(havePreLoading){

                            initViewDataFromServer(mResponse.getRecruits(),true);
                            RecordID=mResponse.getRecordId();
                        }else {

                            llRetryLayout.setVisibility(View.GONE);
                            llLoadingLayout.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            initViewDataFromServer(mResponse.getRecruits(),false);
                            RecordID=mResponse.getRecordId();
                        }
                    }else {

                        // A null or empty reply is handled like no network: the preview strip
                        // goes, and the retry layout replaces the list even if cached rows were
                        // showing.
                        llPreladingView.setVisibility(View.GONE);
                        Message msg=Message.obtain();
                        msg.what=NO_NET_WORK_CODE;
                        mHandler.sendMessage(msg);
                    }

                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    // The preview strip is hidden here. Without a preview, the retry layout is shown;
                    // with one, the cached rows stay.
                    llPreladingView.setVisibility(View.GONE);
                    if(!havePreLoading){
                        mHandler.sendEmptyMessage(NO_NET_WORK_CODE);
                    }
                }
            },SocialRecruitHomeFragment.this);

        }
    }
    /**
     * Record id of the last successful fetch. It stays 0 until one arrives, so clicks on cached
     * preview rows report 0.
     */
    private int RecordID;
    /**
     * Called after each adapter is made, because the deliver listener is set on mAdapter, which
     * each load without a preview replaces.
     */
    public void setListViewListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                Object data = adapter.getItem(position);
                // Non-row items, such as the footer added with no data object, fall to the else
                // branch. There, position 0 is ignored and any other position opens the search
                // screen.
                if (data instanceof RecruitBaseDto) {
                    //社招
                    final Intent socialIntent = new Intent(mActivity, SearchDetailSocialActivity.class);
                    RecruitSocialDto socialDto= (RecruitSocialDto) data;
                    UserBehaviorApi.uploadUserBehaviorOperate(getActivity(),socialDto.getId(),"查看",RecordID,socialDto.getSite());
                    final String urlSociety = "http://m.jobs.example/Social/Detail?ty=app&&oId=" + socialDto.getId();
                    socialIntent.putExtra("content_url", urlSociety);
                    socialIntent.putExtra("title_resId", socialDto.getTitle());                                 // 标题
                    socialIntent.putExtra("job_id", socialDto.getId());              // 文章id
                    socialIntent.putExtra("id_collect", socialDto.isCollected());
                    socialIntent.putExtra("Site", socialDto.getSite());
                    socialIntent.putExtra("SourceId", socialDto.getSourceId());
                    socialIntent.putExtra("is_submitted", socialDto.isSubmitted());
                    // item_postion is the ListView position. It equals the row index because the
                    // list has a footer but no header.
                    socialIntent.putExtra("item_postion",position);
                    socialIntent.putExtra("extra_activity", "SearchSocietyActivity");
                    socialIntent.putExtra("extra_recordID", RecordID);

                    startActivityForResult(socialIntent, requestCode_social);
                }else{
                    if (position != 0) {

                        startActivity(new Intent(mActivity, SearchSocietyActivity.class));
                    }
                }
            }
        });
        //对每条记录中投递操作
        mAdapter.setSocietyDeliverListener(new SocialSearchAdapter.OnOneKeySocietyDeliverListener() {
            @Override
            public void onSocietyDeliver(int position) {
                //投递，判断是否登录
                if (!LoginInfo.hasLogin()) {
                    // Without a login, a non-cancelable dialog offers to log in or stay. The field
                    // keeps the instance so both buttons can dismiss it.
                    dialog =  MakeSureLoginValteRoDialog.getMakeSureLoginValteRoDialogInstance();
                    dialog.setCancelable(false);
                    dialog.setMakeSureLoginValteRoListener(new MakeSureLoginValteRoDialog.OnMakeSureLoginValteRoListener() {

                        @Override
                        public void onMakeSureLoginValteRo() {
                            if (dialog != null) {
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
                    dialog.show(getActivity().getFragmentManager(), "登录佰职");
                }else {
                    int user_id = LoginInfo.getUserId();
                    SharedPreferences sharedPreferences = PreferencesUtil.getPreferences("user_config");
                    // resume_id falls back to 0 when none is stored.
                    int resumeId =sharedPreferences.getInt("resume_id",0);
                    // position indexes mSocialDtos directly, so it must match the adapter's row
                    // order.
                    long valteRoId = mSocialDtos.get(position).getId();
                    int siteType = mSocialDtos.get(position).getSite();
                    String site_id = mSocialDtos.get(position).getSourceId();
                    UserBehaviorApi.uploadUserBehaviorOperate(getActivity(),valteRoId,"投递",RecordID,mSocialDtos.get(position).getSite());

                    String activity = "SearchSocietyActivity";
                    DeliveringDto dto = new DeliveringDto(activity,siteType,user_id,resumeId,
                            valteRoId,site_id);
                    dto.setJob_type(TypeResolve.EnumJobType.SOCIAL);
                    Intent intent = new Intent(getActivity(), DeliveringActivity.class);
                    intent.putExtra("Delivering_dto", dto);
                    startActivityForResult(intent, requestCode_social);
                    // Saved for onActivityResult, although onDeliverResult finds the row again by
                    // the returned source id.
                    deliverSuccessPosition = position;
                }
            }
        });
    }
    int deliverSuccessPosition = 0;

    MakeSureLoginValteRoDialog dialog = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the detail and delivery screens return here; the result code picks the handler.
        if (requestCode==requestCode_social){
            if(resultCode==DeliveringActivity.DELIVER_SUCCESS_CODE){
                // 投递成功后的刷新
                Tips.showTips("投递成功...");
                onDeliverResult(deliverSuccessPosition,data);
            } else if(resultCode == DeliveringActivity.DELIVER_FAILED_CODE){
                // Failure tips are shown only when the returned text is non-empty.
                if (!TextUtils.isEmpty(data.getStringExtra("deliver_failed_tips"))) {
                    TipsShowDialog.showDeliverFailedTips(getActivity(),data.getStringExtra("deliver_failed_tips"));
                }
            } else if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE) {
                onDetailResult(data);
            }  else if (resultCode==DeliveringActivity.DELIVER_Resume_CODE){
                TipsDto dto = (TipsDto) data.getSerializableExtra
                        ("deliver_failed_resume_tip");
                TipsShowDialog.showResumeDialog(getActivity(), dto);
            } else if (resultCode==DeliveringActivity.DELIVER_Dif_Version_Resume_CODE){
                String tips = data.getStringExtra(
                        "deliver_failed_dif_version_resume_tip");
                TipsShowDialog.showCompeleteDifVersionResumeTips(getActivity(), tips);
            }
        }
    }
    /**
     * Marks the delivered row as submitted. The loop does not break, so when several rows share
     * the source id the last one wins. If nothing matches, or the list is empty, nothing changes
     * and the passed position is not used.
     */
    private void onDeliverResult(int deliverSuccessPosition, Intent data) {
        //为true表示找到了数据源中对应的社招，false表示没有找到
        boolean temp = false;
        if (mSocialDtos.size() > 0) {

            String sourceId = data.getStringExtra("deliver_source_id");
            for (int i = 0; i < mSocialDtos.size(); i ++){
                if (mSocialDtos.get(i).getSourceId().equals(sourceId)){
                    deliverSuccessPosition = i;
                    temp = true;
                }
            }
            if (temp) {
                mSocialDtos.get(deliverSuccessPosition).setSubmitted(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    @SuppressWarnings("Duplicates")
    private void onDetailResult(Intent data) {
        Integer deliverSuccessPosition =null;
        String sourceId_position = data.getStringExtra("deliver_source_id");
        for (int i = 0; i < mSocialDtos.size(); i ++){
            if (mSocialDtos.get(i).getSourceId().equals(sourceId_position)){
                deliverSuccessPosition = i;
                break;
            }
        }
        if (deliverSuccessPosition!=null) {
            //2,设置已读
            mAdapter.modifyStyle(deliverSuccessPosition);
            //3,更新是否收藏
            boolean isCollect = data.getBooleanExtra("result_iscollect", false);
            mSocialDtos.get(deliverSuccessPosition).setIsCollected(isCollect);
            // Missing extras default to false, so an absent result_submitted clears the row's
            // submitted flag.
            boolean isSubmitted = data.getBooleanExtra("result_submitted", false);
            mSocialDtos.get(deliverSuccessPosition).setSubmitted(isSubmitted);
            mAdapter.notifyDataSetChanged();
        }
    }
}
