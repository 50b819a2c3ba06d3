/*
 * Builds the display text for each saved search-history row from its location name, typed keyword,
 * industry names and position names, joined with "+". getView reads every part from the row's
 * HistorySearchModel and writes the result into a single TextView.
 */
package com.valtero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.device.HistorySearchModel;
import com.valtero.http.entity.IndustryDto;
import com.valtero.http.entity.PositionDto;

import java.util.ArrayList;
import java.util.List;

public class PracticeSearchHistoryAdapter extends BaseCommonAdapter<HistorySearchModel> {

    public PracticeSearchHistoryAdapter(Context context, ArrayList<HistorySearchModel> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.item_search_history_yao, position);
        TextView tvHistory = (TextView) viewHolder.getView(R.id.tv_search_history_practice);
        StringBuffer sb = new StringBuffer();

        // Parts are added in a fixed order: location, keyword, industries, positions. For location
        // "A", keyword "java", industry X and position Y, the text is "A+java+X+Y". With no
        // location it starts with "+", as in "+java+X+Y". A null industry or position name is
        // concatenated as "null".
        if (mDatas != null) {
            if (mDatas.get(position).getLocationDto() != null && !TextUtils.isEmpty(mDatas.get(position).getLocationDto().getName())) {
                sb.append(mDatas.get(position).getLocationDto().getName());
            }
            if (mDatas.get(position).getEditSearch() != null && !TextUtils.isEmpty(mDatas.get(position).getEditSearch())) {
                sb.append("+" + mDatas.get(position).getEditSearch().toString().trim());
            }
            if (mDatas.get(position).getIndustryDtoList() != null) {
                List<IndustryDto> mList = mDatas.get(position).getIndustryDtoList();
                if (!mList.isEmpty()) {
                    for (IndustryDto pDto : mList) {
                        sb.append("+" + pDto.getName());
                    }
                }
            }
            if (mDatas.get(position).getPositionDtoList() != null) {
                List<PositionDto> mIndList = mDatas.get(position).getPositionDtoList();
                if (!mIndList.isEmpty()) {
                    for (PositionDto iDto : mIndList) {
                        sb.append("+" + iDto.getName());
                    }

                }
            }
        }
        // If nothing was appended, setText is skipped, so the TextView keeps whatever text it
        // already held.
        if (!TextUtils.isEmpty(sb.toString())) {
            tvHistory.setText(sb.toString());
        }
        return viewHolder.getConvertView();
    }
}
