/*
 * Runs a Callable on a shared cached thread pool and delivers the outcome to a TaskCallback on the
 * main thread. The single instance owns both the pool and a main-looper Handler. execute captures
 * the result or any Throwable on the worker, then posts exactly one callback, so callback code may
 * touch views. The cookie comes back only on success, and each callback gets a new empty Bundle.
 */
package com.valtero.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行任务，并在主线程回调结果
 */
public class TaskExecutor {

    private static final TaskExecutor sInstance = new TaskExecutor();

    /**
     * The cached pool creates threads on demand and reuses idle ones, with no limit on how many
     * tasks run at once.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return sInstance;
    }

    /**
     * @param cookie 调用方对象，原样传给onTaskSuccess
     */
    public <T> void execute(final Callable<T> callable, final TaskCallback<T> callback, final Object cookie) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Throwable error = null;
                // Catching Throwable sends Errors to onTaskFailure as well. A null result with no
                // error still counts as success.
                try {
                    result = callable.call();
                } catch (Throwable e) {
                    error = e;
                }
                // With no callback the task runs only for its side effects and nothing is posted.
                if (callback == null)
                    return;
                // The outcome is copied into finals so the posted Runnable can capture it.
                final T taskResult = result;
                final Throwable taskError = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (taskError == null)
                            callback.onTaskSuccess(taskResult, new Bundle(), cookie);
                        else
                            callback.onTaskFailure(taskError, new Bundle());
                    }
                });
            }
        });
    }

    public interface TaskCallback<T> {
        void onTaskSuccess(T result, Bundle extras, Object cookie);

        void onTaskFailure(Throwable e, Bundle extras);
    }

    /**
     * Does nothing in both methods, so subclasses override only the outcome they care about.
     */
    public static class SimpleTaskCallback<T> implements TaskCallback<T> {
        @Override
        public void onTaskSuccess(T result, Bundle extras, Object cookie) {
        }

        @Override
        public void onTaskFailure(Throwable e, Bundle extras) {
        }
    }
}
