/*
 * Adds only the container to the view-ad events inherited from AdCallback.
 */
package com.example.client.sdk.ad.callback;

import android.view.ViewGroup;

/**
 * A banner's callback: also names the container the banner is shown in.
 */
public interface BannerAdCallback extends AdCallback {

    ViewGroup getContainer();
}
