/*
 * Marker subclass of BasicTask that shows no progress UI; it only passes constructor arguments
 * through.
 */
package com.valtero.task;

/**
 * 功能：静默执行的后台任务，不显示任何进度提示
 */
public abstract class SilentTask extends BasicTask {

    public SilentTask() {
    }

    public SilentTask(AsyncTaskManager taskManager, TaskCallBack callBack) {
        super(taskManager, callBack);
    }
}
