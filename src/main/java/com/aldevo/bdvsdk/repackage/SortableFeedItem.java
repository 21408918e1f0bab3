/*
 * Ad item ordered and compared by its release position only. Sorting places lower releasePos
 * values first, and equals treats any two items with the same position as the same item, which
 * FeedDataSet relies on to merge duplicates.
 */
package com.aldevo.bdvsdk.repackage;

import org.json.JSONObject;

/**
 * 可排序的feed item
 */
public class SortableFeedItem extends AdvertItem implements Comparable {

    public SortableFeedItem() {
    }

    public int compareIndex(SortableFeedItem item) {

        if (releasePos < item.releasePos)
            return -1;
        else if (releasePos > item.releasePos)
            return 1;
        else
            return 0;
    }

    @Override
    public int compareTo(Object o) {
        return compareIndex((SortableFeedItem) o);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o instanceof SortableFeedItem) {
            SortableFeedItem item = (SortableFeedItem) o;
            // Only releasePos is compared, so items with different content but the same position
            // count as equal.
            return (this.releasePos != item.releasePos) ? false : true;
        }
        return false;
    }

    public SortableFeedItem(JSONObject val) {
        super(val);
    }
}
