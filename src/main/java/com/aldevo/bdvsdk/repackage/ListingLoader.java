/*
 * Loads a channel's feed data through a ShortFeedAdvertTask and reports the result to a Handler
 * with a code chosen by the command passed to load. load and refresh both reset the task, clear
 * the channel's items, stamp a new startTime and submit the task if the scheduler accepts it. The
 * listener then drops any callback whose task start time is stale. toDataPosition is a separate
 * static helper that converts a visible list position into an index in a list that mixes adverts
 * with other items.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

public class ListingLoader extends BaseLoader {
    public static final String TAG = "aw";

    public long startTime;
    public ShortFeedAdvertTask request;

    public List<HttpTask> requests = new LinkedList<HttpTask>();
    public HttpScheduler requestManager;
    public boolean running = false;
    public int command = 0;

    /**
     * Command 0 maps to 301 on success and 302 on error, 2001 maps to 307 and 308, 2002 maps to
     * 309 and 310, and any other value maps to 303 and 304. The error type, or NO_EXCEPTION on
     * success, rides as the message object.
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
            switch (command) {
                case 0:
                    handler.sendMessage(Message.obtain(
                            handler,
                            301,
                            HttpTaskCallback.ExceptionType.NO_EXCEPTION));
                    break;
                case 2001:
                    handler.sendMessage(Message.obtain(
                            handler,
                            307,
                            HttpTaskCallback.ExceptionType.NO_EXCEPTION));
                    break;
                case 2002:
                    handler.sendMessage(Message.obtain(
                            handler,
                            309,
                            HttpTaskCallback.ExceptionType.NO_EXCEPTION));
                    break;

                default:
                    handler.sendMessage(Message.obtain(
                            handler,
                            303,
                            HttpTaskCallback.ExceptionType.NO_EXCEPTION));
            }

        }

        @Override
        public void onError(HttpTask task, HttpTaskCallback.ExceptionType type) {
            LogUtils.logInfo(TAG, "onException. type=" + type.toString());
            if (startTime != task.getStartTime()) {
                return;
            }
            switch (command) {
                case 0:
                    handler.sendMessage(Message.obtain(
                            handler,
                            302, type));
                    break;
                case 2001:
                    handler.sendMessage(Message.obtain(
                            handler,
                            308,
                            type));
                    break;
                case 2002:
                    handler.sendMessage(Message.obtain(
                            handler,
                            310,
                            type));
                    break;
                default:
                    handler.sendMessage(Message.obtain(
                            handler,
                            304, type));
            }

        }
    };

    public ListingLoader(Context context, Handler handler) {
        super(context, handler);
        requestManager = SchedulerHolder.getScheduler(this.context);
    }

    public boolean load(FeedDataSet channelItem) {
        return load(channelItem, 0);
    }

    /**
     * Items are cleared from channelItem before validation, so any earlier items are gone even if
     * the task is then rejected. command is stored before submission because the listener reads it
     * when the task completes. As in the other loaders, running keeps its old value when the task
     * is rejected.
     */
    public boolean load(FeedDataSet channelItem, int command) {
        request = new ShortFeedAdvertTask(context, requestListener, channelItem);
        request.clearFlags(1);
        request.resetRequest();
        startTime = System.currentTimeMillis();
        request.setStartTime(startTime);
        channelItem.clearItems();
        this.command = command;
        if (HttpScheduler.isTaskValid(request)) {
            running = true;
            requestManager.executeRequest(request);
            requests.clear();
            requests.add(request);
        }
        return running;
    }

    /**
     * Behaves exactly like load(channelItem), with command 0.
     */
    public boolean refresh(FeedDataSet channelItem) {
        return load(channelItem, 0);
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    // Maps a list position to its index in videoList; advert items do not count as list positions.
    public static int toDataPosition(List<VideoItem> videoList, int pos) {
        // Items that are null or not adverts advance listPos, while every item advances dataPos.
        // With [advert, A, B] and pos 1: the advert only moves dataPos to 1, A moves listPos to 1
        // and dataPos to 2, and B then matches and returns 2. A null or empty list, or a pos past
        // the last counted position, returns 0.
        int dataPos = 0;
        int listPos = 0;
        if (videoList == null || videoList.size() <= 0) {
            return dataPos;
        }
        for (VideoItem itemModel : videoList) {
            if (pos == listPos) {
                return dataPos;
            }
            if (itemModel == null || !itemModel.isAdvert()) {
                ++listPos;
            }
            ++dataPos;
        }
        return 0;
    }

}
