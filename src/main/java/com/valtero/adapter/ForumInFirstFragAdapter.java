/*
 * Renders forum rows showing the company name, school, formatted issue time, relative date, city
 * and address. Read state lives in one shared preference string of comma-wrapped ids. modifyStyle
 * appends to that string, and getView reads it on every call to pick grey text for rows already
 * read. A row's colours change only after getView runs for it again.
 */
package com.valtero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.http.entity.ForumDto;
import com.valtero.util.PreferencesUtil;
import com.valtero.util.StringUtil;

import java.util.Date;
import java.util.List;

public class ForumInFirstFragAdapter extends BaseCommonAdapter<ForumDto> {

    /**
     * Holds the holder of the row built most recently; it is overwritten on every getView call.
     */
    CommonViewHolder viewHolder;

    public ForumInFirstFragAdapter(Context context, List<ForumDto> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.fourum_search_result_item_layout, position);
        TextView univerSityNameTv = viewHolder.getView(R.id.forum_search_item_company_name_tv);
        TextView timeTv = viewHolder.getView(R.id.forum_search_item_time_tv);
        TextView dateTv = viewHolder.getView(R.id.forum_search_content_item_date_tv);
        TextView locationTv = viewHolder.getView(R.id.forum_search_item_location_tv);
        TextView jobTitleTv = viewHolder.getView(R.id.forum_search_item_job_title_tv);
        viewHolder.getView(R.id.forum_search_item_line);
        ForumDto forumDto = mDatas.get(position);

        String timeStr = StringUtil.formatDetailDate(forumDto.getIssueTime());
        // A time ending in "00:00" is treated as having no time of day: the last six characters
        // (that time and the character before it) are cut, so a value ending "12 00:00" shows as
        // ending "12".
        if (timeStr.endsWith("00:00")) {
            timeTv.setText(timeStr.substring(0, timeStr.length() - 6));
        } else {
            timeTv.setText(timeStr);
        }

        String titleStr = forumDto.getCompanyName();

        jobTitleTv.setText(titleStr);
        univerSityNameTv.setText(forumDto.getSchoolName());
        Date issueTime = forumDto.getIssueTime();
        String dateStr = StringUtil.formatDateTime(issueTime);
        // The relative date string picks the colour: orange for "今天" (today), blue for "明天"
        // (tomorrow), grey for anything else.
        if (dateStr.equals("今天")) {
            dateTv.setTextColor(mContext.getResources().getColor(R.color.text_f4a76f));
        } else if (dateStr.equals("明天")) {
            dateTv.setTextColor(mContext.getResources().getColor(R.color.title_blue_2f98d4));
        } else {
            dateTv.setTextColor(mContext.getResources().getColor(R.color.grey_888888));
        }
        dateTv.setText(dateStr);
        locationTv.setText(forumDto.getCityName() + "  " + forumDto.getAddress());

        // Ids of already read items are kept concatenated in one preference value, each between
        // commas, so an id counts as read only when it was stored whole.
        String readIds = PreferencesUtil.getPreference("already_browse_config", "is_browse");
        if (readIds.contains("," + forumDto.getId() + ",")) {
            jobTitleTv.setTextColor(mContext.getResources().getColor(R.color.text_c0c0c0));
        } else {
            jobTitleTv.setTextColor(mContext.getResources().getColor(R.color.text_3c3c3c));
            // For unread rows the date colour is set again with the same rule as above, and the
            // title and school get their darker unread colours.
            if (dateStr.equals("今天")) {
                dateTv.setTextColor(mContext.getResources().getColor(R.color.text_f4a76f));
            } else if (dateStr.equals("明天")) {
                dateTv.setTextColor(mContext.getResources().getColor(R.color.title_blue_2f98d4));
            } else {
                dateTv.setTextColor(mContext.getResources().getColor(R.color.grey_888888));
            }
            univerSityNameTv.setTextColor(mContext.getResources().getColor(R.color.text_676767));
        }
        return viewHolder.getConvertView();
    }

    /**
     * Marks a row as read by appending its id, between commas, to the stored string. The row
     * changes colour only once getView runs for it again.
     */
    public void modifyStyle(int position) {
        // Wrapping the id in commas makes matches exact: stored ",15," does not contain ",5,", so
        // id 5 is not taken as read.
        String is_browse = "," + mDatas.get(position).getId() + ",";
        // Appending only when absent keeps each id in the string once, however many times the row
        // is opened.
        if (!PreferencesUtil.getPreference("already_browse_config", "is_browse").contains(is_browse)) {
            PreferencesUtil.savePreference("already_browse_config", "is_browse", PreferencesUtil.getPreference("already_browse_config", "is_browse") + is_browse);
        }
    }
}
