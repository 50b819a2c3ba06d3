/*
 * Holds one application Context in a static singleton. initialize must run before instance is
 * used; until then instance returns null, and each later call replaces the stored context.
 */
package com.valtero.util;

import android.content.Context;

/**
 * 保存应用级Context
 */
public class AndroidContext {

    private static AndroidContext sInstance;
    private final Context mContext;

    private AndroidContext(Context context) {
        mContext = context;
    }

    /**
     * Each call builds a new holder and replaces the previous one.
     */
    public static void initialize(Context context) {
        sInstance = new AndroidContext(context);
    }

    public static AndroidContext instance() {
        return sInstance;
    }

    public Context get() {
        return mContext;
    }
}
