/*
 * Wraps a banner view from the ad SDK. loadAd builds the view for one ad code, keeps the caller's
 * callback and starts a load, and each SDK event the code handles is passed on to that callback.
 * onDestroy later detaches and frees the view. The callback does two jobs: it receives events and
 * it supplies the container the banner sits in, so onDestroy relies on loadAd having stored it.
 */
package ad.splash;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import com.example.client.sdk.ad.callback.AdRequest;
import com.example.client.sdk.ad.callback.BannerAdCallback;

public class BannerAdWrapper extends AbsAdWrapper {

    public BannerAdCallback listener;
    public UnifiedBannerView bannerView;

    public BannerAdWrapper(@NonNull Activity activity) {
        super(activity, "banner");
    }

    @Override
    public void onDestroy() {
        if (bannerView != null) {
            // A missing callback or container is allowed, and the view is then destroyed without
            // being detached.
            ViewGroup container = listener == null ? null : listener.getContainer();
            if (container != null && container.indexOfChild(bannerView) != -1) {
                container.removeView(bannerView);
            }
            bannerView.destroy();
            // Clearing the field makes a second onDestroy, or one before any load, do nothing.
            bannerView = null;
        }
    }

    @Override
    public void loadAd(String adCode, @NonNull AdRequest listener) {
        // The cast throws ClassCastException unless the caller passes a BannerAdCallback. Its
        // container is read again in onDestroy.
        this.listener = (BannerAdCallback) listener;
        bannerView = new UnifiedBannerView(activity, adCode, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                if (BannerAdWrapper.this.listener != null) {
                    // Banner results report slot 0 and hand over the view itself for the caller to
                    // place.
                    BannerAdWrapper.this.listener.onAdReady(0, bannerView, adCode);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A failed load is only logged, and the callback is not told.
                Log.e(tag, "onNoAd: adCode: " + adCode + ",  errorCode:" + adError.getErrorCode() + "\n error msg:" + adError.getErrorMsg());
            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADExposure() {
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdExposed(0, adCode);
                }
            }

            @Override
            public void onADClicked() {
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdClicked(adCode);
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADCloseOverlay() {
                // The overlay-close event and the close event below both map to onAdClosed.
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdClosed(adCode);
                }
            }

            @Override
            public void onADClosed() {
                if (BannerAdWrapper.this.listener != null) {
                    BannerAdWrapper.this.listener.onAdClosed(adCode);
                }
            }
        });
        // Loading starts at once, and results arrive through the listener built above.
        bannerView.loadAD();
    }


}
