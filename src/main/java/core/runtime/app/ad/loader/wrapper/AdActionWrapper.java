/*
 * An ad slot's callback built on AdViewCallback. onAdReady puts the ad on screen only when canShow
 * agrees. A render failure is sent to onAdFailed with the message "render failed". Clicks and
 * closes go through the onAdClick and onAdDismiss hooks, which do the base reporting and hiding
 * through super.
 */
package core.runtime.app.ad.loader.wrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import core.ad.render.callback.AdViewCallback;

/**
 * An ad slot's callback: canShow decides whether a ready ad goes on screen; a failed load or
 * render reaches onAdFailed, a click onAdClick, the end of the ad onAdDismiss.
 */
public class AdActionWrapper extends AdViewCallback {

    public AdActionWrapper(Context context, int source) {
        super(context, source);
    }

    public AdActionWrapper(Context context, int source, ViewGroup container) {
        super(context, source, container);
    }

    public boolean canShow(int source, View adView, String adCode) {
        // Allows every ad by default. Returning false from a subclass leaves the ad off screen.
        return true;
    }

    public void onAdClick(int source, View adView, String adCode) {
        // Calling through super avoids the override below, which would call this method again.
        super.onAdClicked(adCode);
    }

    public void onAdDismiss(String adCode) {
        super.onAdClosed(adCode);
    }

    @Override
    public boolean onAdReady(int index, View adView, String adCode) {
        // canShow receives the callback's index in its source parameter. If it returns false, the
        // base step is skipped, adCode isn't recorded and false is returned.
        return canShow(index, adView, adCode) && super.onAdReady(index, adView, adCode);
    }

    @Override
    public void onRenderFailed(int index, View adView, String adCode) {
        onAdFailed(index, adCode, "render failed");
    }

    @Override
    public void onAdClicked(String adCode) {
        // The click callback carries only the ad code, so 0 and null fill the other parameters.
        onAdClick(0, null, adCode);
    }

    @Override
    public void onAdClosed(String adCode) {
        onAdDismiss(adCode);
    }
}
