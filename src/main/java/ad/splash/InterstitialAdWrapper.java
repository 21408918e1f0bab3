/*
 * Loads an interstitial ad for one ad code and lets the caller decide whether it appears at once.
 * When the SDK reports the ad received or its video cached, onAdReady is asked, and an answer of
 * true shows the ad immediately. Otherwise showAd() can display it later. Events are logged, most
 * are forwarded to an AdCallback, and onDestroy frees the SDK object.
 */
package ad.splash;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import com.example.client.sdk.ad.callback.AdCallback;
import com.example.client.sdk.ad.callback.AdRequest;

public class InterstitialAdWrapper extends AbsAdWrapper {

    public AdCallback listener;
    public UnifiedInterstitialAD interstitialAD;

    public InterstitialAdWrapper(@NonNull Activity activity) {
        super(activity, "chaping");
    }

    @Override
    public void onDestroy() {
        // Before loadAd the ad is still null, and nothing is destroyed.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }


    @Override
    public void loadAd(String adCode, @NonNull AdRequest listener) {
        // The cast requires an AdCallback, and any other AdRequest throws ClassCastException.
        this.listener = (AdCallback) listener;
        interstitialAD = new UnifiedInterstitialAD(activity, adCode, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                logAndToast("onADReceive");
                // onAdReady's boolean decides whether to show now; false leaves the ad loaded for
                // a later showAd().
                if (InterstitialAdWrapper.this.listener != null && InterstitialAdWrapper.this.listener.onAdReady(0, null, adCode)) {
                    interstitialAD.show();
                }
            }

            @Override
            public void onVideoCached() {
                logAndToast("onVideoCached");
                // The same check runs when the video is cached, so onAdReady is asked once for
                // each of these two events.
                if (InterstitialAdWrapper.this.listener != null && InterstitialAdWrapper.this.listener.onAdReady(0, null, adCode)) {
                    interstitialAD.show();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                logAndToast("onNoAD_" + adError.getErrorMsg());
                if (InterstitialAdWrapper.this.listener != null) {
                    // Failures pass slot 0 and the SDK's message on to the callback.
                    InterstitialAdWrapper.this.listener.onAdFailed(0, adCode, adError.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {
                logAndToast("onADOpened");
                if (InterstitialAdWrapper.this.listener != null) {
                    // Opening is reported as exposure, while the SDK's own onADExposure is only
                    // logged.
                    InterstitialAdWrapper.this.listener.onAdExposed(0, adCode);
                }
            }

            @Override
            public void onADExposure() {
                logAndToast("onADExposure");
            }

            @Override
            public void onADClicked() {
                logAndToast("onADClicked");
                if (InterstitialAdWrapper.this.listener != null) {
                    InterstitialAdWrapper.this.listener.onAdClicked(adCode);
                }
            }

            @Override
            public void onADLeftApplication() {
                logAndToast("onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                logAndToast("onADClosed");
                if (InterstitialAdWrapper.this.listener != null) {
                    InterstitialAdWrapper.this.listener.onAdClosed(adCode);
                }
            }
        });
        configureVideoOption();
        interstitialAD.loadAD();
    }

    /**
     * Does nothing until loadAd has created the ad.
     */
    public void showAd() {
        if (interstitialAD != null) {
            interstitialAD.show();
        }
    }

    /**
     * Applies muted-autoplay options, a maximum video duration and the play policy to the ad
     * created in loadAd. It must run after that constructor and before loadAD.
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

        interstitialAD.setMaxVideoDuration(60);
        interstitialAD.setVideoPlayPolicy(1);
    }
}
