/*
 * Collects delivery log text in two in-memory queues and appends it to two files under the app
 * core data directory, one for base entries and one for content entries. recordLogBase and
 * recordLogContent only enqueue the text, and start the matching writer thread when that thread's
 * live flag is false. Text reaches disk only through recordStringLogFileBase and
 * recordStringFileContent, which build the path from the stored file name and append UTF-8 bytes.
 * While a file name is unset its path is null and append writes nothing, so the setters must run
 * before entries are written.
 */
package com.valtero.a_plug_in.utils;

import com.valtero.a_plug_in.utils.ui.WriteThread_Base;
import com.valtero.a_plug_in.utils.ui.WriteThread_Content;
import com.valtero.device.Storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 投递过程日志：基本日志(base)与内容日志(content)各写一个文件。
 * record*方法只把文本放入队列，由写线程在后台追加到文件；未设置文件名时不写。
 */
public class LogForDeliver {

    /**
     * Concurrent queues, because callers offer text while a writer thread works in the background.
     */
    public static final Queue<String> tempQueue_base = new ConcurrentLinkedQueue<String>();
    public static final Queue<String> tempQueue_content = new ConcurrentLinkedQueue<String>();

    private static String sFileBaseName;
    private static String sFileContentName;

    public static void setFileBaseName(String name) {
        sFileBaseName = name;
    }

    public static void setFileContentName(String name) {
        sFileContentName = name;
    }

    private static String path(String name) {
        // Example: name "a.txt" gives the core data dir, then File.separator, then "a.txt"; a null
        // name stays null so callers can skip the file.
        return name == null ? null : Storage.getAppCoreDataDir() + File.separator + name;
    }

    /** 基本日志文件路径，未设置文件名时为null */
    public static String getLogFileBasePath() {
        return path(sFileBaseName);
    }

    /** 内容日志文件路径，未设置文件名时为null */
    public static String getLogFileContentPath() {
        return path(sFileContentName);
    }

    /**
     * Runs under the class lock, so concurrent callers of the record methods check the live flag
     * one at a time.
     */
    public static synchronized void recordLogBase(String text) {
        tempQueue_base.offer(text);
        if (!WriteThread_Base.isWriteThreadLive)
            new WriteThread_Base().start();
    }

    public static synchronized void recordLogContent(String text) {
        tempQueue_content.offer(text);
        if (!WriteThread_Content.isWriteThreadLive)
            new WriteThread_Content().start();
    }

    /** 写线程调用：追加到基本日志文件 */
    public static void recordStringLogFileBase(String text) throws IOException {
        append(getLogFileBasePath(), text);
    }

    /** 写线程调用：追加到内容日志文件 */
    public static void recordStringFileContent(String text) throws IOException {
        append(getLogFileContentPath(), text);
    }

    /**
     * Shares the class lock with the record methods, so appends to either file never interleave.
     * The stream opens in append mode and is closed in finally even when write throws; the
     * IOException still reaches the caller.
     */
    private static synchronized void append(String path, String text) throws IOException {
        if (path == null || text == null)
            return;
        FileOutputStream out = new FileOutputStream(path, true);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /** 删除两个日志文件 */
    public static void deleteLogFile() {
        // A file is only deleted when its name has been set; delete() skips files that don't
        // exist.
        String base = getLogFileBasePath(), content = getLogFileContentPath();
        if (base != null)
            delete(new File(base));
        if (content != null)
            delete(new File(content));
    }

    public static void delete(File file) {
        if (file != null && file.exists())
            file.delete();
    }
}
