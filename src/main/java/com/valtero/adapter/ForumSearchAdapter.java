/*
 * Builds the rows of a forum search-result list, one row layout per entry, showing school, company
 * title with keyword highlighting, issue time and a relative date label. A position-keyed map
 * passed to setDates decides which rows also show a date header. A row whose position is absent
 * from the map is a plain data row, and so is every row while the map is null or empty. Each bind
 * reads the stored browse string so that entries already opened are drawn in grey.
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
import java.util.Map;

/**
 * 宣讲会搜索结果列表适配器
 *
 */
public class ForumSearchAdapter extends BaseCommonAdapter<ForumDto> {
    /**
     * Keys are list positions and values are the header text shown in that row; only rows with a
     * key get the header.
     */
    private Map<Integer,String> mDates;
    /**
     * Holds the row being bound; bindDataView sets it and hands the same holder to bindDateView
     * within one call.
     */
    CommonViewHolder viewHolder;

    private String keyWords;

    public final int DATE_VIEW_TYPE = 0;
    public final int DATA_VIEW_TYPE = 1;
    public final int VIEW_TYPE_COUNT = 2;

    public ForumSearchAdapter(Context context, List<ForumDto> mDatas,String keyWord) {
        super(context, mDatas);
        keyWords = keyWord;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a map every position is a data row, so no header lookup is ever made.
        if (mDates == null || mDates.size() <= 0) {
            return DATA_VIEW_TYPE;
        }
        // For example, a map holding keys 0 and 5 makes positions 0 and 5 header rows and every
        // other position a data row.
        return mDates.get(position) != null ? DATE_VIEW_TYPE : DATA_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * The map is kept by reference, so a change to it shows on the next bind, for example after
     * notifyDataSetChanged.
     */
    public void setDates(Map<Integer, String> dates) {
        mDates = dates;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int itemType = getItemViewType(position);
        // Both types share one row layout; the type only decides whether the date header inside
        // that layout is filled.
        switch (itemType) {
            case DATA_VIEW_TYPE:
                view = bindDataView(position, convertView, parent,false);
                break;

            default:
                view = bindDataView(position, convertView, parent,true);
                break;
        }
        return view;
    }

    private void bindDateView(int position,CommonViewHolder viewHolder){
        TextView dateTv = (TextView) viewHolder.getView(R.id.fourum_search_item_date_tv);
        viewHolder.getView(R.id.fourum_search_item_date_layout).setVisibility(View.VISIBLE);
        // Only reached for positions where getItemViewType found a key, so the lookup returns the
        // header text and not null.
        String issueTimeStr = mDates.get(position);
        dateTv.setText(issueTimeStr);
    }

    private View bindDataView(int position, View convertView, ViewGroup parent,boolean dateVisible) {


        // The holder comes from the single search-result layout, whatever the row type, so every
        // view looked up below exists in each row.
        viewHolder = CommonViewHolder.get(mContext, parent, convertView,
                R.layout.fourum_search_result_item_layout, position);
        TextView univerSityNameTv = (TextView) viewHolder
                .getView(R.id.forum_search_item_company_name_tv);
        TextView timeTv = (TextView) viewHolder
                .getView(R.id.forum_search_item_time_tv);
        TextView dateTv = (TextView) viewHolder
                .getView(R.id.forum_search_content_item_date_tv);
        TextView locationTv = (TextView) viewHolder
                .getView(R.id.forum_search_item_location_tv);
        TextView jobTitleTv = (TextView) viewHolder
                .getView(R.id.forum_search_item_job_title_tv);
        viewHolder.getView(R.id.forum_search_item_line);

        ForumDto forumDto = mDatas.get(position);

        // When the formatted time ends in "00:00", the last six characters are dropped: the five
        // of "00:00" plus the one before them. A 16-character value therefore keeps only its first
        // 10.
        String timeStr = StringUtil.formatDetailDate(forumDto.getIssueTime());
        if(timeStr.endsWith("00:00")){
            timeTv.setText(timeStr.substring(0,timeStr.length()-6));
        }else{
            timeTv.setText(timeStr);
        }
        univerSityNameTv.setText(forumDto.getSchoolName());
        Date issueTime = forumDto.getIssueTime();
        String dateStr = StringUtil.formatDateTime(issueTime);
        // "今天" and "明天" get their own colour here and any other date is grey. In the read branch
        // below, this colour is the one that stays.
        if (dateStr.equals("今天")) {
            dateTv.setTextColor(mContext.getResources().getColor(R.color.text_f4a76f));
        } else if (dateStr.equals("明天")) {
            dateTv.setTextColor(mContext.getResources().getColor(R.color.title_blue_2f98d4));
        } else {
            dateTv.setTextColor(mContext.getResources().getColor(R.color.grey_888888));
        }
        dateTv.setText(dateStr);
        // A row counts as read when its id appears, between commas, in the stored browse string.
        String readIds = PreferencesUtil.getPreference("already_browse_config", "is_browse");
        // Commas on both sides make the match exact: id 42 matches ",7,42," but not ",142,".
        if (readIds.contains(","+forumDto.getId()+",")){
            // toString drops the keyword highlight spans, so read rows show plain grey text while
            // unread rows below keep the spans.
            jobTitleTv.setText(StringUtil.highShowKeyWords(mContext,forumDto.getCompanyName()).toString());
            jobTitleTv.setTextColor(mContext.getResources().getColor(R.color.text_c0c0c0));
        }else {
            jobTitleTv.setText(StringUtil.highShowKeyWords(mContext,forumDto.getCompanyName()));
            jobTitleTv.setTextColor(mContext.getResources().getColor(R.color.text_3c3c3c));
            if (dateStr.equals("今天")) {
                dateTv.setTextColor(mContext.getResources().getColor(R.color.text_f4a76f));
            } else if (dateStr.equals("明天")) {
                dateTv.setTextColor(mContext.getResources().getColor(R.color.title_blue_2f98d4));
            }else {
                dateTv.setTextColor(mContext.getResources().getColor(R.color.grey_888888));
            }
        }
        // The header is filled last and reuses the holder bound above, so it appears in the same
        // row view.
        if (dateVisible) {
            bindDateView(position, viewHolder);
        }
        return viewHolder.getConvertView();
    }
}
