/*
 * Fetches the channel labels for the short-video feed. createRequest copies terminal, appid, ak
 * and vtype from the shared ChannelLabelData into a GET query on the thapi/channel endpoint.
 * isResponseValid then reads the body as JSON and hands it back to that same object to parse. The
 * caller keeps the ChannelLabelData and reads the parsed result from it once the task finishes.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;

import java.util.ArrayList;

import app.config.AppUrls;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import sdk.feed.channel.label.ChannelLabelData;

/**
 * 推荐短视频频道标签
 */
public class ChannelLabelTask extends BaseHttpTask {

    private static final String TAG = "ChannelLabelTask";

    /**
     * This object is shared with the caller. Its requestParams must be filled in before
     * createRequest runs, and the parsed response is written back into it.
     */
    public ChannelLabelData params;

    public ChannelLabelTask(Context context, TaskListener listener, ChannelLabelData val) {
        super(context, listener);
        this.params = val;
    }

    @Override
    public HttpUriRequest createRequest() {
        ChannelLabelData.RequestParams params1 = params.requestParams;
        String ter = params1.terminal;
        String appId = params1.appId;
        String ak = params1.ak;
        String vtype = params1.vtype;
        // This local list shadows the params field inside this method, which is why the field is
        // read through params1 above.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("terminal", ter));
        params.add(new BasicNameValuePair("appid", appId));
        params.add(new BasicNameValuePair("ak", ak));
        params.add(new BasicNameValuePair("vtype", vtype));
        String url = HttpTask.buildUrl(AppUrls.getServer("http://app.video.baidu.com/") + "thapi/channel", params);
        request = new HttpGet(url);
        LogUtils.logInfo(TAG, "requestUrl = " + url);
        return request;
    }

    @Override
    public boolean isResponseValid(HttpResponse response) {
        try {
            String responseStr = HttpResponseUtils.readResponseBody(response);
            JSONObject jsob = new JSONObject(responseStr);
            // Parsing runs under the data object's monitor, so code that synchronizes on the same
            // object never sees a half-filled result.
            synchronized (this.params) {
                params.parseResponse(jsob);
            }
            return true;
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "exception = " + e.toString());
            // Any failure, including a body that is not valid JSON, is reported to the callback
            // once as a parse error, and the response counts as invalid.
            getCallback().onError(this, HttpTaskCallback.ExceptionType.PARSE_EXCEPTION, e);
            return false;
        }
    }

}
