/*
 * Shows the user's saved social-recruitment job postings in a list that pages by pulling up, and
 * lets the user open a posting's detail, deliver a résumé, or toggle its saved state. initView
 * wires the list, adapter and listeners, then calls getCollectSocial(true), which loads page 0
 * behind a loading view; each pull-up increments mPageIndex and appends the next page. Fetch
 * results arrive in TaskExecutor callbacks that update the shared `socials` list, switch between
 * the loading, retry and list views, and set the list's refresh mode and end footer. When there is
 * no network, or the first fetch fails, a message goes through mHandler to show the retry view.
 * onActivityResult and the adapter's save/unsave buttons write delivery and saved-state changes
 * back into the same `socials` entries.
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
import com.valtero.activity.SearchDetailSocialActivity;
import com.valtero.activity.SearchSocietyActivity;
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
 * mActivity, used throughout, is inherited from BaseFragment, and initView is its content-view
 * hook.
 */
public class CollectSocialSearchFragment extends BaseFragment {
    /**
     * getCollectSocial(true) shows only the loading layout, a successful fetch shows only the
     * list, and the NO_NET_WORK_CODE handler hides loading and shows the retry layout.
     */
    protected LinearLayout llLoadingLayout;
    protected LinearLayout llRetryLayout;
    protected TextView tvRetry;
    private PullToRefreshListView lvCollectSocial;
    private CollectSocialAdapter mAdapter;
    /**
     * The "no more data" footer, inflated only when a response shows the last item has been
     * reached; resetRefreshableList removes it before every fetch.
     */
    View bottomView;
    /**
     * Message code handled by mHandler, sent both by the delayed offline thread and by a failed
     * first-page fetch.
     */
    private final static int NO_NET_WORK_CODE = 1234;//网络未连接
    private LinearLayout empty;
    /**
     * Backing list for the adapter, given to it at creation and passed again through
     * notifyDataChanged after each append. List-click positions are one ahead of indexes into it,
     * while adapter positions index it directly.
     */
    private List<UserCollectRecruitDto> socials = new ArrayList<>();
    /**
     * 分页索引
     */
    public int mPageIndex = 0;
    /**
     * Request code for the search screen opened from the empty view's link. Any result for this
     * code reloads the list instead of going through the resultCode branches.
     */
    private final static int RequestCode_No_Result = 2345;//前往搜索结果界面
    private TextView tvToSearchList;
    /**
     * Adapter position of the last row whose deliver button started DeliveringActivity, recorded
     * when that activity is launched and read when it reports success.
     */
    int positionSuccess = 0;

    /**
     * Except for the search request, results are told apart by resultCode alone, so delivery
     * results and detail-screen results share this single dispatch whatever request code started
     * them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent
            data) {

        if (requestCode != RequestCode_No_Result) {
            if (resultCode == DeliveringActivity.DELIVER_SUCCESS_CODE) {
                Tips.showTips("投递成功...");
                // positionSuccess is already a direct index, because it comes from the adapter's
                // getView position rather than from a list-click position.
                socials.get(positionSuccess).setSubmitted(true);
                mAdapter.notifyDataSetChanged();
            } else if (resultCode ==  DeliveringActivity.DELIVER_FAILED_CODE) {
                // The failure dialog is shown only when the returned message is non-empty;
                // otherwise the failed delivery passes silently.
                if(!TextUtils.isEmpty(data.getStringExtra
                ("deliver_failed_tips")))
                    TipsShowDialog.showDeliverFailedTips(getActivity(), data
                            .getStringExtra
                                    ("deliver_failed_tips"));
            } else if (resultCode ==  RecruitDetailActivity.RESULT_SUCCESS_CODE) {
                //如果在详情那边投递成功了，本界面的投递按钮状态也需要变化
                boolean isSubmitted = data.getBooleanExtra("result_submitted",
                        false);
                // As in onItemClick, the returned position counts one list row ahead of the
                // socials index, so position 1 maps to socials[0] below.
                int temp = data.getIntExtra("position_tag", 0);
                // The submitted flag is only ever set to true here and never cleared, so a result
                // reporting not submitted leaves the row unchanged.
                if (isSubmitted) {
                    socials.get(temp - 1).setSubmitted(true);
                    mAdapter.notifyDataSetChanged();
                }
                boolean isCollect = data.getBooleanExtra("result_iscollect",
                        false);
                // The saved flag is always copied back, and it defaults to false when the extra is
                // missing, so a result without it marks the row as not saved.
                socials.get(temp-1).setIsCollected(isCollect);
                mAdapter.notifyDataSetChanged();
            } else if (resultCode ==  DeliveringActivity.DELIVER_Resume_CODE) {
                // The résumé tip arrives as a Serializable extra and is passed unchanged to the
                // résumé dialog.
                TipsDto dto = (TipsDto) data.getSerializableExtra
                        ("deliver_failed_resume_tip");
                TipsShowDialog.showResumeDialog(getActivity(), dto);
            }else if (resultCode ==  DeliveringActivity.DELIVER_Dif_Version_Resume_CODE) {
                //简历版本不一致，弹出提示
                String tips = data.getStringExtra(
                        "deliver_failed_dif_version_resume_tip");
                TipsShowDialog.showCompeleteDifVersionResumeTips
                        (getActivity(),tips);
            }
        } else {
           // Returning from the search screen reloads page 0 behind the loading view, replacing
           // whatever rows were shown.
           getCollectSocial(true);
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CollectSocialSearchFragment() {
    }

    /**
     * All views must be found before the final getCollectSocial(true), because that call
     * immediately changes the visibility of the list and both layouts.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_collect_social_search, null);
        this.lvCollectSocial = (PullToRefreshListView) view
                .findViewById(R.id.collect_social_listview);
        // The adapter starts empty and fills as pages arrive through the TaskExecutor callback.
        this.mAdapter = new CollectSocialAdapter(mActivity, socials);
        this.lvCollectSocial.setAdapter(this.mAdapter);
        empty=(LinearLayout) view.findViewById(R.id.empty);
        this.lvCollectSocial.setEmptyView(empty);
        llLoadingLayout = (LinearLayout) view
                .findViewById(R.id.ll_loading_layout);
        tvRetry = (TextView) view.findViewById(R.id.tvRetry);
        llRetryLayout = (LinearLayout) view.findViewById(R.id.ll_retrylayout);
        tvToSearchList = (TextView) view.findViewById(R.id.tv_to_search_list);
        tvToSearchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SearchSocietyActivity
                        .class);
                startActivityForResult(intent,
                        RequestCode_No_Result);
            }
        });

        // Only pull-up paging is enabled. Responses switch the mode to DISABLED at the end of the
        // data, and resetRefreshableList turns it back on before each fetch.
        this.lvCollectSocial.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.lvCollectSocial.setOnRefreshListener(new
                                                          PullToRefreshBase
                                                                  .OnRefreshListener2<ListView>() {

                                                              @Override
                                                              public void
                                                              onPullDownToRefresh
                                                                      (PullToRefreshBase<ListView> refreshView) {
                                                                  // With the mode set to PULL_FROM_END, this handler
                                                                  // only closes a refresh that is in progress and
                                                                  // never reloads.
                                                                  if (lvCollectSocial.isRefreshing()) {
                                                                      lvCollectSocial.onRefreshComplete();
                                                                  }
                                                              }

                                                              @Override
                                                              public void
                                                              onPullUpToRefresh
                                                                      (PullToRefreshBase<ListView> refreshView) {
                                                                  // The index is incremented before the fetch, and the
                                                                  // failure callback decrements it again. For example,
                                                                  // if page 2 fails the index goes back to 1, so the
                                                                  // next pull asks for page 2 again.
                                                                  mPageIndex = mPageIndex + 1;
                                                                  getCollectSocial(false);
                                                              }

                                                          });

        lvCollectSocial.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mActivity, SearchDetailSocialActivity.class);
                UserCollectRecruitDto socialDto;

                // The list's rows start one position ahead of the data, so a click on position 1
                // opens socials[0].
                socialDto = socials.get(position - 1);
                // The detail page address is built by appending the posting's origin id.
                String url = "http://m.app.example/Social/Detail?ty=app&&oId=";
                url += socialDto.getOriginId();
                // The saved state, submitted state and list position travel with the intent so the
                // detail screen's result can be mapped back to this row in onActivityResult.
                intent.putExtra("content_url", url);
                intent.putExtra("title_resId", socialDto.getTitle());
                intent.putExtra("job_id", socialDto.getOriginId());
                intent.putExtra("id_collect", socialDto.isCollected());
                intent.putExtra("Site", socialDto.getSite());
                intent.putExtra("SourceId", socialDto.getSourceId());
                intent.putExtra("is_submitted", socialDto.isSubmitted());
                intent.putExtra("item_postion", position);
                intent.putExtra("extra_activity", "SearchSocietyActivity");
                // onActivityResult does not check this request code; the detail screen's
                // resultCode selects the branch.
                startActivityForResult(intent, 2016);

            }
        });

        getCollectSocial(true);

        return view;
    }

    /**
     * Puts the list back in "more may exist" state before each fetch. The end footer is added
     * again only if the new response proves the data has ended.
     */
    public void resetRefreshableList() {
        lvCollectSocial.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvCollectSocial.getRefreshableView()
                .removeFooterView(bottomView);//删除"我们也是有底线的的尾部视图"
    }

    /**
     * With isProgress true, this reloads from page 0 behind the loading view and replaces the
     * rows. With false, it fetches the page already set in mPageIndex and appends it.
     */
    private void getCollectSocial(final boolean isProgress) {
        if (isProgress) {
            mPageIndex = 0;
            lvCollectSocial.setVisibility(View.GONE);
            llRetryLayout.setVisibility(View.GONE);
            llLoadingLayout.setVisibility(View.VISIBLE);
        }
        // This runs for page fetches too, so the footer and DISABLED mode from an earlier
        // end-of-data response are cleared each time.
        resetRefreshableList();

        // When offline, no request is sent. A background thread waits three seconds and then posts
        // NO_NET_WORK_CODE through mHandler instead of touching the views itself.
        if (!NetworkManager.networkIsConnected()) {
            //模拟网络延时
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
            final GetUserCollectRecruitRequest mRequest = new
                    GetUserCollectRecruitRequest();
            // Pages are 30 rows and mPageIndex is zero-based, so page 2 asks for rows 60 to 89.
            mRequest.setPageSize(30);
            mRequest.setPageIndex(mPageIndex);
            mRequest.setUserId(LoginInfo.getUserId());
            mRequest.setRecruitType(1);//标志是社招
            TaskExecutor.getInstance().execute(new Callable<GetUserCollectRecruitResponse>() {
                @Override
                public GetUserCollectRecruitResponse call() throws Exception {
                    return CollectApi.getCollectRecruit(mRequest);
                }
            }, new TaskExecutor.SimpleTaskCallback<GetUserCollectRecruitResponse>() {
                @Override
                public void onTaskSuccess(GetUserCollectRecruitResponse mResponse, Bundle extras, Object object) {
                    super.onTaskSuccess(mResponse, extras, object);
                    // A null response changes nothing, leaving the loading view or the pull-up
                    // spinner as it was.
                    if (mResponse != null) {
                        if (lvCollectSocial.isRefreshing()) {
                            lvCollectSocial.onRefreshComplete();
                        }
                        // Page 0 replaces the rows, and later pages append to them.
                        if (mPageIndex == 0) {
                            socials.clear();
                        }
                        List<UserCollectRecruitDto> recruits = mResponse
                                .getRecruitList();
                        if (recruits != null) {
                            socials.addAll(recruits);
                            mAdapter.notifyDataChanged(socials);
                        }

                        llLoadingLayout.setVisibility(View.GONE);
                        llRetryLayout.setVisibility(View.GONE);
                        lvCollectSocial.setVisibility(View.VISIBLE);

                        // The first page and later pages use different end-of-data tests.
                        if (isProgress) {
                            if (recruits != null && !recruits.isEmpty()) {
                                // When this returns true, pull-up is disabled with no footer. When
                                // it returns false, the first page is checked for completeness
                                // below.
                                boolean notFullScreen = ListUtils
                                        .judgeListViewFullScreen(lvCollectSocial);

                                if (!notFullScreen) {//充满屏幕，直接
                                    // 显示"我们也是有底线的"
                                    if (mResponse
                                            .getRecruitList()
                                            .size() == mResponse
                                            .getTotal()) {// 没有更多数据时
                                        lvCollectSocial
                                                .setMode(PullToRefreshBase.Mode.DISABLED);

                                        int footCount = lvCollectSocial
                                                .getRefreshableView()
                                                .getFooterViewsCount();
                                        // A footer count of one or fewer is treated as the end
                                        // footer not yet being present, so it is added only once
                                        // per fetch.
                                        if (footCount <= 1) {// 没有拉出底线
                                            bottomView = LayoutInflater
                                                    .from(mActivity)
                                                    .inflate(
                                                            R.layout.item_we_have_bottom,
                                                            null);
                                            // The footer is added as not selectable, so clicks on
                                            // it never reach onItemClick.
                                            lvCollectSocial
                                                    .getRefreshableView()
                                                    .addFooterView(
                                                            bottomView,
                                                            null,
                                                            false);

                                            lvCollectSocial
                                                    .setMode(PullToRefreshBase.Mode.DISABLED);
                                        }
                                    }

                                } else {
                                    // 充不满屏幕，关闭上拉加载
                                    lvCollectSocial
                                            .setMode(PullToRefreshBase.Mode.DISABLED);
                                }

                            } else {
                                //根本返回的数据为空集合
                                lvCollectSocial.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            //因为自己做分页，而不是采用系统的，所以要用下面这个笨方法，判断是否已经到底
                            if (recruits != null && (mResponse.getPageIndex() * mResponse
                                    .getPageSize() + recruits
                                    .size()) == mResponse
                                    .getTotal()) {
                                lvCollectSocial.setMode(PullToRefreshBase.Mode.DISABLED);
                                int footCount = lvCollectSocial.getRefreshableView()
                                        .getFooterViewsCount();
                                if (footCount <= 1) {//此时还没添加"我们也是有底线的"的尾部视图
                                    bottomView = LayoutInflater
                                            .from(mActivity)
                                            .inflate(
                                                    R.layout.item_we_have_bottom,
                                                    null);
                                    lvCollectSocial.getRefreshableView()
                                            .addFooterView(
                                                    bottomView,
                                                    null,
                                                    false);

                                    lvCollectSocial
                                            .setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }
                        }
                    }
                }

                // A failed first load shows the retry view, while a failed page fetch undoes the
                // increment from onPullUpToRefresh. For example, index 3 goes back to 2.
                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    super.onTaskFailure(e, extras);
                    if (lvCollectSocial.isRefreshing()) {
                        lvCollectSocial.onRefreshComplete();
                    }
                    if (isProgress) {
                        mHandler.sendEmptyMessage(NO_NET_WORK_CODE);
                    } else if (mPageIndex > 0) {
                        mPageIndex = mPageIndex - 1;
                    }
                }
            }, mActivity);

        }
    }

    /**
     * Only NO_NET_WORK_CODE is handled, and any other message is ignored. The retry listener is
     * attached again each time, and it reloads from page 0.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NO_NET_WORK_CODE://网络未连接

                    llLoadingLayout.setVisibility(View.GONE);
                    llRetryLayout.setVisibility(View.VISIBLE);
                    tvRetry.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Retry hides the list as well, matching the state that
                            // getCollectSocial(true) sets up.
                            llRetryLayout.setVisibility(View.GONE);
                            llLoadingLayout.setVisibility(View.VISIBLE);
                            lvCollectSocial.setVisibility(View.GONE);

                            getCollectSocial(true);
                        }
                    });

                    break;
            }
        }

    };



    /**
     * Saves the posting again. On success the button label changes to the unsave text, the
     * MyTextView flag is toggled, and the row at the adapter position in mDatas is marked as
     * saved. A failure only reaches the base callback and leaves the row unchanged.
     */
    private void collectSocial(long OriginId, final int position, final
    MyTextView view, final List<UserCollectRecruitDto> mDatas) {
        final SaveUserCollectRecruitRequest mRequest = new
                SaveUserCollectRecruitRequest();
        mRequest.setUserId(LoginInfo.getUserId());
        mRequest.setOriginId(OriginId);
        mRequest.setRecruitType(1);
        TaskExecutor.getInstance().execute(new Callable<SaveUserCollectRecruitResponse>() {
            @Override
            public SaveUserCollectRecruitResponse call() throws Exception {
                return CollectApi.saveCollectRecruit(mRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<SaveUserCollectRecruitResponse>() {
            @Override
            public void onTaskSuccess(SaveUserCollectRecruitResponse saveUserCollectRecruitResponse, Bundle extras, Object object) {
                super.onTaskSuccess(saveUserCollectRecruitResponse, extras, object);
                // Only a result not marked failed updates the row; otherwise the button keeps its
                // current label.
                if (!saveUserCollectRecruitResponse.getResult().isFailed()) {
                    view.setText("取消收藏");
                    Tips.showTips("已经再次收藏");
                    // The flag is toggled rather than set, while the saved state in the data is
                    // set outright.
                    view.setIsCollect(!view.isCollect());
                    mDatas.get(position).setIsCollected(true);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
            }
        }, this);

    }

    /**
     * This mirrors collectSocial for unsaving. The request carries only the user and origin ids,
     * with no recruit type, unlike the save request.
     */
    private void deleteCollectRecruit(long OriginId, final int position, final
    MyTextView view, final List<UserCollectRecruitDto> mDatas) {
        final DeleteUserCollectRecruitRequest mRequest = new
                DeleteUserCollectRecruitRequest();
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
                // On success the label goes back to the save text, so the next click on this row
                // sends a save request.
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
     * Renders each saved posting, chooses the deliver button's label and action from site
     * availability and the submitted and obsolete flags, and wires the save/unsave button.
     * Positions here index mDatas directly, with no header offset.
     */
    public class CollectSocialAdapter extends
            BaseCommonAdapter<UserCollectRecruitDto> {

        public CollectSocialAdapter(Context context,
                                    List<UserCollectRecruitDto> mDatas) {
            super(context, mDatas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UserCollectRecruitDto collectRecruitDto = mDatas.get(position);
            CommonViewHolder viewHolder = CommonViewHolder
                    .get(mContext, parent, convertView, R.layout.item_collect_recruit_social, position);

            TextView tvTitle = viewHolder.getView(R.id.tv_title);
            TextView tvSalary = viewHolder.getView(R.id.tv_salary);
            TextView tvCompanyName = viewHolder.getView(R.id.tv_company_name);
            TextView tvLocation = viewHolder.getView(R.id.tv_location);
            final TextView tvDegree = viewHolder.getView(R.id.tv_degree);
            TextView tvUpdateTime = viewHolder.getView(R.id.tv_updateTime);
            TextView tvSite = viewHolder.getView(R.id.tv_Site);
            TextView tvExp = viewHolder.getView(R.id.tv_word_esp);
            final MyTextView tvDeleteCollect = viewHolder.getView(R.id
                    .tv_delete_collect);
            TextView tvToDelivery = viewHolder.getView(R.id
                    .tv_to_delivery);

            //判断该节点站点是否能直接投递简历
            final CompleteSiteDto completeSiteDto = StringUtil
                    .getSiteCanNotDeliver(collectRecruitDto.getSite());
            if (null !=completeSiteDto) {
                if (completeSiteDto.isDisabled()) {
                    tvToDelivery.setText(R.string.is_developing_site);
                    tvToDelivery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TipsShowDialog.showDeliverFailedTips((Activity)
                                    mContext, completeSiteDto.getDisabledMsg())
                            ;
                        }
                    });
                } else {
                    // A row already delivered keeps its label and only shows a toast, so it never
                    // starts DeliveringActivity a second time.
                    if (mDatas.get(position).isSubmitted()) {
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
                                // The expired check runs at click time, so a posting that became
                                // obsolete after rendering is still refused.
                                if (mDatas.get(position).isObsolete()) {
                                    Tips.showTips("该职位已过期");
                                } else {

                                    int user_id = LoginInfo.getUserId();
                                    // The résumé id is read from the "user_config" preferences and
                                    // falls back to 0 when it is absent.
                                    int resumeId = PreferencesUtil
                                            .getPreferences("user_config")
                                            .getInt("resume_id", 0);
                                    long valteRoId = mDatas.get(position)
                                            .getOriginId();
                                    int siteType = mDatas.get(position)
                                            .getSite();
                                    String site_id = mDatas.get(position)
                                            .getSourceId();
                                    String activity = "SearchSocietyActivity";
                                    // The DeliveringDto carries the source screen's name, site,
                                    // user, résumé, origin id and source id. The job type is set
                                    // to SOCIAL before it is sent.
                                    DeliveringDto dto = new DeliveringDto
                                            (activity, siteType, user_id,
                                                    resumeId, valteRoId, site_id);
                                    dto.setJob_type(TypeResolve
                                            .EnumJobType.SOCIAL);
                                    Intent intent = new Intent(mContext,
                                            DeliveringActivity.class);
                                    intent.putExtra("Delivering_dto", dto);
                                    // startActivityForResult is called on the fragment, so the
                                    // result comes to this fragment's onActivityResult.
                                    // positionSuccess is set right after the call, which still
                                    // happens before any result can arrive.
                                    startActivityForResult(intent, 2001);
                                    positionSuccess = position;
                                }
                            }
                        });
                    }
                }
            } else {
                //该职位不能投递
                tvToDelivery.setText(R.string.is_developing_site);
                tvToDelivery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tips.showTips(mContext.getString(R.string
                                .this_site_can_not_deliver));
                    }
                });
            }
            tvTitle.setText(collectRecruitDto.getTitle());

            // A low salary of 0 or less shows "negotiable". A high salary of 0 or less shows only
            // the low value, so low 8000 with high 0 shows a single formatted figure; otherwise a
            // "low-high" range is shown.
            if (collectRecruitDto.getSalaryLow() <= 0) {
                tvSalary.setText("面议");

            } else if (collectRecruitDto.getSalaryHigh() <= 0) {
                tvSalary.setText(StringUtil.transferSalary
                        (collectRecruitDto.getSalaryLow()));
            } else {
                tvSalary.setText(StringUtil.transferSalary
                        (collectRecruitDto.getSalaryLow()) + "-" +
                        StringUtil.transferSalary
                        (collectRecruitDto.getSalaryHigh()));
            }

            tvExp.setText(collectRecruitDto.getExperienceFormat());
            tvCompanyName.setText(collectRecruitDto.getCompanyName());
            tvLocation.setText(collectRecruitDto.getLocation());
            tvDegree.setText(StringUtil.getDegree(mContext, collectRecruitDto
                    .getDegree()));
            tvUpdateTime.setText(StringUtil.formatDateTime(collectRecruitDto
                    .getUpdateTime()));
            tvSite.setText(StringUtil.getSite(mContext, collectRecruitDto
                    .getSite()));
            // The label reflects the saved flag, and the click handler below decides what to do by
            // reading this label, not the flag.
            if (collectRecruitDto.isCollected()) {
                tvDeleteCollect.setText("取消收藏");
            } else {
                tvDeleteCollect.setText("收藏");
            }

            tvDeleteCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvDeleteCollect.isCollect();
                    // Any label other than the save text sends an unsave request, so the unsave
                    // label leads to deleteCollectRecruit and the save label leads to
                    // collectSocial.
                    if (!(tvDeleteCollect.getText().toString().trim()
                            .equals("收藏"))) {

                        deleteCollectRecruit(collectRecruitDto
                                        .getOriginId(), position,
                                tvDeleteCollect, mDatas);
                    } else {
                        collectSocial(collectRecruitDto.getOriginId(),
                                position, tvDeleteCollect,
                                mDatas);
                    }
                }
            });

            // The holder comes from CommonViewHolder.get with convertView, so recycled rows get
            // every label and listener set again above.
            return viewHolder.getConvertView();
        }
    }

}
