/*
 * Shows the signed-in user's collected interview entries in a pull-up-to-load-more list that
 * fetches 30 entries per page in the background through TaskExecutor. The fragment switches
 * between a loading layout, a retry layout and the list. When there is no network it waits three
 * seconds and then shows the retry layout. Tapping a row records its origin id as browsed in
 * preferences and opens a detail screen built from a URL, and each row's collect button calls the
 * save or delete request. mInterViewDtos is the one list that the fetch callbacks, the adapter and
 * the activity-result handler all read and change.
 */
package com.valtero.fragment.collect_fragment;

import android.content.Context;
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

import com.valtero.R;
import com.valtero.activity.RecruitDetailActivity;
import com.valtero.activity.SearchDetailFaceTestActivity;
import com.valtero.activity.SearchFaceTestExpActivity;
import com.valtero.adapter.BaseCommonAdapter;
import com.valtero.adapter.CommonViewHolder;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.FaceTestApi;
import com.valtero.http.entity.UserCollectInterviewDto;
import com.valtero.http.request.DeleteUserCollectInterviewRequest;
import com.valtero.http.request.GetUserCollectInterviewRequest;
import com.valtero.http.request.SaveUserCollectInterviewRequest;
import com.valtero.http.response.DeleteUserCollectInterviewResponse;
import com.valtero.http.response.GetUserCollectInterviewResponse;
import com.valtero.http.response.SaveUserCollectInterviewResponse;
import com.valtero.net.NetworkManager;
import com.valtero.ui.MyTextView;
import com.valtero.user.LoginInfo;
import com.valtero.util.ListUtils;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CollectFaceTestSearchFragment extends BaseFragment {
    private TextView tvToSearchList;
    private LinearLayout empty;
    private PullToRefreshListView lvCollectFace;
    private CollectFaceTestAdapter mAdapter;
    /**
     * Message code that switches the screen to the retry layout. It is sent both by the delayed
     * no-network thread and by a failed full reload.
     */
    private static final int NO_NET_WORK_CODE = 1234;
    /**
     * The adapter is given this same list instance, so changes made here by the fetch callback and
     * by onActivityResult show up once the adapter is notified.
     */
    private List<UserCollectInterviewDto> mInterViewDtos = new ArrayList<>();
    private static final int REQUEST_CODE_NO_RESULT = 2348;
    /**
     * Zero-based page to request. A full reload sets it back to 0, each pull-up raises it by one
     * before fetching, and a failed page load lowers it again so the same page is asked for next
     * time.
     */
    public int mPageIndex = 0;
    protected LinearLayout llLoadingLayout;
    protected LinearLayout llRetryLayout;
    protected TextView tvRetry;
    /**
     * Footer marking the end of the data. It is added once the loaded count reaches the server
     * total and is removed by resetRefreshableList before every fetch.
     */
    View bottomView;
    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so the view
     * changes in handleMessage run on that thread even when the message comes from a worker
     * thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NO_NET_WORK_CODE:
                    llLoadingLayout.setVisibility(View.GONE);
                    llRetryLayout.setVisibility(View.VISIBLE);
                    // A new listener replaces the old one each time the message arrives. Tapping
                    // retry hides the list and starts a full reload from page 0.
                    tvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llRetryLayout.setVisibility(View.GONE);
                            llLoadingLayout.setVisibility(View.VISIBLE);
                            lvCollectFace.setVisibility(View.GONE);
                            getCollectFaceTest(true);

                        }
                    });
                    break;
            }

        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(mActivity, R.layout.fragment_collect_facetest, null);
        lvCollectFace = (PullToRefreshListView) view.findViewById(R.id.collect_face_test_listview);
        mAdapter = new CollectFaceTestAdapter(mActivity, mInterViewDtos);
        lvCollectFace.setAdapter(mAdapter);
        empty = (LinearLayout) view.findViewById(R.id.empty);
        // The list shows this layout on its own whenever the adapter has no rows, for example
        // after a first page that came back empty.
        lvCollectFace.setEmptyView(empty);
        llLoadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_layout);
        tvRetry = (TextView) view.findViewById(R.id.tvRetry);
        llRetryLayout = (LinearLayout) view.findViewById(R.id.ll_retrylayout);
        tvToSearchList = (TextView) view.findViewById(R.id.tv_to_search_list);
        tvToSearchList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is opened with REQUEST_CODE_NO_RESULT, and onActivityResult
                // reloads the whole list when it returns, whatever the result code.
                startActivityForResult(new Intent(mActivity, SearchFaceTestExpActivity.class),REQUEST_CODE_NO_RESULT);

            }
        });
        // Only pulling up from the end is enabled, which loads the next page. onPullDownToRefresh
        // only ends any refresh that is already running.
        lvCollectFace.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvCollectFace.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (lvCollectFace.isRefreshing()) {
                    lvCollectFace.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page index goes up before the fetch. If the fetch fails, onTaskFailure
                // undoes this increase.
                mPageIndex++;
                getCollectFaceTest(false);
            }
        });
        setListViewClickListener();
        // First load: a full reload that shows the loading layout.
        getCollectFaceTest(true);
        return view;
    }
    public void setListViewClickListener() {
        lvCollectFace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is taken from the parent because the row position may count extra
                // rows added by the pull-to-refresh list.
                Adapter adapter = parent.getAdapter();//点击的adapter
                Object data = adapter.getItem(position);//点击行的数据
                if (data instanceof UserCollectInterviewDto) {//是我们想要数据类型
                    // The id is wrapped in commas so the contains check only matches a whole id.
                    // For example, ",12," is not found inside ",123,". The stored string grows by
                    // appending, for example ",12,,45,".
                    String is_browse = "," + ((UserCollectInterviewDto) data).getOriginId() + ",";
                    if (!PreferencesUtil.getPreference("already_browse_config", "is_browse").contains(is_browse)) {
                        PreferencesUtil.savePreference("already_browse_config", "is_browse", PreferencesUtil.getPreference("already_browse_config", "is_browse") + is_browse);
                    }
                    Intent intent = new Intent(getActivity(), SearchDetailFaceTestActivity.class);
                    UserCollectInterviewDto userCollectInterviewDto = (UserCollectInterviewDto) data;
                    // The detail URL carries the origin id, the login token and the user id as
                    // query parameters.
                    String url = "https://m.jobsite.example/Interview/Detail?ty=app&&oId=";
                    url += userCollectInterviewDto.getOriginId();
                    url += "&&token=" + LoginInfo.getToken() + "&&uid=" + LoginInfo.getUserId();
                    intent.putExtra("content_url", url);
                    intent.putExtra("title_resId", userCollectInterviewDto.getCompanyName());
                    intent.putExtra("id_collect", userCollectInterviewDto.isCollected());
                    intent.putExtra("job_id", userCollectInterviewDto.getOriginId());
                    // onActivityResult subtracts one from the position it gets back before
                    // indexing mInterViewDtos, so this position is expected to count one leading
                    // row ahead of the data.
                    intent.putExtra("item_postion", position);
                    // Request code 2016 is not REQUEST_CODE_NO_RESULT, so its result is handled by
                    // the default branch of onActivityResult.
                    startActivityForResult(intent,2016);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_NO_RESULT:
                getCollectFaceTest(true);
                break;
            default:
                // Any other request code only updates the single item whose position and collected
                // flag the detail screen sends back. The list is not reloaded.
                if(resultCode==RecruitDetailActivity.RESULT_SUCCESS_CODE){
                    boolean isCollect=data.getBooleanExtra("result_iscollect",false);
                    int temp=data.getIntExtra("position_tag",0);
                    mInterViewDtos.get(temp-1).setCollected(isCollect);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    /**
     * Runs before every fetch. It turns pull-up loading back on and removes any end footer, so an
     * earlier "all loaded" state does not remain after new data arrives.
     */
    public void resetRefreshableList() {
        lvCollectFace.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvCollectFace.getRefreshableView().removeFooterView(bottomView);
    }

    /**
     * Passing true does a full reload from page 0 behind the loading layout. Passing false adds
     * the page at mPageIndex to the rows already loaded.
     */
    public void getCollectFaceTest(final boolean isProgress) {
        if (isProgress) {
            mPageIndex = 0;
            lvCollectFace.setVisibility(View.GONE);
            llRetryLayout.setVisibility(View.GONE);
            llLoadingLayout.setVisibility(View.VISIBLE);
        }
        resetRefreshableList();
        // With no connection, a worker thread sleeps for three seconds and then posts
        // NO_NET_WORK_CODE, so the loading layout stays visible for that time before the retry
        // layout replaces it.
        if(!NetworkManager.networkIsConnected()){
            Thread thread= new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg=Message.obtain();
                    msg.what=NO_NET_WORK_CODE;
                    mHandler.sendMessage(msg);
                }
            };
            thread.start();
        }else {
            final GetUserCollectInterviewRequest mRequest = new GetUserCollectInterviewRequest();
            mRequest.setUserId(LoginInfo.getUserId());
            mRequest.setPageSize(30);
            mRequest.setPageIndex(mPageIndex);
            TaskExecutor.getInstance().execute(new Callable<GetUserCollectInterviewResponse>() {
                @Override
                public GetUserCollectInterviewResponse call() throws Exception {
                    return FaceTestApi.getUserCollectInterview(mRequest);
                }
            }, new TaskExecutor.SimpleTaskCallback<GetUserCollectInterviewResponse>() {
                @Override
                public void onTaskSuccess(GetUserCollectInterviewResponse mResponse, Bundle extras, Object object) {
                    super.onTaskSuccess(mResponse, extras, object);
                    // A null response changes nothing, so the loading layout stays visible.
                    if (mResponse != null) {
                        if (lvCollectFace.isRefreshing()) {
                            lvCollectFace.onRefreshComplete();
                        }
                        // Page 0 replaces the old rows and later pages are added to them. This
                        // check uses mPageIndex, so a full reload always clears the list.
                        if (mPageIndex == 0) {
                            mInterViewDtos.clear();
                        }
                        List<UserCollectInterviewDto> recruits = mResponse.getInterviewList();
                        if (recruits != null) {
                            mInterViewDtos.addAll(recruits);
                            mAdapter.notifyDataChanged(mInterViewDtos);
                        }
                        llLoadingLayout.setVisibility(View.GONE);
                        llRetryLayout.setVisibility(View.GONE);
                        lvCollectFace.setVisibility(View.VISIBLE);
                        if (isProgress) {
                            if (recruits != null && !recruits.isEmpty()) {
                                // The next two branches depend only on what
                                // ListUtils.judgeListViewFullScreen returns. If it returns false,
                                // pull-up is turned off and the footer is added only when the
                                // first page already holds the server total. If it returns true,
                                // pull-up is turned off without adding a footer.
                                boolean notFullScreen = ListUtils.judgeListViewFullScreen(lvCollectFace);
                                if (!notFullScreen) {
                                    // Example: the total is 12 and the first page returns 12
                                    // entries, so there is nothing more to load.
                                    if (mResponse.getInterviewList().size() == mResponse.getTotal()) {
                                        lvCollectFace.setMode(PullToRefreshBase.Mode.DISABLED);
                                        int footCount = lvCollectFace.getRefreshableView().getFooterViewsCount();
                                        // The footer is added only when at most one footer is
                                        // already present. This keeps a second end-of-data footer
                                        // from being stacked on.
                                        if (footCount <= 1) {
                                            bottomView = LayoutInflater.from(mActivity).inflate(R.layout.item_we_have_bottom, null);
                                            lvCollectFace.getRefreshableView().addFooterView(bottomView, null, false);
                                            lvCollectFace.setMode(PullToRefreshBase.Mode.DISABLED);
                                        }
                                    }
                                } else {
                                    lvCollectFace.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            } else {
                                // A null or empty first page turns off pull-up, and the list falls
                                // back to its empty view.
                                lvCollectFace.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // Uses the page index and size from the response. Example: page 2 of
                            // size 30 with 5 entries gives 2*30+5=65, which equals a total of 65,
                            // so this is the last page.
                            if (recruits != null && mResponse.getPageIndex() * mResponse.getPageSize() + recruits.size() == mResponse.getTotal()) {
                                lvCollectFace.setMode(PullToRefreshBase.Mode.DISABLED);
                                int footCount = lvCollectFace.getRefreshableView().getFooterViewsCount();
                                if (footCount <= 1) {
                                    bottomView = LayoutInflater.from(mActivity).inflate(R.layout.item_we_have_bottom, null);
                                    lvCollectFace.getRefreshableView().addFooterView(bottomView, null, false);
                                    lvCollectFace.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    super.onTaskFailure(e, extras);
                    if (lvCollectFace.isRefreshing()) {
                        lvCollectFace.onRefreshComplete();
                    }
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
     * Sends a collect request for one interview. If it succeeds, it marks the entry at position in
     * mDatas as collected and changes the row's button to the cancel text. A user who is not
     * logged in only sees a tip.
     */
    public void saveUserCollectInterview(long originId, final int position, final MyTextView view, final List<UserCollectInterviewDto> mDatas) {
        if (!LoginInfo.hasLogin()) {
            Tips.showTips(getString(R.string.please_login_valtero_app));
        } else {
            final SaveUserCollectInterviewRequest mRequest_collect = new SaveUserCollectInterviewRequest();
            mRequest_collect.setUserId(LoginInfo.getUserId());
            mRequest_collect.setOriginId(originId);
            TaskExecutor.getInstance().execute(new Callable<SaveUserCollectInterviewResponse>() {
                @Override
                public SaveUserCollectInterviewResponse call() throws Exception {
                    return FaceTestApi.saveUserCollectInterview(mRequest_collect);
                }
            }, new TaskExecutor.SimpleTaskCallback<SaveUserCollectInterviewResponse>() {
                @Override
                public void onTaskSuccess(SaveUserCollectInterviewResponse saveUserCollectInterviewResponse, Bundle extras, Object object) {
                    super.onTaskSuccess(saveUserCollectInterviewResponse, extras, object);
                    // Only a result that is not failed changes the button and the data, so a
                    // rejected request leaves the row as it was.
                    if (!saveUserCollectInterviewResponse.getResult().isFailed()) {
                        view.setIsCollect(true);
                        mDatas.get(position).setCollected(true);
                        view.setText(R.string.cancel_collect);
                    }
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    // A thrown failure is only passed to the base callback, and the row's state is
                    // left unchanged.
                    super.onTaskFailure(e, extras);
                }
            }, this);
        }
    }

    /**
     * Works like saveUserCollectInterview but sends a delete request, and on success clears the
     * collected flag and puts the collect text back.
     */
    public void deleteUserCollectInterview(long originId, final int position, final MyTextView view, final List<UserCollectInterviewDto> mDatas) {
        if (!LoginInfo.hasLogin()) {
            Tips.showTips(getString(R.string.please_login_valtero_app));
        } else {
            final DeleteUserCollectInterviewRequest mRequest_collect = new DeleteUserCollectInterviewRequest();
            mRequest_collect.setUserId(LoginInfo.getUserId());
            mRequest_collect.setOriginId(originId);
            TaskExecutor.getInstance().execute(new Callable<DeleteUserCollectInterviewResponse>() {
                @Override
                public DeleteUserCollectInterviewResponse call() throws Exception {
                    return FaceTestApi.deleteUserCollectInterview(mRequest_collect);
                }
            }, new TaskExecutor.SimpleTaskCallback<DeleteUserCollectInterviewResponse>() {
                @Override
                public void onTaskSuccess(DeleteUserCollectInterviewResponse deleteUserCollectInterviewResponse, Bundle extras, Object object) {
                    super.onTaskSuccess(deleteUserCollectInterviewResponse, extras, object);
                    // As with saving, the row is only changed when the server result is not
                    // failed.
                    if (!deleteUserCollectInterviewResponse.getResult().isFailed()) {
                        view.setIsCollect(false);
                        mDatas.get(position).setCollected(false);
                        view.setText(R.string.collect);
                    }
                }

                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    super.onTaskFailure(e, extras);
                }
            }, this);
        }
    }

    /**
     * An inner class, so a button click in a row can call the fragment's save and delete methods
     * directly, using the list passed in as mDatas.
     */
    public class CollectFaceTestAdapter extends BaseCommonAdapter<UserCollectInterviewDto> {
        public CollectFaceTestAdapter(Context context, List<UserCollectInterviewDto> mDatas) {
            super(context, mDatas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // CommonViewHolder is given the convertView and the row layout, and it returns the
            // views for the row, reused from the convertView when there is one.
            CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.item_collect_face_test_listview, position);
            TextView tvCompany = (TextView) viewHolder.getView(R.id.tv_item_company_name);
            TextView tvFaceTime = (TextView) viewHolder.getView(R.id.tv_item_time_face_test);
            TextView tvFaceAddress = (TextView) viewHolder.getView(R.id.tv_address_location);
            TextView tvFacePosition = (TextView) viewHolder.getView(R.id.tv_position_location);
            TextView tvFaceDesc = (TextView) viewHolder.getView(R.id.tv_face_words_face_test);
            final MyTextView imgCollect = (MyTextView) viewHolder.getView(R.id.img_collect_face_test);
            final UserCollectInterviewDto interviewDto = mDatas.get(position);
            // The button text follows the entry's collected flag each time the row is bound, so
            // notifyDataSetChanged after a flag change updates it.
            if (mDatas.get(position).isCollected()) {
                imgCollect.setText(R.string.cancel_collect);
            } else
                imgCollect.setText(R.string.collect);
            tvCompany.setText(interviewDto.getCompanyName());
            tvFaceTime.setText(interviewDto.getInterviewTimeStr());
            tvFaceAddress.setText(interviewDto.getLocation());
            tvFacePosition.setText(interviewDto.getPosition());
            tvFaceDesc.setText(interviewDto.getDescription());
            // The flag is read when the button is clicked, not when the row is bound, so the click
            // sends whichever request undoes the current state.
            imgCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDatas.get(position).isCollected()) {
                        deleteUserCollectInterview(mDatas.get(position).getOriginId(), position, imgCollect, mDatas);
                    } else
                        saveUserCollectInterview(mDatas.get(position).getOriginId(), position, imgCollect, mDatas);
                }
            });
            return viewHolder.getConvertView();
        }
    }
}
