/*
 * Holds one ad feed for a named position and parses the advert response into it. parseResponse
 * clears the per-response collections and keeps only entries whose category is vs or dsp.
 * Duplicates are merged through addItem, and the items are sorted by release position. The raw
 * response is then parsed a second time by groupByReleasePos, which wraps each original entry,
 * including sdk entries, in its own response-shaped JSON keyed by release position.
 * ShortFeedAdvertTask reads the query fields from this object and calls parseResponse.
 */
package com.aldevo.bdvsdk.repackage;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短视频信息流
 */
public class FeedDataSet {

    public List<SortableFeedItem> items = new ArrayList<SortableFeedItem>();
    /**
     * Sorted items are appended here on every successful parse. Only items and the two maps are
     * cleared, so this list keeps entries from earlier responses.
     */
    public List<AdvertItem> resultItems = new ArrayList<>();
    public int beg = 0;
    public int end = 0;
    public String position;
    public String blockSign = "";
    /**
     * current and total start at -1 and are sent as-is in the advert query unless the setters
     * change them.
     */
    public int current = -1;
    public int total = -1;
    public boolean islvs = false;
    public String worksId;
    public String videoType;
    public String keywords;

    /**
     * Only cleared in this class; nothing shown here fills it.
     */
    public HashMap<Integer,String> textByPosition = new HashMap<>();
    /**
     * Maps a release_pos value to pairs of a one-entry response JSON string and the item parsed
     * from that entry.
     */
    public HashMap<Integer,List<Pair<String,SortableFeedItem>>> pairsByPosition = new HashMap<>();
    public String pageType;

    public FeedDataSet(String position) {
        this.position = position;
    }

    public void parseResponse(String response) throws JSONException {
        JSONObject jsob = new JSONObject(response);
        int errno = jsob.optInt("errno");
        // A non-zero errno returns before anything is cleared, so the previous items and groups
        // stay in place.
        if (errno != 0) {
            return;
        }
        items.clear();
        textByPosition.clear();
        pairsByPosition.clear();
        // getJSONObject throws if data is missing, and the caller treats that as a parse failure.
        JSONObject dataObj = jsob.getJSONObject("data");
        JSONArray jsa = dataObj.optJSONArray(this.position);
        for (int k = 0; jsa != null && k < jsa.length(); k++) {
            JSONObject obj = jsa.optJSONObject(k);
            String type = obj.optString("type");
            String category = obj.optString("category");
            // Only vs and dsp entries become list items. sdk entries are handled only by
            // groupByReleasePos.
            if( "vs".equalsIgnoreCase(category) || "dsp".equalsIgnoreCase(category)){
                JSONArray ja = obj.optJSONArray("data");
                for (int i = 0; ja != null && i < ja.length(); i++) {
                    JSONObject ob = ja.optJSONObject(i);
                    addItem(type, category, ob);
                }
            }
        }
        // Sorting uses SortableFeedItem.compareTo, so items end up in ascending release_pos order.
        Collections.sort(items);
        groupByReleasePos(response);
        resultItems.addAll(items);
    }

    public void clearItems() {
        items.clear();
    }

    public List<AdvertItem> getResultItems() {
        return resultItems;
    }

    /**
     * 按 release_pos 对每个原始条目分组，-99 表示没有投放位置
     */
    public final void groupByReleasePos(String response) throws JSONException {

        JSONObject dataObj = new JSONObject(response).getJSONObject("data");
        JSONArray jsa = dataObj.optJSONArray(this.position);

        for (int k = 0; jsa != null && k < jsa.length(); k++) {
            JSONObject sdKObj = jsa.optJSONObject(k);
            String category = sdKObj.optString("category");
            String type = sdKObj.optString("type");
            // Each entry is rebuilt as {errno:0, data:{position:[entry]}, category, type}, so it
            // can later be parsed on its own like a full response.
            JSONObject rootObj = new JSONObject();
            rootObj.put("errno",0);
            JSONObject newDataObj = new JSONObject();
            rootObj.put("data",newDataObj);
            rootObj.put("category",category);
            rootObj.put("type",type);
            JSONArray arr = new JSONArray();
            newDataObj.put(this.position,arr);
            arr.put(sdKObj);
            // An entry stays at -99 and is skipped when its category is not vs, dsp or sdk, or
            // when its data array is empty. A present entry without release_pos yields optInt's
            // default of 0 and is grouped under 0.
            int releasePos = -99;
            JSONObject realObj = null ;
            if( "vs".equalsIgnoreCase(category) || "dsp".equalsIgnoreCase(category) ){
                JSONArray ja = sdKObj.optJSONArray("data");
                if( ja != null && ja.length() > 0){
                    // For vs and dsp entries, only the first element of the data array sets the
                    // position and becomes the item.
                    releasePos = ja.getJSONObject(0).optInt("release_pos");
                    realObj = ja.getJSONObject(0);
                }
            }else if("sdk".equalsIgnoreCase(category)){
                // An sdk entry must have a data object, otherwise getJSONObject throws and the
                // whole parse fails.
                releasePos = sdKObj.getJSONObject("data").optInt("release_pos");
                realObj = sdKObj.getJSONObject("data");
            }
            if( releasePos == -99 ){
                continue;
            }
            SortableFeedItem sfi = new SortableFeedItem(realObj);
            sfi.description = type;
            sfi.sponsor = category;
            // Entries that share a release_pos are kept in response order. For example, two sdk
            // entries at position 3 give one list holding both pairs.
            if(pairsByPosition.containsKey(releasePos)){
                pairsByPosition.get(releasePos).add(new Pair<>(rootObj.toString(),sfi));
            }else{
                List<Pair<String,SortableFeedItem>> list = new ArrayList<>();
                list.add(new Pair<>(rootObj.toString(),sfi));
                pairsByPosition.put(releasePos,list);
            }
        }
    }

    public int getEnd() {
        return end;
    }

    public String getBlockSign() {
        return blockSign;
    }

    public String getPosition() {
        return position;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public String getPageType() {
        return pageType;
    }

    public String getIslvs() {
        // Converted to "1" or "0" because it is sent as a query value.
        return islvs?"1":"0";
    }

    public String getWorksId() {
        return worksId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setBeg(int beg) {
        this.beg = beg;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setBlockSign(String blockSign) {
        this.blockSign = blockSign;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * 添加一项节目至列表
     */
    public final void addItem(String description, String sponsor, JSONObject val) {
        SortableFeedItem item = new SortableFeedItem(val);
        item.description = description;
        item.sponsor = sponsor;
        // contains uses SortableFeedItem.equals, which compares only releasePos. A second item
        // with the same position is dropped, and the one already stored is marked cached instead.
        if (!items.contains(item)) {
            items.add(item);
        } else {
            try {
                SortableFeedItem oldItem = items.get(items.indexOf(item));
                // 如果已经存在，取消当前item并将已存在的item的cache字段设置为true
                oldItem.cached = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取某一项
     */
    public AdvertItem getItem(int position) {
        AdvertItem item = null;
        try {
            // An out-of-range index is caught here and the method returns null instead of
            // throwing.
            item = items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * 获取数量
     */
    public int getSize() {
        return items.size();
    }

    /**
     * @return the beg
     */
    public int getBeg() {
        return beg;
    }

}
