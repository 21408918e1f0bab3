/*
 * Bridges the scheduler's HttpTaskCallback to a simpler TaskListener. Subclasses decide in
 * isResponseValid whether a response counts, and the inner callback then calls the listener, then
 * extraCallback, then the onComplete or onResponseChecked hooks. The listener field is read each
 * time the callback fires, and it is never null after construction because a null argument falls
 * back to defaultListener.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;

import com.aldevo.bdvsdk.repackage.HttpTaskCallback.ExceptionType;

import org.apache.http.HttpResponse;

/**
 * Adapts HttpTaskCallback to a TaskListener and an optional extraCallback.
 */
public abstract class BaseHttpTask extends HttpTask {

	public Context context;
	public TaskListener listener;
	/**
	 * No-op listener used when a null listener is passed, so the callback always has a listener to
	 * call.
	 */
	public TaskListener defaultListener = new TaskListener() {
		@Override
		public void onFinish(HttpTask task) {

		}	
		@Override
		public void onError(HttpTask task, ExceptionType exceptionType) {

		}	
		@Override
		public void onStart(HttpTask task) {

		}
	};

	public BaseHttpTask(Context context, TaskListener listener) {
		this.context = context;
		setListener(listener);
	}

	public final void setListener(TaskListener taskListener) {

		// A new callback replaces the old one on every call; it reads the listener field at call
		// time rather than capturing taskListener.
		callback = new HttpTaskCallback() {

			@Override
			public void onStart(HttpTask task) {
				// cancelled stays true from onStart until the response or error handler sets it
				// back to false.
				setCancelled(true);
				if (listener != null)
					listener.onStart(task);
				onComplete();
			}

			@Override
			public void onResponse(HttpTask task, HttpResponse response) {

				// On an invalid response the listener gets neither onFinish nor onError.
				boolean valid = isResponseValid(response);
				// invoke response processor
				if (valid) {
					if (listener != null)
						listener.onFinish(task);
					if (extraCallback != null) {
						extraCallback.onResponse(task, response);
					}
				}
				// Runs for both valid and invalid responses; extraCallback only ever sees valid ones.
				onResponseChecked(valid);

				setCancelled(false);
			}

			@Override
			public void onError(HttpTask task, ExceptionType exceptionType, Exception e) {

				if (listener != null) {
					listener.onError(task, exceptionType);
				}
				if (extraCallback != null) {
					extraCallback.onError(task, exceptionType, e);
				}

				setCancelled(false);
			}
		};

		if (taskListener != null)
			listener = taskListener;
		else
			listener = defaultListener;
	}

	public void onResponseChecked(boolean valid) {

	}

	public void onComplete() {

	}

	public abstract boolean isResponseValid(HttpResponse response);
	
	public HttpTaskCallback extraCallback;

}
