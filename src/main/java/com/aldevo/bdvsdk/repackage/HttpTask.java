/*
 * Describes one HTTP request run through HttpScheduler: its request, timeouts, callback, flag
 * bits, and retry and cancel state. A subclass's createRequest builds the request lazily the first
 * time getRequest is called. Static helpers build the common query parameters that describe the
 * app and device. They append these, together with any caller parameters, to a base URL.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class HttpTask {
    /**
     * With bit 1 set (the default), the worker thread sends onStart; clearFlags(1) moves
     * validation and onStart onto the caller's thread instead.
     */
    public int                  flags         = 1;
    public HttpUriRequest       request       = null;
    /**
     * Both timeouts are in milliseconds, as passed to HttpConnectionParams.
     */
    public int                  connectTimeout = 15000;
    public int                  socketTimeout = 15000;
    public HttpTaskCallback     callback      = null;
    public boolean              retry         = false;
    public boolean              cancelled     = false;
    /**
     * Set once createRequest has been tried, so a null result does not trigger a new build on
     * every getRequest.
     */
    public boolean              requestBuilt  = false;
	public long startTime;

    public HttpTask() {
    }

    public HttpTask(HttpUriRequest request, HttpTaskCallback callback,
    		int connectTimeout, int socketTimeout) {
        this.request = request;
        this.callback = callback;
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
    }

    public HttpTask(HttpUriRequest request, HttpTaskCallback callback) {
        this(request, callback, 15000, 15000);
    }

    public void clearFlags(int flags) {
        // Clears only the given bits: flags 1 with clearFlags(1) gives 0.
        this.flags &= ~flags;
    }

    public HttpTaskCallback getCallback() {
        return callback;
    }

    /**
     * Synchronized so the request is created only once when the scheduler's caller and a worker
     * both ask for it.
     */
    public synchronized final HttpUriRequest getRequest() {
        if (request == null && !requestBuilt) {
            requestBuilt = true;
            request = createRequest();
        }

        return request;
    }

    /**
     * Lets the next getRequest call createRequest again.
     */
    public synchronized final void resetRequest() {
        request = null;
        requestBuilt = false;
    }

    public int getFlags() {
        return flags;
    }

    public int getConnectTimeout() {
		return connectTimeout;
	}
    
    public int getSocketTimeout() {
		return socketTimeout;
	}

    public long getStartTime() {
        return startTime;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Builds the shared query parameters from AppContextProvider's context, in a fixed order.
     * mtj_timestamp is the current time in milliseconds, so each call yields a different list.
     */
    public static List<NameValuePair> buildRequestParams(String url) {

		Context cxt = AppContextProvider.getContext();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String cuid = DeviceUtil.getAndroidId(cxt);
		params.add(new BasicNameValuePair("mtj_cuid", cuid));
		long timestamp = System.currentTimeMillis();
		params.add(new BasicNameValuePair("mtj_timestamp", String.valueOf(timestamp)));
		String mac = DeviceUtil.getMacAddress(cxt);
		params.add(new BasicNameValuePair("mac_address", mac));
		String sdkos = Build.VERSION.RELEASE;
		String sdkosEncode = UrlEncoder.encode(sdkos);
		params.add(new BasicNameValuePair("ados_ver", sdkosEncode));// 增加Android操作系统版本号
		String device = DeviceUtil.getDeviceName(cxt);
		String deviceEncode = UrlEncoder.encode(device);
		 params.add(new BasicNameValuePair("dev", deviceEncode));
		// Prefers GlobalParams.referrer and asks ReferrerProvider only when that is empty; "lf" is
		// added even when both give an empty string.
		String referrer = "";
		if (!TextUtils.isEmpty(GlobalParams.referrer)) {
			referrer = GlobalParams.referrer;
		} else {
			referrer = ReferrerProvider.getReferrer(cxt);
		}

		if (!TextUtils.isEmpty(referrer)) {
			params.add(new BasicNameValuePair("lf", referrer));
		}else {
			params.add(new BasicNameValuePair("lf", referrer));
		}

		// ip is sent only when GlobalParams holds a non-empty value.
		if (!TextUtils.isEmpty(GlobalParams.ip)) {
			params.add(new BasicNameValuePair("ip", GlobalParams.ip));
		}
		try {
			params.add(new BasicNameValuePair("sdkversion",
					URLEncoder.encode("1.9.1", "UTF-8")));
		} catch (UnsupportedEncodingException e1) {
		}

		params.add(new BasicNameValuePair("imei", UrlEncoder.encode(DeviceUtil.getImei(AppContextProvider.getContext()))));
		params.add(new BasicNameValuePair("android_id", UrlEncoder.encode(DeviceUtil.getAndroidId(AppContextProvider.getContext()))));
		params.add(new BasicNameValuePair("_smc", DeviceUtil.getSmc(AppContextProvider.getContext()) + ""));
		params.add(new BasicNameValuePair("_irt", String.valueOf(DeviceUtil.getIrt())));
		params.add(new BasicNameValuePair("_adsdk", Build.VERSION.SDK_INT + ""));

		long firstApkTime = InstallInfo.getFirstApkTime(AppContextProvider.getContext());
		// A first install time of 0 is sent as an empty value.
		params.add(new BasicNameValuePair("fstapktime", firstApkTime != 0L ? "" + firstApkTime : ""));

		params.add(new BasicNameValuePair("channel", ChannelConfig.Channel.INSTANCE.getChannel()));

		String pkg_name = AppContextProvider.getContext().getPackageName();
		params.add(new BasicNameValuePair("pkgn", pkg_name));
		PackageManager pkg_mgr = AppContextProvider.getContext().getPackageManager();
		// pkgvn is left out when the package name is empty or the lookup throws.
		if (pkg_mgr != null) {
			try {
				if (!TextUtils.isEmpty(pkg_name)) {
					PackageInfo pkg_info = pkg_mgr.getPackageInfo(pkg_name, 0);
					String pkg_version = pkg_info.versionName;
					params.add(new BasicNameValuePair("pkgvn", pkg_version));
				}
			} catch (Exception e) {

			}
		}
		return params;
	}

	// Subclasses build the request lazily here.
	public HttpUriRequest createRequest() {

		return null;
	}
	
	public static String buildUrl(String baseUrl, List<NameValuePair> params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if (params != null && params.size() > 0) {
			nameValuePairs.addAll(params);
		}
		nameValuePairs.addAll(buildRequestParams(baseUrl));
		// An empty or null base yields "", after the common params have already been built.
		if (TextUtils.isEmpty(baseUrl))
			return "";
		String url = baseUrl;
		if (nameValuePairs != null && nameValuePairs.size() != 0) {
			if (url.endsWith("?")) {
				url = url + UrlParamUtils.buildQueryString(nameValuePairs);
			} else if (url.indexOf('?') != -1) {
				url = url + "&" + UrlParamUtils.buildQueryString(nameValuePairs);
			} else {
				if (url.endsWith("/")) {
					url = url + "?" + UrlParamUtils.buildQueryString(nameValuePairs);
				} else {
					url = url + "/?" + UrlParamUtils.buildQueryString(nameValuePairs);
				}
			}
		}
		return url;
	}
}
