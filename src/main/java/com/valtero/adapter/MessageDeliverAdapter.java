/*
 * Binds each delivery record of the message center to a row. The submission state chooses a status
 * label, and the recruit attached to the record fills the job title, salary, company, location,
 * degree, creation time and source site. StringUtil turns coded values such as degree and site
 * into display text, using the context.
 */
package com.valtero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.http.entity.RecruitDto;
import com.valtero.http.entity.UserResumeSubmitRecordDto;
import com.valtero.util.StringUtil;

import java.util.List;

/**
 * description: 消息中心的投递记录的适配
 */
public class MessageDeliverAdapter extends BaseCommonAdapter<UserResumeSubmitRecordDto>{

    public MessageDeliverAdapter(Context context, List<UserResumeSubmitRecordDto> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserResumeSubmitRecordDto recordDto = mDatas.get(position);
        // getRecruit is read without a null check, so every record passed in needs an attached
        // recruit, or the first setText on it fails.
        RecruitDto recruitDto = recordDto.getRecruit();
        // The holder may hand back a recycled row, so each field below is written again for the
        // current record.
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView,
                R.layout.item_delivery_record, position);

        TextView tvTitle = viewHolder.getView(R.id.tv_record_title);                  /**职位名字*/
        TextView tvSalary = viewHolder.getView(R.id.tv_record_salary);                /**职位薪资*/
        TextView tvCompanyName = viewHolder.getView(R.id.tv_company_name);            /**公司名字*/
        TextView tvLocation = viewHolder.getView(R.id.tv_record_location);            /**工作地点*/
        TextView tvDegree = viewHolder.getView(R.id.tv_record_degree);                /**学历*/
        TextView tvCreatTime = viewHolder.getView(R.id.tv_record_creat_time);         /**职位创建时间*/
        TextView tvSite = viewHolder.getView(R.id.tv_record_source_site);             /**职位来源*/
        TextView tvCheckState = viewHolder.getView(R.id.btn_check_state);             /**查看状态按钮*/
        TextView tvDeliverState = viewHolder.getView(R.id.tv_deliver_state);          /**投递状态*/

        // States 1 to 4 map to delivered, viewed, interested and unsuitable; each of them hides
        // the check-state button and shows the status label.
        int enumState = mDatas.get(position).getState();
        switch (enumState) {
            case 1:
                tvCheckState.setVisibility(View.GONE);
                tvDeliverState.setVisibility(View.VISIBLE);
                tvDeliverState.setText("已投递");
                break;
            case 2:
                tvCheckState.setVisibility(View.GONE);
                tvDeliverState.setVisibility(View.VISIBLE);
                tvDeliverState.setText("已查看");
                break;
            case 3:
                tvCheckState.setVisibility(View.GONE);
                tvDeliverState.setVisibility(View.VISIBLE);
                tvDeliverState.setText("感兴趣");
                break;
            case 4:
                tvCheckState.setVisibility(View.GONE);
                tvDeliverState.setVisibility(View.VISIBLE);
                tvDeliverState.setText("不合适");
                break;
        }
        tvTitle.setText(recruitDto.getTitle());
        // A low bound of zero or below counts as no figure and shows as negotiable. A positive low
        // bound with a high bound of zero or below shows the low figure alone; otherwise both
        // figures are joined with a dash. Example: low 5000 and high 0 show only
        // transferSalary(5000).
        if (recruitDto.getSalaryLow() <= 0) {
            tvSalary.setText("面议");
        } else if (recruitDto.getSalaryHigh() <= 0) {
            tvSalary.setText(StringUtil.transferSalary(recruitDto.getSalaryLow()));
        } else {
            tvSalary.setText(StringUtil.transferSalary(recruitDto.getSalaryLow()) + "-" + StringUtil.transferSalary(recruitDto.getSalaryHigh()));
        }
        tvCompanyName.setText(recruitDto.getCompanyName());
        tvLocation.setText(recruitDto.getLocation());
        tvDegree.setText(StringUtil.getDegree(mContext, recruitDto.getDegree()));
        tvCreatTime.setText(StringUtil.formatDateTimeForDevlierRecord(recruitDto.getCreateTime()));
        tvSite.setText(StringUtil.getSite(mContext, recruitDto.getSite()));

        return viewHolder.getConvertView();
    }
}
