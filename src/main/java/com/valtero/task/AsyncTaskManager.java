/*
 * Keeps a list of BasicTask objects that is guarded by synchronizing every method on this manager.
 * addTask ignores null and tasks already in the list, while removeTask and clear only drop entries
 * and never act on the tasks.
 */
package com.valtero.task;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：管理AsyncTask列表
 */

public class AsyncTaskManager {
    private List<BasicTask> taskList = new ArrayList<BasicTask>();

    /**
     * 删除任务
     *
     * @param task
     */
    synchronized public void removeTask(BasicTask task) {
        if (task != null && taskList.contains(task))
            taskList.remove(task);
    }
    
    synchronized public void clear() {
		for(int i=taskList.size()-1; i>-1; i--) {
			taskList.remove(i);
		}
	}

    synchronized public void addTask(BasicTask task) {
        if (task == null)
            return;
        if (taskList.contains(task))
            return;
        taskList.add(task);
    }

}
