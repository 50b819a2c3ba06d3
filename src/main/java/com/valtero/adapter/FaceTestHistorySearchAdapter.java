/*
 * Shows each saved face-test search keyword as one row of a search history list, using a single
 * text view per row.
 */
package com.valtero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.device.FaceTestHistoryDto;

import java.util.List;

public class FaceTestHistorySearchAdapter extends BaseCommonAdapter<FaceTestHistoryDto> {
    public FaceTestHistorySearchAdapter(Context context, List<FaceTestHistoryDto> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.item_search_history_yao, position);
        TextView tvHistory = viewHolder.getView(R.id.tv_search_history_practice);
        // The text is set only when the list, the item and its keyword are all present and
        // non-empty; otherwise the text view is left untouched.
        if (mDatas!=null&&mDatas.get(position)!=null&&!TextUtils.isEmpty(mDatas.get(position).getmKeyWords())){
            tvHistory.setText(mDatas.get(position).getmKeyWords());
        }
        return viewHolder.getConvertView();
    }
}
