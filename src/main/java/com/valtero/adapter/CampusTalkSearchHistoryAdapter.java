/*
 * Shows each saved campus-talk search as one line of text, built by joining the record's parts
 * with the private append helper; views come from CommonViewHolder.
 */
package com.valtero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.device.CampusTalkHistorySearchModel;

import java.util.List;

/**
 * 宣讲会搜索历史，每条记录显示为一行文字
 */
public class CampusTalkSearchHistoryAdapter extends BaseCommonAdapter<CampusTalkHistorySearchModel> {

    public CampusTalkSearchHistoryAdapter(Context context, List<CampusTalkHistorySearchModel> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.item_search_history_yao, position);
        TextView tvHistory = viewHolder.getView(R.id.tv_search_history_practice);
        CampusTalkHistorySearchModel model = mDatas.get(position);
        // Joined with "+" in a fixed order: city, keyword, hold date, school. Empty parts are left
        // out, e.g. "北京+java+今天".
        StringBuilder sb = new StringBuilder();
        // The location may be null; then the city is left out and the text starts with the next
        // non-empty part.
        if (model.getLocationDto() != null) {
            append(sb, model.getLocationDto().getName());
        }
        append(sb, model.getEditSearch());
        append(sb, model.getHoldDateName());
        append(sb, model.getSchoolName());
        tvHistory.setText(sb.toString());
        return viewHolder.getConvertView();
    }

    private static void append(StringBuilder sb, String text) {
        if (!TextUtils.isEmpty(text)) {
            // The "+" is added only when the builder already has text, so there is never a leading
            // separator. Trimming happens after the emptiness check, so a value of only spaces
            // adds an empty part, e.g. "北京+".
            sb.append(sb.length() > 0 ? "+" : "").append(text.trim());
        }
    }
}
