/*
 * A shared instance whose buildUrl returns the given URL unchanged, whatever width is passed.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * The URL to fetch an image at a given width. The feed's image URLs are used as they are.
 */
public class ImageUrlBuilder {

    public static ImageUrlBuilder instance = new ImageUrlBuilder();

    public static ImageUrlBuilder getInstance() {
        return instance;
    }

    public String buildUrl(String url, int width) {
        return url;
    }
}
