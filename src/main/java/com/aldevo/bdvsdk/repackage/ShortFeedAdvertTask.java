/*
 * Fetches ads for one feed position and parses them into a shared FeedDataSet. createRequest turns
 * the data set's paging and context fields, plus device and app identifiers and the output of
 * DeviceParams.buildDeviceParams, into a GET on thapi/advert. It asks for gzip and sends the
 * stored browser user agent. isResponseValid hands the raw body to feedDataSet.parseResponse and
 * treats an empty result as a failure.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import app.config.AppUrls;

import com.aldevo.bdvsdk.repackage.ConnectionPolicy;

/**
 * 广告获取任务
 */
public class ShortFeedAdvertTask extends BaseHttpTask {

    /**
     * Supplies the query fields and receives the parsed ads. It must have its position set before
     * the request is built.
     */
    public FeedDataSet feedDataSet;

    public ShortFeedAdvertTask(Context context, TaskListener listener, FeedDataSet feedDataSet) {
        super(context, listener);
        this.feedDataSet = feedDataSet;
    }

    @Override
    public HttpUriRequest createRequest() {

        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("position", feedDataSet.getPosition()));
        params.add(new BasicNameValuePair("beg", String.valueOf(feedDataSet.getBeg())));
        params.add(new BasicNameValuePair("end", String.valueOf(feedDataSet.getEnd())));
        params.add(new BasicNameValuePair("block_sign", feedDataSet.getBlockSign()));
        params.add(new BasicNameValuePair("dpi", String.valueOf(DeviceUtil.getDensityDpi(context))));
        String imsi = DeviceUtil.getUuid(context);

        // The uuid is sent under the imsi key and left out when it is empty.
        if( ! TextUtils.isEmpty(imsi) ){
            params.add(new BasicNameValuePair("imsi", imsi));
        }
        // The block sign is sent twice, once as block_sign and once as tag.
        params.add(new BasicNameValuePair("tag", feedDataSet.getBlockSign()));
        params.add(new BasicNameValuePair("current", String.valueOf(feedDataSet.getCurrent())));
        params.add(new BasicNameValuePair("total", String.valueOf(feedDataSet.getTotal())));
        if(!StringUtil.isNullOrEmpty(feedDataSet.getPageType())) {
           params.add(new BasicNameValuePair("page_type",feedDataSet.getPageType()));
        }
        // islvs is sent only for this one position, compared without regard to case.
        if("searchResultLongVideoBelow".equalsIgnoreCase(feedDataSet.getPosition())) {
            params.add(new BasicNameValuePair("islvs",feedDataSet.getIslvs()));
        }

        if(!TextUtils.isEmpty(feedDataSet.getWorksId())) {
            params.add(new BasicNameValuePair("works_id",feedDataSet.getWorksId()));
        }

        if(!TextUtils.isEmpty(feedDataSet.getVideoType())) {
            params.add(new BasicNameValuePair("video_type",feedDataSet.getVideoType()));
        }

        if(!TextUtils.isEmpty(feedDataSet.keywords)){
            params.add(new BasicNameValuePair("keywords", UrlEncoder.encode(feedDataSet.keywords)));
        }

        params.add(new BasicNameValuePair("appid", ConnectionPolicy.getAppId()));
        params.add(new BasicNameValuePair("oaid", UrlEncoder.encode(ConnectionPolicy.getOaid())));

        params.addAll(DeviceParams.buildDeviceParams());

        String url = HttpTask.buildUrl(AppUrls.getServer("http://app.video.baidu.com/") + "thapi/advert", params);

        LogUtils.logInfo("ShortFeedAdvertTask", "url = " + url);
        request = new HttpGet(url);
        request.addHeader("Accept-Encoding", "gzip");
        // The user agent comes from preferences and falls back to an empty string when none was
        // saved.
        String ua = PrefsStore.getInstance(context).getString("key_browser_user_agent", "");
        request.addHeader("User-Agent", ua);
        return request;
    }

    @Override
    public boolean isResponseValid(HttpResponse response) {
        // Timing covers reading and parsing the body. stop is reached only on success, because
        // both failure paths return first.
        TimingTracker.start();
        try {
            String responseStr = HttpResponseUtils.readResponseBody(response);
            LogUtils.logInfo("ShortFeedAdvertTask", "responseStr: " + responseStr);
            feedDataSet.parseResponse(responseStr);


            // A response that parses but yields no vs or dsp items is still a failure. It is
            // reported with a null exception.
            if (feedDataSet.getSize() == 0) {
                getCallback().onError(this, HttpTaskCallback.ExceptionType.PARSE_EXCEPTION, null);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logInfo("ShortFeedAdvertTask", "exception = " + e.toString());
            getCallback().onError(this, HttpTaskCallback.ExceptionType.PARSE_EXCEPTION, e);
            return false;
        }
        TimingTracker.stop();
        LogUtils.logDebug("duration = " + TimingTracker.getDuration());
        return true;
    }
}
