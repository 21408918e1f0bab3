/*
 * Requests one page of the recommended short-video feed for a channel and stores the parsed result
 * in a shared FeedRequest. createRequest works out the page number from the request type and
 * writes it back into channelParams, so the next call sees the updated value. It then builds the
 * GET query on thapi/feed. isResponseValid strips quote characters from the body, decrypts it
 * through the native JniInterface, and parses the JSON into the FeedRequest, marking it as loaded
 * from the network.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.video.jni.JniInterface;

import app.config.AppUrls;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 短视频推荐列表获取任务
 */
public class ChannelShortVideoTask extends BaseHttpTask {

    private static final String TAG = "ChannelShortVideoTask";

    /**
     * Shared with the caller. It supplies the query values and receives the parsed feed, the page
     * number and the data source.
     */
    public FeedRequest feedRequest;

    public ChannelShortVideoTask(Context context, TaskListener listener,
                                 FeedRequest params) {
        super(context, listener);
        this.feedRequest = params;
    }

    @Override
    public HttpUriRequest createRequest() {

        FeedRequest.ChannelFeedParams m = feedRequest.channelParams;
        String ter = m.terminal;
        int channelId = m.channelId;
        int pn = m.pageNo;
        String appId = m.appId;
        String ak = m.ak;
        String sign = m.sign;
        int nonce = m.nonce;

        // Type 1 loads the next page: with getCurrentPage() at 3, pn becomes 4 and is stored back
        // into channelParams. Type 0 resets to page 1. Any other type keeps the pageNo already in
        // channelParams.
        if (feedRequest.getRequestType() == 1) {
            pn = feedRequest.getCurrentPage() + 1;
            feedRequest.channelParams.pageNo = pn;
        } else if (feedRequest.getRequestType() == 0) {
            pn = 1;
            feedRequest.channelParams.pageNo = 1;
        }

        String url = AppUrls.getServer("http://app.video.baidu.com/") + "thapi/feed";
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("terminal", ter));
        params.add(new BasicNameValuePair("channelId", String
                .valueOf(channelId)));
        params.add(new BasicNameValuePair("pn", String.valueOf(pn)));
        params.add(new BasicNameValuePair("appid", appId));
        params.add(new BasicNameValuePair("ak", ak));
        params.add(new BasicNameValuePair("sign", sign));
        params.add(new BasicNameValuePair("nonce", String.valueOf(nonce)));

        // Only a load-more request sends the last video id, so the server can continue after it.
        if (feedRequest.getRequestType() == 1) {
            params.add(new BasicNameValuePair("vid", feedRequest.getLastVid()));
        }

        url = HttpTask.buildUrl(url, params);
        request = new HttpGet(url);
        LogUtils.logInfo(TAG, "requestUrl = " + url);
        return request;
    }

    @Override
    public boolean isResponseValid(HttpResponse response) {
        try {
            String responseStr = HttpResponseUtils.readResponseBody(response);

            // The body may arrive wrapped in double quotes. Any quote characters are removed
            // before decrypting, and both branches decrypt with the same key.
            if (responseStr.contains("\"")) {
                responseStr = responseStr.replace("\"", "");
                responseStr = JniInterface.getInstance().decrypt(responseStr, CryptoConstants.key);
            } else {
                responseStr = JniInterface.getInstance().decrypt(responseStr, CryptoConstants.key);
            }

            JSONObject jsob = new JSONObject(responseStr);
            // Parsing and setting the data source happen under one lock, so readers that
            // synchronize on feedRequest see both changes together.
            synchronized (feedRequest) {
                feedRequest.parseResponse(jsob);
                feedRequest.setDataSource(DataSource.FROME_NET);
            }
            return true;
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "exception = " + e.toString());
            getCallback().onError(this, HttpTaskCallback.ExceptionType.PARSE_EXCEPTION, e);
            return false;
        }
    }
}
