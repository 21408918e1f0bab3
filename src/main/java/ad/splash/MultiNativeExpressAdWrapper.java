/*
 * Requests up to adCount native express ads for one ad code, at a fixed width and automatic
 * height. Every view returned is rendered, and each one that renders is reported to an AdCallback
 * with a running index. Views from the latest load are kept in adViews so onDestroy can free them,
 * and a new batch frees the previous one first. renderedCount is reset on each loadAd and advances
 * as render successes are reported, which is how callers tell the views apart.
 */
package ad.splash;

import android.app.Activity;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import com.example.client.sdk.ad.callback.AdCallback;
import com.example.client.sdk.ad.callback.AdRequest;
import lib.calendar.app.util.CollectionUtils;

public class MultiNativeExpressAdWrapper extends AbsAdWrapper {

    /**
     * Holds the views from the most recent load that returned items. onDestroy destroys them but
     * leaves them in the list.
     */
    public List<NativeExpressADView> adViews = new ArrayList<>();
    /**
     * Passed as the ad width, while height is left to the SDK through AUTO_HEIGHT.
     */
    public int width;
    public NativeExpressAD nativeExpressAD;
    public AdCallback listener;
    /**
     * Number of ads loadAd requests; change it with setAdCount before loading.
     */
    public int adCount = 1;
    /**
     * Index handed to the next onAdReady; three successful renders, for example, report 0, 1 and
     * 2.
     */
    public int renderedCount = 0;


    public MultiNativeExpressAdWrapper(@NonNull Activity activity, int width, int height) {
        super(activity, "infoAD");
        this.width = width;
    }

    @Override
    public void onDestroy() {
        if (adViews != null) {
            for (NativeExpressADView adView : adViews) {
                adView.destroy();
            }
        }
    }

    /**
     * Returns this for chaining, as in new MultiNativeExpressAdWrapper(a, w,
     * h).setAdCount(3).loadAd(code, cb). The range is an annotation hint and is not checked at run
     * time.
     */
    public MultiNativeExpressAdWrapper setAdCount(@IntRange(from = 1, to = 3) int adCount) {
        this.adCount = adCount;
        return this;
    }


    @Override
    public void loadAd(String adCode, @NonNull AdRequest listener) {
        logAndToast("startLoadAD_" + adCode);
        // Reset before the request so that a reload numbers its views from 0 again.
        renderedCount = 0;
        // Anything other than an AdCallback here throws ClassCastException.
        this.listener = (AdCallback) listener;
        ADSize adSize = new ADSize(width, ADSize.AUTO_HEIGHT);
        nativeExpressAD = new NativeExpressAD(activity, adSize, adCode, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                logAndToast("onADLoaded");
                // A list with no items changes nothing, so views from an earlier load stay in
                // place.
                if (CollectionUtils.hasItems(list)) {
                    // The previous views are destroyed before the list is replaced, so they are
                    // freed rather than simply dropped.
                    onDestroy();
                    adViews.clear();
                    adViews.addAll(list);
                    for (int i = 0; i < list.size(); i++) {
                        NativeExpressADView adView = list.get(i);
                        // 2 为视频广告
                        if (adView.getBoundData().getAdPatternType() == 2) {
                            // Video views get a media listener and start preloading before they
                            // render.
                            setVideoMediaListener(adView, renderedCount, adCode);
                            adView.preloadVideo();
                        }
                        // Each view is rendered, and results come back one at a time through
                        // onRenderSuccess or onRenderFail.
                        adView.render();
                    }
                }

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                logAndToast("onRenderSuccess");
                if (MultiNativeExpressAdWrapper.this.listener != null) {
                    MultiNativeExpressAdWrapper.this.listener.onAdReady(renderedCount, nativeExpressADView, adCode);
                    // Incremented after the call, so the first view gets index 0. With no callback
                    // set, the count stays where it is.
                    ++renderedCount;
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                logAndToast("onRenderFail");
                if (MultiNativeExpressAdWrapper.this.listener != null) {
                    // Render failures report slot 0 and no view, so the caller cannot tell which
                    // view failed.
                    MultiNativeExpressAdWrapper.this.listener.onRenderFailed(0, null, adCode);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                logAndToast("onADExposure");
                if (MultiNativeExpressAdWrapper.this.listener != null) {
                    MultiNativeExpressAdWrapper.this.listener.onAdExposed(0, adCode);
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                logAndToast("onADClicked");
                if (MultiNativeExpressAdWrapper.this.listener != null) {
                    MultiNativeExpressAdWrapper.this.listener.onAdClicked(adCode);
                }

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                logAndToast("onADClosed");
                if (MultiNativeExpressAdWrapper.this.listener != null) {
                    MultiNativeExpressAdWrapper.this.listener.onAdClosed(adCode);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                logAndToast("onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                logAndToast("onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                logAndToast("onNoAD, " + adError.getErrorMsg());
                if (MultiNativeExpressAdWrapper.this.listener != null) {
                    // A request with no fill reports slot -1, unlike the 0 used for render
                    // failures and exposure.
                    MultiNativeExpressAdWrapper.this.listener.onAdFailed(-1, adCode, adError.getErrorMsg());
                }
            }
        });
        // adCount is read here, so setAdCount must be called before loadAd to take effect.
        nativeExpressAD.loadAD(adCount);

    }

    /**
     * Attaches a media listener to a video view before it preloads.
     */
    public final void setVideoMediaListener(final NativeExpressADView nativeExpressADView, int index, final String adCode) {
        nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
            @Override
            public void onVideoInit(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoLoading(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            }

            @Override
            public void onVideoStart(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoPause(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoComplete(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

            }

            @Override
            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onVideoCached(NativeExpressADView nativeExpressADView) {

            }
        });
    }
}
