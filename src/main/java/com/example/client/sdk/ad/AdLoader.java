/*
 * Call loadAd with the ad's code and its callback, then call onDestroy when the slot's screen goes
 * away.
 */
package com.example.client.sdk.ad;

import com.example.client.sdk.ad.callback.AdRequest;

/**
 * An ad slot wrapper: loads the ad of adCode and reports to the request; onDestroy releases it.
 */
public interface AdLoader {

    void loadAd(String adCode, AdRequest request);

    void onDestroy();
}
