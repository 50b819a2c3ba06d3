/*
 * Holds an ordered list of DataItemDetail records and a public hasError flag that the caller sets.
 */
package com.valtero.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组DataItemDetail及是否出错
 */
public class DataItemResult {

    public boolean hasError = false;

    private final List<DataItemDetail> mItems = new ArrayList<DataItemDetail>();

    public void addItem(DataItemDetail item) {
        mItems.add(item);
    }

    /** 下标越界时返回null */
    public DataItemDetail getItem(int index) {
        // With three items, getItem(3) and getItem(-1) both return null instead of throwing.
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    public int getDataCount() {
        return mItems.size();
    }
}
