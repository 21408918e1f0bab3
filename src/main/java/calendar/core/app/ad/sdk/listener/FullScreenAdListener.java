/*
 * Receives a video ad's SDK events and forwards each to an empty hook that subclasses override;
 * shows and clicks are also reported to AdEventReporter with the stored source. The show report
 * lives inside onAdShow, so an override of onAdShow that skips super drops it. The click report is
 * made directly in onAdClicked and cannot be lost that way.
 */
package calendar.core.app.ad.sdk.listener;

import android.content.Context;

import ad.analytics.AdEventReporter;

import com.example.client.sdk.ad.callback.VideoAdCallback;

/**
 * A video ad's callback: onVideoCached when it is ready to show, onAdFailed, onAdShow (reported
 * with its source, as a click is), onAdClose, onVideoCompleted when the video has played.
 * onAdLoaded and onVideoSkip are for SDKs that report them apart.
 */
public class FullScreenAdListener implements VideoAdCallback {

    public Context context;
    public int source;

    public FullScreenAdListener(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    public void onAdLoaded(String adCode) {
    }

    public void onAdShow(String adCode) {
        AdEventReporter.reportShow(context, source, adCode);
    }

    public void onAdClose(String adCode) {
    }

    public void onVideoCached(String adCode) {
    }

    public void onVideoCompleted(String adCode) {
    }

    public void onAdFailed(String msg) {
    }

    public void onVideoSkip(String adCode) {
    }

    @Override
    public void onAdReady(String adCode) {
        onVideoCached(adCode);
    }

    @Override
    public void onAdError(String adCode) {
        // The ad code the SDK passes on error arrives in onAdFailed's msg parameter.
        onAdFailed(adCode);
    }

    @Override
    public void onAdShown(String adCode) {
        onAdShow(adCode);
    }

    @Override
    public void onAdClicked(String adCode) {
        AdEventReporter.reportClick(context, source, adCode);
    }

    @Override
    public void onAdClosed(String adCode) {
        onAdClose(adCode);
    }

    @Override
    public void onAdComplete(String adCode) {
        onVideoCompleted(adCode);
    }
}
