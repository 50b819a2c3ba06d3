package com.valtero.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器基类，子类只需实现getView
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * The caller's list itself, not a copy, so changes made by the caller show after a refresh.
     */
    protected List<T> mDatas;

    public BaseCommonAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * 替换数据并刷新列表
     */
    public void notifyDataChanged(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
