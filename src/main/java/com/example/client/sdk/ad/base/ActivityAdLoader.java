/*
 * The call order is loadAd first, then wait for VideoAdCallback.onAdReady for that ad code, then
 * call show.
 */
package com.example.client.sdk.ad.base;

import com.example.client.sdk.ad.callback.VideoAdCallback;

/**
 * A video ad shown over an activity: loadAd, then show once the callback reports it ready.
 */
public abstract class ActivityAdLoader {

    public abstract void loadAd(String adCode, VideoAdCallback callback);

    public abstract void show();
}
