/*
 * Adapts the SDK's SplashAdCallback to splash hooks that subclasses override. A loaded ad is shown
 * only if onShow returns true, an error becomes onLoadFail and a dismissal becomes onOver. Show
 * and click are reported with the source given at construction. The base hooks accept every ad and
 * ignore everything else.
 */
package app.calendar.core.sdk.ad.listener;

import android.content.Context;
import android.view.View;

import ad.analytics.AdEventReporter;

import com.example.client.sdk.ad.callback.SplashAdCallback;

/**
 * The splash ad's callback: onShow when it is ready (show it now?), onLoadFail when none came,
 * onOver when it ends (the SDK tells no skip from the end of its time, so both come as onOver).
 * Show and click are reported with its source.
 */
public class AdListener implements SplashAdCallback {

    public Context context;
    public int source;

    public AdListener(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    /**
     * No override here calls onSkip, because every dismissal is routed to onOver.
     */
    public void onSkip() {
    }

    public void onOver() {
    }

    /**
     * The source parameter receives the SDK's index, not the source field, and it shadows that
     * field inside overrides.
     */
    public void onLoadFail(int source, String adCode, String reason) {
    }

    public boolean onShow(int source, View adView, String adCode) {
        return true;
    }

    @Override
    public void onAdDismissed() {
        onOver();
    }

    @Override
    public void onAdError(int index, String adCode, String msg) {
        onLoadFail(index, adCode, msg);
    }

    @Override
    public void onAdPresent(int index, String adCode) {
        AdEventReporter.reportShow(context, source, adCode);
    }

    @Override
    public void onAdClicked(String adCode) {
        AdEventReporter.reportClick(context, source, adCode);
    }

    @Override
    public boolean onAdLoaded(int index, View adView, String adCode) {
        return onShow(index, adView, adCode);
    }
}
