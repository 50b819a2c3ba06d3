/*
 * Shows the work and internship entries of the resume whose id is stored as "resume_id" in the
 * "user_config" preferences, loaded from the server through TaskExecutor. Each fetch that returns
 * entries replaces the shared workExpList, sorts it newest end date first and rebinds a fresh
 * inner adapter that reads that field directly. Tapping a row or the add row opens
 * ResumeAddWorkExpActivity for a result, and returning from it triggers a new fetch. A delete goes
 * through a confirmation dialog, then a delete request, then a refetch. Back and the toolbar's
 * left button both finish with RESULT_OK.
 */
package com.valtero.activity.resume_activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import com.valtero.http.api.ResumeWorkExpApi;
import com.valtero.http.entity.ResumeWorkExpDto;
import com.valtero.http.request.DeleteResumeWorkExpRequest;
import com.valtero.http.request.GetResumeWorkExpRequest;
import com.valtero.http.response.DeleteResumeWorkExpResponse;
import com.valtero.http.response.GetResumeWorkExpResponse;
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
 * 简历页面的工作、实习经历
 */
public class ResumeWorkExperienceActivity extends BasicActivity implements View.OnClickListener {


    /**
     * Add-entry row; its click is routed to onClick, which opens the add/edit screen without an
     * entry id.
     */
    public RelativeLayout llAddWorkExperience;

    private ListView lvResumeWork;

    protected LinearLayout llLoadingLayout;

    private MyWorkListAdapter adapter;

    private Resources res;

    private static final int REQUEST_CODE_TO_ADD_WORK = 1;

    /**
     * The resume id is read from here on each request, and falls back to 0 when the key is absent.
     */
    SharedPreferences preference = PreferencesUtil.getPreferences("user_config");

    /**
     * Shared by the adapter, the row click listener and the delete dialog. A successful non-empty
     * fetch points it at the response's own list instead of copying into it.
     */
    private List<ResumeWorkExpDto> workExpList =new ArrayList<ResumeWorkExpDto>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_job_experience);
        initView();
        getFromServer(true);
    }

    /**
     * Shows the loading layout, fetches the entries for the stored resume id in the background and
     * hides the loading layout on either outcome. On failure the list and adapter stay as they
     * were.
     */
    private void getFromServer(boolean isProgress) {
        final GetResumeWorkExpRequest getResumeWorkExpRequest =new GetResumeWorkExpRequest();
        getResumeWorkExpRequest.setResumeId(preference.getInt("resume_id",0));
        llLoadingLayout.setVisibility(View.VISIBLE);
        TaskExecutor.getInstance().execute(new Callable<GetResumeWorkExpResponse>() {
            @Override
            public GetResumeWorkExpResponse call() throws Exception {
                return ResumeWorkExpApi.getResumeWork(getResumeWorkExpRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<GetResumeWorkExpResponse>() {
            @Override
            public void onTaskSuccess(GetResumeWorkExpResponse getResumeWorkExpResponse, Bundle extras, Object tag) {
                super.onTaskSuccess(getResumeWorkExpResponse, extras, tag);
                llLoadingLayout.setVisibility(View.GONE);
                // A null or empty response clears the list, so deleting the last entry leaves the
                // screen empty rather than showing stale rows.
                if(getResumeWorkExpResponse.getWorkExps()!=null && getResumeWorkExpResponse.getWorkExps().size()>0){
                    workExpList=getResumeWorkExpResponse.getWorkExps();
                    sortWorkExpList(workExpList);
                }else {
                    workExpList.clear();
                }
                // Builds a new adapter after each fetch rather than notifying the existing one,
                // and re-registers the row click listener each time.
                initData();
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                llLoadingLayout.setVisibility(View.GONE);
            }
        }, this);
    }

    /**
     * Sorts newest end date first. A null end date (至今) sorts as the current date, so an ongoing
     * job goes to the top, and keeps its null so its row shows 至今.
     */
    private void sortWorkExpList(List<ResumeWorkExpDto> listData) {
        final Date now = new Date();
        Collections.sort(listData, new Comparator<ResumeWorkExpDto>() {
            @Override
            public int compare(ResumeWorkExpDto lhs, ResumeWorkExpDto rhs) {
                Date lhsEnd = lhs.getEndDate() == null ? now : lhs.getEndDate();
                Date rhsEnd = rhs.getEndDate() == null ? now : rhs.getEndDate();

                // Arguments are reversed to sort in descending order. For example, end dates
                // 2020-06, null and 2021-03 sort as null (treated as now), 2021-03, 2020-06.
                // Because `now` is captured once per sort, all null end dates compare equal.
                return rhsEnd.compareTo(lhsEnd);
            }
        });
    }

    private void initData() {
        adapter =new MyWorkListAdapter();
        lvResumeWork.setAdapter(adapter);
        lvResumeWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ResumeWorkExperienceActivity.this,ResumeAddWorkExpActivity.class);
                // The position indexes workExpList directly. This is valid because the adapter's
                // count is that list's size. The entry id travels under "resume_work_id"; the add
                // row opens the same screen without that extra.
                intent.putExtra("resume_work_id",workExpList.get(position).getId());
                startActivityForResult(intent, REQUEST_CODE_TO_ADD_WORK);
            }
        });
    }

    private void initView() {
        res = getResources();
        setToolBars("工作/实习经历");

        llAddWorkExperience = (RelativeLayout) findViewById(R.id.ll_add_work_experience);
        lvResumeWork = (ListView) findViewById(R.id.lv_resume_job);
        llLoadingLayout= (LinearLayout) findViewById(R.id.ll_loading_layout);
        llAddWorkExperience.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the add row is registered with this listener.
            case R.id.ll_add_work_experience:
                Intent intent=new Intent(ResumeWorkExperienceActivity.this,ResumeAddWorkExpActivity.class);
                startActivityForResult(intent, REQUEST_CODE_TO_ADD_WORK);
                break;
        }
    }

    /**
     * Neither requestCode nor resultCode is checked, so the list is refetched after any return
     * from the add/edit screen, including a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getFromServer(true);
    }

    /**
     * Deletes one entry, identified by its id together with the stored resume id. A successful
     * delete starts a refetch to redraw the list; a failure only hides the loading layout.
     */
    private void deleteFromServer(int id) {
        final DeleteResumeWorkExpRequest deleteResumeWorkExpRequest=new DeleteResumeWorkExpRequest();
        deleteResumeWorkExpRequest.setId(id);
        deleteResumeWorkExpRequest.setResumeId(preference.getInt("resume_id", 0));
        llLoadingLayout.setVisibility(View.VISIBLE);
        TaskExecutor.getInstance().execute(new Callable<DeleteResumeWorkExpResponse>() {
            @Override
            public DeleteResumeWorkExpResponse call() throws Exception {
                return ResumeWorkExpApi.deleteResumeWork(deleteResumeWorkExpRequest);
            }
        }, new TaskExecutor.SimpleTaskCallback<DeleteResumeWorkExpResponse>() {
            @Override
            public void onTaskSuccess(DeleteResumeWorkExpResponse deleteResumeWorkExpResponse, Bundle extras, Object tag) {
                super.onTaskSuccess(deleteResumeWorkExpResponse, extras, tag);
                getFromServer(false);
                llLoadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                super.onTaskFailure(e, extras);
                llLoadingLayout.setVisibility(View.GONE);
            }
        }, this);
    }

    /**
     * The list parameter shadows the field of the same name. The adapter passes the field in, and
     * the entry id is looked up only when confirm is tapped.
     */
    public void showCoverResumeDialog(String tips, final List<ResumeWorkExpDto> workExpList, final int position) {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle_yao_bao);
        View view = View.inflate(this, R.layout.dialog_common_sure_or_cancel, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel_common);
        TextView tvMakeSure = (TextView) view.findViewById(R.id.tv_sure_common);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_common);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content_common);
        tvContent.setVisibility(View.GONE);
        tvTitle.setText(tips);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteFromServer(workExpList.get(position).getId());
            }
        });
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // A fully transparent ARGB colour removes the dialog window's default background.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Set the width of the dialog proportional to 75% of the screen width
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide display gives a dialog 810 px wide, while its height wraps
        // the content.
        int widthD = (int) (dm.widthPixels * 0.75);
        window.setLayout(widthD, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Returns RESULT_OK with an empty intent to the caller, whether or not anything changed here.
     */
    @Override
    public void leftOnClick() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same path, so the caller sees the same result either way.
        leftOnClick();
    }

    /**
     * Every method reads workExpList at call time, so after the field is reassigned the adapter
     * sees the new list.
     */
    private class MyWorkListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return workExpList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse. The views are looked up
            // on every bind.
            if (convertView==null){
                convertView=View.inflate(ResumeWorkExperienceActivity.this,R.layout.item_resume_work_list,null);
            }
            TextView tvCompanyName=(TextView)convertView.findViewById(R.id.tv_company_name_work_list);
            TextView tvTime=(TextView)convertView.findViewById(R.id.tv_time_work_list);
            TextView tvPositionCategory=(TextView)convertView.findViewById(R.id.tv_position_category_work_list);
            ImageView ibDelete=(ImageView)convertView.findViewById(R.id.ib_delete_work);
            ResumeWorkExpDto dto=workExpList.get(position);

            tvCompanyName.setText(dto.getCompanyName());
            tvTime.setText(StringUtil.formatDataYearMonth(dto.getStartDate())+"--"+StringUtil.formatDataYearMonth(dto.getEndDate()));
            tvPositionCategory.setText(dto.getPositionTitle());
            // A new listener is set on every bind, so a recycled row's delete button captures its
            // current position rather than a stale one.
            ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCoverResumeDialog("确定要删除该工作经历吗？",workExpList,position);
                }
            });
            return convertView ;
        }
    }
}
