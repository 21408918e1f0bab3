/*
 * Requests related-video recommendations. createRequest builds a GET on thapi/relate from
 * RelateResponse.params and returns null when url or type is empty. isResponseValid removes quote
 * characters from the body and decrypts it with the native JniInterface. It then parses the JSON
 * into the shared RelateResponse, which also advances its page number. Parse or decrypt failures
 * go to the callback as parse errors.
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
 * 相关推荐请求任务
 */
public class RelateTask extends BaseHttpTask {

    public static final String TAG = "fo";

    /**
     * Shared with the caller. Its params drive the query, and its items and page counter are
     * updated by the response.
     */
    public RelateResponse relateData;

    public RelateTask(Context context, TaskListener listener,
                      RelateResponse params) {
        super(context, listener);
        this.relateData = params;

    }

    @Override
    public HttpUriRequest createRequest() {

        RelateResponse.RelateParams m = relateData.params;
        String terminal = m.terminal;
        String url = m.url;
        String title = m.title;
        String type = m.type;
        String order = m.order;
        int pageNo = m.pageNo;
        int pageBeg = m.pageBeg;
        String imgUrl = m.imageUrl;
        String recType = m.recType;

        // Both url and type are required. Without them the method returns null instead of a
        // request.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(type)) {
            return null;
        }
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("terminal", terminal));
        // url, title and the image URL are free text or URLs and are encoded. The other values go
        // in as they are.
        params.add(new BasicNameValuePair("url", UrlEncoder.encode(url)));
        params.add(new BasicNameValuePair("title", UrlEncoder.encode(title)));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("order", order));
        params.add(new BasicNameValuePair("page_no", String.valueOf(pageNo)));
        params.add(new BasicNameValuePair("page_beg", String.valueOf(pageBeg)));
        params.add(new BasicNameValuePair("imgh_url", UrlEncoder.encode(imgUrl)));
        params.add(new BasicNameValuePair("rec_type", recType));

        String urlt = HttpTask.buildUrl(AppUrls.getServer("http://app.video.baidu.com/") + "thapi/relate", params);
        request = new HttpGet(urlt);
        LogUtils.logInfo(TAG, "requestUrl = " + urlt);
        return request;
    }

    @Override
    public boolean isResponseValid(HttpResponse response) {
        try {
            String responseStr = HttpResponseUtils.readResponseBody(response);

            // Quote characters around the encrypted body are removed before decrypting. The
            // decrypt call is the same in both branches.
            if (responseStr.contains("\"")) {
                responseStr = responseStr.replace("\"", "");
                responseStr = JniInterface.getInstance().decrypt(responseStr, CryptoConstants.key);
            } else {
                responseStr = JniInterface.getInstance().decrypt(responseStr, CryptoConstants.key);
            }

            JSONObject jsob = new JSONObject(responseStr);
            // Parsing under relateData's lock keeps the item list and the page advance consistent
            // for readers that synchronize on it.
            synchronized (relateData) {
                relateData.parseResponse(jsob);
            }
            return true;
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "exception = " + e.toString());
            getCallback().onError(this, HttpTaskCallback.ExceptionType.PARSE_EXCEPTION, e);
            return false;
        }
    }

}
