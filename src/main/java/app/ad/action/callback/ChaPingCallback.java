/*
 * Adapts the render layer's AdViewCallback events to interstitial hooks that subclasses override.
 * A ready ad passes only when both canShow and the base onAdReady agree. Load errors go through
 * onAdError to onAdLoadFailed, render failures go to onAdShowFailed, and a close goes to
 * onAdDismissed. The default hooks accept every ad and only log failures.
 */
package app.ad.action.callback;

import android.content.Context;
import android.util.Log;
import android.view.View;

import core.ad.render.callback.AdViewCallback;

/**
 * The interstitial ("插屏") callback: canShow answers, when the ad is ready, whether to show it
 * now; onAdError (then onAdLoadFailed) for a failed load, onAdShowFailed for a failed render,
 * onAdDismissed at its end.
 */
public class ChaPingCallback extends AdViewCallback {

    public ChaPingCallback(Context context, int source) {
        super(context, source);
    }

    public boolean canShow(int type, View adView, String adCode) {
        return true;
    }

    public void onAdDismissed(int type, View adView, String adCode) {
        // Calls the base class's onAdClosed directly, because this class's own onAdClosed routes
        // back into onAdDismissed and would recurse without end.
        super.onAdClosed(adCode);
    }

    public void onAdLoadFailed(String msg) {
        Log.e("ChaPingCallback", "onAdLoadFailed: " + msg);
    }

    public void onAdShowFailed(int type, String adCode) {
        Log.e("ChaPingCallback", "onAdShowFailed: " + adCode);
    }

    public void onAdError(int type, String adCode, String msg) {
        onAdLoadFailed(msg);
    }

    @Override
    public boolean onAdReady(int index, View adView, String adCode) {
        // The check short-circuits, so when canShow returns false the base onAdReady is never
        // called.
        return canShow(index, adView, adCode) && super.onAdReady(index, adView, adCode);
    }

    @Override
    public void onAdFailed(int index, String adCode, String msg) {
        onAdError(index, adCode, msg);
    }

    @Override
    public void onRenderFailed(int index, View adView, String adCode) {
        onAdShowFailed(index, adCode);
    }

    @Override
    public void onAdClosed(String adCode) {
        // The close event carries no type or view, so 0 and null are passed in their place.
        onAdDismissed(0, null, adCode);
    }
}
