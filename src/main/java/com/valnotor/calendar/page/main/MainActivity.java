/*
 * Hosts the app's bottom-tab home screen: each tab click goes through onTabChange to showTab,
 * which reuses or creates the tab's fragment by tag, makes it currentPage, then calls
 * loadAdsIfAllowed and showPendingAd. Full-screen and reward video ads for the calendar tab are
 * tracked by the bit flags in adLoadState. Their listener callbacks feed back into showPendingAd
 * and showTabRewardAd, so the full-screen ad plays first and the reward ad follows. onCreate also
 * starts an asynchronous version check that may open an update dialog, and starts location, which
 * waits for a LOCATION_READY event when permissions are missing. Showing any ad waits for
 * adEnabled, which is set at once or when an AD_READY event arrives.
 */
package com.valnotor.calendar.page.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.calendar.base.BaseFragment;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import calendar.core.app.common.event.MessageListener;
import app.core.ActivityStack;
import app.core.AppConfig;
import calendar.core.app.manager.AdManager;
import common.runtime.app.provider.LocationProvider;
import common.runtime.app.sdk.ad.listener.VideoAdListener;
import ad.splash.AbsActivityAdWrapper;
import device.id.AdSdkInitializer;
import location.LocationHelper;
import app.core.common.widget.dialog.ConfirmDialog;
import common.runtime.app.util.FragmentHelper;
import common.runtime.app.util.VersionUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.tendcloud.tenddata.TCAgent;
import com.valnotor.calendar.R;
import com.valnotor.calendar.common.enums.MainPageTag;
import com.valnotor.calendar.common.net.CalLoader;
import com.valnotor.calendar.domain.bean.VersionInfoBean;
import com.valnotor.calendar.page.main.constellation.MainConstellationFragment;
import com.valnotor.calendar.page.main.newsflow.MainNewsFlowFragment;
import com.valnotor.calendar.page.main.video.MainVideoFragment;
import com.valnotor.calendar.page.main.weather.MainWeatherFragmentV1;
import com.valnotor.calendar.widgets.HomeBottomTab;
import com.valnotor.calendar.widgets.dialog.SimpleDialogWithSingleBtn;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements MessageListener so EventManager can deliver AD_READY and LOCATION_READY to
 * handleMessage.
 */
public class MainActivity extends AppCompatActivity implements MessageListener {

    public AbsActivityAdWrapper rewardVideoAd;//激励视频
    public AbsActivityAdWrapper fullScreenAd;//全屏视频
    /**
     * Per-tab ad wrappers read only by showTabRewardAd, each paired with its own state word below.
     */
    public AbsActivityAdWrapper constellationAd;
    public AbsActivityAdWrapper newsAd;
    public AbsActivityAdWrapper notebookAd;
    public AbsActivityAdWrapper moreAd;

    // 位标记：1/2 全屏/激励广告加载结束，4/8 全屏/激励广告展示结束
    public int adLoadState = 0;
    /**
     * Checked by canShowRewardAd with the same bits as adLoadState: bit 2 must be set and bit 8
     * clear before the matching tab ad is shown.
     */
    public int constellationAdState = 0;
    public int newsAdState = 0;
    public int notebookAdState = 0;
    public int moreAdState = 0;
    /**
     * Gate for showPendingAd and showTabRewardAd; loadAds does not check it, so ads can finish
     * loading before they are allowed to show.
     */
    public boolean adEnabled = false;

    @BindView(R.id.news_tab)
    public HomeBottomTab mNewsTab;
    @BindView(R.id.main_radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.video_tab)
    public HomeBottomTab mVideoTab;
    @BindView(R.id.news_feed_tab)
    public HomeBottomTab mNewsFlowTab;

    //计算主日历首页的首次加载定位时间
    public long locationStartTime;
    /**
     * Created in startLocation only when both location permissions are granted; onStop and the
     * listener use it once locationListener exists.
     */
    public LocationHelper locationClient;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    public long lastBackPressTime;

    /**
     * Fragment last shown by showTab; onKeyDown offers it each key event first.
     */
    public BaseFragment currentPage;

    /**
     * Ads are loaded only while the calendar tab is checked; switching to another tab neither
     * loads nor cancels anything already loading.
     */
    public final void loadAdsIfAllowed() {
        if (!AppConfig.getInstance().isEnabled()) return;
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.calendar_tab) {
            loadAds();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        // Views must be bound here, before the initial onTabChange, because that path reads
        // mRadioGroup in loadAdsIfAllowed and showPendingAd and casts the calendar tab to
        // HomeBottomTab.
        ButterKnife.bind(this);

        //事件注册
        if (AppConfig.getInstance().isEnabled()) {
            // A popup ad source of -1 enables ads at once. Any other value defers showing until AD_READY
            // arrives.
            if (AppConfig.getInstance().getPopupAdSource() != -1) {
                EventManager.getInstance().register(EventType.AD_READY, this);
            } else {
                adEnabled = true;
            }
        } else {
            // With ads switched off, adEnabled is still true, but loadAdsIfAllowed returns early,
            // so no wrapper exists and nothing is shown.
            adEnabled = true;
        }

        if (!AppConfig.getInstance().isEnabled()) {
            mVideoTab.setVisibility(View.GONE);
            mNewsFlowTab.setVisibility(View.GONE);
        }

        // 切换默认页
        onTabChange(findViewById(R.id.calendar_tab));

        //检查版本更新
        checkVersion();
        //开始定位
        startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both events are unregistered even if only one, or neither, was registered in onCreate or
        // startLocation.
        EventManager.getInstance().unregister(EventType.AD_READY, this);
        EventManager.getInstance().unregister(EventType.LOCATION_READY, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible fragment can consume any key, including back, before the double-press exit
        // logic runs.
        if (null != currentPage && currentPage.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 退出该应用
            // Example: a press at 10000 ms stores 10000; a second press at 11500 ms gives 1500,
            // not over 2000, so every activity in ActivityStack is finished; a second press at
            // 12500 ms would only show the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再点击一次退出app", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityStack.getInstance().finishAll();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        if (AppConfig.getInstance().isEnabled()) {
            // The ad SDK is paused and resumed only when ads are enabled in config, matching
            // onResume.
            AdSdkInitializer.pause(this);
        }
        super.onPause();
        TCAgent.onPageEnd(this, "主页");
    }

    @Override
    public void onResume() {
        if (AppConfig.getInstance().isEnabled()) {
            AdSdkInitializer.resume(this);
        }
        super.onResume();
        TCAgent.onPageStart(this, "主页");
    }

    public BDAbstractLocationListener locationListener;

    /**
     * Creates the listener lazily and caches it, so a rerun of startLocation and the cleanup in
     * onStop register and unregister the same instance.
     */
    public BDAbstractLocationListener getLocationListener() {
        if (locationListener == null) {
            locationListener = new BDAbstractLocationListener() {
                // Only GPS, network, cached and offline fixes are accepted; null and other
                // location types are ignored, and the client keeps running until an accepted fix
                // arrives or onStop stops it.
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // 61  ： GPS定位结果，GPS定位成功；
                    // 161： 网络定位结果，网络定位成功；
                    // 65 :  缓存定位结果
                    // 66 : 离线定位结果。通过requestOfflineLocaiton调用时对应的返回结果
                    if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                            || location.getLocType() == BDLocation.TypeNetWorkLocation
                            || location.getLocType() == BDLocation.TypeCacheLocation
                            || location.getLocType() == BDLocation.TypeOffLineLocation)) {

                        // Coordinates and the city/province pair are saved to AppConfig, then the
                        // client is stopped, so a single accepted fix ends the request.
                        AppConfig.getInstance().saveCoordinates(location.getLongitude(), location.getLatitude());
                        AppConfig.getInstance().saveLocation(location.getCity(), location.getProvince());
                        //定位成功，停止并清理
                        locationClient.stop();
                        locationClient.unregisterListener(locationListener);

                        // Reuses locationStartTime to hold the elapsed milliseconds: a start at
                        // 5000 and a fix at 6200 leave 1200.
                        locationStartTime = System.currentTimeMillis() - locationStartTime;
                        Log.e("location", "time:" + locationStartTime);
                    }
                }
            };
        }
        return locationListener;
    }

    /**
     * Both fine and coarse permission must be granted; otherwise it registers for LOCATION_READY,
     * and handleMessage calls back here to retry when that event arrives.
     */
    public final void startLocation() {
        // 先校验是否有权限
        if (checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {

            locationStartTime = System.currentTimeMillis();
            locationClient = LocationProvider.getInstance().createLocationHelper();
            locationClient.registerListener(getLocationListener());
            LocationHelper.setOption(locationClient.getDefaultOption());
            locationClient.start();

        } else {
            EventManager.getInstance().register(EventType.LOCATION_READY, this);
        }
    }

    @Override
    public void onStop() {
        // locationListener is non-null only after startLocation ran with permissions, which is
        // also when locationClient was assigned.
        if (locationListener != null) {
            locationClient.unregisterListener(locationListener);
            locationClient.stop();
        }
        super.onStop();
    }

    public final void loadAds() {
        // A source of -1 means no full-screen ad; bit 1 is set anyway, so canLoadFullAd treats it
        // as finished and the reward ad can follow.
        if (AppConfig.getInstance().getSplashAdSource() != -1) {
            if (fullScreenAd == null) {
                // Once bit 1 is set, by a load or by a failure, no new full-screen load is
                // started, even after the wrapper is cleared.
                if ((adLoadState & 1) == 0) {
                    logAd("calendar full_ad loadFullVideoAD");
                    fullScreenAd = AdManager.loadFullScreenAd(this, AppConfig.getInstance().getSplashAdSource(), AppConfig.getInstance().getSplashAdId(), new VideoAdListener(this, AppConfig.getInstance().getSplashAdSource()) {
                        @Override
                        public void onLoadFailed(String ad) {
                            logAd("calendar full_ad onVideoADLoadFailed");
                            // A failure still marks loading as finished and clears the wrapper,
                            // which lets showPendingAd move straight on to the reward ad.
                            adLoadState |= 1;
                            fullScreenAd = null;
                        }

                        @Override
                        public void onLoaded(String ad) {
                            logAd("calendar full_ad onVideoCached");
                            adLoadState |= 1;
                            // If the calendar tab is still checked and adEnabled is true, the ad
                            // is shown as soon as it is cached.
                            showPendingAd();
                        }

                        @Override
                        public void onShow(String ad) {
                            logAd("calendar full_ad onADShow");
                            super.onShow(ad);
                        }

                        @Override
                        public void onClick(String ad) {
                        }

                        @Override
                        public void onClose(String ad) {
                            // Bit 4 stops canShowFullAd from showing it again; with the wrapper
                            // null, the reward ad is tried next.
                            adLoadState |= 4;
                            logAd("calendar full_ad onADClose");
                            fullScreenAd = null;
                            showTabRewardAd();
                        }

                        @Override
                        public void onSkip(String ad) {
                            // A skip marks the ad as finished but, unlike onClose, does not call
                            // showTabRewardAd.
                            adLoadState |= 4;
                            logAd("calendar full_ad onVideoSkip");
                            fullScreenAd = null;
                        }

                        @Override
                        public void onCompleted(String ad) {
                            logAd("calendar full_ad onVideoCompleted");
                        }

                    });
                    fullScreenAd.load();
                }
            }
        } else {
            adLoadState |= 1;
        }

        // Same flow for the reward ad using bits 2 and 8; a source of -1 sets bit 2 without
        // loading.
        if (AppConfig.getInstance().getFeedAdSource() != -1) {
            if (rewardVideoAd == null) {
                if ((adLoadState & 2) == 0) {
                    logAd("calendar reward_ad loadRewardVideoAD");
                    rewardVideoAd = AdManager.loadRewardAd(this, AppConfig.getInstance().getFeedAdSource(), AppConfig.getInstance().getFeedAdId(), new VideoAdListener(this, AppConfig.getInstance().getFeedAdSource()) {
                        @Override
                        public void onLoadFailed(String ad) {
                            logAd("calendar reward_ad onVideoADLoadFailed");
                            adLoadState |= 2;
                            rewardVideoAd = null;
                        }

                        @Override
                        public void onLoaded(String ad) {
                            logAd("calendar reward_ad onVideoCached");
                            adLoadState |= 2;
                            // showPendingAd reaches the reward ad only once the full-screen one is
                            // out of the way, so a reward ad cached first waits.
                            showPendingAd();
                        }

                        @Override
                        public void onShow(String ad) {
                            logAd("calendar reward_ad onADShow");
                            // Bit 8 is set on show, not only on close, so a reward ad is shown at
                            // most once.
                            adLoadState |= 8;
                            super.onShow(ad);
                        }

                        @Override
                        public void onClick(String ad) {
                        }

                        @Override
                        public void onClose(String ad) {
                            logAd("calendar reward_ad onADClose");
                            adLoadState |= 8;
                            rewardVideoAd = null;
                        }

                        @Override
                        public void onSkip(String ad) {
                            logAd("calendar reward_ad onVideoSkip");
                            adLoadState |= 8;
                            rewardVideoAd = null;
                        }

                        @Override
                        public void onCompleted(String ad) {
                            logAd("calendar reward_ad onVideoCompleted");
                        }

                    });
                    rewardVideoAd.load();
                }
            }

        } else {
            adLoadState |= 2;
        }
    }

    /**
     * The response body is read as a JSON string and parsed with fastjson; an empty body, a parse
     * error or a network failure is silently ignored.
     */
    public final void checkVersion() {
        CalLoader.getInstance().getVersionInfo().enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.body() != null) {
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            VersionInfoBean bean = JSON.parseObject(json, VersionInfoBean.class);
                            showUpdateDialog(bean);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }

    // 展示版本信息
    public final void showUpdateDialog(VersionInfoBean bean) {
        // Nothing is shown without an APK URL, since both dialogs' confirm buttons open that URL.
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getApk())) {
            return;
        }
        // The running version is given as the fixed string 6.1.0 and compared against the server's
        // version by VersionUtils.
        if (VersionUtils.isNeedUpdate("6.1.0", bean.getVersion())) {
            String tips = "版本更新信息：\n提升用户体验";
            if (!TextUtils.isEmpty(bean.getVersionInfo())) {
                tips = "版本更新信息：" + "\n" + bean.getVersionInfo();
            }
            // Update level 1 gets a non-dismissable single-button dialog; any other level gets a
            // cancelable dialog with a skip button.
            if (bean.getUpdateLevel() == 1) {
                SimpleDialogWithSingleBtn.Builder builder = new SimpleDialogWithSingleBtn.Builder(this);
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setConfirmText("点击更新");
                builder.setContent(tips);
                builder.setOnConfirmListener(() -> openUrl(bean.getApk()));
                builder.build().show();
            } else {
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
                builder.setCancelable(true);
                builder.setCanceledOnTouchOutside(true);
                builder.setCancelText("跳过");
                builder.setConfirmText("更新");
                builder.setContent(bean.getVersionInfo());
                builder.setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        openUrl(bean.getApk());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                builder.build().show();
            }

        }
    }

    /**
     * Bound to eight tab ids by MainActivity_ViewBinding and also called directly from onCreate;
     * view must be a HomeBottomTab, because it is cast and checked before the switch.
     */
    @OnClick({R.id.calendar_tab, R.id.news_tab,
            R.id.note_tab, R.id.more_tab, R.id.constellation_tab, R.id.weather_tab,
            R.id.video_tab, R.id.news_feed_tab})
    public void onTabChange(View view) {
        int id = view.getId();
        ((HomeBottomTab) view).setChecked(true);
        // Ids not listed fall to default and only mark the tab checked.
        switch (id) {
            case R.id.calendar_tab:
                showTab(MainPageTag.MAIN_PAGE_CALENDAR_TAG, false);
                break;
            case R.id.news_tab:
                showTab(MainPageTag.MAIN_PAGE_NEWS_TAG, false);
                break;
            case R.id.note_tab:
                showTab(MainPageTag.MAIN_PAGE_NOTEBOOK_TAG, false);
                break;
            case R.id.more_tab:
                showTab(MainPageTag.MAIN_PAGE_MORE_TAG, false);
                break;
            case R.id.constellation_tab:
                showTab(MainPageTag.MAIN_PAGE_CONSTELLATION_TAG, false);
                break;
            case R.id.weather_tab:
                showTab(MainPageTag.MAIN_PAGE_WEATHER_TAG, false);
                break;
            case R.id.video_tab:
                showTab(MainPageTag.MAIN_PAGE_VIDEO_TAG, false);
                break;
            case R.id.news_feed_tab:
                showTab(MainPageTag.MAIN_PAGE_NEWS_FLOW_TAG, false);
                break;
            default:
                break;
        }
    }

    /**
     * An existing fragment found by the tag string is reused, so each tab's fragment is created at
     * most once per fragment manager.
     */
    public final void showTab(MainPageTag tag, boolean isToSearchPage) {
        FragmentManager fm = getSupportFragmentManager();
        String subTag = tag.getValue();
        Fragment fragment = fm.findFragmentByTag(subTag);
        if (null == fragment) {
            Bundle bundle;
            // Most tabs receive the activity's intent extras as arguments; the video and news-flow
            // fragments get none. An unknown tag leaves fragment null, so nothing is shown, but
            // the ad logic below still runs.
            switch (tag.getValue()) {
                case "main_page_calendar_tag":
                    fragment = new MainCalendarFragment();
                    bundle = getIntent().getExtras();
                    fragment.setArguments(bundle);
                    break;
                case "main_page_weather_tag":
                    fragment = new MainWeatherFragmentV1();
                    bundle = getIntent().getExtras();
                    fragment.setArguments(bundle);
                    break;
                case "main_page_constellation_tag":
                    fragment = new MainConstellationFragment();
                    bundle = getIntent().getExtras();
                    fragment.setArguments(bundle);
                    break;
                case "main_page_news_tag":
                    fragment = new MainNewsFragment();
                    bundle = getIntent().getExtras();
                    fragment.setArguments(bundle);
                    break;
                case "main_page_notebook_tag":
                    fragment = new MainNotebookFragment();
                    bundle = getIntent().getExtras();
                    fragment.setArguments(bundle);
                    break;
                case "main_page_more_tag":
                    fragment = new MainMoreFragment();
                    bundle = getIntent().getExtras();
                    fragment.setArguments(bundle);
                    break;
                case "main_page_video_tag":
                    fragment = new MainVideoFragment();
                    break;
                case "main_page_news_flow_tag":
                    fragment = new MainNewsFlowFragment();
                    break;
                default:
                    break;
            }
        }
        if (null != fragment) {
            // Every fragment created here must extend BaseFragment or this cast fails.
            this.currentPage = (BaseFragment) fragment;
            FragmentHelper.showFragment(fm, R.id.fragment_content, fragment, subTag, isToSearchPage);
        }
        // 判断是否要请求广告, 加载广告, 然后默认展示日历页广告
        loadAdsIfAllowed();
        // Runs after every tab switch, so returning to the calendar tab can show a full-screen ad
        // that finished loading while another tab was open.
        showPendingAd();
    }

    /**
     * Called when the full-screen ad closes or turns out to be unavailable. For the calendar tab
     * it uses rewardVideoAd with bits 2 and 8 of adLoadState, and for four other tabs their own
     * wrapper and state word; the weather, video and news-flow tabs show nothing.
     */
    public final void showTabRewardAd() {
        if (!adEnabled) return;
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.calendar_tab:
                if (canShowRewardAd(rewardVideoAd, adLoadState)) {
                    logAd("calendar reward_ad showVideoAD");
                    rewardVideoAd.show();
                }
                break;
            case R.id.news_tab:
                if (canShowRewardAd(newsAd, newsAdState)) {
                    newsAd.show();
                }
                break;
            case R.id.note_tab:
                if (canShowRewardAd(notebookAd, notebookAdState)) {
                    notebookAd.show();
                }
                break;
            case R.id.more_tab:
                if (canShowRewardAd(moreAd, moreAdState)) {
                    moreAd.show();
                }
                break;
            case R.id.constellation_tab:
                if (canShowRewardAd(constellationAd, constellationAdState)) {
                    constellationAd.show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it; startActivity throws if none can.
     */
    public final void openUrl(String apk) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(apk);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Only the calendar tab shows ads from this path.
     */
    public final void showPendingAd() {
        if (!adEnabled) return;
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.calendar_tab:
                // Example: state 1 with a wrapper shows the full-screen ad; state 5 with the
                // wrapper cleared by onClose, or state 1 with it cleared by onLoadFailed, falls
                // through to the reward ad.
                if (canShowFullAd(fullScreenAd, adLoadState)) {
                    logAd("calendar full_ad showVideoAD");
                    fullScreenAd.show();
                } else if (canLoadFullAd(fullScreenAd, adLoadState)) {
                    showTabRewardAd();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True once the full-screen ad is out of the way: the wrapper is null and loading has finished
     * (bit 1) or the ad was shown (bit 4). A null wrapper with state 0 means no load has started,
     * and returns false.
     */
    public final boolean canLoadFullAd(AbsActivityAdWrapper ad, int adState) {
        return ad == null && ((adState & 1) != 0 || (adState & 4) != 0);
    }

    public final boolean canShowFullAd(AbsActivityAdWrapper ad, int adState) {
        // isLoaded and isNotShowed
        return ad != null && (adState & 1) != 0 && (adState & 4) == 0;
    }

    public final boolean canShowRewardAd(AbsActivityAdWrapper ad, int adState) {
        // isLoaded and isNotShowed
        return ad != null && (adState & 2) != 0 && (adState & 8) == 0;
    }

    @Override
    public void handleMessage(Message message) {
        // AD_READY opens the ad gate and retries display; LOCATION_READY reruns startLocation,
        // which checks the permissions again.
        int what = message.what;
        //广告
        if (what == EventType.AD_READY) {
            this.adEnabled = true;
            showPendingAd();
        } else if (what == EventType.LOCATION_READY) {
            startLocation();
        }
    }


    public void logAd(String content) {
        logAdAndToast(content, false);
    }


    /**
     * Always logs at error level. The toast appears only when debugToasts is set or
     * alwaysToast is set, and logAd passes false.
     */
    public final void logAdAndToast(String content, boolean alwaysToast) {
        Log.e("MainActivity", "ad_" + content);
        if (AppConfig.getInstance().debugToasts || alwaysToast) {
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
    }
}
