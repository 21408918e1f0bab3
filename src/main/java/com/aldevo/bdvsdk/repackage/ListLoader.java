/*
 * Starts a RelateTask on the shared scheduler and turns its completion into Handler messages.
 * start builds a fresh task, stamps the task and the response with the current time, resets
 * command to 0, and submits the task only if the scheduler accepts it as valid. The listener later
 * compares each finished task's start time with startTime, so only the latest start reaches the
 * handler. running, requests and command are public state that can be read and set from outside.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

/**
 * bdv: 通过 RelateTask 加载数据并把结果发给 handler
 */
public class ListLoader extends BaseLoader {
    public static final String TAG = "au";

    public long startTime;
    public RelateTask request;

    public List<HttpTask> requests = new LinkedList<HttpTask>();
    public HttpScheduler requestManager;
    public boolean running = false;
    public int command = 0;

    /**
     * Success posts 201 when command is 0 and 203 otherwise, and errors post 202 or 204 with the
     * error type. A mismatched start time drops the callback silently, for example a task stamped
     * 1000 that finishes after a restart stamped 1500.
     */
    public TaskListener requestListener = new TaskListener() {

        @Override
        public void onStart(HttpTask task) {
        }

        @Override
        public void onFinish(HttpTask task) {
            LogUtils.logInfo(TAG, "onSuccess.....");
            if (startTime != task.getStartTime()) {
                return;
            }
            LogUtils.logInfo(TAG, "onSuccess.mCmd = " + command);
            if (command == 0) {
                handler.sendMessage(Message.obtain(handler, 201, HttpTaskCallback.ExceptionType.NO_EXCEPTION));
            } else {
                handler.sendMessage(Message.obtain(handler, 203, HttpTaskCallback.ExceptionType.NO_EXCEPTION));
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
                handler.sendMessage(Message.obtain(handler, 204,
                        type));
            }
        }

    };

    private TaskListener cacheListener = new TaskListener() {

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

    public ListLoader(Context context, Handler handler) {
        super(context, handler);
        requestManager = SchedulerHolder.getScheduler(this.context);
    }

    /**
     * The same timestamp is written to the task, for the listener's check, and to the response.
     * requests is cleared before adding, so it holds only the latest submitted task. The return
     * value is the running flag, which keeps its previous value when the task is rejected, because
     * only the accepted branch sets it.
     */
    public boolean start(RelateResponse response, boolean autorefresh) {
        request = new RelateTask(AppContextProvider.getContext(), requestListener, response);
        request.clearFlags(1);
        request.resetRequest();
        startTime = System.currentTimeMillis();
        request.setStartTime(startTime);
        response.setTimestamp(startTime);
        command = 0;

        if (HttpScheduler.isTaskValid(request)) {
            running = true;
            requestManager.executeRequest(request);
            requests.clear();
            requests.add(request);
        }
        return running;
    }

    public boolean start(RelateResponse response) {
        return start(response, false);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
