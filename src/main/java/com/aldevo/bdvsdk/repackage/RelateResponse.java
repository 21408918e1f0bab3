/*
 * Holds the query state and the parsed results for related-video recommendations. RelateTask reads
 * params to build its request and calls parseResponse with the decrypted JSON, which rebuilds
 * items from the recommend array. After a successful parse, parseResponse moves params to the next
 * page, so repeated calls page forward through the results.
 */
package com.aldevo.bdvsdk.repackage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相关推荐
 */
public class RelateResponse {

    public List<RelateItem> items = new ArrayList<>();

    /**
     * Query values for the related-video request. pageNo and pageBeg start at 0 until update sets
     * them.
     */
    public static class RelateParams {
        public String terminal;
        public String url;
        public String title;
        public String type;
        public String order;
        public String imageUrl;
        public String recType;
        public int pageNo = 0;
        public int pageBeg = 0;

        /**
         * Only non-empty strings and page values of at least 1 overwrite the current ones, so the
         * caller can pass partial updates. For example, update(null, "u", ...) changes url but
         * keeps the previous terminal.
         */
        public void update(String terminal, String url, String title, String type, String order, int pageNo, int pageBeg, String imgUrl) {
            if (!TextUtils.isEmpty(terminal)) {
                this.terminal = terminal;
            }

            if (!TextUtils.isEmpty(url)) {
                this.url = url;
            }

            if (!TextUtils.isEmpty(type)) {
                this.type = type;
            }

            if (!TextUtils.isEmpty(order)) {
                this.order = order;
            }

            if (pageNo >= 1) {
                this.pageNo = pageNo;
            }

            if (pageBeg >= 1) {
                this.pageBeg = pageBeg;
            }

            if (!TextUtils.isEmpty(title)) {
                this.title = title;
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                this.imageUrl = imgUrl;
            }

            // recType is reset to an empty string on every update, whatever the arguments.
            this.recType = "";
        }

        public void nextPage() {
            pageNo++;
        }
    }

    public static class RelateItem {
        public String title;
        public String url;
        public String imageUrl;
        public String duration;
        public String pubTime;
        public String hot;
        public String clickViews;
        public String videoStream;

        public RelateItem(JSONObject val) {
            parseData(val);
        }

        /**
         * Missing keys become empty strings through optString. A null object leaves every field
         * null.
         */
        public final void parseData(JSONObject val) {
            if (null == val) {
                return;
            }
            title = val.optString("title");
            url = val.optString("url");
            imageUrl = val.optString("imgh_url");
            pubTime = val.optString("pubtime");
            hot = val.optString("hot");
            clickViews = val.optString("nsclick_v");
            duration = val.optString("duration");
            videoStream = val.optString("video_stream");
        }
    }

    public RelateParams params = new RelateParams();

    public void parseResponse(JSONObject jsob) {
        if (null == jsob) {
            return;
        }

        // The list is cleared only when a JSON object was given. A null argument keeps the old
        // items.
        JSONArray jsa = jsob.optJSONArray("recommend");
        items.clear();
        // With no recommend array the list stays empty and the page number does not advance.
        if (null == jsa) {
            return;
        }
        for (int i = 0; i < jsa.length(); i++) {
            JSONObject ob = jsa.optJSONObject(i);
            if (null == ob) {
                continue;
            }
            RelateItem item = new RelateItem(ob);
            items.add(item);
        }

        // Advancing after a successful parse means the next request asks for the following page.
        // For example, pageNo 1 becomes 2.
        params.nextPage();
    }

    public void setTimestamp(long timestamp) {

    }

}
