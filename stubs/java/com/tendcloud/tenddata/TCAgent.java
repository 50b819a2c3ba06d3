/* Stand-in for the TalkingData analytics SDK (not served; see README): calls are accepted, nothing is sent. */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static void init(Context context, String appId, String channel) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }
}
