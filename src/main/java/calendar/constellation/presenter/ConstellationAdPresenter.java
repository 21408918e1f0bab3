/*
 * Runs two ad flows for the main constellation page, each first fetching its slot id from the
 * server while that id is still -1. loadFullScreenAd plays an interstitial video. Once that video
 * is cached, it starts loading a reward video, and bits in adState make sure the reward ad is
 * shown only after the interstitial ends and the reward video is cached. showCurrentAd shows a
 * popup ad inside a PureADDialog, and bits in adFlags record loading, arrival, showing and closing
 * so the popup is not shown twice. Id fetch failures fall back to id 1 instead of stopping the
 * flow.
 */
package calendar.constellation.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.base.BasePresenter;
import app.core.AppConfig;
import ad.splash.AbsAdWrapper;
import calendar.core.app.ad.sdk.listener.ConstellationAdListener;
import calendar.core.app.ad.sdk.listener.FullScreenAdListener;
import ad.splash.AbsActivityAdWrapper;
import ad.splash.InterstitialAdWrapper;
import ad.splash.SingleNativeExpressAdWrapper;
import calendar.core.app.manager.AdManager;
import calendar.core.app.util.DimenUtils;

import com.alibaba.fastjson.JSON;
import com.valnotor.calendar.common.net.CalLoader;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.page.main.constellation.MainConstellationFragment;
import com.valnotor.calendar.widgets.dialog.PureADDialog;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConstellationAdPresenter extends BasePresenter<MainConstellationFragment> {

    /**
     * Slot id for the full-screen ad. While it is -1, loadFullScreenAd calls loadFullAdIds, which
     * sets it and calls back into loadFullScreenAd.
     */
    public int fullAdId = -1;
    /**
     * Slot id for the popup ad; -1 sends showCurrentAd through loadPopupAdIds first.
     */
    public int popupAdId = -1;
    public AbsActivityAdWrapper interstitialAd;//插屏广告
    public AbsActivityAdWrapper rewardAd;//激励广告
    /**
     * Bits: 1 interstitial cached, 2 interstitial shown, 4 interstitial ended (closed, completed
     * or skipped), 8 reward load started, 16 reward cached, 32 reward shown, 64 reward failed.
     */
    public int adState = 0;

    /**
     * Bits: 1 popup loading, 2 popup ad arrived, 4 showing or failed, 8 closed or errored.
     */
    public int adFlags = 0; //上插屏广告的状态
    public AbsAdWrapper currentAd; //悬浮广告

    public void loadFullScreenAd() {
        // Shown before the id check so the dialog stays up across the id fetch; onVideoCached or
        // onAdFailed dismisses it.
        getV().showLoadingDialog();
        if (fullAdId == -1) {
            loadFullAdIds();
            return;
        }
        // Cleared for each new attempt so bits from an earlier run cannot trigger the reward ad.
        adState = 0;
        interstitialAd = AdManager.loadInterstitialAd(getV().getActivity(), fullAdId, "", new FullScreenAdListener(getV().getContext(), AppConfig.getInstance().getAdSource()) {

            @Override
            public void onAdLoaded(String adCode) {

            }

            @Override
            public void onAdShow(String adCode) {
                getV().showAd("MainConstellationPresenter full_ad2 onADShow");
                super.onAdShow(adCode);
                adState |= 2;
            }

            @Override
            public void onAdClose(String adCode) {
                getV().showAd("MainConstellationPresenter full_ad2 onADClose");
                // Close, complete and skip all set bit 4, so showRewardAdIfReady may run several
                // times; bit 32 limits the reward ad to one show.
                adState |= 4;
                showRewardAdIfReady();
            }

            @Override
            public void onVideoCached(String adCode) {
                getV().showAd("MainConstellationPresenter full_ad2 onVideoCached");
                adState |= 1;
                // The reward load starts before the interstitial is shown, so the reward video can
                // cache while the interstitial plays.
                loadRewardVideoAd();
                getV().dismissLoadingDialog();
                interstitialAd.show();
            }

            @Override
            public void onVideoCompleted(String adCode) {
                getV().showAd("MainConstellationPresenter full_ad2 onVideoCompleted");
                adState |= 4;
                showRewardAdIfReady();
            }

            @Override
            public void onAdFailed(String msg) {
                // The flow ends here; the reward ad is never loaded because that only starts from
                // onVideoCached.
                getV().showAdToast("", true);
                getV().dismissLoadingDialog();
            }

            @Override
            public void onVideoSkip(String adCode) {
                getV().showAd("MainConstellationPresenter full_ad2 onVideoSkip");
                adState |= 4;
                showRewardAdIfReady();
            }
        });
        interstitialAd.load();
    }

    /**
     * Called when the interstitial ends. If the reward is cached and not yet shown, it is shown
     * now. If it is still loading and has not failed, the loading dialog is shown while waiting.
     * Example: adState is 1|2|8 = 11, and closing sets 4, giving 15. Bit 16 is clear and bit 8 is
     * set, so the dialog opens. When the reward caches later, adState becomes 31, and its
     * onVideoCached shows the ad and sets 32.
     */
    public final void showRewardAdIfReady() {
        if ((adState & 16) != 0) {
            if ((adState & 32) == 0) {
                adState |= 32;
                getV().dismissLoadingDialog();
                rewardAd.show();
            }
        } else if ((adState & 8) != 0) {
            if ((adState & 64) == 0) {
                getV().showLoadingDialog();
            }
        }
    }


    public final void loadRewardVideoAd() {
        getV().showAd("MainConstellationPresenter loadConRewardVideoAD");
        // Set before loading so showRewardAdIfReady knows a reward video is on its way.
        adState |= 8;
        rewardAd = AdManager.loadRewardAd(getV().getActivity(), 1, "", new FullScreenAdListener(getV().getContext(), AppConfig.getInstance().getAdSource()) {
            @Override
            public void onAdLoaded(String adCode) {
            }

            @Override
            public void onAdShow(String adCode) {
                getV().showAd("MainConstellationPresenter reward_ad2 onADShow");
                super.onAdShow(adCode);
            }

            @Override
            public void onAdClose(String adCode) {
                getV().showAd("MainConstellationPresenter reward_ad2 onADClose");
            }

            @Override
            public void onVideoCached(String adCode) {
                adState |= 16;
                getV().showAd("MainConstellationPresenter reward_ad2 onVideoCached");
                // Covers the reward caching after the interstitial has ended; bit 32 makes the
                // show happen once, whichever event comes first.
                if ((adState & 4) != 0 && (adState & 32) == 0) {
                    adState |= 32;
                    getV().dismissLoadingDialog();
                    rewardAd.show();
                }
            }

            @Override
            public void onVideoCompleted(String adCode) {
                getV().showAd("MainConstellationPresenter reward_ad2 onVideoCompleted");
            }

            @Override
            public void onAdFailed(String msg) {
                // Bit 64 stops showRewardAdIfReady from reopening the loading dialog for a reward
                // that will never come.
                adState |= 64;
                getV().dismissLoadingDialog();
                getV().showAdToast("", true);
            }

            @Override
            public void onVideoSkip(String adCode) {
                getV().showAd("MainConstellationPresenter reward_ad2 onVideoSkip");
            }
        });
        rewardAd.load();
    }


    /**
     * The loop runs from the end and overwrites on each type-2 match, so the earliest type-2 item
     * wins. Example: types [2 (id 5), 1, 2 (id 9)] set 9 at index 2, then 5 at index 0. Every path
     * that calls loadFullScreenAd leaves fullAdId other than -1, so loadFullScreenAd does not come
     * back here.
     */
    public final void loadFullAdIds() {
        CalLoader.getInstance().getAdList(0x0c).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A null view means the presenter is detached; the result is dropped and nothing
                // retries.
                if (getV() == null) return;
                fullAdId = 1;
                loadFullScreenAd();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;
                if (response.body() == null) {
                    fullAdId = 1;
                    loadFullScreenAd();
                    return;
                }
                try {
                    String respStr = response.body().string();
                    if (!TextUtils.isEmpty(respStr)) {
                        List<AdItemBean> adItemBeanList = JSON.parseArray(respStr, AdItemBean.class);

                        for (int i = adItemBeanList.size() - 1; i >= 0; i--) {
                            if (adItemBeanList.get(i).getType() == 2) {
                                AdItemBean adBean = adItemBeanList.get(i);
                                fullAdId = AppConfig.getInstance().sanitizeSource(adBean.getId());
                            }
                        }

                        // sanitizeSource or a list with no type-2 item can leave -1, which would
                        // send loadFullScreenAd back to this fetch.
                        if (fullAdId == -1) fullAdId = 1;
                    } else {
                        fullAdId = 1;
                    }
                    loadFullScreenAd();
                } catch (Exception e) {
                    fullAdId = 1;
                    loadFullScreenAd();
                }
            }
        });
    }


    /**
     * Same id selection as loadFullAdIds, for the popup slot, and it continues into showCurrentAd.
     */
    public final void loadPopupAdIds() {
        CalLoader.getInstance().getAdList(0x13).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                popupAdId = 1;
                showCurrentAd();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;
                if (response.body() == null) {
                    popupAdId = 1;
                    showCurrentAd();
                    return;
                }
                try {
                    String respStr = response.body().string();
                    if (!TextUtils.isEmpty(respStr)) {
                        List<AdItemBean> adItemBeanList = JSON.parseArray(respStr, AdItemBean.class);

                        for (int i = adItemBeanList.size() - 1; i >= 0; i--) {
                            if (adItemBeanList.get(i).getType() == 2) {
                                AdItemBean adBean = adItemBeanList.get(i);
                                popupAdId = AppConfig.getInstance().sanitizeSource(adBean.getId());
                            }
                        }

                        if (popupAdId == -1) popupAdId = 1;
                    } else {
                        popupAdId = 1;
                    }
                    showCurrentAd();
                } catch (Exception e) {
                    popupAdId = 1;
                    showCurrentAd();
                }
            }
        });
    }

    /**
     * Checks run in order: finished, showing, loading-only, then arrived. Example: adFlags 1
     * returns. After onAdShowing, adFlags is 3, so the next call shows currentAd and sets 4,
     * giving 7.
     */
    public void showCurrentAd() {
        if (!AppConfig.getInstance().isEnabled()) return;
        if ((this.adFlags & 8) != 0) return; //插屏广告完成
        if ((this.adFlags & 4) != 0) return; //正在上弹窗
        // Exact equality, so once bit 2 is added the call falls through to the show branch.
        if (this.adFlags == 1) return;//正在加载弹窗
        if ((this.adFlags & 2) != 0 && currentAd != null) {
            this.adFlags |= 4;
            if (currentAd instanceof SingleNativeExpressAdWrapper) {
                ((SingleNativeExpressAdWrapper) currentAd).show();
            } else {
                ((InterstitialAdWrapper) currentAd).showAd();
            }
            return;
        }
        if (popupAdId == -1) {
            loadPopupAdIds();
            return;
        }
        // Marks the popup as loading before the request so repeat calls return at the loading
        // check.
        adFlags |= 1;

        int width = DimenUtils.getScreenWidth();
        // 75% of the screen width, rounded to the nearest pixel. Example: 1080 px gives 810.5,
        // then 810, before the dp conversion.
        width = (int) (0.75 * width + 0.5);
        width = DimenUtils.toDp(width);
        ConstellationAdListener listener = new ConstellationAdListener(getV().getContext(), popupAdId) {
            @Override
            public boolean onAdShowing(int source, View v, String adCode) {
                Log.e("AbsAdActionWrapper", "");
                adFlags |= 2;
                // Answers false while the fragment is hidden. Bit 2 is still set, so a later
                // showCurrentAd call takes the show branch with currentAd.
                return !getV().isHidden();
            }

            @Override
            public void onAdClosed(int source, View v, String adCode) {
                super.onAdClosed(0, v, adCode);
                // Bit 8 blocks any further popup for this presenter.
                adFlags |= 8;
                if (currentAd != null) {
                    currentAd.onDestroy();
                }
            }

            @Override
            public void onAdLoaded(String adCode) {
                super.onAdLoaded(adCode);
            }

            @Override
            public void onAdError(int source, String adCode, String errMsg) {
                super.onAdError(0, adCode, errMsg);
                adFlags |= 8;
                if (currentAd != null) {
                    currentAd.onDestroy();
                }
            }

            @Override
            public void onAdFailed(int source, String adCode) {
                super.onAdFailed(source, adCode);
                // Bit 4 makes later showCurrentAd calls return without retrying.
                adFlags |= 4;
            }

            @Override
            public ViewGroup createContainer() {
                Log.e("AbsAdActionWrapper", "generationContainer");
                PureADDialog.Builder builder = new PureADDialog.Builder(getV().getContext());
                builder.setCancelable(false);
                builder.setTouchOutside(true);
                PureADDialog dialog = builder.build();
                dialog.show();
                return dialog.getContainer();
            }
        };
        // Set when loadChaPingAd returns; the show branch and the close and error handlers use
        // this reference.
        currentAd = AdManager.loadChaPingAd(getV().getActivity(), popupAdId, width, listener);
    }
}
