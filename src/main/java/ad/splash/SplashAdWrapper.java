/*
 * Adapts SplashAD to the AdLoader interface: loadAd only fetches the ad, and the listener forwards
 * SDK events to the request's SplashAdCallback, showing the ad in the container only after the
 * callback accepts the loaded ad. The callback and the SplashAD live in fields that the listener
 * reads when each event arrives, so a second loadAd sends any pending events of the first load to
 * the new callback.
 */
package ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.example.client.sdk.ad.AdLoader;
import com.example.client.sdk.ad.callback.AdRequest;
import com.example.client.sdk.ad.callback.SplashAdCallback;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashAdWrapper implements AdLoader {

    public Activity activity;
    public ViewGroup container;

    public SplashAdCallback callback;

    public SplashAD splashAd;

    public SplashAdWrapper(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override public void loadAd(final String posId, AdRequest request) {
        // The request must be a SplashAdCallback; any other AdRequest type makes this cast throw
        // ClassCastException.
        callback = (SplashAdCallback) request;
        splashAd = new SplashAD(activity, posId, new SplashADListener() {
            @Override public void onADDismissed() {
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }

            @Override public void onNoAD(AdError adError) {
                if (callback != null) {
                    callback.onAdError(0, posId, adError.getErrorMsg());
                }
            }

            @Override public void onADPresent() {
                if (callback != null) {
                    callback.onAdPresent(0, posId);
                }
            }

            @Override public void onADClicked() {
                if (callback != null) {
                    callback.onAdClicked(posId);
                }
            }

            @Override public void onADTick(long l) {
            }

            @Override public void onADLoaded(long l) {
                // The return value of onAdLoaded decides whether to show: true makes the container
                // visible, clears its old children and hands it to showAd; false leaves the
                // fetched ad unshown.
                if (callback != null && callback.onAdLoaded(0, null, posId)) {
                    container.setVisibility(View.VISIBLE);
                    container.removeAllViews();
                    splashAd.showAd(container);
                }
            }

            @Override public void onADExposure() {
            }
        }, 5000);
        splashAd.fetchAdOnly();
    }

    @Override public void onDestroy() {

    }
}
