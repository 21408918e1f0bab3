/*
 * Holds the request parameters and the parsed result of a single video-info lookup. FeedInfoTask
 * reads params to build its query and calls parseResponse with the JSON reply, which replaces data
 * with the fields read from its data object.
 */
package com.aldevo.bdvsdk.repackage;

import org.json.JSONObject;

public class VideoInfoResponse {

    public VideoInfoData data;

    public static class VideoInfoParams {
        public String url;
        public String terminal;
        public String appId;
        public int channelId;
    }

    public static class VideoInfoData {
        public String title;
        public String url;
        public String imageUrl;
        public String pubTime;
        public String duration;
        public String videoStream;

        public VideoInfoData(JSONObject val) {
            parseData(val);
        }

        public final void parseData(JSONObject val) {
            if (null == val) {
                return;
            }
            title = val.optString("title");
            url = val.optString("url");
            imageUrl = val.optString("imgh_url");
            pubTime = val.optString("pubtime");
            duration = val.optString("duration");
            videoStream = val.optString("video_stream");
        }
    }

    /**
     * Left null by the constructor. It must be assigned before FeedInfoTask builds a request.
     */
    public VideoInfoParams params;

    public VideoInfoResponse() {
    }

    public void parseResponse(JSONObject jsob) {
        if (null == jsob) {
            return;
        }
        JSONObject dataObj = jsob.optJSONObject("data");
        // data is always replaced. If the reply has no data object, the new VideoInfoData has all
        // fields null.
        data = new VideoInfoData(dataObj);
    }

    public void setTimestamp(long timestamp) {

    }

    public VideoInfoData getData() {
        return data;
    }

}
