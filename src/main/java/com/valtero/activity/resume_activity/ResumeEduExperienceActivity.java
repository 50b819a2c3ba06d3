/*
 * Lists the education entries of the current resume, fetched from the server with the resume id
 * stored in the "user_config" preferences. getFromServer runs the request on TaskExecutor, sorts
 * the returned entries by end date and rebuilds the list adapter through initData. Adding or
 * tapping an entry opens ResumeAddEduExperienceActivity for a result, and any return from it
 * clears the list and fetches again. Each row's delete icon asks for confirmation in a dialog;
 * deleteFromServer then removes the entry and refreshes without the loading overlay. Leaving
 * through back or leftOnClick reports RESULT_OK.
 */
package com.valtero.activity.resume_activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.activity.BasicActivity;
import com.valtero.http.api.ResumeEduExpApi;
import com.valtero.http.entity.ResumeEduExpDto;
import com.valtero.http.request.DeleteResumeEduExpRequest;
import com.valtero.http.request.GetResumeEduExpRequest;
import com.valtero.http.response.DeleteResumeEduExpResponse;
import com.valtero.http.response.GetResumeEduExpResponse;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 教育经历
 */
public class ResumeEduExperienceActivity extends BasicActivity implements
		View.OnClickListener {

	/**
	 * Shared by adding and editing; onActivityResult does not check it and reloads after any
	 * return.
	 */
	private static final int REQUEST_CODE_TO_ADD_EDU = 1;
	private ListView lvResumeEdu;
	private Resources res;
	public RelativeLayout llAddWorkExperience;
	private LinearLayout llEduExpList;
	/**
	 * A non-empty response replaces this list and any other response clears it. The adapter and
	 * click handlers read this field when they run, so they follow the replacement.
	 */
	private List<ResumeEduExpDto> eduExpList = new ArrayList<ResumeEduExpDto>();
	/**
	 * Read when the activity object is constructed; a missing resume_id yields 0, which is sent as
	 * is.
	 */
	SharedPreferences preference = PreferencesUtil
			.getPreferences("user_config");
	private MyEduListAdapter adapter;
	protected LinearLayout llLoadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_edu_experience);
		initView();
		getFromServer(true);

	}

	/**
	 * 获得 服务器数据
	 * 
	 * @param isProgress
	 */
	private void getFromServer(boolean isProgress) {
		// True swaps the list for the loading layout until the request ends. False, used after a
		// delete, leaves the current list visible while it reloads.
		if (isProgress) {
			llLoadingLayout.setVisibility(View.VISIBLE);
			llEduExpList.setVisibility(View.GONE);
		}
		final GetResumeEduExpRequest getResumeEduExpRequest = new GetResumeEduExpRequest();
		getResumeEduExpRequest.setResumeId(preference.getInt("resume_id", 0));
		TaskExecutor.getInstance().execute(new Callable<GetResumeEduExpResponse>() {
							@Override
							public GetResumeEduExpResponse call()
									throws Exception {
								return ResumeEduExpApi
										.getResumeEdu(getResumeEduExpRequest);
							}
						},
						new TaskExecutor.SimpleTaskCallback<GetResumeEduExpResponse>() {
							@Override
							public void onTaskSuccess(
									GetResumeEduExpResponse getResumeEduExpResponse,
									Bundle bundle, Object extral) {

								// Both the success and the failure callback hide the loading
								// layout and show the list again.
								llLoadingLayout.setVisibility(View.GONE);
								llEduExpList.setVisibility(View.VISIBLE);
								super.onTaskSuccess(getResumeEduExpResponse,
										bundle, extral);
								// A null or empty list clears the existing entries instead of
								// replacing them, so no old rows remain when the response has no
								// entries.
								if (getResumeEduExpResponse.getEduExps() != null&&getResumeEduExpResponse.getEduExps().size()>0) {
									eduExpList = getResumeEduExpResponse.getEduExps();
									sortEduExpList(eduExpList);
								}else {
									eduExpList.clear();
								}
								initData();
							}

							@Override
							public void onTaskFailure(Throwable e,
									Bundle bundle) {
								llLoadingLayout.setVisibility(View.GONE);
								llEduExpList.setVisibility(View.VISIBLE);
								super.onTaskFailure(e, bundle);
							}
						}, this);
	}

	

	// 按时间顺序给list排序
	private void sortEduExpList(List<ResumeEduExpDto> listData) {
		// Sorts by end date, latest first. An entry with a null end date (至今) sorts as the current
		// time, at the top, and keeps its null so its row shows 至今.
		final Date now = new Date();
		Collections.sort(listData, new Comparator<ResumeEduExpDto>() {
			@Override
			public int compare(ResumeEduExpDto lhs, ResumeEduExpDto rhs) {
				Date lhsEnd = lhs.getEndDate() == null ? now : lhs.getEndDate();
				Date rhsEnd = rhs.getEndDate() == null ? now : rhs.getEndDate();

				if (rhsEnd.equals(lhsEnd)) {
					return 0;
				}
				// Sorts in descending order: if rhs ends before lhs, lhs has the later end and
				// returns -1 so it comes first. Equal end dates, including two open-ended entries,
				// compare as 0 and keep their relative order because Collections.sort is stable.
				boolean isBefore = rhsEnd.before(lhsEnd);
				if (isBefore) {
					return -1;
				} else {
					return 1;
				}
			}
		});
	}

	private void initData() {
		// 根据服务器返回数据进行初始化
		adapter = new MyEduListAdapter();
		lvResumeEdu.setAdapter(adapter);
		lvResumeEdu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ResumeEduExperienceActivity.this,
						ResumeAddEduExperienceActivity.class);
				// Passing the tapped entry's id opens the editor for that entry; the add button in
				// onClick starts the same activity without an id.
				intent.putExtra("resume_edu_id",
						eduExpList.get(position).getId());
				startActivityForResult(intent, REQUEST_CODE_TO_ADD_EDU);
			}

		});
	}

	private void initView() {
		res = getResources();

		setToolBars("教育经历");
		llAddWorkExperience = (RelativeLayout) findViewById(R.id.ll_add_edu_experience);
		lvResumeEdu = (ListView) findViewById(R.id.lv_resume_edu);
		llAddWorkExperience.setOnClickListener(this);

		llEduExpList = (LinearLayout) findViewById(R.id.ll_edu_exp_list);
		llLoadingLayout = (LinearLayout) findViewById(R.id.ll_loading_layout);
	}

	/*
	 * 页面点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_add_edu_experience:
			Intent intent = new Intent(ResumeEduExperienceActivity.this,
					ResumeAddEduExperienceActivity.class);
			startActivityForResult(intent, REQUEST_CODE_TO_ADD_EDU);
			break;
		case R.id.goback:
			backToParentActivity();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every result code, including a cancelled editor. The list is emptied and the
		// adapter notified first, so old rows disappear while the reload with the loading overlay
		// is in flight.
		super.onActivityResult(requestCode, resultCode, data);
		//更新服务器数据，重新进行布局更新
		eduExpList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getFromServer(true);
	}

	private class MyEduListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return eduExpList.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are read by position straight from eduExpList, so this returns null and
			// getItemId returns 0; the item-click handler likewise uses eduExpList.get(position).
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused, but their child views are looked up on each call and
			// the delete listener is set again, so it captures the current position.
			if (convertView == null) {
				convertView = View.inflate(ResumeEduExperienceActivity.this,
						R.layout.item_resume_edu_list, null);
			}

			TextView tvName = (TextView) convertView
					.findViewById(R.id.tv_school_name_edu_list);
			TextView tvTime = (TextView) convertView
					.findViewById(R.id.tv_time_edu_list);
			TextView tvMajor = (TextView) convertView
					.findViewById(R.id.tv_major_name_edu_list);
			ImageView ibDelete = (ImageView) convertView
					.findViewById(R.id.ib_delete_edu);
			ResumeEduExpDto resumeEduExp = eduExpList.get(position);
			// 根据位置得到对应的数据并显示
			tvName.setText(resumeEduExp.getSchoolName());
			// The time text is the start and end year-month joined by "--"; how a null end date is
			// rendered is left to StringUtil.formatDataYearMonth.
			tvTime.setText(StringUtil.formatDataYearMonth(
					resumeEduExp.getStartDate()) + "--"+StringUtil.formatDataYearMonth(
							resumeEduExp.getEndDate()));
			tvMajor.setText(resumeEduExp.getMajorName());

			ibDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//使用对话框进行询问，后删除
					showCoverResumeDialog("确定要删除该教育经历吗？",eduExpList,position);
				}
			});
			return convertView;
		}
	}

	// 自定义dialog
	public void showCoverResumeDialog(String title, final List<ResumeEduExpDto> eduExpList,
			final int position) {
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle_yao_bao);

		View v = View.inflate(this, R.layout.dialog_common_sure_or_cancel, null);
		TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel_common);
		TextView tvMakeSure = (TextView) v.findViewById(R.id.tv_sure_common);

		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title_common);
		TextView tvCotent = (TextView) v.findViewById(R.id.tv_content_common);
		
		tvCotent.setVisibility(View.GONE);
		tvTitle.setText(title);
		
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Confirming dismisses the dialog before the delete request starts. The id is read from
		// the list at that moment, using the position captured when the row was bound.
		tvMakeSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 确定删除，要dialog消失
				dialog.dismiss();
				// 确认删除，请求服务器删除该条记录
				deleteFromServer(eduExpList.get(position).getId());
			}
		});
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics dm = new DisplayMetrics();
		dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The dialog is 75% of the display width, for example 810 pixels on a 1080-pixel-wide
		// screen, and as tall as its content.
		int widthD = (int) (dm.widthPixels * 0.75);
		dialogWindow.setLayout(widthD, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();

	}

	@Override
	public void leftOnClick() {
		Intent intent = new Intent();
		// An empty Intent is returned with RESULT_OK. onBackPressed routes here, so the back key
		// gives the caller the same result.
		setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		leftOnClick();
	}

	// 删除后更新界面
	private void deleteFromServer(int eduId) {
		final DeleteResumeEduExpRequest deleteResumeEduExpRequest = new DeleteResumeEduExpRequest();
		deleteResumeEduExpRequest.setId(eduId);//服务器id值
		deleteResumeEduExpRequest.setResumeId(preference.getInt("resume_id", 0));
		TaskExecutor.getInstance().execute(
						new Callable<DeleteResumeEduExpResponse>() {
							@Override
							public DeleteResumeEduExpResponse call()
									throws Exception {
								return ResumeEduExpApi
										.deleteResumeEdu(deleteResumeEduExpRequest);
							}
						},
						new TaskExecutor.SimpleTaskCallback<DeleteResumeEduExpResponse>() {
							@Override
							public void onTaskSuccess(
									DeleteResumeEduExpResponse deleteResumeEduExpResponse,
									Bundle bundle, Object extral) {
								

								super.onTaskSuccess(deleteResumeEduExpResponse, bundle, extral);
								
								// The list is refreshed from the server rather than by removing
								// the row locally, and the loading overlay stays hidden.
								getFromServer(false);
								
								

								
							}

							@Override
							public void onTaskFailure(Throwable e, Bundle bundle) {
								// On failure nothing is refreshed; handling is left to the
								// SimpleTaskCallback default.
								super.onTaskFailure(e, bundle);
							}
						}, this);
	}

}
