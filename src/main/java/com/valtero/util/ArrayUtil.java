/*
 * Maps between a value and its display text using two string-array resources matched by index, in
 * either direction.
 */
package com.valtero.util;

import android.content.res.Resources;

/**
 * 资源数组（值数组与显示数组按下标一一对应）的查找
 */
public class ArrayUtil {

    /**
     * 根据值查找显示文字，找不到时返回""
     */
    public static String getStringFromId(Resources res, String value, int valuesArrayId, int entriesArrayId) {
        String[] values = res.getStringArray(valuesArrayId);
        String[] entries = res.getStringArray(entriesArrayId);
        // Stops at the shorter array, so extra items in either array are never matched.
        for (int i = 0; i < values.length && i < entries.length; i++) {
            // The first match wins when a value appears twice; a null value never matches, so the
            // result is "".
            if (values[i].equals(value))
                return entries[i];
        }
        return "";
    }

    /**
     * 根据显示文字查找值，找不到时返回0
     */
    public static int getIdFromString(Resources res, String entry, int entriesArrayId, int valuesArrayId) {
        String[] entries = res.getStringArray(entriesArrayId);
        String[] values = res.getStringArray(valuesArrayId);
        for (int i = 0; i < entries.length && i < values.length; i++) {
            if (entries[i].equals(entry)) {
                try {
                    // Surrounding spaces are trimmed before parsing; a value such as " 12 " gives
                    // 12, while non-numeric text gives 0, the same as no match.
                    return Integer.parseInt(values[i].trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }
}
