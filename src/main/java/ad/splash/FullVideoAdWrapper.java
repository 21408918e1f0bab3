/*
 * Loads and shows a full-screen interstitial video for one ad code and passes the SDK's lifecycle
 * on to a VideoAdCallback. loadAd creates the ad, applies video options and starts the load.
 * show() displays it later, after the callback has heard onAdReady. Every SDK event is logged
 * through logAndToast, and only some are forwarded.
 */
package ad.splash;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import com.example.client.sdk.ad.callback.VideoAdCallback;

public class FullVideoAdWrapper extends AbsActivityAdWrapper {

    /**
     * Set by loadAd and separate from the inherited callback field; the SDK callbacks below read
     * this one.
     */
    public VideoAdCallback listener;
    public UnifiedInterstitialAD interstitialAD;

    public FullVideoAdWrapper(@NonNull Activity activity) {
        super(activity, "fullVideo");
    }

    @Override
    public void loadAd(String adCode, @NonNull VideoAdCallback listener) {
        this.listener = listener;
        interstitialAD = new UnifiedInterstitialAD(activity, adCode, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Readiness is reported on receipt, without waiting for onVideoCached, which is
                // only logged.
                logAndToast("onADReceive");
                if (FullVideoAdWrapper.this.listener != null) {
                    FullVideoAdWrapper.this.listener.onAdReady(adCode);
                }
            }

            @Override
            public void onVideoCached() {
                logAndToast("onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {
                logAndToast("onNoAD_" + adError.getErrorMsg());
                if (FullVideoAdWrapper.this.listener != null) {
                    // The callback gets only the ad code, and the SDK's message goes to the log.
                    FullVideoAdWrapper.this.listener.onAdError(adCode);
                }
            }

            @Override
            public void onADOpened() {
                logAndToast("onADOpened");
                if (FullVideoAdWrapper.this.listener != null) {
                    // Opening counts as shown, while onADExposure below is only logged.
                    FullVideoAdWrapper.this.listener.onAdShown(adCode);
                }
            }

            @Override
            public void onADExposure() {
                logAndToast("onADExposure");

            }

            @Override
            public void onADClicked() {
                logAndToast("onADClicked");
                if (FullVideoAdWrapper.this.listener != null) {
                    FullVideoAdWrapper.this.listener.onAdClicked(adCode);
                }
            }

            @Override
            public void onADLeftApplication() {
                logAndToast("onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                logAndToast("onADClosed");
                if (FullVideoAdWrapper.this.listener != null) {
                    FullVideoAdWrapper.this.listener.onAdClosed(adCode);
                }
            }
        });
        // Must come after the constructor, because configureVideoOption writes to interstitialAD.
        configureVideoOption();
        interstitialAD.loadFullScreenAD();
    }

    @Override
    public void show() {
        // Before loadAd this field is null, so show() does nothing.
        if (interstitialAD != null) {
            interstitialAD.showFullScreenAD(activity);
        }
    }

    /**
     * Builds muted-autoplay options and applies them, with the play policy, to the current
     * interstitialAD; calling it before loadAd throws NullPointerException.
     */
    public final void configureVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        VideoOption videoOption = builder.build();

        videoOption = builder
                .setAutoPlayMuted(true)//设置自动播放无声音
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(true)
                .build();

        interstitialAD.setVideoOption(videoOption);
        interstitialAD.setVideoPlayPolicy(1);
    }
}
