/*
 * Shows the signed-in user's collected forum items as a paged list. onCreate injects the views,
 * wires the adapter and loads page 0 behind a progress bar, and each pull from the list's end
 * loads the next page of 30. Every successful response is appended to forums, the whole list is
 * reordered by devideMyListDataByToady and pushed to the adapter. A failure shows the list again
 * and steps the page index back.
 */
package com.valtero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valtero.R;
import com.valtero.adapter.MessageForumAdapter;
import com.valtero.http.api.CollectApi;
import com.valtero.http.entity.UserCollectForumDto;
import com.valtero.http.request.GetUserCollectForumRequest;
import com.valtero.http.response.GetUserCollectForumResponse;
import com.valtero.ui.MyProgressBar;
import com.valtero.user.LoginInfo;
import com.valtero.util.TaskExecutor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class ForumCollectDynamicActivity extends BasicActivity {
	@InjectView(R.id.collect_forum_listview)
	protected PullToRefreshListView lvCollectForum;

	@InjectView(R.id.empty)
	protected LinearLayout empty;

	@InjectView(R.id.my_progress_bar)
	protected MyProgressBar myProgressBar;

	private MessageForumAdapter mAdapter;

	private List<UserCollectForumDto> forums = new ArrayList<UserCollectForumDto>();

	/**
	 * Zero-based page to request; page 0 replaces the list and later pages append to it.
	 */
	public int mPageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_third_collect_forum);
		setToolBars("宣讲会动态");
		ButterKnife.inject(this);
		lvCollectForum.setEmptyView(empty);
		mAdapter = new MessageForumAdapter(this, forums);
		lvCollectForum.setAdapter(mAdapter);
		// Only pulling from the end is enabled, so onPullDownToRefresh only clears a leftover
		// refreshing state.
		lvCollectForum.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lvCollectForum.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (lvCollectForum.isRefreshing()) {
					lvCollectForum.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request; onTaskFailure decrements it so a failed page is
				// fetched again on the next pull.
				mPageIndex++;
				getCollectForum(false);
			}

		});
		lvCollectForum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		getCollectForum(true);
	}

	/**
	 * Sorts in place by issue time, oldest first; comparing with < and == avoids the overflow that
	 * casting a long difference to int could cause. Every item needs a non-null issue time.
	 */
	public void sortMyCollectDynamicForum(List<UserCollectForumDto> forums) {
		Collections.sort(forums, new Comparator<UserCollectForumDto>() {

			@Override
			public int compare(UserCollectForumDto lhs, UserCollectForumDto rhs) {
				long lhsTime = lhs.getIssueTime().getTime();
				long rhsTime = rhs.getIssueTime().getTime();
				return lhsTime < rhsTime ? -1 : (lhsTime == rhsTime ? 0 : 1);
			}
		});
	}

	/**
	 * Splits around the current instant, not midnight: items issued at or after now come first,
	 * then earlier ones, each group sorted oldest first. Example at 10:00 with items at 09:00,
	 * 12:00 and 11:00: the result is 11:00, 12:00, 09:00.
	 */
	public List<UserCollectForumDto> devideMyListDataByToady(
			List<UserCollectForumDto> forums) {
		List<UserCollectForumDto> beforeList = new ArrayList<UserCollectForumDto>();
		List<UserCollectForumDto> afterList = new ArrayList<UserCollectForumDto>();
		beforeList.clear();
		afterList.clear();
		Date date = new Date();
		for (int i = 0; i < forums.size(); i++) {
			if (forums.get(i).getIssueTime().getTime() >= date.getTime()) {
				afterList.add(forums.get(i));
			} else {
				beforeList.add(forums.get(i));
			}
		}
		// The input list is emptied and refilled in place, so the returned reference is the same
		// list object that was passed in.
		forums.clear();
		sortMyCollectDynamicForum(afterList);	//今天之后的排序
		sortMyCollectDynamicForum(beforeList);	//今天之前数据
		forums.addAll(afterList);
		forums.addAll(beforeList);
		return forums;
	}

	private void getCollectForum(boolean isProgress) {
		if (isProgress) {
			lvCollectForum.setVisibility(View.GONE);
			myProgressBar.setVisibility(View.VISIBLE);
			myProgressBar.setLoading();
		}
		final GetUserCollectForumRequest mRequest = new GetUserCollectForumRequest();
		mRequest.setPageSize(30);
		mRequest.setPageIndex(mPageIndex);
		mRequest.setUserId(LoginInfo.getUserId());
		TaskExecutor.getInstance().execute(new Callable<GetUserCollectForumResponse>() {
			@Override
			public GetUserCollectForumResponse call()
					throws Exception {
				return CollectApi.getCollectForum(mRequest);
			}
		}, new TaskExecutor.SimpleTaskCallback<GetUserCollectForumResponse>() {
			@Override
			public void onTaskSuccess(GetUserCollectForumResponse mResponse,
					Bundle extras, Object object) {
				myProgressBar.setVisibility(View.GONE);
				lvCollectForum.setVisibility(View.VISIBLE);
				super.onTaskSuccess(mResponse, extras, object);
				if (lvCollectForum.isRefreshing()) {
					lvCollectForum.onRefreshComplete();
				}
				// A null response leaves the list unchanged; for page 0 the old items are cleared
				// before the new ones are added.
				if (mResponse != null) {
					if (mPageIndex == 0) {
						forums.clear();
					}
					List<UserCollectForumDto> data = mResponse
							.getForumList();
					if (data != null) {
						forums.addAll(data);
						// Because all loaded pages are reordered together, items from a new page
						// can land between older ones rather than at the bottom.
						forums = devideMyListDataByToady(forums);//按今天来拆分列表
						mAdapter.notifyDataChanged(forums);
					}
				}
			}

			@Override
			public void onTaskFailure(Throwable error, Bundle extras) {
				super.onTaskFailure(error, extras);
				myProgressBar.setVisibility(View.GONE);
				lvCollectForum.setVisibility(View.VISIBLE);
				if (lvCollectForum.isRefreshing()) {
					lvCollectForum.onRefreshComplete();
				}
				// Page 0 is never decremented, which keeps the index non-negative.
				if (mPageIndex > 0) {
					mPageIndex--;
				}
			}
		}, this);
	}

}
