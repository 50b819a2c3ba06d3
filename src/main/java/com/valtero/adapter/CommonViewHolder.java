/*
 * Caches the views of an inflated list row, so findViewById runs once per id and row. The holder
 * stores itself in the row's tag, and get() reads that tag back when a recycled row is passed in.
 */
package com.valtero.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用ViewHolder，缓存行布局里的控件
 */
public class CommonViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent supplies layout params, but the row is not added to it
        // here.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder kept in convertView's tag, or inflates layoutId when there is none.
     * position is not used by the holder.
     */
    public static CommonViewHolder get(Context context, ViewGroup parent, View convertView, int layoutId, int position) {
        // A recycled view whose tag is not a holder is inflated anew instead of being cast.
        if (convertView == null || !(convertView.getTag() instanceof CommonViewHolder)) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    /**
     * 根据id获取控件，找到后缓存
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, so it is looked up again on each call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: if the caller's target type doesn't match the real view class, the
        // assignment throws ClassCastException.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
