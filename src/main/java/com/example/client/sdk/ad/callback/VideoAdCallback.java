/*
 * Events carry only the ad code, and onAdReady returns nothing, so showing is left to an explicit
 * show call.
 */
package com.example.client.sdk.ad.callback;

/**
 * Callback of the video ads (full-screen, reward).
 */
public interface VideoAdCallback extends AdRequest {

    void onAdReady(String adCode);

    void onAdError(String adCode);

    void onAdShown(String adCode);

    void onAdClicked(String adCode);

    void onAdClosed(String adCode);

    void onAdComplete(String adCode);
}
