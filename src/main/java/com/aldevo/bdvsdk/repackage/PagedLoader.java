/*
 * Drives a paged feed through one ChannelShortVideoTask. start creates the task for a FeedRequest
 * with command 0, and loadMore resubmits that same task with command 1 for the next page. Each
 * submission stamps a new startTime, and the listener drops callbacks from tasks with a different
 * start time, so only the latest submission reaches the handler. The requests list and the running
 * flag track the most recent accepted submission.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

/**
 * bdv: 带分页功能的加载器
 */
public class PagedLoader extends BaseLoader {
    public static final String TAG = "ax";

    public long startTime;
    public ChannelShortVideoTask request;

    public List<HttpTask> requests = new LinkedList<HttpTask>();
    public HttpScheduler requestManager;
    public boolean running = false;
    public int command = 0;

    /**
     * A command 0 result posts 201 or 202, and a load-more result posts 203 or 204. The message
     * object is the error type, or NO_EXCEPTION on success.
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
                handler.sendMessage(Message.obtain(handler,
                        201,
                        HttpTaskCallback.ExceptionType.NO_EXCEPTION));
            } else {
                handler.sendMessage(Message.obtain(handler,
                        203,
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

    private TaskListener mCacheListener = new TaskListener() {

        @Override
        public void onError(HttpTask task, HttpTaskCallback.ExceptionType type) {
            handler.sendMessage(Message.obtain(handler,
                    206, type));
        }

        @Override
        public void onFinish(HttpTask task) {
            handler.sendMessage(Message.obtain(handler,
                    205,
                    HttpTaskCallback.ExceptionType.NO_EXCEPTION));
        }

        @Override
        public void onStart(HttpTask task) {
        }

    };

    public PagedLoader(Context context, Handler handler) {
        super(context, handler);
        requestManager = SchedulerHolder.getScheduler(this.context);
    }

    /**
     * start must have run first, because this method reuses request. Setting command to 1 before
     * submission routes the result to the load-more codes. A cancelled task is not resubmitted,
     * and running then keeps its previous value. For example, a first page stamped 1000 followed
     * by loadMore at 1500 makes any late callback from the 1000 run be ignored.
     */
    public boolean loadMore(FeedRequest infRequestItem) {
        LogUtils.logInfo(TAG, "loadMore");
        command = 1;
        infRequestItem.setCommand(command);
        startTime = System.currentTimeMillis();
        request.resetRequest();
        request.setStartTime(startTime);
        if (HttpScheduler.isTaskValid(request) && !request.isCancelled()) {
            running = true;
            requestManager.executeRequest(request);
            requests.clear();
            requests.add(request);
        }
        return running;
    }

    public boolean start(FeedRequest feedRequest) {
        return start(feedRequest, false);
    }

    /**
     * A new task replaces request, so a later loadMore continues from this start. The FeedRequest
     * is reset and then given command 0 and the same timestamp as the task. requests is cleared
     * before the add, so it holds only the latest accepted submission.
     */
    public boolean start(FeedRequest feedRequest, boolean autorefresh) {
        request = new ChannelShortVideoTask(AppContextProvider.getContext(),
                requestListener, feedRequest);
        request.clearFlags(1);
        request.resetRequest();
        startTime = System.currentTimeMillis();
        request.setStartTime(startTime);
        feedRequest.reset();
        command = 0;
        feedRequest.setCommand(command);
        feedRequest.setTimestamp(startTime);
        if (HttpScheduler.isTaskValid(request)) {
            running = true;
            requestManager.executeRequest(request);
            requests.clear();
            requests.add(request);
        }
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
