package com.valtero.settings;

import java.io.File;

/**
 * 功能：app定义的常量
 */
public class AppSettings {
    //列表是否自动翻页
    public static boolean LIST_VIEW_AUTO_TURNPAGE = true;
    // 程序日志位置
    public static final String APP_DELIVER_LOG = "log";
    // 程序自定义产品名
    public static final String APP_PRODUCT_NAME = "valtero";
    // 项目保存文件夹名
    public static String APP_SAVE_FOLDER = File.separator
            + "valtero" + File.separator;
    // 检测版本的频度
    public final static int CHECK_VERSION_DURATION=30*60*1000;// 30分钟
    // 显示版本更新对话框的间隔
    public final static int CHECK_VERSION_SHOWDIALOG_DURATION=30*60*1000;// 30分钟
}
