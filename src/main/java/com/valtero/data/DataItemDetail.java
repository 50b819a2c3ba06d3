/*
 * Holds a string key-value record in a HashMap, and can travel in a Bundle or Intent through
 * Parcelable. Ints are stored as decimal text, so getInt parses back what setIntValue stored, and
 * getString never returns null. writeToParcel writes the entry count and then key/value pairs, and
 * CREATOR reads them back in that same order.
 */
package com.valtero.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条键值数据，可放入Bundle传递
 */
public class DataItemDetail implements Parcelable {

    private final Map<String, String> mValues = new HashMap<String, String>();

    public DataItemDetail() {
    }

    public void setStringValue(String key, String value) {
        mValues.put(key, value);
    }

    public void setIntValue(String key, int value) {
        // For example, 42 is stored as "42" and is also readable through getString.
        mValues.put(key, String.valueOf(value));
    }

    /** 没有该键或值为null时返回"" */
    public String getString(String key) {
        String value = mValues.get(key);
        // A key stored with a null value reads as "", the same as a missing key.
        return value == null ? "" : value;
    }

    /** 没有该键或不是数字时返回0 */
    public int getInt(String key) {
        try {
            // trim lets " 7 " parse as 7; text outside the int range, such as "99999999999", fails
            // to parse and gives 0.
            return Integer.parseInt(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so the reader knows how many pairs follow; pair order follows the
        // HashMap and is not fixed.
        dest.writeInt(mValues.size());
        for (Map.Entry<String, String> entry : mValues.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<DataItemDetail> CREATOR = new Creator<DataItemDetail>() {
        @Override
        public DataItemDetail createFromParcel(Parcel source) {
            DataItemDetail item = new DataItemDetail();
            for (int i = source.readInt(); i > 0; i--) {
                // Java evaluates arguments left to right, so the key is read before its value.
                item.mValues.put(source.readString(), source.readString());
            }
            return item;
        }

        @Override
        public DataItemDetail[] newArray(int size) {
            return new DataItemDetail[size];
        }
    };
}
