/*
 * Shows a campus recruitment job list on a home tab, first from a copy cached in preferences and
 * then from the server. initView binds the views, then initPreviewData posts a message to
 * mHandler. With cached entries the list shows at once and a refresh runs behind it; otherwise a
 * full loading screen comes first. sendToServer either posts a delayed no-network message or
 * fetches the first ten entries through TaskExecutor, and a non-empty result replaces mCampusDtos
 * and overwrites the cache. Item taps open a detail screen and the delivery button opens a
 * delivery screen, and onActivityResult uses the returned source id to update the matching entry.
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
import com.valtero.activity.SearchCampusActivity;
import com.valtero.activity.SearchDetailCampusActivity;
import com.valtero.adapter.CampusSearchAdapter;
import com.valtero.device.PreLoadingHomeSchoolModel;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.CampusApi;
import com.valtero.http.api.UserBehaviorApi;
import com.valtero.http.entity.RecruitBaseDto;
import com.valtero.http.entity.RecruitCampusDto;
import com.valtero.http.request.SearchRecruitCampusRequest;
import com.valtero.http.response.SearchRecruitCampusResponse;
import com.valtero.net.NetworkManager;
import com.valtero.user.LoginInfo;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 校园招聘
 */
public class SchoolRecruitHomeFragment extends BaseFragment {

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
     * Message codes handled by mHandler: no network or no usable result, cached data present, and
     * no cached data.
     */
    private static final int NO_NET_WORK_CODE = 1234;
    private static final int State_Pre_Data_null = 1235;
    private static final int State_Pre_Data = 1236;
    /**
     * Backing list shared by the adapter, the click listeners and the result handlers. It is
     * cleared and refilled in place rather than replaced, and list positions are used directly as
     * indexes into it.
     */
    private List<RecruitCampusDto> mCampusDtos = new ArrayList<>();
    View footView;
    private CampusSearchAdapter mAdapter;
    /**
     * One request object reused for every fetch; its page index and size are set to 0 and 10
     * inside each task.
     */
    private SearchRecruitCampusRequest mRequest = new SearchRecruitCampusRequest();
    private SearchRecruitCampusResponse mResponse = new SearchRecruitCampusResponse();

    /**
     * One request code covers both the detail and the delivery screens, so onActivityResult tells
     * them apart by result code.
     */
    private static final int requestCode_school = 3333;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_school_recruit_fisrt_home, null);
        ButterKnife.inject(this, view);
        // Runs after injection because the handler cases it triggers use the bound views. The
        // message is sent to mHandler rather than handled in this call.
        initPreviewData();
        return view;
    }

    /**
     * 加载预加载数据
     */
    private void initPreviewData() {
        // Reads the cached list stored as JSON under this preferences file and key, the same pair
        // both loading methods write when they get a non-empty list.
        PreLoadingHomeSchoolModel loadingModel = (PreLoadingHomeSchoolModel) PreferencesUtil.getByJson("preloading_config",
                "pre_loading_home_school", PreLoadingHomeSchoolModel.class);
        //初始化预加载数据。
        if (loadingModel != null) {
            // Only a non-null, non-empty cached list counts as preview data. A missing model and
            // an empty list both take the State_Pre_Data_null path, which shows the full loading
            // screen.
            if (loadingModel.getmCampusDtos() != null && loadingModel.getmCampusDtos().size() > 0) {
                List<RecruitCampusDto> mDatas = loadingModel.getmCampusDtos();
                Message msg = Message.obtain();
                msg.what = State_Pre_Data;
                msg.obj = mDatas;
                mHandler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = State_Pre_Data_null;
                mHandler.sendMessage(msg);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = State_Pre_Data_null;
            mHandler.sendMessage(msg);
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reached after the three-second no-network delay, when a fetch returns no
                // entries, or when a fetch fails with no preview. It hides every content layout
                // and leaves only the retry layout visible.
                case NO_NET_WORK_CODE:
                    llLoadingLayout.setVisibility(View.GONE);
                    llRetryLayout.setVisibility(View.VISIBLE);
                    llPreloadingLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    llPreladingView.setVisibility(View.GONE);
                    //设置重新加载
                    tvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendToServer(false);
                        }
                    });
                    break;
                case State_Pre_Data:
                    // Shows the cached list first, then refreshes with havePreLoading true so the
                    // cached list stays visible while the request runs.
                    initPreViewLoading((List<RecruitCampusDto>) msg.obj, true);
                    sendToServer(true);
                    break;
                case State_Pre_Data_null:
                    sendToServer(false);
                    break;
            }
        }
    };

    /**
     * 加载内容数据
     *
     * @param mListData
     */
    private void initPreViewLoading(List<RecruitCampusDto> mListData, boolean havePreView) {
        // The preview overlay is shown only when a cached list is being displayed;
        // initViewDataFromServer hides it again once server data arrives.
        if (havePreView) {
            llPreladingView.setVisibility(View.VISIBLE);
        }

        // A new adapter over the shared list is set on each call.
        mAdapter = new CampusSearchAdapter(getActivity(), mCampusDtos);
        footView = getActivity().getLayoutInflater().inflate(
                R.layout.item_list_more_view, null);
        // ListView keeps its footers across setAdapter calls, so this check stops a second "more"
        // footer from being added when the list is rebuilt.
        if (mListView.getFooterViewsCount() <= 0) {
            mListView.addFooterView(footView);
        }
        mListView.setAdapter(mAdapter);
        setListViewListener();
        llLoadingLayout.setVisibility(View.GONE);
        llRetryLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // The list is cleared and then refilled. The cache is written only for a non-empty list,
        // so an empty or null list never overwrites a stored one.
        mCampusDtos.clear();
        if (mListData != null) {
            mCampusDtos.addAll(mListData);
            if (mCampusDtos.size() > 0) {
                PreLoadingHomeSchoolModel model = new PreLoadingHomeSchoolModel();
                model.setmCampusDtos(mCampusDtos);
                PreferencesUtil.saveByJson("preloading_config",
                        "pre_loading_home_school", model);
            }
        }
        mAdapter.notifyDataChanged(mCampusDtos);
    }

    /**
     * 加载内容数据
     *
     * @param mListData
     */
    private void initViewDataFromServer(List<RecruitCampusDto> mListData,
                                        boolean havePreView) {

        // With a preview, this reuses the adapter, footer and listeners built by
        // initPreViewLoading and only hides the overlay, so it relies on that method having run
        // first. Without a preview it does the same setup here and also shows llPreloadingLayout.
        if (havePreView) {
            llPreladingView.setVisibility(View.GONE);
        } else {
            mAdapter = new CampusSearchAdapter(getActivity(), mCampusDtos);
            footView = getActivity().getLayoutInflater().inflate(
                    R.layout.item_list_more_view, null);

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

        // Same refill and cache rule as the preview path. A server result of three entries
        // replaces whatever was cached with those three.
        mCampusDtos.clear();
        if (mListData != null) {
            mCampusDtos.addAll(mListData);
            if (mCampusDtos.size() > 0) {
                PreLoadingHomeSchoolModel model = new PreLoadingHomeSchoolModel();
                model.setmCampusDtos(mCampusDtos);
                PreferencesUtil.saveByJson("preloading_config",
                        "pre_loading_home_school", model);
            }
        }
        // Registers the click and delivery listeners again against the current mAdapter, whichever
        // branch ran above.
        setListViewListener();
        mAdapter.notifyDataChanged(mCampusDtos);
    }


    /**
     * Record id from the latest fetch that returned entries. It is sent with behaviour uploads and
     * passed to the detail screen, and stays 0 until such a fetch succeeds.
     */
    private int RecordId;

    /**
     * havePreLoading true means a cached list is already showing. The loading layout is then
     * skipped, and a failed request leaves the cached list on screen instead of showing retry.
     */
    private void sendToServer(final boolean havePreLoading) {
        if (!havePreLoading) {
            llLoadingLayout.setVisibility(View.VISIBLE);
            llRetryLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        //判断网络
        if (!NetworkManager.networkIsConnected()) {
            // Without a connection, a plain thread waits three seconds and then posts
            // NO_NET_WORK_CODE. Until then the loading layout (or the cached list) stays visible,
            // and then the retry layout replaces it.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(3 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = Message.obtain();
                    msg.what = NO_NET_WORK_CODE;
                    mHandler.sendMessage(msg);
                }
            }.start();
        } else {
            // The request always asks for page index 0 with ten entries, so every fetch, including
            // a retry, reloads only the first page.
            TaskExecutor.getInstance().execute(new Callable<SearchRecruitCampusResponse>() {
                @Override
                public SearchRecruitCampusResponse call() throws Exception {
                    mRequest.setPageIndex(0);
                    mRequest.setPageSize(10);
                    return CampusApi.getRecruitCampuses(mRequest);
                }
            }, new TaskExecutor.TaskCallback<SearchRecruitCampusResponse>() {

                @Override
                public void onTaskSuccess(SearchRecruitCampusResponse result,
                                          Bundle arg, Object parent) {
                    mResponse = result;
                    // Only a non-null response with at least one recruit counts as success. An
                    // empty list is handled the same way as a lost connection.
                    if (mResponse != null && mResponse.getRecruits() != null && mResponse.getRecruits().size() > 0) {
                        if (havePreLoading) {
                            initViewDataFromServer(mResponse.getRecruits(), true);
                            RecordId = mResponse.getRecordId();
                        } else {
                            llLoadingLayout.setVisibility(View.GONE);
                            llRetryLayout.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            initViewDataFromServer(mResponse.getRecruits(), false);
                            RecordId = mResponse.getRecordId();
                        }
                    } else {
                        //接口未请求到数据
                        if (result != null && result.getResult() != null) {
                            // A message carried in the response, if any, is shown before falling
                            // back to the retry layout.
                            Tips.showTips(result.getResult().getMessage());
                        }
                        //把预加载干掉
                        llPreladingView.setVisibility(View.GONE);
                        // The retry layout replaces whatever was showing, including a cached list,
                        // even when havePreLoading was true.
                        Message msg = Message.obtain();
                        msg.what = NO_NET_WORK_CODE;
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onTaskFailure(Throwable error, Bundle arg) {
                    // The preview overlay is hidden. Without a preview, the retry layout replaces
                    // the loading layout.
                    llPreladingView.setVisibility(View.GONE);
                    if (!havePreLoading) {
                        Message msg = Message.obtain();
                        msg.what = NO_NET_WORK_CODE;
                        mHandler.sendMessage(msg);
                    }
                }
            }, this);
        }
    }


    /**
     * Must run after mAdapter is assigned, because it registers the delivery callback on the
     * adapter; both loading methods call it only after creating one.
     */
    public void setListViewListener() {
        // 设置条目点击
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Adapter adapter = parent.getAdapter();
                Object data = adapter.getItem(position);
                // Entry rows yield a RecruitBaseDto from the adapter. The footer was added without
                // data, so its item is null, fails this test and opens the search screen instead.
                if (data instanceof RecruitBaseDto) {
                    Intent campusIntent = new Intent(mActivity, SearchDetailCampusActivity.class);
                    // The tapped position indexes mCampusDtos directly, so the list must stay in
                    // the same order as the adapter's rows.
                    RecruitCampusDto campusDto = mCampusDtos.get(position);
                    UserBehaviorApi.uploadUserBehaviorOperate(getActivity(), campusDto.getId(), "查看", RecordId,campusDto.getSite());
                    // The detail address is a fixed base with the entry id appended as the last
                    // query value.
                    String urlCampus = "http://m.campusjobs.example/Campus/Detail?ty=app&&oId=" + campusDto.getId();
                    campusIntent.putExtra("content_url", urlCampus);
                    campusIntent.putExtra("title_resId", campusDto.getTitle());
                    campusIntent.putExtra("job_id", campusDto.getId());
                    campusIntent.putExtra("id_collect", campusDto.isCollected());
                    campusIntent.putExtra("Site", campusDto.getSite());
                    campusIntent.putExtra("SourceId", campusDto.getSourceId());
                    campusIntent.putExtra("is_submitted", campusDto.isSubmitted());
                    campusIntent.putExtra("item_postion", position);
                    campusIntent.putExtra("extra_activity", "SearchCampusActivity");
                    campusIntent.putExtra("extra_recordID", RecordId);
                    // Started for a result so that changes made on the detail screen come back
                    // through onActivityResult under requestCode_school.
                    startActivityForResult(campusIntent, requestCode_school);
                } else {
                    //跳转到更多页面
                    startActivity(new Intent(mActivity, SearchCampusActivity.class));
                }
            }
        });
        // 一键投递
        mAdapter.setCampusDeliverListener(new CampusSearchAdapter.OnOneKeyCampusDeliverListener() {

            @Override
            public void onCampusDeliver(int position) {
                //投递职位
                if (!LoginInfo.hasLogin()) { //用户未登录
                    // A user who is not logged in gets a non-cancelable prompt. Confirming
                    // dismisses it and opens the login screen; declining only dismisses it.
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
                    dialog.show(getActivity().getFragmentManager(), "登录佰职");
                } else {
                    int user_id = LoginInfo.getUserId();
                    // The resume id read from preferences defaults to 0 when none is stored.
                    int resumeId = PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0);
                    long valteRoId = mCampusDtos.get(position).getId();
                    int siteType = mCampusDtos.get(position).getSite();
                    String site_id = mCampusDtos.get(position).getSourceId();
                    UserBehaviorApi.uploadUserBehaviorOperate(getActivity(), valteRoId, "投递", RecordId, mCampusDtos.get(position).getSite());
                    String activity = "SearchCampusActivity";
                    DeliveringDto dto = new DeliveringDto(activity, siteType, user_id, resumeId, valteRoId, site_id);
                    dto.setJob_type(TypeResolve.EnumJobType.SCHOOL);
                    Intent intent = new Intent(getActivity(), DeliveringActivity.class);
                    intent.putExtra("Delivering_dto", dto);
                    startActivityForResult(intent, requestCode_school);
                    // Stored for onActivityResult. onDeliverResult receives it but replaces it
                    // with the index it finds by source id.
                    deliverSuccessPosition = position;
                }
            }
        });
    }

    /**
     * Held in a field so the prompt's own listener callbacks can dismiss it.
     */
    MakeSureLoginValteRoDialog dialog = null;
    /**
     * Last position whose delivery screen was opened; starts at 0.
     */
    int deliverSuccessPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the detail screen and the delivery screen return here. The result code picks the
        // branch, and any other code is ignored.
        if (requestCode == requestCode_school) {
            if (resultCode == DeliveringActivity.DELIVER_SUCCESS_CODE) {
                Tips.showTips("投递成功...");
                onDeliverResult(deliverSuccessPosition, data);
            } else if (resultCode == DeliveringActivity.DELIVER_FAILED_CODE) {
                //投递失败
                if (!TextUtils.isEmpty(data.getStringExtra("deliver_failed_tips"))) {
                    // The failure dialog appears only when the returned tip text is non-empty.
                    TipsShowDialog.showDeliverFailedTips(getActivity(), data.getStringExtra("deliver_failed_tips"));
                }
            } else if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE) {
                //详情页返回，更新视图
                onDetailResult(data);
            } else if (resultCode == DeliveringActivity.DELIVER_Resume_CODE) {
                //投递中简历不完整回调
                TipsDto dto = (TipsDto) data.getSerializableExtra("deliver_failed_resume_tip");
                // Shows the incomplete-resume tip carried back as a serialized TipsDto.
                TipsShowDialog.showResumeDialog(getActivity(), dto);
            } else if (resultCode == DeliveringActivity.DELIVER_Dif_Version_Resume_CODE) {
                //简历版本不一样回调
                String tips = data.getStringExtra("deliver_failed_dif_version_resume_tip");
                TipsShowDialog.showCompeleteDifVersionResumeTips(getActivity(), tips);
            }
        }
    }

    //投递成功，更新数据
    private void onDeliverResult(int deliverSuccessPosition, Intent data) {
        // Marks as submitted the first entry whose source id equals the returned
        // deliver_source_id; if nothing matches, nothing changes. For example, with source ids a,
        // b, c and a returned b, index 1 is marked submitted.
        if (mCampusDtos.size() > 0) {
            boolean temp = false;
            String sourceId = data.getStringExtra("deliver_source_id");
            for (int i = 0; i < mCampusDtos.size(); i++) {
                if (mCampusDtos.get(i).getSourceId().equals(sourceId)) {
                    deliverSuccessPosition = i;
                    temp = true;
                    break;
                }
            }
            if (temp) {
                //更新data数据,先拿到源数据，更新
                mCampusDtos.get(deliverSuccessPosition).setSubmitted(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Finds the first entry whose source id equals the returned one. It restyles that row through
     * the adapter, then copies back the collected and submitted flags, each defaulting to false
     * when the extra is absent.
     */
    private void onDetailResult(Intent data) {
        //1:拿到SourceId,数据源遍历，根据SourceId更新局部item
        Integer deliverSuccessPosition = null;
        String sourceId_position = data.getStringExtra("deliver_source_id");
        for (int i = 0; i < mCampusDtos.size(); i++) {
            if (mCampusDtos.get(i).getSourceId().equals(sourceId_position)) {
                deliverSuccessPosition = i;
                break;
            }
        }
        // A null Integer marks "not found", so a match at index 0 still counts.
        if (deliverSuccessPosition != null) {
            mAdapter.modifyStyle(deliverSuccessPosition);
            //更新收藏
            boolean isCollect = data.getBooleanExtra("result_iscollect", false);
            mCampusDtos.get(deliverSuccessPosition).setIsCollected(isCollect);
            //更新投递
            boolean isSubmitted = data.getBooleanExtra("result_submitted", false);
            mCampusDtos.get(deliverSuccessPosition).setSubmitted(isSubmitted);
            mAdapter.notifyDataSetChanged();
        }
    }
}
