/*
 * Shows a list of forum entries, first from a copy cached in preferences and then from the server.
 * initView reads the cache and posts a message to mHandler. With cached items, the list appears at
 * once under a preloading overlay and a fetch follows; otherwise a loading layout shows while the
 * first page is fetched. A successful fetch refills the shared mForums list, saves it back to the
 * cache and refreshes the adapter, while failure or an empty result can post NO_NET_WORK_CODE to
 * show a retry layout. Tapping an entry opens a detail screen whose result can update that entry's
 * collected flag.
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
import com.valtero.activity.SearchDetailForumActivity;
import com.valtero.activity.SearchForumActivity;
import com.valtero.adapter.ForumInFirstFragAdapter;
import com.valtero.device.PreLoadingHomeForumModel;
import com.valtero.fragment.BaseFragment;
import com.valtero.http.api.ForumApi;
import com.valtero.http.entity.ForumDto;
import com.valtero.http.request.SearchForumRequest;
import com.valtero.http.response.SearchForumResponse;
import com.valtero.net.NetworkManager;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.TaskExecutor;
import com.valtero.util.Tips;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PreachMeetingInFirstHomeFragment extends BaseFragment {
	/**
	 * Distinct message codes handled by mHandler: no usable result, no cached list, and cached
	 * list present.
	 */
	private static final int NO_NET_WORK_CODE = 1234;//网络连接失败
	private static final int State_Pre_Data_null  = 1235;//没有预加载数据
	private static final int State_Pre_Data  = 1236;//有预加载数据

	@InjectView(R.id.ll_loading_layout)
	protected LinearLayout llLoadingLayout;//加载布局

	@InjectView(R.id.tvRetry)
	protected TextView tvRetry;
	@InjectView(R.id.ll_retrylayout)
	protected LinearLayout llRetryLayout;//重试布局

	@InjectView(R.id.school_content_listview)
	protected ListView mListView;

	@InjectView(R.id.ll_pre_loading)
	protected LinearLayout llPreladingView;//预加载

	@InjectView(R.id.llPreloadingLayout)
	protected LinearLayout llPreloadingLayout;//预加载

	/**
	 * Backing list handed to each new adapter; it is cleared and refilled in place on every load,
	 * and onDetailResult searches it by id.
	 */
	private List<ForumDto> mForums = new ArrayList<>();

	private ForumInFirstFragAdapter mAdapter;

	/**
	 * Reused for every fetch; call() sets its page fields again each time.
	 */
	private SearchForumRequest mRequest = new SearchForumRequest();;

	private SearchForumResponse mResponse = new SearchForumResponse();

	private View footView;

	private int RecordId;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_preach_meeting_fisrt_home, null);
		ButterKnife.inject(this, view);
		// Must run after injection, because the message it posts leads to handlers that touch the
		// injected views.
		initPreviewData();
		return view;
	}

	private void initPreviewData() {
		// Reads the list saved by the two init methods. A missing model, a null list or an empty
		// list all post State_Pre_Data_null, so the fetch starts without a preview.
		PreLoadingHomeForumModel loadingModel = (PreLoadingHomeForumModel) PreferencesUtil.getByJson("preloading_config", "pre_loading_home_forum", PreLoadingHomeForumModel.class);
		if (loadingModel != null) {
			if(loadingModel.getForumDtos() != null && loadingModel.getForumDtos().size() > 0 ) {
				List<ForumDto> mDatas = loadingModel.getForumDtos();
				Message msg = Message.obtain();
				msg.what = State_Pre_Data;
				msg.obj = mDatas;
				mHandler.sendMessage(msg);
			}else {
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

	/***
	 * 初始化预加载数据
	 * */
	private void initPreViewLoading(List<ForumDto> mListData,boolean havePreView){
		// The overlay stays visible until a successful fetch hides it in initViewDataFromServer,
		// or until the fetch fails.
		if(havePreView){
			llPreladingView.setVisibility(View.VISIBLE);
		}
		mAdapter = new ForumInFirstFragAdapter(getActivity(),mForums);
		footView = getActivity().getLayoutInflater().inflate(R.layout.item_list_more_view,null);
		// The guard keeps a single footer when this setup runs again; the newly inflated footView
		// is then left unattached.
		if (mListView.getFooterViewsCount() <= 0) {//加尾部
			mListView.addFooterView(footView);
		}
		mListView.setAdapter(mAdapter);
		setListViewListener();
		llRetryLayout.setVisibility(View.GONE);
		llLoadingLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		mForums.clear();
		if(mListData != null){
			mForums.addAll(mListData);
			if(mForums.size() > 0){
				PreLoadingHomeForumModel model = new PreLoadingHomeForumModel();
				model.setForumDtos(mForums);
				// Only a non-empty list is stored, so an empty load never replaces the cache.
				PreferencesUtil.saveByJson("preloading_config","pre_loading_home_forum",model);
			}
		}
		mAdapter.notifyDataChanged(mForums);
	}

	/****
	 * 根据data，创建ListView的Adapter
	 */
	private void initViewDataFromServer(List<ForumDto> mListData, boolean havePreView) {
		// With a preview, the adapter and list built by initPreViewLoading are reused and only the
		// overlay is hidden. Without one, the same setup is done here first.
		if(havePreView){
			llPreladingView.setVisibility(View.GONE);
		}else{//没有预加载
			mAdapter = new ForumInFirstFragAdapter(getActivity(),mForums);
			footView = getActivity().getLayoutInflater().inflate(R.layout.item_list_more_view,null);
			if (mListView.getFooterViewsCount() <= 0) {//加尾部
				mListView.addFooterView(footView);
			}
			mListView.setAdapter(mAdapter);
			setListViewListener();
			llRetryLayout.setVisibility(View.GONE);
			llLoadingLayout.setVisibility(View.GONE);
			llPreloadingLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
		}
		// The list is cleared and refilled in place rather than replaced, so mForums stays the
		// instance passed to the adapter constructor.
		mForums.clear();
		if(mListData != null){
			mForums.addAll(mListData);
			if(mForums.size() > 0){
				PreLoadingHomeForumModel model = new PreLoadingHomeForumModel();
				model.setForumDtos(mForums);
				PreferencesUtil.saveByJson("preloading_config","pre_loading_home_forum",model);
			}
		}
		setListViewListener();
		mAdapter.notifyDataChanged(mForums);
}


	private void sendToServer(final boolean havePreLoading) {
		// Only a load without cached items swaps the list for the loading layout; with a preview,
		// the cached list stays on screen during the fetch.
		if(!havePreLoading){
			llRetryLayout.setVisibility(View.GONE);
			llLoadingLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}

		if(!NetworkManager.networkIsConnected()){
			// With no connection, a background thread waits 3000 ms and then posts
			// NO_NET_WORK_CODE, so the loading layout shows for about three seconds before the
			// retry layout.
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
		}else{
			TaskExecutor.getInstance().execute(new Callable<SearchForumResponse>() {
				@Override
				public SearchForumResponse call() throws Exception {
					// Every fetch asks for page 0 with 10 items.
					mRequest.setPageIndex(0);
					mRequest.setPageSize(10);

					return ForumApi.getForums(mRequest);
				}
			}, new TaskExecutor.TaskCallback<SearchForumResponse>() {
				@Override
				public void onTaskSuccess(SearchForumResponse searchForumResponse, Bundle extras, Object object) {
					mResponse = searchForumResponse;
					// A null response, a null list or an empty list all count as failure. The
					// server message is shown when present, and NO_NET_WORK_CODE is posted even
					// when cached items are on screen, which hides the list.
					if(mResponse == null || mResponse.getForums() == null || mResponse.getForums().size() <= 0){
						if (searchForumResponse != null && searchForumResponse.getResult() != null) {
							Tips.showTips(searchForumResponse.getResult().getMessage());
						}
						llPreladingView.setVisibility(View.GONE);
						Message msg = Message.obtain();
						msg.what = NO_NET_WORK_CODE;
						mHandler.sendMessage(msg);
						return;
					}else{
						if(havePreLoading){
							initViewDataFromServer(mResponse.getForums(), true);
							RecordId = mResponse.getRecordId();
						}else{//没有预加载
							llRetryLayout.setVisibility(View.GONE);
							llLoadingLayout.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							initViewDataFromServer(mResponse.getForums(), false);
							RecordId = mResponse.getRecordId();
						}
					}

				}

				@Override
				public void onTaskFailure(Throwable e, Bundle extras) {
					// Unlike the empty-result path, a failed call with a preview only removes the
					// overlay and leaves the cached list visible; the retry layout appears only
					// for a load without a preview.
					llPreladingView.setVisibility(View.GONE);
					if(!havePreLoading){
						Message msg = Message.obtain();
						msg.what = NO_NET_WORK_CODE;
						mHandler.sendMessage(msg);
					}
				}
			}, PreachMeetingInFirstHomeFragment.this);
		}
	}
	/**
	 * Messages from the no-network thread arrive here, so the layout changes run on the handler's
	 * looper thread. The State_Pre_Data path shows the cache first and then starts a fetch that
	 * keeps it visible.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case NO_NET_WORK_CODE://网络连接失败
					llLoadingLayout.setVisibility(View.GONE);
					llRetryLayout.setVisibility(View.VISIBLE);
					llPreloadingLayout.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					llPreladingView.setVisibility(View.GONE);
					// Retry always fetches as if nothing were cached, so it shows the loading
					// layout and, on success, builds a new adapter.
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
					initPreViewLoading((List<ForumDto>)msg.obj,true);
					sendToServer(true);
					break;
			}
		}
	};

	/**
	 * 设置监听
	 */
	public void setListViewListener() {
		//列表点击监听
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter from parent also covers the footer row, which yields no ForumDto, so
				// tapping the footer opens the search screen instead.
				Adapter adapter = parent.getAdapter();
				Object data = adapter.getItem(position);
				if (data instanceof ForumDto) {
					Intent intent = new Intent(getActivity(), SearchDetailForumActivity.class);
					ForumDto forumDto = (ForumDto) data;
					// The detail page address is this base string followed by the entry id.
					String url = "http://m.forum-site.example/Forum/Detail?ty=app&&Id=";
					url += forumDto.getId();
					intent.putExtra("content_url", url);
					intent.putExtra("title_resId", forumDto.getCompanyName());
					intent.putExtra("id_collect", forumDto.isCollected());
					intent.putExtra("job_id", forumDto.getId());
					// position equals the index in mForums, because the list has a footer but no
					// header.
					intent.putExtra("item_postion",position);
					startActivityForResult(intent, 2016);
				} else {
					startActivity(new Intent(getActivity(), SearchForumActivity.class));
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this success result code is handled; any other code leaves the list unchanged.
		if (resultCode == RecruitDetailActivity.RESULT_SUCCESS_CODE) {
			onDetailResult(data);
		}
	}
	private void onDetailResult(Intent data) {
		Integer deliverSuccessPosition = null;
		// The entry is matched by the returned id, not by position. A missing extra gives 0, and
		// an id with no match changes nothing. For example, if id 42 sits at index 3, entry 3 gets
		// modifyStyle and the returned collected flag.
		long sourceId = data.getLongExtra("forum_id_preloading",0);
		for (int i=0;i<mForums.size();i++){
			if (mForums.get(i).getId() == sourceId){
				deliverSuccessPosition = i;
				break;
			}
		}
		if (deliverSuccessPosition != null) {
			mAdapter.modifyStyle(deliverSuccessPosition);
			boolean isCollect = data.getBooleanExtra("result_iscollect",false);
			mForums.get(deliverSuccessPosition).setIsCollected(isCollect);
			mAdapter.notifyDataSetChanged();
		}
	}
}
