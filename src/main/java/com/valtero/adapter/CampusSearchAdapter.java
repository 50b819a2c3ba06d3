package com.valtero.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.a_plug_in.utils.data.TipsShowDialog;
import com.valtero.http.entity.CompleteSiteDto;
import com.valtero.http.entity.RecruitCampusDto;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;
import com.valtero.util.Tips;

import java.util.List;

/**
 * 校招搜索结果适配器，每行带一键投递按钮
 */
public class CampusSearchAdapter extends BaseCommonAdapter<RecruitCampusDto> {

    /**
     * 一键投递按钮的监听
     */
    private OnOneKeyCampusDeliverListener campusDeliverListener;

    /**
     * Holds the holder of the row bound most recently; modifyStyle restyles that holder's title.
     */
    CommonViewHolder viewHolder;

    public CampusSearchAdapter(Context context, List<RecruitCampusDto> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.search_result_item_layout, position);

        TextView universityNameTv = viewHolder.getView(R.id.univerSityName);
        TextView salaryTv = viewHolder.getView(R.id.salary);
        TextView dateTv = viewHolder.getView(R.id.date);
        TextView locationTv = viewHolder.getView(R.id.location);
        TextView jobTitleTv = viewHolder.getView(R.id.jobTitle);
        TextView degree = viewHolder.getView(R.id.degree);
        TextView Site = viewHolder.getView(R.id.Site);
        TextView tvCanotDeliver = viewHolder.getView(R.id.tv_cannot_deliver);
        Button button = viewHolder.getView(R.id.btn_one_key_deliver);
        TextView tvSuccess = viewHolder.getView(R.id.tv_one_key_success_deliver);
        // 校招职位没有工作经验要求
        viewHolder.getView(R.id.experience).setVisibility(View.GONE);

        RecruitCampusDto campusDto = mDatas.get(position);
        // As in the other search lists: a null site result or a disabled site can't be delivered
        // to; any other site shows the delivered label or the deliver button. Every branch sets
        // all three views, because a recycled row may carry another state.
        final CompleteSiteDto completeSiteDto = StringUtil.getSiteCanNotDeliver(campusDto.getSite());
        if (completeSiteDto == null || completeSiteDto.isDisabled()) {
            tvSuccess.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            tvCanotDeliver.setVisibility(View.VISIBLE);
            tvCanotDeliver.setFocusable(true);
            tvCanotDeliver.setText(R.string.is_developing_site);
            tvCanotDeliver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (completeSiteDto == null) {
                        Tips.showTips(mContext.getString(R.string.this_site_can_not_deliver));
                    } else {
                        TipsShowDialog.showDeliverFailedTips((Activity) mContext, completeSiteDto.getDisabledMsg());
                    }
                }
            });
        } else if (campusDto.isSubmitted()) {//已投递
            tvSuccess.setVisibility(View.VISIBLE);
            tvCanotDeliver.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            tvSuccess.setFocusable(true);
            tvSuccess.setText(R.string.deliver_resume_success);
            tvSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tips.showTips(R.string.deliver_resume_dont_do_again);
                }
            });
        } else {//未投递
            tvSuccess.setVisibility(View.GONE);
            tvCanotDeliver.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.deliver_resume);
            // Not focusable, so the row itself still receives list item clicks.
            button.setFocusable(false);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCampusDeliverListener must have been called before a tap.
                    campusDeliverListener.onCampusDeliver(position);
                }
            });
        }

        // 薪资: "面议" when the low figure is 0 or less, the low figure alone when only the high one
        // is 0 or less, otherwise "low-high".
        if (campusDto.getSalaryLow() <= 0) {
            salaryTv.setText("面议");
        } else if (campusDto.getSalaryHigh() <= 0) {
            salaryTv.setText(StringUtil.transferSalary(campusDto.getSalaryLow()));
        } else {
            salaryTv.setText(StringUtil.transferSalary(campusDto.getSalaryLow()) + "-" + StringUtil.transferSalary(campusDto.getSalaryHigh()));
        }
        salaryTv.setVisibility(View.VISIBLE);
        dateTv.setText(StringUtil.formatDateTime(campusDto.getUpdateTime()));
        locationTv.setText(campusDto.getLocation());
        degree.setText(StringUtil.getDegree(mContext, campusDto.getDegree()));
        Site.setText(StringUtil.getSite(mContext, campusDto.getSite()));

        // A row is read when its mobile URL occurs in the stored browse string. Read rows show plain
        // text and a grey title; unread rows keep the keyword highlight.
        String isBrowse = PreferencesUtil.getPreference("already_browse_config", "is_browse");
        if (isBrowse.contains("," + campusDto.getMobileUrl() + ",")) {// 已读
            jobTitleTv.setText(StringUtil.highShowKeyWords(mContext, campusDto.getTitle()).toString());
            universityNameTv.setText(StringUtil.highShowKeyWords(mContext, campusDto.getCompanyName()).toString());
            jobTitleTv.setTextColor(mContext.getResources().getColor(R.color.text_c0c0c0));
        } else {// 未读
            jobTitleTv.setText(StringUtil.highShowKeyWords(mContext, campusDto.getTitle()));
            universityNameTv.setText(StringUtil.highShowKeyWords(mContext, campusDto.getCompanyName()));
            jobTitleTv.setTextColor(mContext.getResources().getColor(R.color.common_color_222222));
        }
        return viewHolder.getConvertView();
    }

    /**
     * 标记该行为已读：保存其链接，标题变灰并刷新列表
     */
    public void modifyStyle(int position) {
        String isBrowse = "," + mDatas.get(position).getMobileUrl() + ",";
        if (!PreferencesUtil.getPreference("already_browse_config", "is_browse").contains(isBrowse)) {
            PreferencesUtil.savePreference("already_browse_config", "is_browse",
                    PreferencesUtil.getPreference("already_browse_config", "is_browse") + isBrowse);
        }
        if (viewHolder != null) {
            TextView jobTitleTv = viewHolder.getView(R.id.jobTitle);
            jobTitleTv.setText(jobTitleTv.getText().toString().trim());
            jobTitleTv.setTextColor(mContext.getResources().getColor(R.color.text_c0c0c0));
        }
        notifyDataChanged(mDatas);
    }

    public void setCampusDeliverListener(OnOneKeyCampusDeliverListener campusDeliverListener) {
        this.campusDeliverListener = campusDeliverListener;
    }

    /**
     * 一键投递按钮的监听
     */
    public interface OnOneKeyCampusDeliverListener {
        void onCampusDeliver(int position);
    }
}
