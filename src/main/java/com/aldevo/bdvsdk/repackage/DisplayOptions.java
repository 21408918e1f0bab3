/*
 * Immutable holder of one placeholder drawable id, built directly or through Builder. ImageLoader
 * sets no placeholder when the id is 0.
 */
package com.aldevo.bdvsdk.repackage;

/**
 * How ImageLoader shows an image: the drawable shown while loading and when the load fails.
 */
public class DisplayOptions {

    public final int placeholderRes;

    public DisplayOptions(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    public static Builder forPlaceholder(int placeholderRes) {
        return new Builder(placeholderRes);
    }

    public static class Builder {
        public final int placeholderRes;

        public Builder(int placeholderRes) {
            this.placeholderRes = placeholderRes;
        }

        /**
         * Each build returns a new instance carrying the builder's fixed id.
         */
        public DisplayOptions build() {
            return new DisplayOptions(placeholderRes);
        }
    }
}
