/*
 * Renames the three events of AdViewCallback. Each override forwards to the matching new-named
 * method, and each of those calls the parent's implementation directly. A subclass overrides the
 * new names to change the handling and can call super on them to keep the default.
 */
package com.valnotor.calendar.ad.sdk.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import core.ad.render.callback.AdViewCallback;

/**
 * A list's template ads: onAdShow gets each rendered view with its index (by default it goes into
 * the container); onAdRenderFail and onLoadFail report failures with the index.
 */
public class NativeAdListener extends AdViewCallback {

    public NativeAdListener(Context context, int source, ViewGroup container) {
        super(context, source, container);
    }

    public boolean onAdShow(int which, View adView, String adCode) {
        // Calling super.onAdReady rather than onAdReady avoids looping back through the override
        // below; the return value passes through unchanged.
        return super.onAdReady(which, adView, adCode);
    }

    public void onAdRenderFail(int which, View adView, String adCode) {
        super.onRenderFailed(which, adView, adCode);
    }

    public void onLoadFail(int which, String adCode, String msg) {
        super.onAdFailed(which, adCode, msg);
    }

    @Override
    public boolean onAdReady(int index, View adView, String adCode) {
        // Routed through onAdShow so that a subclass's override of it is used.
        return onAdShow(index, adView, adCode);
    }

    @Override
    public void onRenderFailed(int index, View adView, String adCode) {
        onAdRenderFail(index, adView, adCode);
    }

    @Override
    public void onAdFailed(int index, String adCode, String msg) {
        onLoadFail(index, adCode, msg);
    }
}
