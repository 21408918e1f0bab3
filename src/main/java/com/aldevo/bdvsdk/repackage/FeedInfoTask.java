/*
 * Fetches details for a single short video by its page URL. createRequest takes url, terminal,
 * channelId and appid from the shared VideoInfoResponse, encodes the URL, and builds a GET on
 * thapi/feedinfo. It returns null when the URL is empty. isResponseValid parses the plain JSON
 * body back into that same VideoInfoResponse under its lock and reports failures as parse errors.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import app.config.AppUrls;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 短视频信息获取任务
 */
public class FeedInfoTask extends BaseHttpTask {

    public static final String TAG = "fn";
    /**
     * Shared with the caller. params must be set before createRequest, and data is filled in by
     * the response.
     */
    public VideoInfoResponse videoInfo;

    public FeedInfoTask(Context context, TaskListener listener,
                        VideoInfoResponse params) {
        super(context, listener);
        this.videoInfo = params;
    }

    @Override
    public HttpUriRequest createRequest() {

        VideoInfoResponse.VideoInfoParams m = videoInfo.params;
        String url = m.url;
        String terminal = m.terminal;
        int channelId = m.channelId;

        String appId = m.appId;

        // With no video URL there is nothing to look up, so no request object is produced.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Only the video URL is encoded, because it is itself a URL placed inside a query value.
        params.add(new BasicNameValuePair("url", UrlEncoder.encode(url)));
        params.add(new BasicNameValuePair("terminal", terminal));
        params.add(new BasicNameValuePair("channelId", String
                .valueOf(channelId)));
        params.add(new BasicNameValuePair("appid", appId));

        String urlt = HttpTask.buildUrl(AppUrls.getServer("http://app.video.baidu.com/") + "thapi/feedinfo", params);
        request = new HttpGet(urlt);
        LogUtils.logInfo(TAG, "requestUrl = " + urlt);
        return request;
    }

    @Override
    public boolean isResponseValid(HttpResponse response) {
        try {
            String responseStr = HttpResponseUtils.readResponseBody(response);
            JSONObject jsob = new JSONObject(responseStr);
            // The lock on videoInfo keeps readers that synchronize on it from seeing data while it
            // is being replaced.
            synchronized (videoInfo) {
                videoInfo.parseResponse(jsob);
            }
            return true;
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "exception = " + e.toString());
            getCallback().onError(this, HttpTaskCallback.ExceptionType.PARSE_EXCEPTION, e);
            return false;
        }
    }
}
