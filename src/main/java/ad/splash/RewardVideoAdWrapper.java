/*
 * Loads and shows a rewarded video for one ad code and passes its lifecycle on to a
 * VideoAdCallback. loadAd creates the SDK object and starts loading, and show() plays it in the
 * host activity. Every SDK event is logged, and ready, shown, clicked, complete, closed and error
 * are forwarded.
 */
package ad.splash;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import com.example.client.sdk.ad.callback.VideoAdCallback;

public class RewardVideoAdWrapper extends AbsActivityAdWrapper {

    /**
     * Set by loadAd, and the SDK callbacks below read this field rather than the inherited
     * callback.
     */
    public VideoAdCallback listener;
    public RewardVideoAD rewardVideoAD;

    public RewardVideoAdWrapper(@NonNull Activity activity) {
        super(activity, "reward");
    }


    @Override
    public void loadAd(String adCode, @NonNull VideoAdCallback listener) {
        this.listener = listener;
        rewardVideoAD = new RewardVideoAD(activity, adCode, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Loading alone does not signal readiness; the callback hears onAdReady only once
                // the video is cached.
                logAndToast("onADLoad");
            }

            @Override
            public void onVideoCached() {
                logAndToast("onVideoCached");
                if (RewardVideoAdWrapper.this.listener != null) {
                    RewardVideoAdWrapper.this.listener.onAdReady(adCode);
                }
            }

            @Override
            public void onADShow() {
                logAndToast("onADShow");
                if (RewardVideoAdWrapper.this.listener != null) {
                    RewardVideoAdWrapper.this.listener.onAdShown(adCode);
                }
            }

            @Override
            public void onADExpose() {
                // Exposure is only logged; onADShow above is what reports the ad as shown.
                logAndToast("onADExpose");

            }

            @Override
            public void onReward() {
                // The reward event is only logged, and the callback learns of completion through
                // onVideoComplete instead.
                logAndToast("onReward");
            }

            @Override
            public void onADClick() {
                logAndToast("onADClick");
                if (RewardVideoAdWrapper.this.listener != null) {
                    RewardVideoAdWrapper.this.listener.onAdClicked(adCode);
                }
            }

            @Override
            public void onVideoComplete() {
                logAndToast("onVideoComplete");
                if (RewardVideoAdWrapper.this.listener != null) {
                    RewardVideoAdWrapper.this.listener.onAdComplete(adCode);
                }
            }

            @Override
            public void onADClose() {
                logAndToast("onADClose");
                if (RewardVideoAdWrapper.this.listener != null) {
                    RewardVideoAdWrapper.this.listener.onAdClosed(adCode);
                }
            }

            @Override
            public void onError(AdError adError) {
                logAndToast("onError_" + adError.getErrorMsg());
                if (RewardVideoAdWrapper.this.listener != null) {
                    // Errors report only the ad code, and the SDK's message goes to the log.
                    RewardVideoAdWrapper.this.listener.onAdError(adCode);
                }
            }
        });
        rewardVideoAD.loadAD();

    }

    @Override
    public void show() {

        // Before loadAd the field is null and show() does nothing.
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD(activity);
        }
    }
}
