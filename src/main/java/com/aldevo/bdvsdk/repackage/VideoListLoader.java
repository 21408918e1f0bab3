/*
 * Loads a channel's short-video feed page by page and keeps the merged list. One loader per
 * channel key is cached in a static map. load creates a single ChannelShortVideoTask on first use,
 * stamps it with a start time and runs it on the shared scheduler. loadMore reuses that same task,
 * so load must have run first. The task callback handles a result only if its start time matches
 * the latest stamp. command (0 for the first page, 1 for more) then decides whether the items
 * replace or extend the list, which listeners are told and which message is posted to the handler.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.aldevo.bdvsdk.repackage.FeedRequest.ItemData;
import com.aldevo.bdvsdk.repackage.HttpTaskCallback.ExceptionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VideoListLoader extends BaseLoader {

    public static final String TAG = "bd";

    public static Map<String, VideoListLoader> instances =
            new HashMap<String, VideoListLoader>();

    public HttpScheduler loader;
    public ChannelShortVideoTask loadTask;
    public List<HttpTask> tasks = new LinkedList<HttpTask>();
    public long lastLoadTime;
    public boolean loading = false;
    public int command = 0;

    public FeedRequest loadParams;
    public List<VideoItem> items = new ArrayList<VideoItem>();
    public Map<String, String> itemKeys = new HashMap<String, String>();
    public List<LoadListener> listeners = new ArrayList<LoadListener>();

    public int offset = 0;
    public boolean showCheck = false;

    public int channelId;
    // handler messages: 201/202 refresh success/failure, 203/204 load more success/failure
    public TaskListener callback = new TaskListener() {
        @Override
        public void onStart(HttpTask task) {
        }

        @Override
        public void onFinish(HttpTask task) {
            LogUtils.logInfo(TAG, "onSuccess.....");
            // A response is handled only if its start time equals the most recent load stamp. A
            // later load or loadMore changes lastLoadTime, so an older result is dropped. A null
            // handler also drops it.
            if ((lastLoadTime != task.getStartTime())
                    || handler == null) {
                return;
            }
            LogUtils.logInfo(TAG, "onSuccess.mCmd = " + command);
            if (command == 0) {
                // dispatchResult notifies the listeners synchronously before the handler message
                // is queued.
                dispatchResult(false);
                handler.sendMessage(Message.obtain(handler, 201,
                        ExceptionType.NO_EXCEPTION));
            } else {
                dispatchResult(true);
                handler.sendMessage(Message.obtain(handler, 203,
                        ExceptionType.NO_EXCEPTION));
            }
        }
        @Override
        public void onError(HttpTask task, ExceptionType type) {
            LogUtils.logInfo(TAG, "onException. type=" + type.toString());
            if ((lastLoadTime != task.getStartTime()) || handler == null) {
                return;
            }
            if (command == 0) {
                handler.sendMessage(Message.obtain(handler, 202, type));
                // On error the handler message is queued first, and then the listeners are
                // notified. The success path uses the opposite order.
                notifyListenersError(type, false);
            } else {
                handler.sendMessage(Message.obtain(handler, 204, type));
                notifyListenersError(type, true);
            }
        }
    };

    public VideoListLoader(Context context, Handler handler, boolean showCheck) {
	    super(context, handler);
        this.showCheck = showCheck;
        loader = SchedulerHolder.getScheduler(context);
    }

    public static VideoListLoader getInstance(String channel,
    											Context context, Handler handler, boolean showCheck) {
        synchronized (VideoListLoader.class) {
            // A cached loader keeps the context, handler and showCheck from its first creation;
            // the arguments passed on later calls for the same channel are ignored.
            if (instances.containsKey(channel)) {
                return instances.get(channel);
            }
            VideoListLoader inst = new VideoListLoader(context, handler, showCheck);
            instances.put(channel, inst);
            return inst;
        }
    }

    public void addListener(LoadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(LoadListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public boolean loadFirstPage(FeedRequest request) {
        return load(request, false);
    }
    public boolean loadMore() {
        // This returns false until load has stored a request; load also creates the loadTask that
        // loadMore(FeedRequest) needs.
        if (loadParams == null) {
            return false;
        }
        return loadMore(loadParams);
    }
    public boolean loadMore(FeedRequest request) {
	    LogUtils.logInfo(TAG, "loadMore");
    	command = 1;
        request.setLoadType(command);
    	lastLoadTime = System.currentTimeMillis();
    	loadTask.resetRequest();
        loadTask.setStartTime(lastLoadTime);
        // If the task is not valid or has been cancelled, nothing runs, and the return value is
        // whatever loading already held. Nothing in this class sets loading back to false except
        // setLoading.
        if (HttpScheduler.isTaskValid(loadTask) && !loadTask.isCancelled()) {
            loading = true;
            loader.executeRequest(loadTask);
            tasks.clear();
            tasks.add(loadTask);
        }
        return loading;
    }

    public boolean load(FeedRequest request, boolean clear) {
        loadParams = request;
        if (loadTask == null) {
        	loadTask = new ChannelShortVideoTask(context, callback, loadParams);
        }
        
        loadTask.clearFlags(1);
        loadTask.resetRequest();
        lastLoadTime = System.currentTimeMillis();
        loadTask.setStartTime(lastLoadTime);
        // A first-page load always requests page 1, whatever page the request held before.
        loadParams.setPageNum(1);
        
        command = 0;
        loadParams.setLoadType(command);
        if (HttpScheduler.isTaskValid(loadTask)) {
            loading = true;
            loader.executeRequest(loadTask);
            tasks.clear();
            tasks.add(loadTask);
        }
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void dispatchResult(boolean append) {
        if (loadParams != null) {
            // The parsed page is read from the request object itself, through getItems.
            List<ItemData> data = loadParams.getItems(); 
            List<VideoItem> newItems = data != null ? 
                    convertItems(data) : null;
            // If there are no items, the method returns without notifying any listener, including
            // on error.
            if (newItems == null)
                return;
            if (append) { 
                for (VideoItem item : newItems) {
                    // In append mode, itemKeys removes duplicates by id; a video that appears on
                    // both page 1 and page 2 is added only once.
                    if (!itemKeys.containsKey(item.getId())) {
                        items.add(item);
                        if (TextUtils.isEmpty(item.getTitle())) {
                            item.setTitle(DownloadNames.getName(item.getUrl()));
                        }
                        item.setShowCheck(showCheck);
                        itemKeys.put(item.getId(), item.getTitle());
                    }
                }
            } else {
                // The first page replaces the list and rebuilds itemKeys from scratch, so ids from
                // earlier pages no longer block later pages.
                items.clear();
                items.addAll(newItems);
                itemKeys.clear();
                for (VideoItem item : items) {
                    itemKeys.put(item.getId(), item.getTitle());
                    if (TextUtils.isEmpty(item.getTitle())) {
                        item.setTitle(DownloadNames.getName(item.getUrl()));
                    }
                    item.setShowCheck(showCheck);
                }
            }
            AdClickUploadManager.getInstance(context).reportPage(loadParams.pageName);
            // Listeners receive the whole merged list, not just the new page, together with the
            // request's hasMore flag.
            notifyItems(loadParams.hasMore(), append);
        } else {
            // With no request stored, listeners get an unknown-error callback instead.
            notifyListenersError(ExceptionType.UNKNOW_EXCEPTION, append);
        }
    }

    public final List<VideoItem> convertItems(List<ItemData> data) {
        List<VideoItem> items = new ArrayList<VideoItem>();
        for (ItemData orgItem : data) {
            if (orgItem == null) {
                continue;
            }
            VideoItem item = new VideoItem();
            item.setTitle(orgItem.title);
            item.setId(orgItem.id);
            item.setUrl(orgItem.url);
            item.setImageUrl(orgItem.imageUrl);
            item.setPlayCount(orgItem.playCount);
            item.setShowUrl(orgItem.showUrl);
            // The report URL is set to the same value as the show URL.
            item.setReportUrl(orgItem.showUrl);

            item.setLikeCount(orgItem.likeCount);
            item.setCommentCount(orgItem.commentCount);

            item.setChannelId(channelId);
            item.setPage("short_video_list_page");
            item.setArea(orgItem.area);
            item.setDuration(orgItem.duration);

            // Width and height arrive as strings. A null or non-numeric value throws, which is
            // caught, and a value of zero or less is ignored; in both cases the item is still
            // added with its size unset, so the adapter leaves its poster size unchanged.
            try {
                int width = Integer.parseInt(orgItem.width);
                int height = Integer.parseInt(orgItem.height);
                if (width > 0 && height > 0) {
                    item.setWidth(width);
                    item.setHeight(height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            items.add(item);
        }
        return items;
    }

    public final void notifyItems(boolean more, boolean append) {
        for (LoadListener listener : listeners) {
            listener.onItems(items, more, append);
        }
    }

    public final void notifyListenersError(ExceptionType type, Boolean append) {
        for (LoadListener listener : listeners) {
            listener.onError(type, append.booleanValue());
        }
    }

    public List<VideoItem> getItems() {
        // This returns the live list, which later loads clear or extend.
        return items;
    }

    public void setChannelId(int category) {
        this.channelId = category;
    }

    public int getChannelId() {
        return channelId;
    }

    public interface LoadListener {
        void onError(ExceptionType type, boolean append);
        void onItems(List<VideoItem> items, boolean more, boolean append);
    }
}
