/*
 * Holds app-wide constants: a log tag and a debug flag taken from BuildConfig.
 */
package com.valtero.commonandroidpicker;

/**
 * 公共配置类
 */
public class AppConfig {

    /**
     * 全局配置
     */
    public static final String DEBUG_TAG    = "picker_demo";
    public static final boolean DEBUG_ENABLE = BuildConfig.DEBUG;

}
