/*
 * Asks the server which statistics reporting switches are enabled and applies them to
 * StatEventManager. createRequest gathers device and app identifiers, the package name and
 * version, the fixed terminal value, and the count and timeSpan fields into a hand-built GET URL
 * on thapi/feedconfig. isResponseValid reads three boolean flags from the JSON reply and passes
 * each one to a static setter on StatEventManager. setCount and setTimeSpan must be called before
 * the request is created for their values to be sent.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

import app.config.AppUrls;

/**
 * 统计信息配置任务
 */
public class FeedConfigTask extends BaseHttpTask {
    /**
     * Sent unencoded as the count and time_s query values. Both stay 0 unless the setters are
     * called first.
     */
    public int count = 0;
    public int timeSpan = 0;

    public FeedConfigTask(Context context, TaskListener listener) {
        super(context, listener);
    }

    @Override
    public HttpUriRequest createRequest() {
        String imei = DeviceInfo.getInstance().getPrimaryId();
        String pid = AppConstants.pid;
        String pkgn = AppContextProvider.getContext().getPackageName();
        String pkgvn = "";
        PackageManager pm = AppContextProvider.getContext().getPackageManager();
        // The version name stays an empty string when there is no package manager, the package
        // name is empty, or the lookup throws.
        if (pm != null && !TextUtils.isEmpty(pkgn)) {
            try {
                pkgvn = pm.getPackageInfo(pkgn, 0).versionName;
            } catch (Exception e) {

            }
        }

        String sdkversion = "1.9.1";
        String hrchannel = StatEventManager.getInstance().getDeviceCode();
        String time_s = String.valueOf(this.timeSpan);
        String terminal = "adnative";
        String appId = ConnectionPolicy.getAppId();
        String uuid = DeviceUtil.getUuid(AppContextProvider.getContext());
        String openudid = DeviceUtil.getOpenUdid(AppContextProvider.getContext());

        // The query is concatenated by hand instead of going through buildUrl. String values pass
        // through UrlEncoder, while count, sdkversion, time_s and terminal are inserted as they
        // are.
        String url = AppUrls.getServer("http://app.video.baidu.com/") + "thapi/feedconfig?imei=" + UrlEncoder.encode(imei)
                + "&count=" + this.count + "&pid=" + UrlEncoder.encode(pid) + "&pkgn=" + UrlEncoder.encode(pkgn)
                + "&pkgvn=" + UrlEncoder.encode(pkgvn)
                + "&sdkversion=" + sdkversion + "&hrchannel=" + UrlEncoder.encode(hrchannel)
                + "&time_s=" + time_s + "&terminal=" + terminal
                + "&appid=" + UrlEncoder.encode(appId) + "&uuid=" + UrlEncoder.encode(uuid)
                + "&openudid=" + UrlEncoder.encode(openudid)
                + "&ak=" + UrlEncoder.encode(AppConstants.FeedParams.ak);

        request = new HttpGet(url);
        LogUtils.logInfo("hrtask", "requestUrl = " + url);
        return request;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    @Override
    public boolean isResponseValid(HttpResponse response) {
        try {
            String responseStr = HttpResponseUtils.readResponseBody(response);
            JSONObject jsonObject = new JSONObject(responseStr);

            // A missing or non-boolean key counts as false, so an empty JSON object turns all
            // three switches off.
            final boolean total = jsonObject.optBoolean("a", false);
            final boolean actExt = jsonObject.optBoolean("b", false);
            final boolean act = jsonObject.optBoolean("c",false);


            // The static setters change global state, so the latest successful config response
            // decides the switches for every caller.
            StatEventManager.setTotal(total);
            StatEventManager.setActExt(actExt);
            StatEventManager.setAct(act);
        } catch (Exception e) {
            LogUtils.logInfo("hrtask", "exception = " + e.toString());
            getCallback().onError(this, HttpTaskCallback.ExceptionType.PARSE_EXCEPTION, e);
            return false;
        }
        return true;
    }
}
