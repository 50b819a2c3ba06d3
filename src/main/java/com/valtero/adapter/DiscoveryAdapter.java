/*
 * Fills each row of a discovery list from the ArticalDto at that position. The title, creation
 * time and description go into three text views. The cover image is loaded into an image view
 * through xUtils, using options that getXutilOptions builds again on every call.
 */
package com.valtero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.http.entity.ArticalDto;
import com.valtero.util.ViewUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DiscoveryAdapter extends BaseCommonAdapter<ArticalDto> {

    public DiscoveryAdapter(Context context, List<ArticalDto> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(mContext, parent, convertView, R.layout.item_discovery_home, position);
        ImageView imageTitle = viewHolder.getView(R.id.image_title_discovery);
        TextView TvTitle = viewHolder.getView(R.id.tv_title_discovery);
        TextView TvDate = viewHolder.getView(R.id.tv_date_discovery);
        TextView TvDesc = viewHolder.getView(R.id.tv_desc_discovery);

        TvTitle.setText(mDatas.get(position).getTitle());
        TvDate.setText(mDatas.get(position).getCreateTime());
        ViewUtil.setEmptyString(TvDesc, mDatas.get(position).getDescription());
        // The cover is read from the public CoverImg field rather than through a getter, and
        // xUtils binds it to the image view asynchronously.
        x.image().bind(imageTitle, mDatas.get(position).CoverImg, getXutilOptions());
        return viewHolder.getConvertView();
    }

    /**
     * Shows icon_error_dis while the image loads, fades it in, crops it, and keeps it in the
     * memory cache for later rows.
     */
    private ImageOptions getXutilOptions() {
        ImageOptions options = new ImageOptions.Builder().setFadeIn(true).setCircular(false).setSquare(false).setCrop(true).setLoadingDrawableId(R.drawable.icon_error_dis).setUseMemCache(true).build();
        return options;
    }
}
