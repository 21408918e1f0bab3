/*
 * Lazily created, process-wide holder for one list of video items that is shared by whoever calls
 * getInstance. setItems clears the list and then copies the given items in. getItems returns the
 * live list itself.
 */
package com.aldevo.bdvsdk.repackage;

import java.util.ArrayList;
import java.util.List;

public class VideoListCache {

    public static VideoListCache instance;
    public List<VideoItem> items = new ArrayList<VideoItem>();

    public static synchronized VideoListCache getInstance() {
        if (instance == null) {
            instance = new VideoListCache();
        }
        return instance;
    }

    public void setItems(List<VideoItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public List<VideoItem> getItems() {
        return items;
    }

}
