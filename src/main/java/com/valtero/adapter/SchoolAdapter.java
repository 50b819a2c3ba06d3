/*
 * Lists schools by name and colours each row by whether its id is in a list of selected ids. The
 * selected list can be replaced later through setSelectedSchools.
 */
package com.valtero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.http.entity.SchoolDto;

import java.util.List;

public class SchoolAdapter extends BaseCommonAdapter<SchoolDto> {

    /**
     * Ids of the selected schools. It is checked on every getView call, so it must not be null.
     */
    private List<Integer> mSelectedSchools;

    public SchoolAdapter(Context context, List<SchoolDto> datas, List<Integer> selectedSchools) {
        super(context, datas);
        mSelectedSchools = selectedSchools;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.item_new_citylist_left, position);
        TextView schoolName = ((TextView) viewHolder.getView(R.id.tv_list_item));

        SchoolDto schoolDto = mDatas.get(position);
        schoolName.setText(schoolDto.getName());
        // A matching id gets the blue colour, and every other row is reset to grey. The reset
        // matters because recycled row views keep the colour of their previous item.
        if (mSelectedSchools.contains(schoolDto.getId())) {
            schoolName.setTextColor(Color.parseColor("#24afef"));
        } else {
            schoolName.setTextColor(Color.parseColor("#666666"));
        }
        return viewHolder.getConvertView();
    }

    /**
     * Only replaces the reference. Rows change colour the next time they are drawn by getView.
     */
    public void setSelectedSchools(List<Integer> selectedSchools) {
        mSelectedSchools = selectedSchools;
    }
}
