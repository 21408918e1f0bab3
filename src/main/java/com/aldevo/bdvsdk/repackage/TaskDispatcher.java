/*
 * Starts a FeedInfoTask for a VideoInfoResponse on a shared HttpScheduler and reports the outcome
 * to the handler as messages whose code depends on success or error and on command. Each start
 * stamps startTime, the task and the response with the current time in milliseconds.
 * weakTaskListener drops results whose task start time no longer matches startTime, so only the
 * most recent task reports.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

public class TaskDispatcher extends BaseLoader {

	public static final String TAG = "ay";

	/**
	 * The task created by the latest startTask call; each call replaces it.
	 */
	public FeedInfoTask currentTask;

	public HttpScheduler scheduler;

	public long startTime;

	/**
	 * Cleared and refilled with only the current task when it passes validation, so it holds at
	 * most one task.
	 */
	public List<HttpTask> tasks = new LinkedList<HttpTask>();

	public boolean started = false;

	/**
	 * Picks the message codes: 0 sends 301 on success and 202 on error, any other value sends 302
	 * and 204. startTask sets it to 0.
	 */
	public int command = 0;

	public TaskListener weakTaskListener = new TaskListener() {

		@Override
		public void onStart(HttpTask task) {
		}

		@Override
		public void onFinish(HttpTask task) {
			LogUtils.logInfo(TAG, "onSuccess.....");
			// Stale results are dropped. If task A started at 1000 and task B at 2000, A's finish
			// compares 2000 with 1000 and returns. Two starts within the same millisecond share a
			// stamp.
			if (startTime != task.getStartTime()) {
				return;
			}
			LogUtils.logInfo(TAG, "onSuccess.mCmd = " + command);
			if (command == 0) {
				handler.sendMessage(Message.obtain(handler, 301, HttpTaskCallback.ExceptionType.NO_EXCEPTION));
			} else {
				handler.sendMessage(Message.obtain(handler, 302, HttpTaskCallback.ExceptionType.NO_EXCEPTION));
			}
		}

		@Override
		public void onError(HttpTask task, HttpTaskCallback.ExceptionType type) {
			LogUtils.logInfo(TAG, "onException. type=" + type.toString());
			if (startTime != task.getStartTime()) {
				return;
			}
			if (command == 0) {
				handler.sendMessage(Message.obtain(handler, 202, type));
			} else {
				handler.sendMessage(Message.obtain(handler, 204, type));
			}
		}

	};

	public TaskDispatcher(Context context, Handler handler) {
		super(context, handler);

		// this listener is created but never kept
		new TaskListener() {

			@Override
			public void onStart(HttpTask task) {
			}

			@Override
			public void onFinish(HttpTask task) {
				handler.sendMessage(Message.obtain(handler, 205, HttpTaskCallback.ExceptionType.NO_EXCEPTION));
			}

			@Override
			public void onError(HttpTask task, HttpTaskCallback.ExceptionType type) {
				handler.sendMessage(Message.obtain(handler, 206, type));
			}

		};

		// The scheduler comes from SchedulerHolder for this context, rather than being created per
		// dispatcher.
		scheduler = SchedulerHolder.getScheduler(context);
	}

	public boolean startTask(VideoInfoResponse videoInfoResponse) {
		return startTask(videoInfoResponse, false);
	}

	public boolean startTask(VideoInfoResponse videoInfoResponse, boolean isFront) {
		currentTask = new FeedInfoTask(AppContextProvider.getContext(), weakTaskListener, videoInfoResponse);
		currentTask.clearFlags(1);

		currentTask.resetRequest();

		startTime = System.currentTimeMillis();
		currentTask.setStartTime(startTime);
		command = 0;
		// The response carries the same stamp as the task.
		videoInfoResponse.setTimestamp(startTime);
		// If the scheduler rejects the task, nothing runs and tasks keeps its previous contents.
		// The return value is the started flag, which this class only ever sets to true.
		if (HttpScheduler.isTaskValid(currentTask)) {
			started = true;
			scheduler.executeRequest(currentTask);
			tasks.clear();
			tasks.add(currentTask);
		}
		return started;
	}

}
