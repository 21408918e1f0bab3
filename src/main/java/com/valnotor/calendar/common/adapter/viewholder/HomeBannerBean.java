/*
 * Holds one banner's image address and target address, both set in the constructor and also public
 * and writable; Serializable, so it can be put into a Bundle or Intent.
 */
package com.valnotor.calendar.common.adapter.viewholder;

import java.io.Serializable;

/**
 * One promo banner page: the image shown and the page it opens.
 */
public class HomeBannerBean implements Serializable {
    public String pic;
    public String url;

    public HomeBannerBean(String pic, String url) {
        this.pic = pic;
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
