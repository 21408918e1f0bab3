/*
 * Listener BaseHttpTask notifies: onStart, then onFinish for a valid response or onError for a
 * failed request.
 */
package com.aldevo.bdvsdk.repackage;

import com.aldevo.bdvsdk.repackage.HttpTaskCallback.ExceptionType;

/**
 * 任务层面回调
 */
public interface TaskListener {
	public void onStart(HttpTask task);
	public void onError(HttpTask task, ExceptionType exceptionType);
	public void onFinish(HttpTask task);
}
