/*
 * Shows part-time job postings on a home tab, first from a list cached in preferences and then
 * from the server. initView reads the cache and posts State_Pre_Data or State_Pre_Data_null to
 * mHandler, which draws any cached rows and calls sendToServer. That method fetches page 0 and
 * redraws through initViewDataFromServer, or posts NO_NET_WORK_CODE to show a retry layout.
 * mPracticeDtos is passed to the adapter and also feeds the cache writes and click handlers, while
 * RecordID from the last response tags behavior uploads and detail intents. Detail and delivering
 * screens report back through onActivityResult, which updates the row with the matching source id.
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
import com.valtero.activity.SearchPartTimeActivity;
import com.valtero.adapter.PartTimeSearchAdapter;
import com.valtero.device.PreLoadingHomePracticeModel;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.PartTimeApi;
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

public class PartTimeInFirstHomeFragment extends BaseFragment{
/**
 * Message codes handled by mHandler; the switch below only needs them to differ from each other.
 */
private static final int NO_NET_WORK_CODE=1234;
    private static final int State_Pre_Data = 1236;
    private static final int State_Pre_Data_null = 1235;
    /**
     * The same request code is used for the detail screen and the delivering screen, so
     * onActivityResult tells the two apart by result code alone.
     */
    private static final int requestCode_practice = 2522;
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
     * Record id from the latest non-empty server response; it starts at 0 and is sent with both
     * behavior uploads and with the detail intent.
     */
    private int RecordID;
    private PartTimeSearchAdapter mAdapter;
    /**
     * Backing rows for the list: cleared and refilled on each cached or server load, indexed by
     * adapter position in the deliver listener, and searched by source id when results return.
     */
    private List<RecruitPracticeDto> mPracticeDtos = new ArrayList<RecruitPracticeDto>();
    private SearchRecruitPracticeRequest mRequest = new SearchRecruitPracticeRequest();
    private SearchRecruitPracticeResponse mResponse = new SearchRecruitPracticeResponse();
    /**
     * Footer row inflated on each list setup; it is attached only while the list has no footer, so
     * repeated setups do not stack footers.
     */
    View footView;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_school_recruit_fisrt_home, null);
        // Views are injected before initPreviewData posts its message, because every handler
        // branch reads the injected fields.
        ButterKnife.inject(this, view);
        initPreviewData();
        return view;
    }


    /**
     * Reads the cached list and hands the next step to mHandler instead of running it inline. A
     * missing model and an empty list both lead to State_Pre_Data_null, which means a fresh load
     * behind the loading layout.
     */
    private void initPreviewData() {
        PreLoadingHomePracticeModel loadingModel= (PreLoadingHomePracticeModel) PreferencesUtil.getByJson("preloading_config","pre_loading_home_part_time", PreLoadingHomePracticeModel.class);
        if (loadingModel!=null){
            if (loadingModel.getmPracticeData()!=null && loadingModel.getmPracticeData().size()>0){
                List<RecruitPracticeDto> mDatas=loadingModel.getmPracticeData();
                Message msg= Message.obtain();
                msg.what=State_Pre_Data;
                msg.obj=mDatas;
                mHandler.sendMessage(msg);
            }else {
                Message msg= Message.obtain();
                msg.what=State_Pre_Data_null;
                mHandler.sendMessage(msg);
            }

        }else {
            Message msg= Message.obtain();
            msg.what=State_Pre_Data_null;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Draws the cached rows. It builds a new adapter over mPracticeDtos, shows the list and, when
     * havePreView is set, the preview marker view. It then copies mListData into mPracticeDtos and
     * writes it back to the cache if the list is non-empty. A null or empty mListData leaves an
     * empty list and an unchanged cache.
     */
    private void initPreViewLoading(List<RecruitPracticeDto> mListData,boolean havePreView) {

        if (havePreView){
            llPreladingView.setVisibility(View.VISIBLE);
        }
        mAdapter = new PartTimeSearchAdapter(getActivity(), mPracticeDtos);
        footView = getActivity().getLayoutInflater().inflate(R.layout.item_list_more_view, null);
        if (mListView.getFooterViewsCount()<=0) {
            mListView.addFooterView(footView);
        }
        mListView.setAdapter(mAdapter);
        setListViewListener();
        llLoadingLayout.setVisibility(View.GONE);
        llRetryLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // The list is cleared and refilled in place after the adapter is attached, since the
        // adapter was given this same list object.
        mPracticeDtos.clear();
        if (mListData != null) {
            mPracticeDtos.addAll(mListData);
            if (mPracticeDtos.size()>0){
                PreLoadingHomePracticeModel model=new PreLoadingHomePracticeModel();
                model.setmPracticeData(mPracticeDtos);
                PreferencesUtil.saveByJson("preloading_config","pre_loading_home_part_time",model);
            }
        }
        mAdapter.notifyDataChanged(mPracticeDtos);

    }


    /**
     * Redraws with server rows. With havePreView the list is already set up from the cache, so
     * only the preview marker is hidden. Without it, the adapter, footer, listener and layouts are
     * set up here as in initPreViewLoading, and llPreloadingLayout is also shown. Either way the
     * rows replace mPracticeDtos, and a non-empty result overwrites the cache.
     */
    private void initViewDataFromServer(List<RecruitPracticeDto> mListData,boolean havePreView) {

        if (havePreView) {
            llPreladingView.setVisibility(View.GONE);
        }else {
            mAdapter = new PartTimeSearchAdapter(getActivity(), mPracticeDtos);
            footView = getActivity().getLayoutInflater().inflate(R.layout.item_list_more_view, null);
            if (mListView.getFooterViewsCount() <= 0) {
                mListView.addFooterView(footView);
            }
            mListView.setAdapter(mAdapter);
            setListViewListener();
            llLoadingLayout.setVisibility(View.GONE);
            llRetryLayout.setVisibility(View.GONE);
            llPreloadingLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
        mPracticeDtos.clear();
        if (mListData != null) {
            mPracticeDtos.addAll(mListData);
            if (mPracticeDtos.size() > 0){
                PreLoadingHomePracticeModel model=new PreLoadingHomePracticeModel();
                model.setmPracticeData(mPracticeDtos);
                PreferencesUtil.saveByJson("preloading_config","pre_loading_home_part_time",model);
            }
        }
        // setOnItemClickListener replaces the listener set earlier in this method rather than
        // adding a second one.
        setListViewListener();
        mAdapter.notifyDataChanged(mPracticeDtos);
    }

    /**
     * Fetches the first page from the server. havePreLoading tells whether cached rows are already
     * on screen. When it is false, the loading layout covers the list and a failed task switches
     * to the retry layout. When it is true, a failed task only hides the preview marker.
     */
    private void sendToServer(final boolean havePreLoading) {
        if (!havePreLoading) {
            llLoadingLayout.setVisibility(View.VISIBLE);
            llRetryLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        // Without a connection, the retry layout appears after a 3000 ms pause on a plain thread;
        // the step is posted through mHandler so the view changes run on the handler's thread, not
        // the sleeping one.
        if (!NetworkManager.networkIsConnected()) {
            new Thread(){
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

        }else {
            TaskExecutor.getInstance().execute(new Callable<SearchRecruitPracticeResponse>() {
                @Override
                public SearchRecruitPracticeResponse call() throws Exception {

                    // Page index 0 and size 10 are set on the shared request before every call, so
                    // a retry reloads the same first ten rows.
                    mRequest.setPageIndex(0);
                    mRequest.setPageSize(10);
                    return PartTimeApi.getPartTimeJob(mRequest);
                }
            }, new TaskExecutor.TaskCallback<SearchRecruitPracticeResponse>() {
                @Override
                public void onTaskSuccess(SearchRecruitPracticeResponse searchRecruitPracticeResponse, Bundle extras, Object object) {

                    mResponse = searchRecruitPracticeResponse;
                    // Only a non-null response with at least one recruit counts as data. An empty
                    // list is treated like a connection failure and ends on the retry layout, even
                    // when cached rows were showing.
                    if (mResponse != null && mResponse.getRecruits() != null && mResponse.getRecruits().size() > 0) {
                        if (havePreLoading) {
                            initViewDataFromServer(mResponse.getRecruits(), true);
                            RecordID = mResponse.getRecordId();
                        }else {
                            llLoadingLayout.setVisibility(View.GONE);
                            llRetryLayout.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            initViewDataFromServer(mResponse.getRecruits(), false);
                            RecordID = mResponse.getRecordId();
                        }
                    }else {
                        if (searchRecruitPracticeResponse != null) {
                            Tips.showTips(searchRecruitPracticeResponse.getResult().getMessage());
                        }
                        llPreladingView.setVisibility(View.GONE);
                        Message msg = Message.obtain();
                        msg.what = NO_NET_WORK_CODE;
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    // A failed task with cached rows on screen keeps them and shows no retry
                    // layout.
                    llPreladingView.setVisibility(View.GONE);
                    if (!havePreLoading) {
                        Message msg = Message.obtain();
                        msg.what = NO_NET_WORK_CODE;
                        mHandler.sendMessage(msg);
                    }
                }
            }, PartTimeInFirstHomeFragment.this);
        }

    }

    /**
     * Runs the steps posted by initPreviewData, by the no-network thread and by the empty-response
     * path, so each view change below happens on the handler's thread.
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
                    // The retry click always reloads as if there were no cache, so the loading
                    // layout shows again while waiting.
                    tvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendToServer(false);
                        }
                    });
                    break;
                case State_Pre_Data:
                    // show cached data first, then refresh from the server
                    List<RecruitPracticeDto> data= (List<RecruitPracticeDto>) msg.obj;
                    // Cached rows are drawn first, and the refresh is sent with havePreLoading
                    // true so a failed task leaves them visible.
                    initPreViewLoading(data,true);
                    sendToServer(true);
                    break;
                case State_Pre_Data_null:
                    sendToServer(false);
                    break;
            }
        }
    };
    /**
     * Wires the two user actions on list rows. Tapping a posting uploads a behavior record with
     * the view action label and opens the detail screen for a result. Tapping anything else, such
     * as the footer, opens the search screen. The adapter's one-key deliver callback either asks
     * the user to log in or starts the delivering screen for a result.
     */
    public void setListViewListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                Object data = adapter.getItem(position);
                if (data instanceof RecruitBaseDto) {
                    Intent practiceIntent = new Intent(mActivity, SearchDetailPracticeActivity.class);
                    RecruitPracticeDto practiceDto = (RecruitPracticeDto) data;
                    UserBehaviorApi.uploadUserBehaviorOperate(getActivity(), practiceDto.getId(), "查看", RecordID, practiceDto.getSite());
                    String urlPractice = "http://m.jobportal.example/Practice/Detail?ty=app&&oId=" + practiceDto.getId();
                    practiceIntent.putExtra("content_url", urlPractice);
                    practiceIntent.putExtra("title_resId", practiceDto.getTitle());
                    practiceIntent.putExtra("job_id", practiceDto.getId());
                    practiceIntent.putExtra("id_collect", practiceDto.isCollected());
                    practiceIntent.putExtra("Site", practiceDto.getSite());
                    practiceIntent.putExtra("SourceId", practiceDto.getSourceId());
                    practiceIntent.putExtra("is_submitted", practiceDto.isSubmitted());
                    practiceIntent.putExtra("item_postion", position);
                    practiceIntent.putExtra("extra_activity", "SearchSocietyActivity");
                    practiceIntent.putExtra("extra_recordID", RecordID);
                    startActivityForResult(practiceIntent, requestCode_practice);
                } else {
                    startActivity(new Intent(mActivity, SearchPartTimeActivity.class));
                }
            }

        });

        mAdapter.setPracticeDeliverListener(new PartTimeSearchAdapter.OnOneKeyPracticeDeliverListener() {
            @Override
            public void onKeyDeliverListen(int position) {
                // Logged-out users get a non-cancelable dialog: its confirm button closes it and
                // opens the login screen, and the other button only closes it.
                if (!LoginInfo.hasLogin()) {
                    dialog = MakeSureLoginValteRoDialog.getMakeSureLoginValteRoDialogInstance();
                    dialog.setMakeSureLoginValteRoListener(new MakeSureLoginValteRoDialog.OnMakeSureLoginValteRoListener() {
                        @Override
                        public void onMakeSureLoginValteRo() {
                            if (dialog != null) {
                                dialog.dismiss();
                                startActivity(new Intent(getActivity(), ConcreteLoginActivity.class));
                            }
                        }

                        @Override
                        public void onGoOnHanging() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show(getActivity().getFragmentManager(), "登录百职");
                } else {
                    // The delivery record carries the user id, the resume id (0 when none is
                    // stored under user_config), the posting id, site type and source id, and it
                    // is marked as part-time.
                    int user_id = LoginInfo.getUserId();
                    int resumeId = PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0);
                    long valteRoId = mPracticeDtos.get(position).getId();
                    int siteType = mPracticeDtos.get(position).getSite();
                    String site_id = mPracticeDtos.get(position).getSourceId();
                    UserBehaviorApi.uploadUserBehaviorOperate(getActivity(), valteRoId, "投递", RecordID, mPracticeDtos.get(position).getSite());
                    String activity = "SearchSocietyActivity";
                    DeliveringDto dto = new DeliveringDto(activity, siteType, user_id, resumeId, valteRoId, site_id);
                    dto.setJob_type(TypeResolve.EnumJobType.PARTTIME);
                    Intent intent = new Intent(getActivity(), DeliveringActivity.class);
                    intent.putExtra("Delivering_dto", dto);
                    startActivityForResult(intent, requestCode_practice);
                    // The position is only a default; onDeliverResult replaces it with the index
                    // whose source id matches the result.
                    deliverSuccessPosition = position;
                }
            }
        });

    }

    /**
     * The login dialog is kept in a field so the anonymous listener can dismiss the same instance
     * it was shown from.
     */
    MakeSureLoginValteRoDialog dialog = null;
    int deliverSuccessPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both screens opened with requestCode_practice return here, and the result code picks the
        // branch. Success marks the row submitted, the failure codes show tip dialogs built from
        // intent extras, and the detail result copies back the collected and submitted flags.
        if (requestCode == requestCode_practice) {
            if (resultCode == DeliveringActivity.DELIVER_SUCCESS_CODE) {
                Tips.showTips("投递成功...");
                onDeliverResult(deliverSuccessPosition, data);
            } else if (resultCode == DeliveringActivity.DELIVER_FAILED_CODE) {

                if (!TextUtils.isEmpty(data.getStringExtra("deliver_failed_tips"))) {
                    TipsShowDialog.showDeliverFailedTips(getActivity(), data.getStringExtra("deliver_failed_tips"));
                }

            } else if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE) {
                onDetailResult(data);
            } else if (resultCode == DeliveringActivity.DELIVER_Resume_CODE) {
                TipsDto dto = (TipsDto) data.getSerializableExtra("deliver_failed_resume_tip");
                TipsShowDialog.showResumeDialog(getActivity(), dto);
            } else if (resultCode == DeliveringActivity.DELIVER_Dif_Version_Resume_CODE) {
                String tips = data.getStringExtra("deliver_failed_dif_version_resume_tip");
                TipsShowDialog.showCompeleteDifVersionResumeTips(getActivity(), tips);
            }
        }
    }

    /**
     * Finds the row whose source id equals the returned deliver_source_id and marks it submitted.
     * For example, with source ids [a, b, c] and result b, row 1 is set. With no match or an empty
     * list nothing changes, and the passed position is then unused.
     */
    private void onDeliverResult(int deliverSuccessPosition, Intent data) {
        boolean temp = false;
        if (mPracticeDtos.size() > 0) {
            String sourceId = data.getStringExtra("deliver_source_id");
            for (int i = 0; i < mPracticeDtos.size(); i++) {
                if (mPracticeDtos.get(i).getSourceId().equals(sourceId)) {
                    deliverSuccessPosition = i;
                    temp = true;
                    break;
                }
            }
            if (temp) {
                mPracticeDtos.get(deliverSuccessPosition).setSubmitted(true);
                mAdapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Uses the same source-id search as onDeliverResult, with a null Integer meaning no match. On
     * a match, the adapter restyles that row, and the row's collected and submitted flags take the
     * returned values, or false when they are absent.
     */
    private void onDetailResult(Intent data) {

        Integer deliverSuccessPosition = null;
        String sourceId_position = data.getStringExtra("deliver_source_id");

        for (int i = 0; i < mPracticeDtos.size(); i++) {
            if (mPracticeDtos.get(i).getSourceId().equals(sourceId_position)) {
                deliverSuccessPosition = i;
                break;
            }
        }
        if (deliverSuccessPosition != null) {

            mAdapter.modifyStyle(deliverSuccessPosition);

            boolean isCollect = data.getBooleanExtra("result_iscollect", false);
            mPracticeDtos.get(deliverSuccessPosition).setIsCollected(isCollect);
            boolean isSubmitted = data.getBooleanExtra("result_submitted", false);
            mPracticeDtos.get(deliverSuccessPosition).setSubmitted(isSubmitted);
            mAdapter.notifyDataSetChanged();
        }


    }

}
