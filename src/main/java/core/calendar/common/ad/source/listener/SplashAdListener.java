/*
 * Maps the base callback's methods onto splash-named hooks, and those hooks do the base behaviour
 * through super. A failed load goes from onAdFailed to onLoadFail to onAdError, which only logs. A
 * failed render, a click and a close each reach the base implementation through their hook, so
 * overriding a hook replaces or extends that step.
 */
package core.calendar.common.ad.source.listener;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import core.ad.render.callback.AdViewCallback;

/**
 * The pop-up screen's ad callback: onLoadFail (then onAdError) for a failed load, onAdRenderFail
 * for a failed render, onAdClick for a click, onAdDismiss at the ad's end.
 */
public class SplashAdListener extends AdViewCallback {

    public SplashAdListener(Context context, int source, ViewGroup container) {
        super(context, source, container);
    }

    public void onAdClick(String adCode) {
        // Calling through super is required here. A plain call would reach the override below and
        // loop back into this hook without end.
        super.onAdClicked(adCode);
    }

    public void onAdRenderFail(int index, View adView, String adCode) {
        super.onRenderFailed(index, adView, adCode);
    }

    public void onAdDismiss(String adCode) {
        super.onAdClosed(adCode);
    }

    public void onAdError(int index, String msg) {
        Log.e("SplashAdListener", "onAdError: " + msg);
    }

    public void onLoadFail(int index, String adCode, String msg) {
        // Passes the index and message on but drops adCode.
        onAdError(index, msg);
    }

    @Override
    public void onAdFailed(int index, String adCode, String msg) {
        onLoadFail(index, adCode, msg);
    }

    @Override
    public void onRenderFailed(int index, View adView, String adCode) {
        onAdRenderFail(index, adView, adCode);
    }

    @Override
    public void onAdClicked(String adCode) {
        onAdClick(adCode);
    }

    @Override
    public void onAdClosed(String adCode) {
        onAdDismiss(adCode);
    }
}
