/*
 * Shows a paged list of articles fetched 30 at a time, loading the next page when the user pulls
 * up at the end. Every fetch goes through sendToServer. It first restores the pull mode, then
 * either waits three seconds and posts a no-network message to mHandler, or runs the request on
 * TaskExecutor and updates the list and state layouts in its callbacks. mPageIndex is shared
 * state: page 0 results replace the list and later pages append. showBottom then decides whether
 * more pulls are allowed and whether to show an end-of-list footer.
 */
package com.valtero.fragment.home_fragment;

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
import com.valtero.activity.DiscoveryDetailActivity;
import com.valtero.adapter.DiscoveryAdapter;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.DiscoveryApi;
import com.valtero.http.entity.ArticalDto;
import com.valtero.http.request.GetArticalRequest;
import com.valtero.http.response.GetArticalResponse;
import com.valtero.net.NetworkManager;
import com.valtero.util.EnumUtil;
import com.valtero.util.ListUtils;
import com.valtero.util.TaskExecutor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SecondFragmentNew extends BaseFragment {

    /**
     * Message code passed only from the offline wait thread to mHandler.
     */
    private static final int WHAT_NO_NET_WORK = 4567;
    /**
     * Bound by ButterKnife.inject in initView. These fields are protected rather than private so
     * the injector class in the same package can assign them.
     */
    @InjectView(R.id.layout_no_network)
    protected LinearLayout layoutNoNet;
    @InjectView(R.id.layout_isloading)
    protected LinearLayout layoutIsLoading;
    @InjectView(R.id.tvRetry)
    protected TextView tvRetry;

    @InjectView(R.id.empty)
    protected LinearLayout empty;

    @InjectView(R.id.list_view_discovery)
    protected PullToRefreshListView mListView;
    /**
     * Zero-based page number sent with each request. A value of 0 marks a fresh load whose results
     * replace mArticals.
     */
    public int mPageIndex = 0;
    private List<ArticalDto> mArticals = new ArrayList<ArticalDto>();
    DiscoveryAdapter mAdapter;
    /**
     * A single request object reused for every fetch. Its fields are set inside the background
     * call just before each send.
     */
    GetArticalRequest mRequest = new GetArticalRequest();
    GetArticalResponse mResponse = new GetArticalResponse();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_second_new_home, null);
        ButterKnife.inject(this, rootView);
        initViewData();
        sendToServer(true);
        return rootView;
    }

    private void initViewData() {
        mAdapter = new DiscoveryAdapter(getActivity(), mArticals);
        mListView.setAdapter(mAdapter);
        // Only pulling from the end is enabled, so a pull loads the next page rather than
        // reloading the top.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setEmptyView(empty);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mListView.isRefreshing()) {
                    mListView.onRefreshComplete();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //获取更多数据
                mPageIndex++;
                sendToServer(false);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the item from the adapter the list reports rather than from mArticals, so
                // the lookup uses the same positions the list hands out, including any header
                // rows.
                Adapter mdatas = parent.getAdapter();
                ArticalDto dto = (ArticalDto) mdatas.getItem(position);
                Intent intent = new Intent(getActivity(), DiscoveryDetailActivity.class);
                intent.putExtra("discovery_dto", dto);
                startActivity(intent);
            }
        });
    }

    private View bottomView;



    /**
     * Runs at the start of every fetch. It turns pulling from the end back on and removes the last
     * end footer, undoing what showBottom may have set for a final page.
     */
    public void resetRefreshableList() {
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getRefreshableView().removeFooterView(bottomView);
    }

    private void sendToServer(boolean isProgress) {
        // A progress load hides the list and the no-network layout and shows the loading layout. A
        // pull-up load leaves the list visible.
        if (isProgress) {
            layoutIsLoading.setVisibility(View.VISIBLE);
            layoutNoNet.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        resetRefreshableList();
        if (!NetworkManager.networkIsConnected()) {
            // The wait runs on a plain thread and reports through mHandler, because the views must
            // be changed on the handler's thread. With no network, the user sees the loading
            // layout for about three seconds before the no-network layout.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(3000);
                        mHandler.sendEmptyMessage(WHAT_NO_NET_WORK);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            TaskExecutor.getInstance().execute(new Callable<GetArticalResponse>() {
                @Override
                public GetArticalResponse call() throws Exception {
                    // Type, page index and page size are set inside the call, so each fetch sends
                    // whatever mPageIndex holds when the task runs.
                    mRequest.setType(EnumUtil.EnumArticalType.Normal.value());
                    mRequest.setPageIndex(mPageIndex);
                    mRequest.setPageSize(30);
                    return DiscoveryApi.getArtical(mRequest);
                }
            }, new TaskExecutor.TaskCallback<GetArticalResponse>() {
                @Override
                public void onTaskSuccess(GetArticalResponse response, Bundle extras, Object object) {
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                    mResponse = response;
                    if (!response.getResult().isFailed()) {
                        if (ListUtils.isNotEmpty(mResponse.getObjects())) {
                            List<ArticalDto> recruits = mResponse.getObjects();
                            // Page 0 replaces the old articles and any later page is appended, so
                            // successive pulls add up.
                            if (mPageIndex == 0) {
                                mArticals.clear();
                            }
                            if (recruits != null) {
                                mArticals.addAll(recruits);
                                mAdapter.notifyDataChanged(mArticals);
                            }
                            layoutNoNet.setVisibility(View.GONE);
                            layoutIsLoading.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            showBottom(isProgress, mResponse);
                        } else {
                            // An empty page turns pulling off, so no further pages are requested.
                            // The list stays visible, and its empty view shows when no articles
                            // are held.
                            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            layoutIsLoading.setVisibility(View.GONE);
                            layoutNoNet.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layoutIsLoading.setVisibility(View.GONE);
                        layoutNoNet.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onTaskFailure(Throwable e, Bundle extras) {
                    if (mListView.isRefreshing()) {
                        mListView.onRefreshComplete();
                    }
                    // A thrown failure shows the same no-network layout as the offline case, and
                    // retry restarts a progress load.
                    layoutIsLoading.setVisibility(View.GONE);
                    layoutNoNet.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    tvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendToServer(true);
                        }
                    });
                }
            }, this);
        }
    }

    public void showBottom(boolean isProgress, GetArticalResponse mResponse) {
        if (isProgress) {
            // On the first load, pulling stays on only when the rows fill the screen and fewer
            // items arrived than the total. A false notFullScreen means the rows fill the screen.
            // Examples: 30 items of 30 that fill the screen disable pulling and add the footer; 30
            // of 100 keep pulling on; 12 rows that don't fill the screen disable pulling with no
            // footer.
            if (!mResponse.getObjects().isEmpty()) {
                boolean notFullScreen = ListUtils.judgeListViewFullScreen(mListView);
                if (!notFullScreen) {// 充满全屏
                    if (mResponse.getObjects().size() == mResponse.getTotal()) {//无需分页
                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        int footCount = mListView.getRefreshableView().getFooterViewsCount();
                        // The end marker is added only while the inner list holds at most one
                        // footer. Passing false to addFooterView makes the marker unselectable.
                        if (footCount <=  1){
                            bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.item_we_have_bottom, null);
                            mListView.getRefreshableView().addFooterView(bottomView, null,false);
                            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }
                } else {//没有充满全屏
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            } else {
                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            // On a later page, the last page is reached when the earlier pages plus this one add
            // up to the total. For example, page index 2, size 30 and 15 items give 60 + 15 = 75,
            // which matches a total of 75.
            if (mResponse.getPageIndex() * mResponse.getPageSize() + mResponse.getObjects().size() == mResponse.getTotal()) {
                mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                int footCount = mListView.getRefreshableView().getFooterViewsCount();
                if (footCount <=  1){
                    bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.item_we_have_bottom, null);
                    mListView.getRefreshableView().addFooterView(bottomView, null,false);
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        }
    }

    /**
     * Created with no explicit looper, so it handles messages on the thread that constructs the
     * fragment. The offline wait thread posts WHAT_NO_NET_WORK here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_NO_NET_WORK:
                    layoutIsLoading.setVisibility(View.GONE);
                    layoutNoNet.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    layoutNoNet.setVisibility(View.VISIBLE);
                    layoutIsLoading.setVisibility(View.GONE);

                    tvRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendToServer(true);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };


}
