package com.valtero.task;

import com.valtero.data.DataItemResult;

/**
 * 功能：BasicTask 回调接口
 */
public interface TaskCallBack {
	/**
	 * 任务结束后回调
	 * 
	 * @param result
	 */
	void onTaskFinished(DataItemResult result);
}
