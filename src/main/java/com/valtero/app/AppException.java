/*
 * Turns throwables into user-facing tips and log text, and installs a process-wide
 * uncaught-exception handler. Connection errors map to one of three tips by exception type.
 * Message extraction falls back from the localized message to the plain message to a caller
 * default. Uncaught exceptions are logged with their cause chain, shown as a tip and recorded
 * through LogForDeliver, but only after initAppExceptionHandler has been called.
 */
package com.valtero.app;

import android.text.TextUtils;
import android.util.Log;

import com.valtero.a_plug_in.utils.LogForDeliver;
import com.valtero.util.StringUtil;
import com.valtero.util.Tips;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class AppException {

    /**
     * 处理连接的异常
     */
    public static void HandlerException(Throwable e) {
        // With no current activity there is nothing to show a tip on, so the error is dropped
        // without any message.
        if (AppActivities.getCurrentActivity() == null)
            return;
        // SocketTimeoutException is itself an IOException, so it must be tested first or the
        // timeout tip would never appear.
        if (e instanceof SocketTimeoutException) {
            Tips.showTips("\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u72b6\u51b5");
        } else if (e instanceof UnknownHostException || e instanceof IOException) {
            Tips.showTips("\u65e0\u6cd5\u8fde\u63a5\u7f51\u7edc\uff0c\u8bf7\u786e\u8ba4\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u5f00\u542f");
        } else
            Tips.showTips("\u51fa\u73b0\u9519\u8bef\uff0c\u8bf7\u91cd\u8bd5");
    }

    /**
     * 得到Throwable的Msg
     */
    public static String getErrorString(Throwable e, String defaultMessage) {
        String msg = "";
        if (e != null) {
            try {
                msg = e.getLocalizedMessage();
                // Falls back to getMessage when the localized message is null or empty; if either
                // call throws, msg stays "" and the default is used below.
                if (msg == null || msg.length() < 1)
                    msg = e.getMessage();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        // Whitespace-only text counts as missing, so a message of "  " returns defaultMessage.
        if (msg == null || msg.trim().length() < 1)
            msg = defaultMessage;
        return msg;
    }

    /**
     * 得到Throwable的Msg
     */
    public static String getErrorString(Throwable e) {
        return getErrorString(e, "");
    }

    /**
     * 得到紧急错误信息
     */
    public static String getExceptionStackInfo(Throwable ex) {
        try {
            String msg = Log.getStackTraceString(ex);
            if (TextUtils.isEmpty(msg)) {
            }
            return "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    // 对异常信息的处理
    private static void reportUncaughtException(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        Log.i("yaobao", getErrorString(ex));
        sb = new StringBuffer();
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks the cause chain, printing each cause's trace into the same writer after the
        // top-level trace.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        Log.e("yaobao", sb.toString());
        Tips.showTips("Sorry,Android\u53d1\u751f\u9519\u8bef\u4e86");
        // 保存捕获日志
        LogForDeliver.recordLogBase("   Android\u53d1\u751f\u9519\u8bef  "
                + StringUtil.getNowDateTime4Deliver() + "\r\n        "
                + sb.toString());
    }

    /**
     * Replaces the default handler for every thread; the handler it replaces is not kept or called
     * afterwards.
     */
    public static void initAppExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Null throwables are ignored, and any failure while reporting is caught so the
                // handler itself never throws.
                if (throwable != null) {
                    try {
                        reportUncaughtException(throwable);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
}
