package com.valtero.commonandroidpicker;

/**
 * 选择器模块的构建配置
 */
public final class BuildConfig {
    /**
     * The picker module is built as a release library, so this stays false.
     */
    public static final boolean DEBUG = false;
}
