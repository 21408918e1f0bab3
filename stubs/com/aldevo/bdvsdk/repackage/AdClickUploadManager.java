// Stand-in for the video SDK's page, video and feed statistics upload (the statistics service is
// not available): nothing is sent.
package com.aldevo.bdvsdk.repackage;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;

public class AdClickUploadManager {

    private static final AdClickUploadManager INSTANCE = new AdClickUploadManager();

    public static AdClickUploadManager getInstance(Context context) {
        return INSTANCE;
    }

    public void reportPage(List<? extends NameValuePair> params, String page) {
    }

    public void reportPage(String page) {
    }

    public void reportVideo(List<? extends NameValuePair> params, String video) {
    }

    public void reportVideo(String video) {
    }

    public void reportFeedShow(String reportData) {
    }
}
