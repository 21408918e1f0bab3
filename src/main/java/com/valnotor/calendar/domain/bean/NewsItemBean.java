/*
 * Serializable record of one news article: its key, title, date, author, url and image list, each
 * with a getter. isCollected is the only field with a setter; the others change only through their
 * public fields.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;
import java.util.List;

public class NewsItemBean implements Serializable {

    public String uniquekey;
    public String title;
    public String date;
    public String authorName;
    public String url;
    public List<String> imgs;
    /**
     * 1 when the user has collected the item.
     */
    public int isCollected;

    public String getUniquekey() {
        return uniquekey;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }
}
