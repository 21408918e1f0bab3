/*
 * Base callback for banner-style ads. When an ad is ready, it places the ad view into a container,
 * either the one given or one that createContainer builds on first use. Shows and clicks are
 * reported with the source. A built container that detaches from its window closes the ad through
 * onAdClosed, and the closed flag stops a second close. Subclasses change behaviour by overriding
 * createContainer or the callback methods.
 */
package core.ad.render.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ad.analytics.AdEventReporter;

import com.example.client.sdk.ad.callback.BannerAdCallback;

/**
 * Puts a ready ad view into its container and reports show and click with its source. The
 * container is the one given, or the one createContainer makes when the ad is ready (e.g. a
 * dialog's); a made container that leaves the screen closes the ad.
 */
public class AdViewCallback implements BannerAdCallback {

    public Context context;
    public int source;
    public ViewGroup container;
    /**
     * Saved by onAdReady so that a close triggered by detachment can pass the ad's code.
     */
    public String adCode;
    /**
     * Set by every close path and checked before a detach-driven close, so the ad is closed once.
     */
    public boolean closed;

    public AdViewCallback(Context context, int source) {
        this(context, source, null);
    }

    public AdViewCallback(Context context, int source, ViewGroup container) {
        this.context = context;
        this.source = source;
        this.container = container;
    }

    /**
     * Returns null by default, so without an override a callback built with no container never
     * shows its ad.
     */
    public ViewGroup createContainer() {
        return null;
    }

    @Override
    public ViewGroup getContainer() {
        // The container is built on first use only, so the detach listener is added once.
        if (container == null) {
            container = createContainer();
            if (container != null) {
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Runs the close later on the main thread, after the detach call returns.
                        // onAdClosed may be a subclass override.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (!closed) {
                                closed = true;
                                onAdClosed(adCode);
                            }
                        });
                    }
                });
            }
        }
        return container;
    }

    public void showAdView(View adView) {
        ViewGroup parent = getContainer();
        // An ad view already in this container is left alone instead of being removed and
        // re-added.
        if (parent == null || adView.getParent() == parent) return;
        // Keeps one ad per container. The ad view must not be attached to another parent, because
        // addView throws in that case.
        parent.removeAllViews();
        parent.addView(adView);
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onAdReady(int index, View adView, String adCode) {
        // The code is recorded even when adView is null, in which case nothing is shown.
        this.adCode = adCode;
        if (adView != null) {
            showAdView(adView);
        }
        return true;
    }

    @Override
    public void onAdFailed(int index, String adCode, String msg) {
        Log.e("AdViewCallback", "onAdFailed: " + adCode + ", " + msg);
    }

    @Override
    public void onRenderFailed(int index, View adView, String adCode) {
        Log.e("AdViewCallback", "onRenderFailed: " + adCode);
    }

    @Override
    public void onAdExposed(int index, String adCode) {
        AdEventReporter.reportShow(context, source, adCode);
    }

    @Override
    public void onAdClicked(String adCode) {
        AdEventReporter.reportClick(context, source, adCode);
    }

    @Override
    public void onAdClosed(String adCode) {
        // Setting the flag before hiding means a later detach of a built container won't close the
        // ad again.
        closed = true;
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
