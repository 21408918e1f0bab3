/*
 * Maps the SDK's VideoAdCallback events onto hooks that subclasses override. Ready becomes
 * onVideoCached, error becomes onAdFailed and complete becomes onVideoCompleted. Show and click
 * are always reported with the source and ad code given at construction. The remaining hooks, and
 * onAdClosed, do nothing unless a subclass overrides them.
 */
package app.ad.action.callback;

import android.content.Context;

import ad.analytics.AdEventReporter;

import com.example.client.sdk.ad.callback.VideoAdCallback;

/**
 * A video ad's callback: onVideoCached when it is ready to show,
 * onAdFailed, onAdShown and onAdClicked (reported with its source), onAdClosed, onVideoCompleted
 * when the video has played. onAdLoaded and onVideoSkipped are for SDKs that report them apart.
 */
public class VideoCallback implements VideoAdCallback {

    public Context context;
    public int source;

    public VideoCallback(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    public void onAdLoaded(String adCode) {
    }

    public void onVideoCached(String adCode) {
    }

    public void onAdFailed(String msg) {
    }

    public void onVideoCompleted(String adCode) {
    }

    public void onVideoSkipped(String adCode) {
    }

    @Override
    public void onAdReady(String adCode) {
        onVideoCached(adCode);
    }

    @Override
    public void onAdError(String adCode) {
        // The SDK's error passes only the ad code, so that code reaches onAdFailed as its msg.
        onAdFailed(adCode);
    }

    @Override
    public void onAdShown(String adCode) {
        AdEventReporter.reportShow(context, source, adCode);
    }

    @Override
    public void onAdClicked(String adCode) {
        AdEventReporter.reportClick(context, source, adCode);
    }

    @Override
    public void onAdClosed(String adCode) {
    }

    @Override
    public void onAdComplete(String adCode) {
        onVideoCompleted(adCode);
    }
}
