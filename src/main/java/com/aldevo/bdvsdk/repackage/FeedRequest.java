/*
 * Carries one channel feed request's parameters and, once parseResponse has run, the page parsed
 * from its reply. The parameters live in one ChannelFeedParams object. Its terminal, appId and ak
 * defaults are copied from AppConstants and ConnectionPolicy when the FeedRequest is created, and
 * callers fill the rest through set and setPageNum. parseResponse replaces items, total, hasMore
 * and tipText and records the requested page as currentPage. reset clears only that parsed state.
 * command, loadType, timestamp and dataSource are tags kept for whoever runs the request.
 */
package com.aldevo.bdvsdk.repackage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel's feed request (params, channelParams and feedParams are the same parameter block)
 * and the page parsed from its reply. Command 0 asks for the first page, 1 for the page after the
 * current one. The reply's JSON: {errno, total, has_more, tip, data:[item]}; without a data array
 * the parse fails.
 */
public class FeedRequest {

    public static class ChannelFeedParams {
        /**
         * terminal, appId and ak are copied once when this object is constructed. Later changes to
         * AppConstants or ConnectionPolicy do not reach an existing request.
         */
        public String terminal = AppConstants.FeedParams.type;
        public int channelId;
        public int pageNo = 1;
        public String appId = ConnectionPolicy.getAppId();
        public String ak = AppConstants.FeedParams.ak;
        public String sign;
        public int nonce;
        public String source;
        public String format;
        public String version;
        public int pageSize;

        /**
         * Leaves terminal, appId, ak, sign and nonce unchanged.
         */
        public void set(int channelId, int pageNo, String source, String format, String version, int pageSize) {
            this.channelId = channelId;
            this.pageNo = pageNo;
            this.source = source;
            this.format = format;
            this.version = version;
            this.pageSize = pageSize;
        }
    }

    /**
     * One video of the page.
     */
    public static class ItemData {
        public String id;
        public String title;
        public String url;
        public String imageUrl;
        public String duration;
        public String hot;
        public String playCount;
        public String source;
        public String videoStream;
        public String showUrl;
        public int likeCount;
        public int commentCount;
        public String area;
        public String width;
        public String height;

        /**
         * Missing keys give optString's empty string and optInt's 0, so a partial item never
         * throws. imageUrl is read from imgh_url and playCount from nsclick_v, so the field names
         * differ from the reply's keys.
         */
        public ItemData(JSONObject val) {
            id = val.optString("id");
            title = val.optString("title");
            url = val.optString("url");
            imageUrl = val.optString("imgh_url");
            duration = val.optString("duration");
            hot = val.optString("hot");
            playCount = val.optString("nsclick_v");
            source = val.optString("source");
            videoStream = val.optString("video_stream");
            showUrl = val.optString("show_url");
            likeCount = val.optInt("like_count");
            commentCount = val.optInt("comment_count");
            area = val.optString("area");
            width = val.optString("width");
            height = val.optString("height");
        }
    }

    public final ChannelFeedParams channelParams = new ChannelFeedParams();
    /**
     * A write through any of the three names is the one parseResponse later reads as
     * channelParams.pageNo.
     */
    public final ChannelFeedParams params = channelParams;
    public final ChannelFeedParams feedParams = channelParams;

    public String pageName;
    public String reportData;
    public String extra;
    public String query;

    /**
     * 0 by default, which is the first-page command.
     */
    public int command = 0;
    public LoadType loadType = LoadType.LOAD;
    public long timestamp;
    public DataSource dataSource;

    public List<ItemData> items = new ArrayList<ItemData>();
    public int currentPage = 0;
    public int total = 0;
    public boolean hasMore = false;
    public String tipText;

    public void parseResponse(JSONObject jsob) throws JSONException {
        // getJSONArray throws when data is missing or is not an array. items and the other fields
        // are assigned only after the loop, so a failed parse keeps the previous page.
        JSONArray data = jsob.getJSONArray("data");
        List<ItemData> list = new ArrayList<ItemData>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject val = data.optJSONObject(i);
            // Entries that are not objects are skipped. A data array of 3 with one string entry
            // yields 2 items.
            if (val != null) {
                list.add(new ItemData(val));
            }
        }
        items = list;
        // When the keys are absent, total becomes 0, hasMore false and tipText an empty string.
        total = jsob.optInt("total");
        hasMore = jsob.optBoolean("has_more");
        tipText = jsob.optString("tip");
        // Example: a request sent with pageNo 2 sets currentPage to 2 after a successful parse.
        currentPage = channelParams.pageNo;
    }

    /**
     * Forgets the parsed page, so the next request starts again from page 1.
     */
    public void reset() {
        // channelParams.pageNo is not touched here. The page that is sent comes from setPageNum.
        items = new ArrayList<ItemData>();
        currentPage = 0;
        total = 0;
        hasMore = false;
        tipText = null;
    }

    public int getRequestType() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    /**
     * Despite its name, this int overload writes command. The LoadType overload below is the one
     * that sets loadType.
     */
    public void setLoadType(int command) {
        this.command = command;
    }

    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }

    public LoadType getLoadType() {
        return loadType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setPageNum(int pageNo) {
        channelParams.pageNo = pageNo;
    }

    /**
     * Id of the last video of the current page, "" when there is none.
     */
    public String getLastVid() {
        return items.isEmpty() ? "" : items.get(items.size() - 1).id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<ItemData> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Looks only at the parsed items. A reply with total 50 but an empty data array gives false.
     */
    public boolean hasResult() {
        return !items.isEmpty();
    }

    public String getTipText() {
        return tipText;
    }
}
