/*
 * Turns VideoAdCallback events into this class's own hook methods. Only onShow and onClick do
 * work, reporting the event through AdEventReporter with the stored source. The other hooks are
 * empty and exist for subclasses to override.
 */
package common.runtime.app.sdk.ad.listener;

import android.content.Context;

import ad.analytics.AdEventReporter;

import com.example.client.sdk.ad.callback.VideoAdCallback;

/**
 * A video ad's callback: onLoaded when it is ready to show, onLoadFailed,
 * onShow and onClick (reported with its source), onClose, onCompleted when the video has played.
 * onSkip is for SDKs that report a skip.
 */
public class VideoAdListener implements VideoAdCallback {

    public Context context;
    /**
     * Passed unchanged to every show and click report.
     */
    public int source;

    public VideoAdListener(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    public void onLoadFailed(String adCode) {
    }

    public void onLoaded(String adCode) {
    }

    /**
     * A subclass that overrides onShow or onClick must call super, or the report is lost.
     */
    public void onShow(String adCode) {
        AdEventReporter.reportShow(context, source, adCode);
    }

    public void onClick(String adCode) {
        AdEventReporter.reportClick(context, source, adCode);
    }

    public void onClose(String adCode) {
    }

    public void onSkip(String adCode) {
    }

    public void onCompleted(String adCode) {
    }

    /**
     * Each SDK callback only forwards to its hook, so subclasses override the hooks rather than
     * these methods.
     */
    @Override
    public void onAdReady(String adCode) {
        onLoaded(adCode);
    }

    @Override
    public void onAdError(String adCode) {
        onLoadFailed(adCode);
    }

    @Override
    public void onAdShown(String adCode) {
        onShow(adCode);
    }

    @Override
    public void onAdClicked(String adCode) {
        onClick(adCode);
    }

    @Override
    public void onAdClosed(String adCode) {
        onClose(adCode);
    }

    @Override
    public void onAdComplete(String adCode) {
        onCompleted(adCode);
    }
}
