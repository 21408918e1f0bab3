// Stand-in for the video SDK's advert tracker upload (the trackers' services are not available):
// the show and click tracker URLs are not called.
package com.aldevo.bdvsdk.repackage;

import android.content.Context;

public class StatUploadManager {

    private static final StatUploadManager INSTANCE = new StatUploadManager();

    public static StatUploadManager getInstance(Context context) {
        return INSTANCE;
    }

    public void uploadStat(String url) {
    }
}
