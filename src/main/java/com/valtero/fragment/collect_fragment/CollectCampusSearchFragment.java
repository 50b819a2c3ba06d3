/*
 * Shows a paged list of collected campus recruitments and lets the user open, deliver to or
 * un-collect each one. The campus list is shared with CollectCampusAdapter. getCollectCampus fills
 * it page by page through TaskExecutor, and mPageIndex counts the pages already asked for. A load
 * either shows the list or, when offline or when the first page fails, goes through mHandler to a
 * retry layout. Results from the detail, delivering and search screens return through
 * onActivityResult and update the matching item in campus.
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
import com.valtero.activity.SearchCampusActivity;
import com.valtero.activity.SearchDetailCampusActivity;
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

public class CollectCampusSearchFragment extends BaseFragment {


    private LinearLayout empty;
    private PullToRefreshListView lvCollectCampus;
    /**
     * The same list object is handed to CollectCampusAdapter, so every add, clear or flag change
     * here is what the rows render.
     */
    private List<UserCollectRecruitDto> campus = new ArrayList<>();
    private CollectCampusAdapter mAdapter;
    /**
     * What sets off the retry layout, both from the offline delay thread and from a failed
     * first-page load.
     */
    private static final int NO_NET_WORK_CODE = 1234;
    protected LinearLayout llLoadingLayout;
    protected TextView tvRetry;
    protected LinearLayout llRetryLayout;
    private TextView tvToSearchList;
    /**
     * Request code for the search screen; any result under it reloads from the first page.
     */
    private static final int REQUEST_CODE_NO_RESULT = 2349;

    /**
     * Zero-based page counter. A progress load resets it to 0, a pull-up adds one, and a failed
     * later page takes one back.
     */
    public int mPageIndex = 0;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_collect_campus_search, null);
        lvCollectCampus = (PullToRefreshListView) view.findViewById(R.id.collect_campus_listview);
        // Built over campus before the first load, so the list starts empty and fills when the
        // first response lands.
        mAdapter = new CollectCampusAdapter(mActivity, campus);
        lvCollectCampus.setAdapter(mAdapter);
        empty = (LinearLayout) view.findViewById(R.id.empty);
        lvCollectCampus.setEmptyView(empty);
        llLoadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_layout);
        tvRetry = (TextView) view.findViewById(R.id.tvRetry);
        llRetryLayout = (LinearLayout) view.findViewById(R.id.ll_retrylayout);
        tvToSearchList = (TextView) view.findViewById(R.id.tv_to_search_list);
        tvToSearchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mActivity, SearchCampusActivity.class), REQUEST_CODE_NO_RESULT);
            }
        });

        // Only pull-from-end is used, for loading the next page; resetRefreshableList restores
        // this mode before each load.
        lvCollectCampus.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvCollectCampus.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down never loads anything; if a refresh somehow started, it is just
                // closed.
                if (lvCollectCampus.isRefreshing()) {
                    lvCollectCampus.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves to the next page before the call, and passes false so the loading overlay
                // stays hidden and mPageIndex is not reset to 0.
                mPageIndex++;
                getCollectCampus(false);

            }
        });
        lvCollectCampus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, SearchDetailCampusActivity.class);
                // The click position runs one ahead of the campus index, so it is reduced by one;
                // position 1 maps to campus.get(0).
                UserCollectRecruitDto campusDto = campus.get(position - 1);
                String url = "http://m.jobs-portal.example/Campus/Detail?ty=app&&oId=";
                url = url + campusDto.getOriginId();
                intent.putExtra("content_url", url);
                intent.putExtra("title_resId", campusDto.getTitle());
                intent.putExtra("job_id", campusDto.getOriginId());
                intent.putExtra("id_collect", campusDto.isCollected());
                intent.putExtra("Site", campusDto.getSite());
                intent.putExtra("SourceId", campusDto.getSourceId());
                intent.putExtra("is_submitted", campusDto.isSubmitted());
                // Sent without the minus one; onActivityResult takes one off the returned
                // position_tag in the same way.
                intent.putExtra("item_postion", position);
                //传递当前来源哪个Activity
                intent.putExtra("extra_activity", "SearchCampusActivity");
                // No branch checks this request code; onActivityResult routes these results by
                // resultCode alone.
                startActivityForResult(intent, 2016);
            }
        });
        // Each time the view is built, the first page is loaded with the loading overlay shown.
        getCollectCampus(true);
        return view;
    }

    /**
     * The end-of-list footer; it is added only when a response shows that every result is loaded.
     */
    View bottomView;

    /**
     * 重置PullToRefreshListView
     */
    public void resetRefreshableList() {
        lvCollectCampus.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Run at the start of every load, so the footer and the disabled pull mode are rebuilt
        // from the new response.
        lvCollectCampus.getRefreshableView().removeFooterView(bottomView);
    }

    /**
     * 获取所收藏到的校招
     */
    private void getCollectCampus(boolean isProgress) {

        // A progress load starts over from page 0 and swaps the list for the loading layout until
        // a response or the retry layout replaces it.
        if (isProgress) {
            mPageIndex = 0;
            lvCollectCampus.setEnabled(false);
            lvCollectCampus.setVisibility(View.GONE);
            llRetryLayout.setVisibility(View.GONE);
            llLoadingLayout.setVisibility(View.VISIBLE);
        }
        resetRefreshableList();
        if (!NetworkManager.networkIsConnected()) {
            // With no connection, a background thread waits 3000 ms and then posts
            // NO_NET_WORK_CODE, so the loading layout stays up about three seconds before the
            // retry layout shows.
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
            // Pages hold 30 items, which the end-of-list check in onTaskSuccess depends on through
            // the echoed page size.
            mRequest.setPageSize(30);
            mRequest.setPageIndex(mPageIndex);
            mRequest.setUserId(LoginInfo.getUserId());
            // Same recruit type value as collectCampus sends when saving a collection.
            mRequest.setRecruitType(2);
            TaskExecutor.getInstance().execute(new Callable<GetUserCollectRecruitResponse>() {
                @Override
                public GetUserCollectRecruitResponse call() throws Exception {
                    return CollectApi.getCollectRecruit(mRequest);
                }
            }, new TaskExecutor.SimpleTaskCallback<GetUserCollectRecruitResponse>() {
                @Override
                public void onTaskSuccess(GetUserCollectRecruitResponse mResponse, Bundle extras, Object object) {
                    super.onTaskSuccess(mResponse, extras, object);
                    if (mResponse != null) {
                        if (lvCollectCampus.isRefreshing()) {
                            lvCollectCampus.onRefreshComplete();
                            lvCollectCampus.setEnabled(false);
                        }
                        // Only a page-0 response clears the list; later pages append, so campus
                        // grows as 30, 60, 90 items.
                        if (mPageIndex == 0) {
                            campus.clear();
                        }
                        List<UserCollectRecruitDto> recruits = mResponse.getRecruitList();
                        // A null recruit list leaves campus unchanged, but the layouts below still
                        // switch to showing the list.
                        if (recruits != null) {
                            campus.addAll(recruits);
                            mAdapter.notifyDataChanged(campus);
                        }
                        llRetryLayout.setVisibility(View.GONE);
                        llLoadingLayout.setVisibility(View.GONE);
                        lvCollectCampus.setVisibility(View.VISIBLE);
                        // The first-page branch decides the pull mode from the first response
                        // only; when it is full-screen but short of total, the mode stays
                        // pull-from-end.
                        if (isProgress) {
                            if (recruits != null && !mResponse.getRecruitList().isEmpty()) {
                                //判断是不是全屏
                                boolean notFullScreen = ListUtils.judgeListViewFullScreen(lvCollectCampus);
                                // When the first page fills the screen and already holds every
                                // result (size equals total), pulling is disabled and the
                                // end-of-list footer is shown. A first page that does not fill the
                                // screen holds every result and only disables pulling.
                                if (!notFullScreen) {
                                    // With 30 returned and a total of 30 the footer is added,
                                    // while with 30 of 75 this check fails and pulling stays on.
                                    if (mResponse.getRecruitList().size() == mResponse.getTotal()) {
                                        lvCollectCampus.setMode(PullToRefreshBase.Mode.DISABLED);
                                        int footCount = lvCollectCampus.getRefreshableView().getFooterViewsCount();
                                        // Adds the footer only when at most one footer is already
                                        // present, so repeated end-of-list responses don't stack
                                        // copies.
                                        if (footCount <= 1) {
                                            bottomView = LayoutInflater.from(mActivity).inflate(R.layout.item_we_have_bottom, null);
                                            lvCollectCampus.getRefreshableView().addFooterView(bottomView, null, false);
                                            lvCollectCampus.setMode(PullToRefreshBase.Mode.DISABLED);
                                        }
                                    }
                                } else {
                                    lvCollectCampus.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            } else {
                                lvCollectCampus.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else if (recruits != null && (mResponse.getPageIndex() * mResponse.getPageSize()) + mResponse.getRecruitList().size() == mResponse.getTotal()) {
                            lvCollectCampus.setMode(PullToRefreshBase.Mode.DISABLED);
                            int footCount = lvCollectCampus.getRefreshableView().getFooterViewsCount();
                            if (footCount <= 1) {
                                bottomView = LayoutInflater.from(mActivity).inflate(R.layout.item_we_have_bottom, null);
                                lvCollectCampus.getRefreshableView().addFooterView(bottomView, null, false);
                                lvCollectCampus.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }
                    }
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    super.onTaskFailure(e, extras);
                    if (lvCollectCampus.isRefreshing()) {
                        lvCollectCampus.onRefreshComplete();
                    }
                    // A failed first page shows the retry layout. A failed later page takes
                    // mPageIndex back, so after page 2 fails it is 1 again, and the next pull asks
                    // for page 2 again.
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
     * Runs the retry UI for both the offline delay thread and a failed first-page load; every
     * other message code is ignored.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case NO_NET_WORK_CODE:
                    llLoadingLayout.setVisibility(View.GONE);
                    llRetryLayout.setVisibility(View.VISIBLE);
                    // The retry click repeats a progress load from the first page.
                    tvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llRetryLayout.setVisibility(View.GONE);
                            llLoadingLayout.setVisibility(View.VISIBLE);
                            lvCollectCampus.setVisibility(View.GONE);
                            getCollectCampus(true);
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the search screen always reloads from the first page, whatever result
        // it gives.
        if (requestCode == REQUEST_CODE_NO_RESULT) {
            getCollectCampus(true);
        } else {
            // Every other request code is routed by resultCode, covering the detail screen and the
            // delivering screen.
            if (resultCode == DeliveringActivity.DELIVER_SUCCESS_CODE) {
                Tips.showTips("投递成功...");
                // positionSuccess is the adapter position stored when delivery was started; the
                // adapter uses campus indexes directly, so no offset is taken off.
                campus.get(positionSuccess).setSubmitted(true);
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == DeliveringActivity.DELIVER_FAILED_CODE) {
                // The failure tip shows only when the result carries non-empty text.
                if (!TextUtils.isEmpty(data.getStringExtra("deliver_failed_tips"))) {
                    TipsShowDialog.showDeliverFailedTips(getActivity(), data.getStringExtra("deliver_failed_tips"));
                }
            } else if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE) {
                boolean isSubmitted = data.getBooleanExtra("result_submitted", false);
                // position_tag is handled as a list view position like the one sent as
                // item_postion, so one is taken off to reach the campus index.
                int temp = data.getIntExtra("position_tag", 0);
                if (isSubmitted) {
                    campus.get(temp - 1).setSubmitted(true);
                    mAdapter.notifyDataSetChanged();
                }
                boolean isCollect = data.getBooleanExtra("result_iscollect", false);
                // The collected flag is always copied from the result, defaulting to false when
                // the extra is absent; the submitted flag is only ever set to true.
                campus.get(temp - 1).setIsCollected(isCollect);
                mAdapter.notifyDataSetChanged();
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
     * Renders one collected recruitment per row with buttons to deliver and to toggle collection.
     * Click handlers capture the row position, so they act on whatever item sits at that index
     * when clicked.
     */
    public class CollectCampusAdapter extends BaseCommonAdapter<UserCollectRecruitDto> {

        public CollectCampusAdapter(Context context, List<UserCollectRecruitDto> mDatas) {
            super(context, mDatas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UserCollectRecruitDto collectRecruitDto = mDatas.get(position);
            final CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.item_collect_recruit, position);
            TextView tvTitle = viewHolder.getView(R.id.tv_title);
            TextView tvSalary = viewHolder.getView(R.id.tv_salary);
            TextView tvCompanyName = viewHolder.getView(R.id.tv_company_name);
            TextView tvLocation = viewHolder.getView(R.id.tv_location);
            TextView tvDegree = viewHolder.getView(R.id.tv_degree);
            TextView tvUpdateTime = viewHolder.getView(R.id.tv_updateTime);
            TextView tvSite = viewHolder.getView(R.id.tv_Site);
            final MyTextView tvDeleteCollect = (MyTextView) viewHolder.getView(R.id.tv_delete_collect);
            final TextView tvToDelivery = (TextView) viewHolder.getView(R.id.tv_to_delivery);
            // The site lookup picks the delivery button state. No result means the site cannot be
            // delivered to. A disabled result shows its own message, and otherwise the button
            // shows whether the item was already submitted.
            final CompleteSiteDto completeSiteDto = StringUtil.getSiteCanNotDeliver(collectRecruitDto.getSite());
            if (completeSiteDto != null) {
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
                            // Items that are past their date only show a tip; no delivering screen
                            // opens.
                            if (mDatas.get(position).isObsolete()) {
                                Tips.showTips("该职位已过期");
                            } else {
                                int user_id = LoginInfo.getUserId();
                                // The resume id comes from the user_config preferences and
                                // defaults to 0 when none is stored.
                                int resumeId = PreferencesUtil.getPreferences("user_config").getInt("resume_id", 0);
                                long valteRoId = mDatas.get(position).getOriginId();
                                int siteType = mDatas.get(position).getSite();
                                String site_id = mDatas.get(position).getSourceId();
                                String activity = "SearchCampusActivity";
                                DeliveringDto dto = new DeliveringDto(activity, siteType, user_id, resumeId, valteRoId, site_id);
                                // The job is marked as a school job, so the delivering screen
                                // handles it as campus recruitment.
                                dto.setJob_type(TypeResolve.EnumJobType.SCHOOL);
                                Intent intent = new Intent(mContext, DeliveringActivity.class);
                                intent.putExtra("Delivering_dto", dto);
                                startActivityForResult(intent, 2001);
                                // Stored for onActivityResult, which marks this index submitted
                                // when the delivery succeeds.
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
            // A low salary of zero or less shows the negotiable text. A missing high salary shows
            // the low value only. Otherwise a range is shown, so low 5000 with high 8000 gives
            // transferSalary(5000) + "-" + transferSalary(8000).
            if (collectRecruitDto.getSalaryLow() <= 0) {
                tvSalary.setText("面议");
            } else if (collectRecruitDto.getSalaryHigh() <= 0) {
                tvSalary.setText(StringUtil.transferSalary(collectRecruitDto.getSalaryLow()));
            } else {
                tvSalary.setText(StringUtil.transferSalary(collectRecruitDto.getSalaryLow()) + "-" + StringUtil.transferSalary(collectRecruitDto.getSalaryHigh()));
            }
            tvCompanyName.setText(collectRecruitDto.getCompanyName());
            tvLocation.setText(collectRecruitDto.getLocation());
            tvUpdateTime.setText(StringUtil.formatDateTime(collectRecruitDto.getUpdateTime()));
            tvDegree.setText(StringUtil.getDegree(mContext, collectRecruitDto.getDegree()));
            tvSite.setText(StringUtil.getSite(mContext, collectRecruitDto.getSite()));
            // The label is taken from the item's collected flag, and the click handler below reads
            // this label to choose the action.
            if (collectRecruitDto.isCollected()) {
                tvDeleteCollect.setText("取消收藏");
            } else {
                tvDeleteCollect.setText("收藏");
            }
            tvDeleteCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    tvDeleteCollect.isCollect();
                    // The action follows the current label, not the data flag: any label other
                    // than the collect text sends a delete, and the collect text sends a save.
                    if (!tvDeleteCollect.getText().toString().trim().equals("收藏")) {
                        deleteCollectRecruit(collectRecruitDto.getOriginId(), position, tvDeleteCollect, mDatas);
                    } else {
                        collectCampus(collectRecruitDto.getOriginId(), position, tvDeleteCollect, mDatas);
                    }
                }
            });
            return viewHolder.getConvertView();
        }


    }

    /**
     * Set only from the delivery click; while no delivery has been started it stays 0.
     */
    int positionSuccess = 0;

    /**
     * 删除收藏校招
     *
     * @param OriginId   校招Id
     * @param position   位置
     * @param view       收藏或者是取消收藏系选项
     * @param mDatas     数据
     */
    private void deleteCollectRecruit(long OriginId, final int position, final MyTextView view, final List<UserCollectRecruitDto> mDatas) {

        final DeleteUserCollectRecruitRequest mRequest = new DeleteUserCollectRecruitRequest();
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
                // When the server reports failure, or the task fails, the label and flags stay as
                // they were, so the row still shows the earlier state.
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
     * 收藏
     */
    private void collectCampus(long OriginId, final int position, final MyTextView view, final List<UserCollectRecruitDto> mDatas) {

        final SaveUserCollectRecruitRequest mRequest = new SaveUserCollectRecruitRequest();
        mRequest.setUserId(LoginInfo.getUserId());
        mRequest.setOriginId(OriginId);
        mRequest.setRecruitType(2);

        TaskExecutor.getInstance().execute(new Callable<SaveUserCollectRecruitResponse>() {
            @Override
            public SaveUserCollectRecruitResponse call() throws Exception {
                return CollectApi.saveCollectRecruit(mRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<SaveUserCollectRecruitResponse>() {
            @Override
            public void onTaskSuccess(SaveUserCollectRecruitResponse saveUserCollectRecruitResponse, Bundle extras, Object object) {
                super.onTaskSuccess(saveUserCollectRecruitResponse, extras, object);
                // The label and flags change only when the server result is not failed; a failed
                // task leaves the row as it was.
                if (!saveUserCollectRecruitResponse.getResult().isFailed()) {
                    view.setText("取消收藏");
                    Tips.showTips("已经再次收藏");
                    view.setIsCollect(!view.isCollect());
                    mDatas.get(position).setIsCollected(true);
                }
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
            }
        }, mActivity);
    }

}
