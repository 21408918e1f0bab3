/*
 * Requests native express ads for one ad code at a fixed width but renders only the first view
 * returned. That view is kept in readyView so show() can hand it to the callback's container
 * later. Each loadAd resets renderedCount and requests adCount views, a public field that starts
 * at 1. The video play policy is resolved from a fixed input of 1 before loading. Views from the
 * latest load that returned items are kept for onDestroy to free, and a new batch frees the
 * previous one first.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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

import core.ad.render.callback.AdViewCallback;

public class SingleNativeExpressAdWrapper extends AbsAdWrapper {

    /**
     * Every view of the latest load is kept here, though only the first is rendered, and onDestroy
     * destroys each one.
     */
    public List<NativeExpressADView> adViews = new ArrayList<>();
    public int width;
    public NativeExpressAD nativeExpressAD;
    /**
     * Set by loadAd; show() acts only when this object also implements AdViewCallback.
     */
    public AdCallback listener;
    public int adCount = 1;
    /**
     * Starts at 0 on each load, so the single rendered view is normally reported as index 0.
     */
    public int renderedCount = 0;
    /**
     * The last rendered view, which show() puts on screen.
     */
    public NativeExpressADView readyView;


    public SingleNativeExpressAdWrapper(@NonNull Activity activity, int width, int height) {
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


    @Override
    public void loadAd(String adCode, @NonNull AdRequest listener) {
        logAndToast("startLoadAD_" + adCode);
        // Reset so that a reload reports its view as index 0 again.
        renderedCount = 0;
        // Anything other than an AdCallback here throws ClassCastException.
        this.listener = (AdCallback) listener;
        ADSize adSize = new ADSize(width, ADSize.AUTO_HEIGHT);
        nativeExpressAD = new NativeExpressAD(activity, adSize, adCode, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                logAndToast("onADLoaded");
                if (CollectionUtils.hasItems(list)) {
                    // The previous batch is destroyed before the list is replaced, so old views
                    // are freed rather than simply dropped.
                    onDestroy();
                    adViews.clear();
                    adViews.addAll(list);
                    // Only the first view is rendered even when adCount asks for more, and the
                    // rest are kept only so that onDestroy frees them.
                    NativeExpressADView adView = list.get(0);
                    // 2 为视频广告
                    if (adView.getBoundData().getAdPatternType() == 2) {
                        setVideoMediaListener(adView, renderedCount, adCode);
                        adView.preloadVideo();
                    }
                    adView.render();
                }

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                logAndToast("onRenderSuccess");
                // Recorded even when no callback is set, while the index advances only when one
                // is.
                readyView = nativeExpressADView;
                if (SingleNativeExpressAdWrapper.this.listener != null) {
                    SingleNativeExpressAdWrapper.this.listener.onAdReady(renderedCount, nativeExpressADView, adCode);
                    ++renderedCount;
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                logAndToast("onRenderFail");
                if (SingleNativeExpressAdWrapper.this.listener != null) {
                    // Failures report slot 0 and a null view, and readyView keeps any earlier
                    // value.
                    SingleNativeExpressAdWrapper.this.listener.onRenderFailed(0, null, adCode);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                logAndToast("onADExposure");
                if (SingleNativeExpressAdWrapper.this.listener != null) {
                    SingleNativeExpressAdWrapper.this.listener.onAdExposed(0, adCode);
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                logAndToast("onADClicked");
                if (SingleNativeExpressAdWrapper.this.listener != null) {
                    SingleNativeExpressAdWrapper.this.listener.onAdClicked(adCode);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                logAndToast("onADClosed");
                if (SingleNativeExpressAdWrapper.this.listener != null) {
                    SingleNativeExpressAdWrapper.this.listener.onAdClosed(adCode);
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
                if (SingleNativeExpressAdWrapper.this.listener != null) {
                    // No fill reports slot -1 together with the SDK's message.
                    SingleNativeExpressAdWrapper.this.listener.onAdFailed(-1, adCode, adError.getErrorMsg());
                }
            }
        });
        // With input 1, resolveVideoPolicy returns 1 without reading the network, so the policy
        // set here is fixed.
        nativeExpressAD.setVideoPlayPolicy(resolveVideoPolicy(1, activity));
        // adCount sets how many views the SDK may return, and only the first of them is rendered.
        nativeExpressAD.loadAD(adCount);

    }

    /**
     * Puts the rendered view into the callback's container, whatever onAdReady answered. Does
     * nothing before a view has rendered.
     */
    public void show() {
        if (readyView != null && listener instanceof AdViewCallback) {
            ((AdViewCallback) listener).showAdView(readyView);
        }
    }

    // 0：仅在WIFI下自动播放，否则手动播放；1、2 原样返回；其他返回 0
    public static int resolveVideoPolicy(int videoPolicy, Context context) {
        // Input 1 returns at once, so the network is read only for input 0.
        if (videoPolicy == 1) {
            return 1;
        } else if (videoPolicy == 0) {
            // Uses the context's connectivity service, and a null NetworkInfo counts as not
            // connected.
            NetworkInfo wifiinfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Defaults to 2 unless Wi-Fi is connected: on mobile data input 0 yields 2, and on
            // connected Wi-Fi it yields 1.
            int policy = 2;
            if (wifiinfo != null && wifiinfo.isConnected()) {
                policy = 1;
            }
            return policy;
        } else if (videoPolicy == 2) {
            return 2;
        }
        return 0;
    }

    /**
     * Sets a media listener on a video view before it preloads; none of the listener's handlers do
     * anything.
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
