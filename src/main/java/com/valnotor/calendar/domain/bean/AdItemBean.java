/*
 * Plain data for one ad entry, with public fields and getters. Only type has a setter, so code can
 * reclassify an entry after it is built. NewsAdapter checks for type 2 to swap the bean for an ad
 * view provider.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;

/**
 * One entry of an ad position's list. Type 2 means "show an SDK ad" and id then names the SDK
 * source; other entries are the app's own image ads (img, opened at url).
 */
public class AdItemBean implements Serializable {

    public int id;
    public int type;
    public String name;
    public String img;
    public String url;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
