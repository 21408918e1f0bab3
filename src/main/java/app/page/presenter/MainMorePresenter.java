/*
 * Drives the ads on the more page fragment: two full-screen video slots, two reward video slots
 * and one interstitial, plus the app list the fragment binds. Each video slot runs show, load,
 * fetchAdIds, applyAdId, load, onVideoCached, show. The show method loads when nothing is ready,
 * and a missing id is fetched over the network. applyAdId stores that id and re-enters the load
 * method, and the cache callback calls show again if the fragment is visible. The interstitial
 * runs the same way through showChaPing and loadAdConfig, with adState bits deciding whether to
 * load, show or do nothing. Every ad method returns early when AppConfig reports ads disabled,
 * except loadAppList, fetchAdIds, applyAdId and loadAdConfig.
 */
package app.page.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.base.BasePresenter;
import app.core.AppConfig;
import com.example.client.sdk.ad.AdLoader;
import app.ad.action.callback.ChaPingCallback;
import app.ad.action.callback.VideoCallback;
import calendar.core.app.manager.AdManager;
import calendar.core.app.util.DimenUtils;
import ad.splash.AbsActivityAdWrapper;
import ad.splash.InterstitialAdWrapper;
import ad.splash.SingleNativeExpressAdWrapper;

import com.alibaba.fastjson.JSON;
import com.valnotor.calendar.common.net.CalLoader;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.domain.bean.AppItemBean;
import com.valnotor.calendar.page.main.MainMoreFragment;
import com.valnotor.calendar.widgets.dialog.PureADDialog;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainMorePresenter extends BasePresenter<MainMoreFragment> {

    // 广告位ID，-1 表示尚未获取，获取失败时使用 1。
    public int fullVideo1Id = -1;
    public int fullVideo2Id = -1;
    public int rewardAd1Id = -1;
    public int rewardAd2Id = -1;

    /**
     * Each wrapper is created lazily by its load method and set back to null when its ad fails,
     * closes, completes or is skipped, so the next load builds a new one.
     */
    public AbsActivityAdWrapper fullVideoAd1;
    public AbsActivityAdWrapper fullVideoAd2;
    public AbsActivityAdWrapper rewardAd1;
    public AbsActivityAdWrapper rewardAd2;

    /**
     * Set true only by the matching onVideoCached; the show methods need this flag and a non-null
     * wrapper before they show instead of loading.
     */
    public boolean fullVideo1Loaded;
    public boolean fullVideo2Loaded;
    public boolean reward1Loaded;
    public boolean reward2Loaded;

    /**
     * Set true in the matching onAdShown, after the super call.
     */
    public boolean fullVideo1Shown;
    public boolean fullVideo2Shown;
    public boolean reward1Shown;
    public boolean reward2Shown;

    // 插屏广告处理
    public AdLoader chaPingAd;
    public int adState = 0;//0表示初始状态，1表示加载广告，2表示点击完成,4表示展示广告，8表示广告结束
    /**
     * Stays -1 until loadAdConfig resolves it; loadAdConfig falls back to 1 when no usable id
     * comes back, so after the first response it is never -1.
     */
    public int chaPingId = -1;




    /**
     * adState decides the branch. If bit 8 or bit 4 is set, or the state is exactly 1, the call
     * does nothing. If bit 2 is set and a wrapper exists, the ad is shown. Otherwise the id is
     * fetched or the ad is created. Example: a load sets 1, then canShow sets 2, giving 3. The
     * next call is not equal to 1 and has bit 2, so it shows.
     */
    public void showChaPing(){
        if (!AppConfig.getInstance().isEnabled()){
            return;
        }
        //正在加载、展示或已结束时不处理
        if ((adState & 8) != 0 ||(adState&4) !=0 ||adState==1) {

        } else if ((adState & 2) != 0 && chaPingAd != null){
            // Bit 4 is set before showing, so a repeat call while the ad is up falls into the
            // do-nothing branch.
            adState |= 4;
            // The wrapper type returned by AdManager picks the show call; anything that is not a
            // SingleNativeExpressAdWrapper is cast to InterstitialAdWrapper.
            if (chaPingAd instanceof SingleNativeExpressAdWrapper) {
                SingleNativeExpressAdWrapper nativeAd = (SingleNativeExpressAdWrapper) chaPingAd;
                nativeAd.show();
            }else {
                InterstitialAdWrapper interstitialAd = (InterstitialAdWrapper) chaPingAd;
                interstitialAd.showAd();
            }
        }else {
            // With no id yet, loadAdConfig fetches one and calls showChaPing again from its
            // callback, which then reaches the creation branch.
            if (chaPingId == -1) {
                loadAdConfig();
            } else {
                // Marking loading makes repeat calls do nothing until canShow or an end callback
                // changes the state.
                adState |= 1;
                // The ad width is three quarters of the screen width, rounded to whole pixels and
                // then converted to dp. For a 1080 px screen that gives 810.5, which is cast to
                // 810 px.
                float widthPx = (float) (DimenUtils.getScreenWidth() * 0.75 + .5);
                float widthDp = DimenUtils.pxToDp((int) widthPx);
                chaPingAd = AdManager.createChaPingAd(getV().getActivity(), chaPingId, widthDp, new ChaPingCallback(getV().getContext(), chaPingId) {
                    @Override
                    public ViewGroup createContainer() {
                        Log.e("more ChaPingActionWrapper","generationContainer");
                        PureADDialog.Builder builder = new PureADDialog.Builder(getV().getContext());
                        builder.setCancelable(false);
                        builder.setFullScreen(true);
                        PureADDialog mADDialog = builder.build();
                        mADDialog.show();
                        return mADDialog.getContainer();
                    }

                    @Override
                    public void onAdDismissed(int type, View view, String adCode) {
                        super.onAdDismissed(0, view, adCode);
                        // Bit 8 makes every later showChaPing call do nothing, so the interstitial
                        // is not reloaded on this presenter.
                        adState |= 8;
                        if (chaPingAd != null) {
                            chaPingAd.onDestroy();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String reason) {
                        super.onAdLoadFailed(reason);
                    }

                    @Override
                    public boolean canShow(int type, View view, String adCode) {
                        Log.e("more ChaPingActionWrapper","");
                        adState |= 2;
                        boolean hidden = getV().isHidden();
                        return !hidden;
                    }

                    @Override
                    public void onAdShowFailed(int type, String adCode) {
                        super.onAdShowFailed(type, adCode);
                        // Bit 4 keeps later showChaPing calls from trying again.
                        adState |= 4;
                    }

                    @Override
                    public void onAdError(int type, String adCode, String msg) {
                        super.onAdError(0, adCode, msg);
                        // As on dismissal, bit 8 ends the interstitial for this presenter and the
                        // wrapper is destroyed.
                        adState |= 8;
                        if (chaPingAd != null) {
                            chaPingAd.onDestroy();
                        }
                    }
                });
            }
        }
    }




    /**
     * Shows the cached reward ad, or opens the loading dialog and starts a load. When the video
     * caches, the callback calls this method again while the fragment is visible.
     */
    public void showRewardAd1() {

        if (!AppConfig.getInstance().isEnabled()){
            return;
        }
        // Both checks matter. reward1Loaded stays true after the end callbacks clear rewardAd1,
        // and then a fresh load runs.
        if (reward1Loaded&&rewardAd1!=null){
            getV().dismissLoadingDialog();

            rewardAd1.show();
        }else {
            // The dialog is closed on the later show call or by onAdFailed.
            getV().showLoadingDialog();
            loadRewardAd1();
        }
    }

    /**
     * Same flow as showRewardAd1, using the second reward slot's fields and loadRewardAd2.
     */
    public void showRewardAd2() {

        if (!AppConfig.getInstance().isEnabled()){
            return;
        }
        if (reward2Loaded && rewardAd2!=null){
            getV().dismissLoadingDialog();
            rewardAd2.show();

        }else {
            getV().showLoadingDialog();
            loadRewardAd2();
        }
    }
    /**
     * Same flow as showRewardAd1 for the first full-screen video slot.
     */
    public void showFullVideo1() {

        if (!AppConfig.getInstance().isEnabled()){
            return;
        }

        Log.e("MainMoreFragment","mFullVideo1LoadSucc:"+fullVideo1Loaded+"\n mFullVideoAdActionWrapper1 is null:"+(fullVideoAd1==null));
        if (fullVideo1Loaded&&fullVideoAd1!=null){
            getV().dismissLoadingDialog();
                Log.e("MainMoreFragment", "excute showVideoAD");
                fullVideoAd1.show();

        }else {
            getV().showLoadingDialog();
            Log.e("MainMoreFragment", "excute loadVideoAD");
            loadFullVideo1();
        }
    }

    /**
     * Same flow as showRewardAd1 for the second full-screen video slot.
     */
    public void showFullVideo2() {

        if (!AppConfig.getInstance().isEnabled()){
            return;
        }
        if (fullVideo2Loaded&&fullVideoAd2!=null){
            getV().dismissLoadingDialog();
            fullVideoAd2.show();

        }else {
            getV().showLoadingDialog();
            loadFullVideo2();
        }

    }

    /**
     * An unknown id (-1) triggers fetchAdIds(2), whose applyAdId calls back into this method with
     * the id set. A non-null wrapper means one was already created and loading, so nothing more is
     * done.
     */
    public void loadRewardAd1() {
        if (!AppConfig.getInstance().isEnabled()){
            return;
        }
        if (rewardAd1Id == -1) {
            fetchAdIds(2);
            return;
        }
        if (rewardAd1 == null) {
            rewardAd1 = AdManager.createRewardAd(getV().getActivity(), rewardAd1Id, (rewardAd1Id == 1 ? "" : ""), new VideoCallback(getV().getContext(), AppConfig.getInstance().getSplashAdSource()) {
                @Override
                public void onAdLoaded(String adCode) {

                }


                // Marks the ad ready. If the fragment is visible, it calls showRewardAd1, which
                // now takes the show branch and closes the loading dialog.
                @Override
                public void onVideoCached(String adCode) {
                    getV().showAdMessage("more reward_ad1 onVideoCached");
                    reward1Loaded=true;
                    boolean hidden = getV().isHidden();
                    if (!hidden){
                        showRewardAd1();
                    }
                }

                @Override
                public void onAdShown(String adCode) {
                    getV().showAdMessage("more reward_ad1 onADShow");
                    super.onAdShown(adCode);
                    reward1Shown = true;
                }

                // Clears the wrapper so the next call builds a new one, and closes the loading
                // dialog opened by showRewardAd1.
                @Override
                public void onAdFailed(String error) {
                    rewardAd1=null;
                    getV().showAdToast("", true);
                    getV().dismissLoadingDialog();
                }



                // Clearing the wrapper after an ad ends, here and in the completed and skipped
                // callbacks, sends the next show through a fresh load.
                @Override
                public void onAdClosed(String adCode) {
                    getV().showAdMessage("more reward_ad1 onADClose");
                    rewardAd1 = null;
                }

                @Override
                public void onVideoCompleted(String adCode) {
                    getV().showAdMessage("more reward_ad1 onVideoCompleted");
                    rewardAd1 = null;
                }

                @Override
                public void onVideoSkipped(String adCode) {
                    getV().showAdMessage("more reward_ad1 onVideoSkip");
                    rewardAd1 = null;
                }

            });
            rewardAd1.load();
        }
    }

    /**
     * Same flow as loadRewardAd1, with rewardAd2Id, fetch type 3 and the second reward slot's
     * fields.
     */
    public void loadRewardAd2() {

        if (!AppConfig.getInstance().isEnabled()){
            return;
        }
        if (rewardAd2Id == -1) {
            fetchAdIds(3);
            return;
        }
        if (rewardAd2 == null) {
            rewardAd2 = AdManager.createRewardAd(getV().getActivity(), rewardAd2Id, (rewardAd2Id == 1 ? "" : ""), new VideoCallback(getV().getContext(), AppConfig.getInstance().getSplashAdSource()) {
                @Override
                public void onAdLoaded(String adCode) {

                }

                @Override
                public void onVideoCached(String adCode) {
                    getV().showAdMessage("more reward_ad2 onVideoCached");
                    reward2Loaded = true;
                    boolean hidden = getV().isHidden();
                    if (!hidden){
                        showRewardAd2();
                    }
                }

                @Override
                public void onAdShown(String adCode) {
                    getV().showAdMessage("more reward_ad2 onADShow");
                    super.onAdShown(adCode);
                    reward2Shown = true;
                }

                @Override
                public void onAdFailed(String error) {
                    rewardAd2=null;
                    getV().showAdToast("", true);
                    getV().dismissLoadingDialog();
                }

                @Override
                public void onAdClosed(String adCode) {
                    getV().showAdMessage("more reward_ad2 onADClose");
                    rewardAd2 = null;
                }

                @Override
                public void onVideoCompleted(String adCode) {
                    getV().showAdMessage("more reward_ad2 onVideoCompleted");
                    rewardAd2 = null;
                }

                @Override
                public void onVideoSkipped(String adCode) {
                    getV().showAdMessage("more reward_ad2 onVideoSkip");
                    rewardAd2 = null;
                }

            });
            rewardAd2.load();
        }
    }

    /**
     * Unlike the other load methods, this one opens the loading dialog itself, before the id
     * check. A load re-entered from applyAdId therefore still shows it.
     */
    public void loadFullVideo1() {
        if (!AppConfig.getInstance().isEnabled()){
            return;
        }
        getV().showLoadingDialog();
        // fetchAdIds(0) resolves fullVideo1Id and re-enters this method through applyAdId.
        if (fullVideo1Id == -1) {
            fetchAdIds(0);
            return;
        }
        if (fullVideoAd1 == null) {
            fullVideoAd1 = AdManager.createFullVideoAd(getV().getActivity(), fullVideo1Id, (fullVideo1Id == 1 ? "" : ""), new VideoCallback(getV().getContext(), AppConfig.getInstance().getSplashAdSource()) {
                @Override
                public void onAdFailed(String error) {
                    // Clears the wrapper so a retry creates a new one, and closes the loading
                    // dialog.
                    fullVideoAd1=null;
                    getV().dismissLoadingDialog();
                    getV().showAdToast("", true);
                }


                @Override
                public void onAdLoaded(String adCode) {

                }

                // If the fragment is visible, the call to showFullVideo1 finds the flag and
                // wrapper set and shows the ad.
                @Override
                public void onVideoCached(String adCode) {
                    getV().showAdMessage("more full_ad onVideoCached");
                    fullVideo1Loaded = true;
                    boolean hidden = getV().isHidden();
                    if (!hidden){
                        showFullVideo1();
                    }
                }

                @Override
                public void onAdShown(String adCode) {
                    getV().showAdMessage("more full_ad onADShow");
                    super.onAdShown(adCode);
                    fullVideo1Shown=true;
                }

                @Override
                public void onAdClosed(String adCode) {
                    getV().showAdMessage("more full_ad onADClose");
                    fullVideoAd1 = null;
                }

                @Override
                public void onVideoCompleted(String adCode) {
                    getV().showAdMessage("more full_ad onVideoCompleted");
                    fullVideoAd1 = null;
                }



                @Override
                public void onVideoSkipped(String adCode) {
                    getV().showAdMessage("more full_ad onVideoSkip");
                    fullVideoAd1 = null;
                }

            });
            fullVideoAd1.load();
        }
    }

    /**
     * Same flow as loadFullVideo1 with fetch type 1, but without opening the loading dialog here.
     */
    public void loadFullVideo2() {
        if (!AppConfig.getInstance().isEnabled()){
            return;
        }
        if (fullVideo2Id == -1) {
            fetchAdIds(1);
            return;
        }
        if (fullVideoAd2 == null) {
            fullVideoAd2 = AdManager.createFullVideoAd(getV().getActivity(), fullVideo2Id, (fullVideo2Id == 1 ? "" : ""), new VideoCallback(getV().getContext(), AppConfig.getInstance().getSplashAdSource()) {
                @Override
                public void onAdLoaded(String adCode) {
                }

                // Besides clearing the wrapper, this failure also resets fullVideo2Loaded, so
                // showFullVideo2 loads again.
                @Override
                public void onAdFailed(String error) {
                    fullVideoAd2=null;
                    fullVideo2Loaded=false;
                    getV().dismissLoadingDialog();
                    getV().showAdToast("", true);

                }

                @Override
                public void onVideoCached(String adCode) {
                    getV().showAdMessage("more full_ad2 onVideoCached");
                    fullVideo2Loaded = true;
                    boolean hidden = getV().isHidden();
                    if (!hidden){
                        showFullVideo2();
                    }
                }

                @Override
                public void onAdShown(String adCode) {
                    getV().showAdMessage("more full_ad2 onADShow");
                    super.onAdShown(adCode);
                    fullVideo2Shown=true;
                }

                @Override
                public void onAdClosed(String adCode) {
                    getV().showAdMessage("more full_ad2 onADClose");
                    fullVideoAd2 = null;
                }

                @Override
                public void onVideoCompleted(String adCode) {
                    getV().showAdMessage("more full_ad2 onVideoCompleted");
                    fullVideoAd2 = null;
                }

                @Override
                public void onVideoSkipped(String adCode) {
                    getV().showAdMessage("more full_ad2 onVideoSkip");
                    fullVideoAd2 = null;
                }

            });
            fullVideoAd2.load();
        }
    }

    /**
     * 加载APP上架列表
     */
    public void loadAppList() {
        // A body that cannot be read or parsed binds null, and a missing body or network failure
        // does the same. An empty body string binds nothing.
        CalLoader.getInstance().getAppList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The response can arrive after the fragment has gone, so a null view ends the
                // callback.
                if (getV() == null) return;
                if (response.body() != null) {
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            List<AppItemBean> appList = JSON.parseArray(json, AppItemBean.class);
                            getV().bindAds(appList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getV().bindAds(null);
                    }
                } else {
                    getV().bindAds(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                getV().bindAds(null);
            }
        });
    }

    /**
     * 拉取广告ID
     * type: 0/1 全屏视频, 2/3 激励视频
     */
    public final void fetchAdIds(int type) {
        // Maps the fetch type to the requested ad position: 0 to 14, 1 to 15, 2 to 16, and any
        // other value to 17.
        int adPos = 0;
        switch (type) {
            case 0:
                adPos = 14;
                break;
            case 1:
                adPos = 15;
                break;
            case 2:
                adPos = 16;
                break;
            default:
                adPos = 17;
                break;
        }

        CalLoader.getInstance().getAdList(adPos).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;
                if (response.body() != null) {
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            List<AdItemBean> adList = JSON.parseArray(json, AdItemBean.class);
                            int adId = -1;
                            // Scanning runs backwards and overwrites adId on each type-2 match, so
                            // the earliest such entry wins. For types [1, 2, 2], index 2 is taken
                            // first and then replaced by index 1.
                            for (int i = adList.size() - 1; i >= 0; i--) {
                                if (adList.get(i).getType() == 2) {
                                    AdItemBean adBean = adList.get(i);
                                    adId = AppConfig.getInstance().sanitizeSource(adBean.getId());
                                }
                            }
                            // With no type-2 entry, or if sanitizeSource returns -1, the id falls
                            // back to 1.
                            if (adId == -1) {
                                adId = 1;
                            }
                            // applyAdId stores the id and re-enters the load method, which now
                            // passes its -1 check.
                            applyAdId(type, adId);
                        } else {
                            // An empty, unreadable or missing body, or a network failure, still
                            // applies id 1. The pending load then proceeds instead of fetching
                            // again.
                            applyAdId(type, 1);
                        }
                    } catch (Exception e) {
                        applyAdId(type, 1);
                    }
                } else {
                    applyAdId(type, 1);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                applyAdId(type, 1);
            }
        });
    }

    /**
     * Type numbers match fetchAdIds: the id goes into the matching field, then that slot's load
     * method runs. Types outside 0 to 3 are ignored, so for type 5 position 17 is fetched but
     * nothing is stored.
     */
    public final void applyAdId(int type, int adId) {
        switch (type) {
            case 0:
                fullVideo1Id = adId;
                loadFullVideo1();
                break;
            case 1:
                fullVideo2Id = adId;
                loadFullVideo2();
                break;
            case 2:
                rewardAd1Id = adId;
                loadRewardAd1();
                break;
            case 3:
                rewardAd2Id = adId;
                loadRewardAd2();
                break;
            default:
                break;
        }
    }

    /**
     * Requests ad position 20 to resolve chaPingId, then calls showChaPing again. With the id
     * known, that call creates and loads the interstitial.
     */
    public final void loadAdConfig() {
        CalLoader.getInstance().getAdList(20).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;
                if (response.body() != null) {
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            List<AdItemBean> adList = JSON.parseArray(json, AdItemBean.class);
                            // Assigns chaPingId only on type-2 entries, scanning backwards, so the
                            // earliest match wins. If none match, the value stays -1 from the
                            // first call and is replaced by 1 below.
                            for (int i = adList.size() -1; i >= 0; i--) {
                                if(adList.get(i).getType()==2) {
                                    AdItemBean adBean = adList.get(i);
                                    chaPingId = AppConfig.getInstance().sanitizeSource(adBean.getId());
                                }
                            }
                            if (chaPingId == -1) {
                                chaPingId = 1;
                            }
                            // Every path that reaches a live view sets an id and calls
                            // showChaPing, so the interstitial load always continues after this
                            // request.
                            showChaPing();
                        } else {
                            chaPingId = 1;
                            showChaPing();
                        }
                    } catch (Exception e) {
                        chaPingId = 1;
                        showChaPing();
                    }
                } else {
                    chaPingId = 1;
                    showChaPing();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                chaPingId = 1;
                showChaPing();
            }
        });
    }
}
