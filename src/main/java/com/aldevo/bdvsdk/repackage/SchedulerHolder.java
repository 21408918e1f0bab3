package com.aldevo.bdvsdk.repackage;

import android.content.Context;

public class SchedulerHolder {

	public static final String TAG = "fr";

	public static HttpScheduler scheduler;

	/**
	 * Synchronized so that concurrent callers share one instance. A scheduler with five workers is
	 * bound to the application context, so no Activity is retained. An instance whose isValid() is
	 * false is replaced.
	 */
	public static synchronized HttpScheduler getScheduler(final Context context) {

		if (scheduler == null) {

			LogUtils.logInfo(TAG, "mHttpScheduler=null");
			scheduler = new HttpScheduler(context.getApplicationContext(), 5);
		} else if (!scheduler.isValid()) {
			LogUtils.logInfo(TAG, "mHttpScheduler is not valid!");
			scheduler = new HttpScheduler(context.getApplicationContext(), 5);
		}
		return scheduler;
	}
}
