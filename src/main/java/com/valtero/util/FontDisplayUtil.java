/*
 * Scales dip by screen density and rounds to the nearest pixel, so 3 dip at density 1.5 gives 5
 * pixels.
 */
package com.valtero.util;

import android.content.Context;

public class FontDisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
