// Stand-in for the Baidu content SDK's feed loader (com.baidu.mobads.nativecpu): loadAd asks the
// stub server (system property calendar.server) for page n of a channel and hands its items to the
// listener on the main thread; a missing page, a bad answer or a timeout reaches onAdError.
package com.baidu.mobads.nativecpu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NativeCPUManager {

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int code);

        void onNoAd(String message, int code);

        void onAdClick();

        void onAdStatusChanged(String appPackageName);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    static final OkHttpClient CLIENT = new OkHttpClient();

    final Context context;
    final String appId;
    final CPUAdListener listener;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
    boolean lpDarkMode;
    CPUAdRequest request;
    int timeoutMillis;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    /**
     * The size and the dark mode flag are kept but never read in this stub, unlike the Baidu SDK,
     * which applies them to the landing pages it opens.
     */
    public void setLpFontSize(CpuLpFontSize size) {
        lpFontSize = size;
    }

    public void setLpDarkMode(boolean darkMode) {
        lpDarkMode = darkMode;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setRequestTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    public void loadAd(int page, int channel, boolean showAd) {
        String server = System.getProperty("calendar.server", "http://cpu.app-host.example/");
        HttpUrl.Builder url = HttpUrl.get(server).newBuilder("cpu/feed")
                .addQueryParameter("appId", appId)
                .addQueryParameter("channel", String.valueOf(channel))
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("showAd", String.valueOf(showAd));
        if (request != null && request.customUserId != null) {
            url.addQueryParameter("userId", request.customUserId);
        }
        CLIENT.newBuilder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build()
                .newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(String.valueOf(e.getMessage()), 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    error("page " + page + " of channel " + channel + ": HTTP " + response.code(), response.code());
                    return;
                }
                final List<IBasicCPUData> items = new ArrayList<>();
                try {
                    JSONArray array = JSON.parseObject(body).getJSONArray("items");
                    for (int i = 0; array != null && i < array.size(); i++) {
                        items.add(new CPUData(array.getJSONObject(i)));
                    }
                } catch (RuntimeException e) {
                    error("bad answer: " + e.getMessage(), 1);
                    return;
                }
                if (items.isEmpty()) {
                    error("page " + page + " of channel " + channel + " is empty", 2);
                    return;
                }
                mainHandler.post(() -> listener.onAdLoaded(items));
            }
        });
    }

    void error(final String message, final int code) {
        mainHandler.post(() -> listener.onAdError(message, code));
    }

    static class CPUData implements IBasicCPUData {
        final JSONObject item;

        CPUData(JSONObject item) {
            this.item = item;
        }

        @Override
        public String getTitle() {
            return item.getString("title");
        }

        @Override
        public String getAuthor() {
            return item.getString("author");
        }

        @Override
        public String getThumbUrl() {
            return item.getString("thumbUrl");
        }

        @Override
        public void handleClick(View view) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getString("url")));
            if (!(view.getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            view.getContext().startActivity(intent);
        }

        @Override
        public void onImpression(View view) {
            // the real SDK reports the impression to its server; the stand-in has nothing to report
        }
    }
}
