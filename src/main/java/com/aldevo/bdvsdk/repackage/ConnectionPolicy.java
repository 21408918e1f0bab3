/*
 * Entry point for the host app. init stores the appId and the ak and pid keys in shared static
 * state, marks the SDK initialised, then sets up device info and activity statistics. Once it is
 * initialised, onResume and onPause forward activity visits to ActivityStatManager. loadChannels
 * builds a channel request from the stored appId and ak and hands it to the scheduler. Its success
 * or failure is posted to the main thread, where the one registered ChannelCallback receives it.
 */
package com.aldevo.bdvsdk.repackage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.videosdk.model.channel.ChannelModel.VideoChannel;

import java.util.List;

import sdk.feed.channel.label.ChannelLabelData;

/**
 * The video SDK's entry: the host initialises it with its keys (after the user's consent), reports
 * its activities' resume and pause, and asks for the channel list, which arrives on the main
 * thread.
 */
public class ConnectionPolicy {

    public interface ChannelCallback {
        void onLoadSuccess(List<VideoChannel> channels);

        void onLoadFailed();
    }

    public static boolean initialized = false;
    public static String appId = "";
    public static String oaid = "";
    /**
     * There is a single static slot, so setting a callback replaces the previous one. The posted
     * runnables read this field when they run, so a callback set after loadChannels started still
     * gets that result.
     */
    public static ChannelCallback channelCallback;

    /**
     * The SDK's network rules: the host allows every request.
     */
    public static class Rules {
        public static class Network {
            public static boolean isRestricted() {
                return false;
            }
        }
    }

    /**
     * The order matters. appId and ak are stored first, because FeedRequest.ChannelFeedParams
     * copies them at construction. A request built before this call keeps the empty appId.
     */
    public static void init(Application application, String appId, String ak, String pid) {
        ConnectionPolicy.appId = appId;
        AppConstants.FeedParams.ak = ak;
        AppConstants.pid = pid;
        init(application.getApplicationContext());
        DeviceInfo.initialize(application.getApplicationContext());
        ActivityStatManager.initInMainApp(application);
    }

    /**
     * Only sets the flag that onResume and onPause check.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setOaid(String oaid) {
        ConnectionPolicy.oaid = oaid;
    }

    public static String getOaid() {
        return oaid;
    }

    /**
     * Activity visits count for the statistics once the SDK is initialised.
     */
    public static void onResume(Activity activity) {
        // Visits reported before init are dropped, not queued for later.
        if (initialized) {
            ActivityStatManager.onActivityResumed(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (initialized) {
            ActivityStatManager.onActivityPaused(activity);
        }
    }

    public static void setChannelCallback(ChannelCallback callback) {
        channelCallback = callback;
    }

    /**
     * Asks the video API for the channels of vtype ("" for all) and hands them to the callback set
     * last.
     */
    public static void loadChannels(String vtype) {
        // The request object doubles as the reply holder. The task fills data.channels, which
        // onFinish then reads.
        final ChannelLabelData data = new ChannelLabelData();
        data.requestParams.terminal = AppConstants.FeedParams.type;
        data.requestParams.appId = appId;
        data.requestParams.ak = AppConstants.FeedParams.ak;
        data.requestParams.vtype = vtype;
        Context context = AppContextProvider.getContext();
        ChannelLabelTask task = new ChannelLabelTask(context, new TaskListener() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onError(HttpTask task, HttpTaskCallback.ExceptionType exceptionType) {
                // Network callbacks may arrive off the main thread, so both outcomes are posted to
                // the UI thread before the callback is touched.
                ThreadUtil.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (channelCallback != null) {
                            channelCallback.onLoadFailed();
                        }
                    }
                });
            }

            @Override
            public void onFinish(HttpTask task) {
                ThreadUtil.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (channelCallback != null) {
                            // A null callback at delivery time means the result is silently
                            // discarded.
                            channelCallback.onLoadSuccess(data.channels);
                        }
                    }
                });
            }
        }, data);
        // The task gets its flags, its reset request and its start time before the scheduler sees
        // it.
        task.clearFlags(1);
        task.resetRequest();
        task.setStartTime(System.currentTimeMillis());
        SchedulerHolder.getScheduler(context).executeRequest(task);
    }
}
