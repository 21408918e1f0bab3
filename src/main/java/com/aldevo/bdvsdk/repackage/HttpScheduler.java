/*
 * Runs HttpTasks on a pool of worker threads that share one task list. executeRequest pushes a
 * task to the front of the list and starts the first idle worker. Each worker then removes tasks
 * from the front until the list is empty, the worker is stopped or an invalid task is met, so the
 * newest task runs first. A Thread can be started only once, so a worker that leaves its loop
 * replaces itself in the workers list with a new thread and starts it when tasks remain.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;

import com.aldevo.bdvsdk.repackage.HttpTaskCallback.ExceptionType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpScheduler {

	public class HttpWorkerThread extends Thread {

		public DefaultHttpClient httpClient;
		public HttpParams httpParams;
		public WeakReference<HttpTask> currentTask = null;

		public volatile boolean busy = false;
		public volatile boolean stopped = false;
		public volatile boolean retrying = false;

		public HttpWorkerThread() {

		}

		/**
		 * Builds a fresh DefaultHttpClient for each request, with the task's timeouts and up to
		 * three retries, including requests already sent. The client is kept in httpClient so run
		 * can shut its connection manager down afterwards.
		 */
		public HttpResponse executeRequest(HttpTask task) throws IOException {

			httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, "utf-8");

			HttpConnectionParams.setConnectionTimeout(httpParams, task.getConnectTimeout());
			HttpConnectionParams.setSoTimeout(httpParams, task.getSocketTimeout());

			HttpClientParams.setCookiePolicy(httpParams, CookiePolicy.BROWSER_COMPATIBILITY);
			UrlParamUtils.configureParams(context, httpParams);

			httpClient = new DefaultHttpClient(httpParams);
			httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
			HttpUriRequest uriRequest = task.getRequest();
			HttpResponse httpResponse = httpClient.execute(uriRequest);
			return httpResponse;
		}

		@Override
		public void run() {

			while (true) {
				if (stopped)
					break;

				HttpResponse response = null;

				TimingTracker.stop();
				LogUtils.logDebug("duration = " + TimingTracker.getElapsed());
				// Taking the task under the queue lock keeps two workers from removing the same
				// element. The local keeps the task reachable while this worker runs it.
				HttpTask task;
				synchronized (taskQueue) {
					if (taskQueue.size() <= 0)
						break;

					task = taskQueue.remove(0);
					currentTask = new WeakReference<HttpTask>(task);
				}

				HttpTaskCallback callback = task.getCallback();

				if (!isTaskValid(task)) {
					if (callback != null)
						callback.onError(task, ExceptionType.INVALID_EXCEPTION, new Exception("invalid task!"));
					// an invalid task ends this worker
					break;
				}

				// Tasks with flag bit 1 set get no onStart from the scheduler's executeRequest, so
				// it is sent here, on the worker thread.
				if ((task.getFlags() & 1) != 0 && callback != null)
					callback.onStart(task);

				// A task marked for retry is not sent on this pass: its retry and cancelled flags
				// are cleared and the worker moves on to the next task.
				if (task.isRetry()) {
					task.setRetry(false);
					task.setCancelled(false);
					continue;
				}
					
				try {
					response = executeRequest(task);
					// The callback is skipped if the worker was stopped or marked retrying while
					// the request ran.
					if (callback != null && !stopped && !retrying) {
						callback.onResponse(task, response);
					}
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
					LogUtils.logError(TAG, "AsyncConnectThread.error: " + e.toString());
					if (callback != null && !stopped && !retrying) {
						callback.onError(task, ExceptionType.NET_EXCEPTION, e);
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.logError(TAG, "AsyncConnectThread.error: " + e.toString());
					if (callback != null && !stopped && !retrying) {
						callback.onError(task, ExceptionType.UNKNOW_EXCEPTION, e);
					}
				} finally {
					// Runs after the callback, so onResponse must read the body before returning;
					// the entity is then consumed and the client's connections are closed.
					try {
						if (response != null && response.getEntity() != null)
							response.getEntity().consumeContent();

						if (httpClient != null)
							httpClient.getConnectionManager().shutdown();

					} catch (Exception e) {
					}
				}
				// retrying applies only to the task just run.
				retrying = false;
			}

			// recycle; a task queued while this worker was leaving found it still busy, so the
			// new worker starts for it
			synchronized (workers) {
				workers.remove(this);
				HttpWorkerThread next = new HttpWorkerThread();
				workers.add(next);
				synchronized (taskQueue) {
					if (!taskQueue.isEmpty()) {
						next.setBusy(true);
						next.start();
					}
				}
			}
			busy = false;
			stopped = false;
		}

		public void setBusy(boolean flag) {
			busy = flag;
		}

		public boolean isBusy() {
			return busy;
		}

	}

	public static final String TAG = "fs";

	public Context context = null;
	/**
	 * Number of workers created up front; SchedulerHolder passes 5.
	 */
	public int maxThreads = 2;
	public ArrayList<HttpTask> taskQueue = new ArrayList<HttpTask>();
	public ArrayList<HttpWorkerThread> workers = new ArrayList<HttpWorkerThread>();

	public HttpScheduler(Context context, int maxThreads) {

		this.context = context;
		this.maxThreads = maxThreads;

		for (int i = 0; i < this.maxThreads; i++) {
			HttpWorkerThread t = new HttpWorkerThread();
			workers.add(t);
		}
	}

	public boolean isValid() {
		if (context != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A task is runnable when it yields a request and either ActivityStatManager reports ready or
	 * the network rule is not restricted. getRequest may build the request lazily at this point.
	 */
	public static boolean isTaskValid(HttpTask task) {

		if (task == null || task.getRequest() == null)
			return false;
		if (ActivityStatManager.isReady())
			return true;
		if (!ConnectionPolicy.Rules.Network.isRestricted())
			return true;
		return false;
	}

	/**
	 * Returns false only for a null task or, when flag bit 1 is clear, for a task that fails
	 * isTaskValid. True means queued, not started: if every worker is busy, the task waits until a
	 * running worker reaches it.
	 */
	public boolean executeRequest(HttpTask task) {

		LogUtils.logInfo(TAG, "--->asyncConnect task=" + task);
		if (task == null)
			return false;
		LogUtils.logInfo(TAG, "--->flags=" + task.getFlags());
		if ((task.getFlags() & 1) == 0) {
			HttpTaskCallback callback = task.getCallback();

			if (!isTaskValid(task)) {
				if (callback != null)
					callback.onError(task, ExceptionType.INVALID_EXCEPTION, new Exception("invalid task!"));
				return false;
			}
			if (callback != null)
				callback.onStart(task);
		}

		synchronized (taskQueue) {
			taskQueue.add(0, task);
		}

		synchronized (workers) {
			int size = workers.size();
			for (int i = 0; i < size; i++) {
				HttpWorkerThread worker = workers.get(i);
				// At most one idle worker is started per call; busy is set under the workers lock
				// before start, so a concurrent call picks a different worker.
				if (!worker.isBusy()) {
					worker.setBusy(true);
					TimingTracker.start();
					worker.start();
					break;
				}
			}
		}
		return true;
	}
	


}
