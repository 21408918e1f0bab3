/*
 * Unlike AdCallback, it has no render or close events: the end of the ad arrives as onAdDismissed,
 * and onAdPresent reports that it is shown.
 */
package com.example.client.sdk.ad.callback;

import android.view.View;

/**
 * Callback of the splash ad. onAdLoaded answers whether to show it now.
 */
public interface SplashAdCallback extends AdRequest {

    void onAdDismissed();

    void onAdError(int index, String adCode, String msg);

    void onAdPresent(int index, String adCode);

    void onAdClicked(String adCode);

    boolean onAdLoaded(int index, View adView, String adCode);
}
