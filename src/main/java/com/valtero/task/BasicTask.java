/*
 * Base class for AsyncTasks that take string parameters and produce a DataItemResult. An optional
 * AsyncTaskManager is told when each task starts and ends, and an optional TaskCallBack receives
 * the result after normal completion. Subclasses supply doInBackground.
 */
package com.valtero.task;

import android.os.AsyncTask;

import com.valtero.data.DataItemResult;

/**
 * 功能：后台任务基类，参数为字符串，结果为DataItemResult。
 * 任务开始时加入AsyncTaskManager，结束或取消时移除；结束后调用onTaskFinished。
 */
public abstract class BasicTask extends AsyncTask<String, Void, DataItemResult> {

    protected AsyncTaskManager mTaskManager;
    protected TaskCallBack mCallBack;

    public BasicTask() {
    }

    public BasicTask(AsyncTaskManager taskManager, TaskCallBack callBack) {
        mTaskManager = taskManager;
        mCallBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the manager knows of the task for its
        // whole background run; the manager may be null when the no-argument constructor was used.
        if (mTaskManager != null)
            mTaskManager.addTask(this);
    }

    @Override
    protected void onPostExecute(DataItemResult result) {
        if (mTaskManager != null)
            mTaskManager.removeTask(this);
        onTaskFinished(result);
    }

    @Override
    protected void onCancelled() {
        // A cancelled task is removed from the manager but onTaskFinished is not called, so the
        // callback hears nothing.
        if (mTaskManager != null)
            mTaskManager.removeTask(this);
    }

    /**
     * 任务结束后在主线程调用，默认交给TaskCallBack
     */
    protected void onTaskFinished(DataItemResult result) {
        if (mCallBack != null)
            mCallBack.onTaskFinished(result);
    }
}
