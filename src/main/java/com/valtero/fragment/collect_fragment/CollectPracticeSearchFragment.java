/*
 * Shows the collected recruit entries of the user from LoginInfo as a list that pages on pull-up,
 * and lets each row be collected again, un-collected, opened in a detail screen or delivered to.
 * getCollectPractices fetches pages of 30 through CollectApi on TaskExecutor. It fills the shared
 * practices list that the inner adapter renders, and switches between the loading, retry and list
 * layouts. mHandler shows the retry layout when no network is found or a full reload fails.
 * Screens opened with startActivityForResult report back through onActivityResult, which updates
 * practices by position and refreshes the adapter.
 */
package com.valtero.fragment.collect_fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.a_plug_in.plugs.core.DeliveringDto;
import com.valtero.a_plug_in.utils.data.TipsDto;
import com.valtero.a_plug_in.utils.data.TipsShowDialog;
import com.valtero.a_plug_in.utils.net.TypeResolve;
import com.valtero.a_plug_in.utils.ui.DeliveringActivity;
import com.valtero.activity.RecruitDetailActivity;
import com.valtero.activity.SearchDetailPracticeActivity;
import com.valtero.activity.SearchPracticeActivity;
import com.valtero.adapter.BaseCommonAdapter;
import com.valtero.adapter.CommonViewHolder;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.CollectApi;
import com.valtero.http.entity.CompleteSiteDto;
import com.valtero.http.entity.UserCollectRecruitDto;
import com.valtero.http.request.DeleteUserCollectRecruitRequest;
import com.valtero.http.request.GetUserCollectRecruitRequest;
import com.valtero.http.request.SaveUserCollectRecruitRequest;
import com.valtero.http.response.DeleteUserCollectRecruitResponse;
import com.valtero.http.response.GetUserCollectRecruitResponse;
import com.valtero.http.response.SaveUserCollectRecruitResponse;
import com.valtero.net.NetworkManager;
import com.valtero.ui.MyTextView;
import com.valtero.user.LoginInfo;
import com.valtero.util.EnumUtil;
import com.valtero.util.ListUtils;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds the list and its paging state. initView must run before any load, because
 * getCollectPractices and mHandler use the views it looks up.
 */
public class CollectPracticeSearchFragment extends BaseFragment {

    private PullToRefreshListView lvCollectPractice;
    /**
     * Backing list shared by reference with mAdapter. Pages are appended to it, and it is cleared
     * only when a response for page 0 arrives, so its indices are the adapter positions that the
     * callbacks use.
     */
    private List<UserCollectRecruitDto> practices = new ArrayList<UserCollectRecruitDto>();
    private CollectPracticeAdapter mAdapter;
    /**
     * Zero-based page index sent with each request. A full reload resets it to 0, a pull-up
     * increments it before loading, and a failed paged load decrements it again.
     */
    public int mPageIndex = 0; 
    /**
     * Footer shown once the last page is reached; resetRefreshableList removes it at the start of
     * each load.
     */
    View bottomView;
    private LinearLayout empty;

    protected LinearLayout llLoadingLayout;
    /**
     * Message code posted to mHandler to switch to the retry layout.
     */
    private static final int NO_NET_WORK_CODE = 1234;
    protected LinearLayout llRetryLayout;
    protected TextView tvRetry;
    /**
     * Request code for the search screen; any result with this code triggers a full reload instead
     * of the resultCode dispatch.
     */
    private static final int REQUEST_CODE_NO_RESULT = 2346;
    private TextView tvToSearchList;


    /**
     * Results for request codes other than REQUEST_CODE_NO_RESULT, such as those from the detail
     * and delivery screens, are routed by resultCode alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_NO_RESULT) { // 跳转页面回来时，刷新数据
            getCollectPractices(true);
        } else {
            if (resultCode == DeliveringActivity.DELIVER_SUCCESS_CODE) { // 投递成功时，ListView局部加载更新数据
                Tips.showTips("投递成功..." + positionSuccess);
                // positionSuccess was set by the adapter's delivery click to that row's adapter
                // position, which indexes practices directly with no offset.
                practices.get(positionSuccess).setSubmitted(true);
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == DeliveringActivity.DELIVER_FAILED_CODE) {
                // The failure tip is shown only when the delivery screen returned non-empty text.
                if (!TextUtils.isEmpty(data.getStringExtra("deliver_failed_tips"))) {
                    TipsShowDialog.showDeliverFailedTips(getActivity(), data.getStringExtra("deliver_failed_tips"));
                }
            } else if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE) {
                boolean isSubmitted = data.getBooleanExtra("result_submitted", false);
                // One is subtracted from position_tag, as the item click handler does with click
                // positions, so a tag of 1 maps to practices[0].
                int temp = data.getIntExtra("position_tag", 0);

                if (isSubmitted) {
                    practices.get(temp - 1).setSubmitted(true);
                    mAdapter.notifyDataSetChanged();
                }
                // The collected flag is always copied back, so un-collecting inside the detail
                // screen shows in the row; a missing extra counts as not collected.
                boolean isCollect = data.getBooleanExtra("result_iscollect", false);
                practices.get(temp - 1).setIsCollected(isCollect);
                mAdapter.notifyDataSetChanged();

            } else if (resultCode == DeliveringActivity.DELIVER_Resume_CODE) {
                // The tip object comes back serialized in the result intent and is passed straight
                // to the resume dialog.
                TipsDto dto = (TipsDto) data.getSerializableExtra("deliver_failed_resume_tip");
                TipsShowDialog.showResumeDialog(getActivity(), dto);
            } else if (resultCode == DeliveringActivity.DELIVER_Dif_Version_Resume_CODE) {
                String tips = data.getStringExtra("deliver_failed_dif_version_resume_tip");
                TipsShowDialog.showCompeleteDifVersionResumeTips(getActivity(), tips);
            }
        }
    }

    /**
     * Adapter position of the row whose delivery was last started; onActivityResult reads it when
     * DELIVER_SUCCESS_CODE comes back.
     */
    int positionSuccess = 0;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view becomes the fragment's root.
        View view = View.inflate(mActivity, R.layout.fragment_collect_practice_search, null);

        lvCollectPractice = (PullToRefreshListView) view.findViewById(R.id.collect_practice_listview);

        // The adapter gets the same practices instance that the load callbacks clear and append
        // to.
        mAdapter = new CollectPracticeAdapter(mActivity, practices);
        lvCollectPractice.setAdapter(mAdapter);

        empty = (LinearLayout) view.findViewById(R.id.empty);
        // The empty view appears while the adapter has no rows.
        lvCollectPractice.setEmptyView(empty);

        //初始化界面等待框和重试框
        llLoadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_layout);
        tvRetry= (TextView) view.findViewById(R.id.tvRetry);
        llRetryLayout= (LinearLayout) view.findViewById(R.id.ll_retrylayout);

        tvToSearchList= (TextView) view.findViewById(R.id.tv_to_search_list);


        tvToSearchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with REQUEST_CODE_NO_RESULT, so returning from search always reloads the
                // first page.
                startActivityForResult(new Intent(mActivity, SearchPracticeActivity.class), REQUEST_CODE_NO_RESULT);
            }
        });


        // Only pull-up paging is enabled; the load callbacks switch to DISABLED once the last page
        // is reached.
        lvCollectPractice.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvCollectPractice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down does not reload; it only ends any refresh animation that is running.
                if (lvCollectPractice.isRefreshing()) {
                    lvCollectPractice.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before loading, and onTaskFailure rolls it back if the
                // request fails.
                mPageIndex++;
                getCollectPractices(false);
            }
        });


        lvCollectPractice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, SearchDetailPracticeActivity.class);
                // Click positions are one above practices indices, so position 1 opens
                // practices[0].
                final UserCollectRecruitDto practiceDto = practices.get(position - 1);


                String url = "http://m.recruit.example/Practice/Detail?ty=app&&oId=";

                // The detail address is the fixed base with the row's origin id appended.
                url = url + practiceDto.getOriginId();

                intent.putExtra("content_url", url);
                intent.putExtra("title_resId", practiceDto.getTitle());
                intent.putExtra("job_id", practiceDto.getOriginId());
                intent.putExtra("id_collect", practiceDto.isCollected());
                intent.putExtra("Site", practiceDto.getSite());
                intent.putExtra("SourceId", practiceDto.getSourceId());
                intent.putExtra("is_submitted", practiceDto.isSubmitted());
                // The raw click position is passed on, not the practices index.
                intent.putExtra("item_postion", position);

                // The caller name sent as extra_activity depends on the entry type: the Practice
                // type uses the campus name, and every other type uses the society name.
                if (practiceDto.getType() == EnumUtil.CollectRecruitType.Practice.value()) {
                    intent.putExtra("extra_activity", "SearchCampusActivity");
                } else {
                    intent.putExtra("extra_activity", "SearchSocietyActivity");
                }
                // This request code is not REQUEST_CODE_NO_RESULT, so onActivityResult handles the
                // result by resultCode.
                startActivityForResult(intent, 2016);
            }
        });

        // The first load shows the loading layout and starts from page 0.
        getCollectPractices(true);

        return view;

    }


    /**
     * 重置上下拉加载更多控件
     */
    public void resetRefreshableList() {
        // Restores pull-up paging and drops the end-of-list footer, so the next response can
        // decide again whether more pages exist.
        lvCollectPractice.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvCollectPractice.getRefreshableView().removeFooterView(bottomView);
    }

    /**
     * 加载列表
      */
    private void getCollectPractices(boolean isProgress) {

        // A full reload starts from page 0 and hides the list and the retry layout behind the
        // loading layout; a paged load keeps the list visible.
        if (isProgress) {
            mPageIndex = 0;
            lvCollectPractice.setVisibility(View.GONE);
            llRetryLayout.setVisibility(View.GONE);
            llLoadingLayout.setVisibility(View.VISIBLE);
        }

        // Runs on every load, so a paged load also re-enables pulling until a response shows the
        // end.
        resetRefreshableList();

        //判断网络是否连接，没有连接，直接跳转到获取失败的布局
        if(!NetworkManager.networkIsConnected()){
            // With no connection, nothing is requested: a background thread waits three seconds,
            // then posts NO_NET_WORK_CODE to mHandler, which updates the layouts on the handler's
            // thread.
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

        } else {

            final GetUserCollectRecruitRequest mRequest = new GetUserCollectRecruitRequest();

            // Page size is fixed at 30; the end-of-list check for paged loads multiplies by the
            // page size echoed in the response.
            mRequest.setPageSize(30);
            mRequest.setPageIndex(mPageIndex);
            mRequest.setUserId(LoginInfo.getUserId());
            mRequest.setRecruitType(3);
            // CollectApi is called inside the Callable given to TaskExecutor, and the callback
            // below receives the response or the failure.
            TaskExecutor.getInstance().execute(new Callable<GetUserCollectRecruitResponse>() {

                @Override
                public GetUserCollectRecruitResponse call() throws Exception {

                    return CollectApi.getCollectRecruit(mRequest);

                }

            }, new TaskExecutor.SimpleTaskCallback<GetUserCollectRecruitResponse>() {

                @Override
                public void onTaskSuccess(GetUserCollectRecruitResponse mResponse, Bundle extras, Object object) {
                    super.onTaskSuccess(mResponse, extras, object);

                    // A null response changes nothing, so the loading or list state stays as it
                    // was.
                    if (mResponse != null) {
                        if (lvCollectPractice.isRefreshing()) {
                            lvCollectPractice.onRefreshComplete();
                        }
                        // Clearing only when page 0 answers means a full reload replaces the list,
                        // while later pages append to it.
                        if (mPageIndex == 0) {
                            practices.clear();
                        }

                        List<UserCollectRecruitDto> recruits = mResponse.getRecruitList();

                        // A null list adds nothing but still switches to the list layout.
                        if (recruits != null) {
                            practices.addAll(recruits);
                            mAdapter.notifyDataChanged(practices);
                        }

                        llLoadingLayout.setVisibility(View.GONE);
                        llRetryLayout.setVisibility(View.GONE);
                        lvCollectPractice.setVisibility(View.VISIBLE);

                        // End-of-list handling differs by load kind: after a full reload it
                        // depends on whether the list fills the screen, and after a paged load it
                        // compares counts with the total.
                        if (isProgress) {
                            if (recruits != null && !recruits.isEmpty()) {

                                // When judgeListViewFullScreen returns true, pulling is disabled
                                // with no footer. When it returns false, pulling and the footer
                                // depend on whether this first page already holds the total.
                                boolean notFullScreen = ListUtils.judgeListViewFullScreen(lvCollectPractice);
                                if (!notFullScreen) {
                                    // For example, 12 entries returned with a total of 12 means
                                    // there are no more pages, so pulling is disabled and the
                                    // footer is added.
                                    if (mResponse.getRecruitList().size() == mResponse.getTotal()) {
                                        lvCollectPractice.setMode(PullToRefreshBase.Mode.DISABLED);
                                        int footCount = lvCollectPractice.getRefreshableView().getFooterViewsCount();
                                        // The footer is inflated and added only while the ListView
                                        // reports at most one footer view.
                                        if (footCount <= 1) {
                                            bottomView = LayoutInflater.from(mActivity).inflate(R.layout.item_we_have_bottom, null);
                                            lvCollectPractice.getRefreshableView().addFooterView(bottomView, null, false);
                                            lvCollectPractice.setMode(PullToRefreshBase.Mode.DISABLED);
                                        }

                                    }
                                } else {
                                    lvCollectPractice.setMode(PullToRefreshBase.Mode.DISABLED);
                                }

                            } else {
                                // An empty or null first page leaves nothing to page through, so
                                // pulling is turned off.
                                lvCollectPractice.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // Entries seen so far are pageIndex × pageSize plus this page's count.
                            // For example, page 2 with size 30 and 10 rows gives 70, so a total of
                            // 70 means the last page has arrived.
                            if ((mResponse.getPageIndex() * mResponse.getPageSize()) + (recruits == null ? 0 : recruits.size()) == mResponse.getTotal()) {
                                lvCollectPractice.setMode(PullToRefreshBase.Mode.DISABLED);
                                int footCount = lvCollectPractice.getRefreshableView().getFooterViewsCount();
                                if (footCount <= 1) {
                                    bottomView = LayoutInflater.from(mActivity).inflate(R.layout.item_we_have_bottom, null);
                                    lvCollectPractice.getRefreshableView().addFooterView(bottomView, null, false);
                                    lvCollectPractice.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }
                        }

                    }
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    super.onTaskFailure(e, extras);
                    // Any running pull-up animation is ended first so the list can be pulled
                    // again.
                    if (lvCollectPractice.isRefreshing()) {
                        lvCollectPractice.onRefreshComplete();
                    }
                    // A failed full reload shows the retry layout. A failed paged load rolls
                    // mPageIndex back so the next pull-up asks for the same page; for example, 3
                    // falls back to 2, and the next pull raises it to 3 again.
                    if (isProgress) {
                        mHandler.sendEmptyMessage(NO_NET_WORK_CODE);
                    } else if (mPageIndex > 0) {
                        mPageIndex--;
                    }
                }
            }, mActivity);
        }
    }



    /**
     * 处理加载失败的情况
     */
    public Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only NO_NET_WORK_CODE is handled: it replaces the loading layout with the retry
            // layout and makes a retry tap start a full reload from page 0.
            switch(msg.what){
                //网络获取信息失败的状态码，显示重试的布局界面
                case NO_NET_WORK_CODE:
                    llLoadingLayout.setVisibility(View.GONE);
                    llRetryLayout.setVisibility(View.VISIBLE);
                    // The listener is set again on each message, replacing the previous one.
                    tvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llRetryLayout.setVisibility(View.GONE);
                            llLoadingLayout.setVisibility(View.VISIBLE);
                            lvCollectPractice.setVisibility(View.GONE);
                            getCollectPractices(true);
                        }
                    });
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 收藏实习职位
     */
    private void collectPractice(long OriginId, final int position, final MyTextView view, final List<UserCollectRecruitDto> mDatas) {

        // The request carries the user, the entry's origin id and recruit type 3, the same type
        // the list request uses.
        SaveUserCollectRecruitRequest mRequest = new SaveUserCollectRecruitRequest();


        mRequest.setUserId(LoginInfo.getUserId());
        mRequest.setOriginId(OriginId);
        mRequest.setRecruitType(3);

        TaskExecutor.getInstance().execute(new Callable<SaveUserCollectRecruitResponse>() {
            @Override
            public SaveUserCollectRecruitResponse call() throws Exception {
                return CollectApi.saveCollectRecruit(mRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<SaveUserCollectRecruitResponse>() {
            @Override
            public void onTaskSuccess(SaveUserCollectRecruitResponse saveUserCollectRecruitResponse, Bundle extras, Object object) {
                super.onTaskSuccess(saveUserCollectRecruitResponse, extras, object);
                // On success, the tapped button and the data item are updated in place without
                // notifying the adapter. The button text becomes the un-collect label, which sends
                // the next tap to deleteCollectRecruit.
                if (!saveUserCollectRecruitResponse.getResult().isFailed()) {
                    view.setText("取消收藏");
                    Tips.showTips("已经再次收藏");
                    view.setIsCollect(!view.isCollect());
                    mDatas.get(position).setIsCollected(true);
                }
            }

            // A failure only reaches the base callback, and the button keeps its label.
            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
            }
        } ,this);

    }


    /**
     * 取消收藏实习职位
     */
    private void deleteCollectRecruit(long OriginId,final int position, final MyTextView view, final List<UserCollectRecruitDto> mDatas) {
        // Unlike the save request, no recruit type is set; the entry is identified by user and
        // origin id.
        DeleteUserCollectRecruitRequest mRequest = new DeleteUserCollectRecruitRequest();

        mRequest.setUserId(LoginInfo.getUserId());
        mRequest.setOriginId(OriginId);

        TaskExecutor.getInstance().execute(new Callable<DeleteUserCollectRecruitResponse>() {
            @Override
            public DeleteUserCollectRecruitResponse call() throws Exception {
                return CollectApi.deleteCollectRecruit(mRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<DeleteUserCollectRecruitResponse>() {
            @Override
            public void onTaskSuccess(DeleteUserCollectRecruitResponse deleteUserCollectRecruitResponse, Bundle extras, Object object) {
                super.onTaskSuccess(deleteUserCollectRecruitResponse, extras, object);
                // Setting the label back to 收藏 makes the next tap on this button call
                // collectPractice. The data item is cleared as well, so a later rebind shows the
                // same state.
                if (!deleteUserCollectRecruitResponse.getResult().isFailed()) {
                    view.setText("收藏");
                    Tips.showTips("已经取消收藏");
                    view.setIsCollect(!view.isCollect());
                    mDatas.get(position).setIsCollected(false);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
            }
        }, mActivity);
    }

    /**
     * Binds UserCollectRecruitDto rows to item_collect_recruit views through CommonViewHolder. Its
     * click handlers start delivery or call the fragment's collect methods, which is why it is an
     * inner class of the fragment.
     */
    public class CollectPracticeAdapter extends BaseCommonAdapter<UserCollectRecruitDto> {

        public CollectPracticeAdapter(Context context, List<UserCollectRecruitDto> mDatas) {
            super(context, mDatas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // position here is the adapter position, the same index into mDatas that the click
            // handlers capture.
            final UserCollectRecruitDto collectRecruitDto = mDatas.get(position);
            CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.item_collect_recruit,position);

            TextView tvTitle = viewHolder.getView(R.id.tv_title);
            TextView tvSalary = viewHolder.getView(R.id.tv_salary);
            TextView tvCompanyName = viewHolder.getView(R.id.tv_company_name);
            TextView tvLocation = viewHolder.getView(R.id.tv_location);
            TextView tvDegree = viewHolder.getView(R.id.tv_degree);
            TextView tvUpdateTime = viewHolder.getView(R.id.tv_updateTime);
            TextView tvSite = viewHolder.getView(R.id.tv_Site);

            final MyTextView tvDeleteCollect = viewHolder.getView(R.id.tv_delete_collect);
            final TextView tvToDelivery = viewHolder.getView(R.id.tv_to_delivery);

            // The delivery button has four states. A null site lookup means the site cannot
            // deliver, a disabled site shows its message in a dialog, a submitted entry refuses a
            // repeat delivery, and any other entry starts delivery.
            CompleteSiteDto completeSiteDto = StringUtil.getSiteCanNotDeliver(collectRecruitDto.getSite());

            if (null != completeSiteDto) {
                if (completeSiteDto.isDisabled()) {
                    tvToDelivery.setText(R.string.is_developing_site);
                    tvToDelivery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TipsShowDialog.showDeliverFailedTips((Activity) mContext, completeSiteDto.getDisabledMsg());
                        }
                    });

                } else if (mDatas.get(position).isSubmitted()) {
                    tvToDelivery.setText("已投递");
                    tvToDelivery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tips.showTips("该职位已投递，请勿重复投递！");
                        }
                    });
                } else {
                    tvToDelivery.setText("投递简历");
                    tvToDelivery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                    
                            // Obsolete entries stop here with a tip, and nothing is started.
                            if (mDatas.get(position).isObsolete()) {
                                Tips.showTips("该职位已过期");
                            } else {
                                int user_id = LoginInfo.getUserId(); 
                                // The resume id comes from the user_config preferences, and is 0
                                // when none is stored.
                                int resumeId = PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0);
                    
                                long valteRoId = mDatas.get(position).getOriginId();
                                int siteType = mDatas.get(position).getSite();
                                String site_id = mDatas.get(position).getSourceId();
                                String activity;
                                if (mDatas.get(position).getType() == EnumUtil.CollectRecruitType.Practice.value()) {
                                    activity = "SearchCampusActivity";
                                }else {
                                    activity = "SearchSocietyActivity";
                                }
                                // The dto carries the caller name, site, user, resume, origin id
                                // and source id; the job type is set to PARTTIME for every entry
                                // in this list.
                                DeliveringDto dto = new DeliveringDto(activity, siteType, user_id, resumeId, valteRoId, site_id);
                                dto.setJob_type(TypeResolve.EnumJobType.PARTTIME);
                    
                                Intent intent = new Intent(mContext, DeliveringActivity.class);
                                intent.putExtra("Delivering_dto", dto);
                    
                                startActivityForResult(intent, 2001);
                                // Recorded so onActivityResult can mark this row as submitted on
                                // DELIVER_SUCCESS_CODE.
                                positionSuccess = position;
                            }
                        }
                    });
                }
            } else {
                tvToDelivery.setText(R.string.is_developing_site);
                tvToDelivery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tips.showTips(mContext.getString(R.string.this_site_can_not_deliver));
                    }
                });
            }

            tvTitle.setText(collectRecruitDto.getTitle());
            // A low salary of 0 or less shows 面议, and a positive low with no positive high shows
            // the low alone. For example, low 3000 and high 0 shows transferSalary(3000), while
            // low 3000 and high 5000 shows both joined by a dash.
            if (collectRecruitDto.getSalaryLow() <= 0) {
                tvSalary.setText("面议");
            } else {
                if (collectRecruitDto.getSalaryHigh() <= 0) {
                    tvSalary.setText(StringUtil.transferSalary(collectRecruitDto.getSalaryLow()));
                } else {
                    tvSalary.setText(StringUtil.transferSalary(collectRecruitDto.getSalaryLow()) + "-" + StringUtil.transferSalary(collectRecruitDto.getSalaryHigh()));
                }
            }
            tvCompanyName.setText(collectRecruitDto.getCompanyName());
            tvLocation.setText(collectRecruitDto.getLocation());
            tvDegree.setText(StringUtil.getDegree(mContext, collectRecruitDto.getDegree()));
            tvUpdateTime.setText(StringUtil.formatDateTime(collectRecruitDto.getUpdateTime()));
            tvSite.setText(StringUtil.getSite(mContext, collectRecruitDto.getSite()));

            // 按收藏状态设置按钮文字
            if (collectRecruitDto.isCollected()) {
                tvDeleteCollect.setText("取消收藏");
            } else {
                tvDeleteCollect.setText("收藏");
            }

            tvDeleteCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvDeleteCollect.isCollect();
                    // The branch follows the button's current text rather than the data flag: 收藏
                    // saves, and any other text deletes. The success callbacks swap the text, so
                    // successful taps alternate.
                    if (!tvDeleteCollect.getText().toString().trim().equals("收藏")) {
                        deleteCollectRecruit(collectRecruitDto.getOriginId(), position, tvDeleteCollect, mDatas);
                    } else {
                        collectPractice(collectRecruitDto.getOriginId(), position, tvDeleteCollect, mDatas);
                    }
                }
            });
            // The holder's convert view is returned so the list can reuse it for later rows.
            return viewHolder.getConvertView();
        }

    }


}
