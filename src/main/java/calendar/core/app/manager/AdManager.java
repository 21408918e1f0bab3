/*
 * Builds each ad kind's wrapper, gives it the slot id from getAdCode and returns it to the caller,
 * who keeps it for later calls. Splash, template, feed, popup and banner wrappers get loadAd at
 * once, mostly through the private load helper, which passes the slot id and listener. Video
 * wrappers go through video, which only stores the slot id and callback, so the caller decides
 * when loading starts. Several public methods differ only in name and build the same wrapper.
 */
package calendar.core.app.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.splash.AbsActivityAdWrapper;
import ad.splash.AbsAdWrapper;
import ad.splash.BannerAdWrapper;
import ad.splash.FullVideoAdWrapper;
import ad.splash.InterstitialAdWrapper;
import ad.splash.MultiNativeExpressAdWrapper;
import ad.splash.RewardVideoAdWrapper;
import ad.splash.SingleNativeExpressAdWrapper;
import ad.splash.SplashAdWrapper;

import com.example.client.sdk.ad.AdLoader;
import com.example.client.sdk.ad.callback.AdCallback;
import com.example.client.sdk.ad.callback.BannerAdCallback;
import com.example.client.sdk.ad.callback.SplashAdCallback;
import com.example.client.sdk.ad.callback.VideoAdCallback;
import com.qq.e.ads.nativ.ADSize;

/**
 * The app's ads, each through its ad.splash wrapper. A source (1 or 2) picks the slot id of an ad
 * kind; widths and heights are in dp. The show and load methods start loading at once; the video
 * ads load on load() and go on screen on show().
 */
public class AdManager {

    /**
     * Slot id of an ad kind for a source; the ids are placeholders, as AppConfig's.
     */
    public static String getAdCode(String kind, int source) {
        // Kind and source are joined into the id, e.g. kind "BANNER" and source 1 give
        // "YOUR_BANNER_SLOT_ID_1"; any int is accepted as a source.
        return "YOUR_" + kind + "_SLOT_ID_" + source;
    }

    /**
     * 开屏广告, shown in the container.
     */
    public static AdLoader showSplashAd(Activity activity, int source, ViewGroup container, SplashAdCallback listener) {
        // The splash wrapper takes the container at construction, unlike the template ads, whose
        // container comes from the listener.
        SplashAdWrapper wrapper = new SplashAdWrapper(activity, container);
        wrapper.loadAd(getAdCode("SPLASH", source), listener);
        return wrapper;
    }

    /**
     * 页内模板广告, shown in the listener's container.
     */
    public static AdLoader showExpressAd(Activity activity, int source, int width, float height, AdCallback listener) {
        // The float height is truncated, not rounded, so 120.9 becomes 120.
        return load(new SingleNativeExpressAdWrapper(activity, width, (int) height), "EXPRESS", source, listener);
    }

    /**
     * 插屏: source 2 is the SDK's own interstitial; otherwise a template ad in the listener's
     * container. show() (showAd() for the SDK's) puts it on screen later.
     */
    public static AbsAdWrapper loadChaPingAd(Activity activity, int source, int width, AdCallback listener) {
        // Any source other than 2, including 1 and 0, gets a template ad of the given width with
        // automatic height.
        AbsAdWrapper wrapper = source == 2 ? new InterstitialAdWrapper(activity)
                : new SingleNativeExpressAdWrapper(activity, width, ADSize.AUTO_HEIGHT);
        // The cast holds because both branches build an AbsAdWrapper and load returns the wrapper
        // it was given.
        return (AbsAdWrapper) load(wrapper, "INTERSTITIAL", source, listener);
    }

    public static AdLoader createChaPingAd(Activity activity, int source, float width, AdCallback listener) {
        // Same as loadChaPingAd, with the float width truncated toward zero.
        return loadChaPingAd(activity, source, (int) width, listener);
    }

    /**
     * 弹窗广告, full width of the listener's container.
     */
    public static AdLoader showPopup(Activity activity, int source, int height, AdCallback listener) {
        return load(new SingleNativeExpressAdWrapper(activity, ADSize.FULL_WIDTH, height), "POPUP", source, listener);
    }

    public static AdLoader showBanner(Activity activity, int source, int width, int height, BannerAdCallback listener) {
        return load(new BannerAdWrapper(activity), "BANNER", source, listener);
    }

    public static AdLoader showNative(Activity activity, int source, int width, int height, AdCallback listener) {
        return load(new SingleNativeExpressAdWrapper(activity, width, height), "NATIVE", source, listener);
    }

    public static AdLoader showFeed(Activity activity, int source, int width, int height, AdCallback listener) {
        return load(new MultiNativeExpressAdWrapper(activity, width, height), "FEED", source, listener);
    }

    public static AdLoader showAd(Activity activity, int source, int width, int height, AdCallback listener) {
        // Same wrapper and "NATIVE" slot as showNative.
        return load(new SingleNativeExpressAdWrapper(activity, width, height), "NATIVE", source, listener);
    }

    /**
     * count template ads; the listener gets each with its index.
     */
    public static AdLoader loadAd(Activity activity, int source, int count, int width, int height, AdCallback listener) {
        // setAdCount is applied before loadAd, so the requested count is in place when loading
        // starts.
        return load(new MultiNativeExpressAdWrapper(activity, width, height).setAdCount(count), "FEED", source, listener);
    }

    public static AbsActivityAdWrapper loadFullScreenAd(Activity activity, int source, String adCode, VideoAdCallback listener) {
        // loadFullScreenAd, loadInterstitialAd and createFullVideoAd all build a
        // FullVideoAdWrapper with the "FULL_VIDEO" slot.
        return video(new FullVideoAdWrapper(activity), "FULL_VIDEO", source, adCode, listener);
    }

    public static AbsActivityAdWrapper loadInterstitialAd(Activity activity, int source, String adCode, VideoAdCallback listener) {
        return video(new FullVideoAdWrapper(activity), "FULL_VIDEO", source, adCode, listener);
    }

    public static AbsActivityAdWrapper createFullVideoAd(Activity activity, int source, String adCode, VideoAdCallback listener) {
        return video(new FullVideoAdWrapper(activity), "FULL_VIDEO", source, adCode, listener);
    }

    public static AbsActivityAdWrapper loadRewardAd(Activity activity, int source, String adCode, VideoAdCallback listener) {
        // loadRewardAd and createRewardAd are interchangeable.
        return video(new RewardVideoAdWrapper(activity), "REWARD_VIDEO", source, adCode, listener);
    }

    public static AbsActivityAdWrapper createRewardAd(Activity activity, int source, String adCode, VideoAdCallback listener) {
        return video(new RewardVideoAdWrapper(activity), "REWARD_VIDEO", source, adCode, listener);
    }

    private static AdLoader load(AdLoader wrapper, String kind, int source, AdCallback listener) {
        // The wrapper is returned as passed, so callers keep the same object that is loading.
        wrapper.loadAd(getAdCode(kind, source), listener);
        return wrapper;
    }

    private static AbsActivityAdWrapper video(AbsActivityAdWrapper wrapper, String kind, int source, String adCode,
                                              VideoAdCallback listener) {
        // A null or empty adCode falls back to the source's slot id: kind "REWARD_VIDEO", source 2
        // and a null code give "YOUR_REWARD_VIDEO_SLOT_ID_2"; a non-empty code is used as given.
        wrapper.adCode = TextUtils.isEmpty(adCode) ? getAdCode(kind, source) : adCode;
        // Nothing is loaded here; the callback is only stored on the wrapper.
        wrapper.callback = listener;
        return wrapper;
    }
}
