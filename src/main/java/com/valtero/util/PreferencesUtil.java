/*
 * Wraps the app-wide SharedPreferences for plain strings and for objects stored as JSON, with each
 * method opening the named file in private mode through the application context rather than a
 * caller's context. Writes go through an Editor and commit, which blocks the calling thread until
 * the file is written. Objects are turned into JSON by the shared Gson instance and parsed back
 * with a Type the caller supplies, and getAyncByJson runs that same read through TaskExecutor and
 * hands the result to a callback. The empty string doubles as the "no value" marker: reads return
 * it for missing keys, saveByJson stores it for null, and getByJson turns it back into null.
 */
package com.valtero.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtero.activity.ValteroApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Pref
 * <ul>
 * <li>用于实现类似
 * {@link Activity#getSharedPreferences(String, int)} 或
 * {@link Activity#getPreferences(int)} 方法的封装</li>
 * <li>由于SharedPreferences底层所有数据存储都是用commit的方法来存储，因此它的所有写操作都是同步阻塞的，
 * 可能导致UI线程长时间阻塞的可能。因此所有SharedPreferences的访问都需要在子线程执行</li>
 * <li>所有的preference每次读取操作都会被加载到内存中，同时增加了与主线程交互的响应事件的性能消耗，
 * 核心旧只是要求它的写操作一定要在子线程中执行；</li>
 * <li>可以实现类似于“广播”的同步操作，同时这些数据也可以具有生命周期的检测和处理；</li>
 * <li>不建议在Application级别使用它来保存太多的数据。</li>
 * </ul>
 */
public class PreferencesUtil {

    private static final String TAG = "Pref";

    /**
     * Shared by saveByJson and getByJson, so the registered DateTypeAdapter decides how Date
     * fields are written and read in both directions; reassigning this public field changes the
     * format for every later save and read.
     */
    public static Gson mGson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();

    public static Gson getGson() {
        return mGson;
    }

    /**
     * SharedPreferences操作store只是将数据存储在了本地，最终还的需要调用<br>
     * {@link Editor#commit()}进行提交写入，否则保存不成功，在Android中，<br>
     * 涉及到使用文件进行存储操作的，底层操作都是使用了unix/linux系统标准的文件输入输出流来实现的，<br>
     * 因此也存在分为同步和异步两种，可能导致并发访问问题，和UI线程阻塞问题
     *
     * @param preferenceType 保存文件名
     * @param preferenceKey  键
     * @param preferenceValue 值
     */
    public static void savePreference(String preferenceType, String preferenceKey, String preferenceValue) {
        SharedPreferences preference = ValteroApp.getContext().getSharedPreferences(preferenceType, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putString(preferenceKey, preferenceValue);
        // commit writes synchronously, so this returns only after the value is on disk.
        edit.commit();
    }

    /**
     * 获取存储的值
     *
     * @param preferenceType
     * @param preferenceKey
     */
    public static String getPreference(String preferenceType, String preferenceKey) {
        SharedPreferences preference = ValteroApp.getContext().getSharedPreferences(preferenceType, Context.MODE_PRIVATE);
        // A missing key yields "" just like a stored empty string, so use contains to tell the two
        // apart.
        return preference.getString(preferenceKey, "");
    }

    /**
     * 获取存储实例
     *
     * @param preferenceType
     */
    public static SharedPreferences getPreferences(String preferenceType) {
        return ValteroApp.getContext().getSharedPreferences(preferenceType, Context.MODE_PRIVATE);
    }

    /**
     * 清除存储的值
     *
     * @param context
     * @param preferenceType
     * @param preferenceKey
     */
    public static void clearPreference(Context context, String preferenceType, String preferenceKey) {
        SharedPreferences preference = ValteroApp.getContext().getSharedPreferences(preferenceType, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        // Stores "" instead of deleting the key, so contains still returns true afterwards; remove
        // drops the key entirely.
        edit.putString(preferenceKey, "");
        edit.commit();
    }

    public static void remove(String preferenceType, String preferenceKey) {
        SharedPreferences preference = ValteroApp.getContext().getSharedPreferences(preferenceType, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.remove(preferenceKey);
        edit.commit();
    }

    public static boolean contains(String name, String key) {
        SharedPreferences preference = ValteroApp.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return preference.contains(key);
    }

    /**
     * 存储json对象
     *
     * @param preferenceType
     * @param key
     * @param value
     */
    public static <T> void saveByJson(String preferenceType, String key, T value) {

        // A String is stored as-is rather than JSON-quoted, so getPreference reads it back
        // unchanged; null becomes "" and so reads back as null from getByJson.
        String strValue;
        if (value == null) {
            strValue = "";
        } else if (value instanceof String) {
            strValue = (String) value;
        } else {
            strValue = mGson.toJson(value);
        }
        SharedPreferences preference = ValteroApp.getContext().getSharedPreferences(preferenceType, Context.MODE_PRIVATE);
        preference.edit().putString(key, strValue).commit();
    }

    /**
     * 获取持久化的某个对象
     *
     * @param preferenceType 保存文件名
     * @param key     键
     * @param dataType    对象，集合对象用ParameterizedType
     * @return 返回指定的对象
     */
    public static <T> T getByJson(String preferenceType, String key, Type dataType) {

        String strValue = ValteroApp.getContext().getSharedPreferences(preferenceType, Context.MODE_PRIVATE).getString(key, "");

        // Empty or missing values give null without calling Gson; otherwise Gson parses with
        // dataType, and text that is not valid JSON for that type makes fromJson throw.
        return (!strValue.isEmpty()) ?
                mGson.fromJson(strValue, dataType) :
                null;
    }

    /**
     * 异步格式化存储数据回调
     *
     * @param context
     * @param preferenceType
     * @param key
     * @param dataType
     * @param callback
     * @param <T>
     */
    public static <T> void getAyncByJson(Context context,
                                         final String preferenceType,
                                         final String key,
                                         final Type dataType,
                                         TaskExecutor.TaskCallback<T> callback) {

        TaskExecutor.getInstance().execute(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // Runs on whichever thread TaskExecutor uses, and its return value, possibly null,
                // is what the callback receives.
                return PreferencesUtil.getByJson(preferenceType, key, dataType);
            }
        }, callback, context);
    }

    /**
     * 清楚所有数据
     *
     * @param preferenceType
     */
    public static void clearPreference(String preferenceType) {
        SharedPreferences preference = ValteroApp.getContext().getSharedPreferences(preferenceType, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        // clear followed by commit empties every key in this one file; other preference files are
        // untouched.
        edit.clear();
        edit.commit();
    }


}
