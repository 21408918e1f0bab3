/*
 * Built either empty or from one JSON object of the feed. The JSON constructor copies each key
 * into its field and turns every third_party object into a ThirdPartyUrl. AdTracker later reads
 * the show and click URLs back through getShow, getClickUrl and thirdPartyUrls.
 */
package com.aldevo.bdvsdk.repackage;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One advert of the ad feed. Keys: release_pos, title, url (landing page), click_url, img_url,
 * small_img_url, video_url, style_type, advert_type, ad_icon, source, show_url,
 * third_party:[{show, click}]. FeedDataSet sets description (type) and sponsor (category).
 */
public class AdvertItem {

    public static class ThirdPartyUrl {
        public String show;
        public String clickUrl;
    }

    /**
     * Stays -1 when the JSON has no release_pos, the same as for an item made with the empty
     * constructor.
     */
    public int releasePos = -1;
    public String sponsor;
    public String description;
    public String title;
    public String url;
    public String clickUrl;
    public String bigImgUrl;
    public String smallImgUrl;
    public String videoPath;
    public String noneLocalPath;
    public String advertSource;
    public String showUrl;
    public int styleType;
    public int advertType;
    public boolean adIcon;
    public boolean cached;
    /**
     * Starts empty rather than null, so readers can loop over it without a null check unless it is
     * replaced.
     */
    public List<ThirdPartyUrl> thirdPartyUrls = new ArrayList<ThirdPartyUrl>();

    public AdvertItem() {
    }

    public AdvertItem(JSONObject val) {
        releasePos = val.optInt("release_pos", -1);
        // optString gives an empty string, not null, for a missing key, so the string fields set
        // here are not null, while those of an empty-constructed item start as null.
        title = val.optString("title");
        url = val.optString("url");
        clickUrl = val.optString("click_url");
        bigImgUrl = val.optString("img_url");
        smallImgUrl = val.optString("small_img_url");
        videoPath = val.optString("video_url");
        // Missing numeric or boolean keys give 0 and false.
        styleType = val.optInt("style_type");
        advertType = val.optInt("advert_type");
        adIcon = val.optBoolean("ad_icon");
        advertSource = val.optString("source");
        showUrl = val.optString("show_url");
        JSONArray third = val.optJSONArray("third_party");
        if (third != null) {
            for (int i = 0; i < third.length(); i++) {
                JSONObject obj = third.optJSONObject(i);
                // Entries of third_party that are not JSON objects are skipped, so the list can be
                // shorter than the array.
                if (obj != null) {
                    ThirdPartyUrl thirdPartyUrl = new ThirdPartyUrl();
                    thirdPartyUrl.show = obj.optString("show");
                    thirdPartyUrl.clickUrl = obj.optString("click");
                    thirdPartyUrls.add(thirdPartyUrl);
                }
            }
        }
    }

    public int getStyleType() {
        return styleType;
    }

    public boolean isVideo() {
        // True when videoPath is non-empty, as after a JSON video_url.
        return !TextUtils.isEmpty(videoPath);
    }

    public String getShow() {
        return showUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * The big image, or the small one when there is no big image.
     */
    public String getImageUrl() {
        return TextUtils.isEmpty(bigImgUrl) ? smallImgUrl : bigImgUrl;
    }
}
