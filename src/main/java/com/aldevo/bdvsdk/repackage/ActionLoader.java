/*
 * Routes the outcome of an HTTP task to a Handler as Message codes, choosing the code from the
 * command field. Callbacks are ignored when the task's start time differs from startTime. The
 * constructor obtains the shared scheduler for the context.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

public class ActionLoader extends BaseLoader {
    public static final String TAG = "av";

    public long startTime;

    private List<HttpTask> requests = new LinkedList<HttpTask>();

    public int command = 0;

    /**
     * A callback counts only when task.getStartTime() equals startTime, so results from an older
     * task are dropped once startTime has moved on. Command 0 then yields code 2101 on success or
     * 202 on error, and any other command yields 2102 or 204. The error type rides as the message
     * object.
     */
    private TaskListener requestListener = new TaskListener() {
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
                handler.sendMessage(Message.obtain(handler,
                        2101,
                        HttpTaskCallback.ExceptionType.NO_EXCEPTION));
            } else {
                handler.sendMessage(Message.obtain(handler,
                        2102,
                        HttpTaskCallback.ExceptionType.NO_EXCEPTION));
            }
        }

        @Override
        public void onError(HttpTask task, HttpTaskCallback.ExceptionType type) {
            LogUtils.logInfo(TAG, "onException. type=" + type.toString());
            if (startTime != task.getStartTime()) {
                return;
            }
            if (command == 0) {
                handler.sendMessage(Message.obtain(handler,
                        202, type));
            } else {
                handler.sendMessage(Message.obtain(handler,
                        204, type));
            }
        }
    };

    public ActionLoader(Context context, Handler handler) {
        super(context, handler);
        SchedulerHolder.getScheduler(this.context);
    }

    public void setRunning(boolean running) {

    }
}
