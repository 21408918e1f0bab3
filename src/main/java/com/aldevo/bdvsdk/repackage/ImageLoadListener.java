/*
 * Implements every ImageLoadingListener callback as a no-op. ImageLoader.display calls its
 * listener without a null check, so callers that want no callbacks pass this instead. A subclass
 * can override only the callbacks it needs.
 */
package com.aldevo.bdvsdk.repackage;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A listener that needs none of the callbacks.
 */
public class ImageLoadListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
