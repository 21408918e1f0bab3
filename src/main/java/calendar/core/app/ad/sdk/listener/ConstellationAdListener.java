/*
 * Turns AdViewCallback's events into its own overloads, which subclasses override. A ready ad
 * first triggers onAdLoaded, then onAdShowing decides whether the parent's onAdReady runs. A load
 * failure goes through onAdError to the parent's failure handling, a render failure only to the
 * two-argument onAdFailed, and a close through the three-argument onAdClosed to the parent's.
 */
package calendar.core.app.ad.sdk.listener;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import core.ad.render.callback.AdViewCallback;

/**
 * The horoscope ads' callback: onAdLoaded then onAdShowing (show now?) when the ad is ready,
 * onAdError for a failed load, onAdFailed for a failed render, onAdClosed at its end.
 */
public class ConstellationAdListener extends AdViewCallback {

    public ConstellationAdListener(Context context, int source) {
        super(context, source);
    }

    public ConstellationAdListener(Context context, int source, ViewGroup container) {
        super(context, source, container);
    }

    public boolean onAdShowing(int source, View adView, String adCode) {
        return true;
    }

    public void onAdClosed(int source, View adView, String adCode) {
        super.onAdClosed(adCode);
    }

    public void onAdLoaded(String adCode) {
    }

    public void onAdError(int source, String adCode, String msg) {
        // Calls the parent's onAdFailed, not this class's override, which would lead straight back
        // here.
        super.onAdFailed(source, adCode, msg);
    }

    public void onAdFailed(int source, String adCode) {
        Log.e("ConstellationAdListener", "onAdFailed: " + adCode);
    }

    @Override
    public boolean onAdReady(int index, View adView, String adCode) {
        onAdLoaded(adCode);
        // When onAdShowing returns false the && stops early, so the parent's onAdReady is not
        // called for that ad.
        return onAdShowing(index, adView, adCode) && super.onAdReady(index, adView, adCode);
    }

    @Override
    public void onAdFailed(int index, String adCode, String msg) {
        onAdError(index, adCode, msg);
    }

    @Override
    public void onRenderFailed(int index, View adView, String adCode) {
        onAdFailed(index, adCode);
    }

    @Override
    public void onAdClosed(String adCode) {
        onAdClosed(0, null, adCode);
    }
}
