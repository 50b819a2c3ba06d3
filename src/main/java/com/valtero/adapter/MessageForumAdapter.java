/*
 * Binds each forum talk the user collected to a message-center row, showing company, school and
 * address plus two texts derived from the same issue time: the start time and how far off the talk
 * is.
 */
package com.valtero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.http.entity.UserCollectForumDto;
import com.valtero.ui.MyTextView;
import com.valtero.util.StringUtil;

import java.util.List;

/**
 * description:消息中心的论坛的适配器
 */
public class MessageForumAdapter extends BaseCommonAdapter<UserCollectForumDto> {
    public MessageForumAdapter(Context context, List<UserCollectForumDto> mDatas) {
        super(context, mDatas);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so each text view is set again for the current entry.
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView,
                R.layout.item_message_collect_forum, position);
        UserCollectForumDto forumDto = mDatas.get(position);
        TextView tvCompanyName= viewHolder.getView(R.id.tv_company_name);
        TextView tvSchoolName= viewHolder.getView(R.id.tv_school_name);
        TextView tvStartTime= viewHolder.getView(R.id.tv_start_time);
        TextView tvLocation= viewHolder.getView(R.id.tv_location);
        TextView tvCollectTime= viewHolder.getView(R.id.tv_collect_time);
        MyTextView view= viewHolder.getView(R.id.tv_delete_collect);
        tvCompanyName.setText(forumDto.getCompanyName());
        tvSchoolName.setText(forumDto.getSchoolName());
        tvLocation.setText(forumDto.getAddress());
        // Both time texts come from getIssueTime; the collect-time view is filled from the issue
        // time as well, not from when the entry was collected.
        String time = StringUtil.formatDataForumTime(forumDto.getIssueTime());
        tvStartTime.setText(time);                 ///宣讲开始的时间
        String todayOrTomorrow = StringUtil.formatDateTimeHanZiForForum(forumDto.getIssueTime());
        tvCollectTime.setText(todayOrTomorrow);     ///离宣讲开始的时间
        return viewHolder.getConvertView();
    }

}
