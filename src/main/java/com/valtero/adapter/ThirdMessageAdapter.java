package com.valtero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.valtero.R;
import com.valtero.http.entity.MessageInThirdDto;

import java.util.List;

/**
 * Home message list. The entry with the matching title also shows a badge with messageCount.
 */
public class ThirdMessageAdapter extends BaseCommonAdapter<MessageInThirdDto> {
    private String messageCount;
    public ThirdMessageAdapter(Context context, List<MessageInThirdDto> mDatas,String messageCount) {
        super(context, mDatas);
        this.messageCount = messageCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.item_msg_third_home, position);
        BGABadgeImageView imageView = (BGABadgeImageView) viewHolder.getView(R.id.image_in_third_msg);
        TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title_in_third_msg);
        TextView tvTime = (TextView) viewHolder.getView(R.id.tv_hold_time_in_third_msg);
        TextView tvContent = (TextView) viewHolder.getView(R.id.tv_content_in_third_msg);

        MessageInThirdDto dto = mDatas.get(position);
        tvTitle.setText(dto.getTitle());
        // getTitle must not return null, because equals is called on it.
        if(dto.getTitle().equals("宣讲会动态")){
            // messageCount must be a decimal integer string, otherwise Integer.parseInt throws
            // NumberFormatException. The badge appears only for values above zero.
            if(!TextUtils.isEmpty(messageCount) && Integer.parseInt(messageCount) >0){
                imageView.showTextBadge(messageCount);
            }
        }
        imageView.setImageDrawable(dto.getImgUrl());
        imageView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_blue_500_concor));
        tvTime.setText(dto.getHoldTime());
        tvContent.setText(dto.getContent());

        return viewHolder.getConvertView();
    }
}
