/*
 * Load, render and exposure events carry an index, and the ad's view where one exists; click and
 * close events carry only the ad code.
 */
package com.example.client.sdk.ad.callback;

import android.view.View;

/**
 * Callback of the view ads (express, interstitial). onAdReady answers whether to show now.
 */
public interface AdCallback extends AdRequest {

    boolean onAdReady(int index, View adView, String adCode);

    void onAdFailed(int index, String adCode, String msg);

    void onRenderFailed(int index, View adView, String adCode);

    void onAdExposed(int index, String adCode);

    void onAdClicked(String adCode);

    void onAdClosed(String adCode);
}
