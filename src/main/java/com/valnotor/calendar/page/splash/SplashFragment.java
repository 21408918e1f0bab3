/*
 * Drives the splash screen from privacy consent to MainActivity. initData shows a non-cancelable
 * consent dialog until PrivacyManager records agreement, then requests runtime permissions; once
 * they are granted, or phone-state alone is granted, initSdk starts the SDKs, location and a
 * five-second timeout, and asks the presenter for splash ads. Ad outcomes arrive as power-of-two
 * message codes on a Handler and are routed by handleEvent to an SDK splash ad, an in-house image
 * or carousel, or straight to MainActivity. skipToMain, onDestroy and ad clicks all clear the
 * handler, which turns later messages into no-ops so a late timeout cannot start MainActivity
 * again.
 */
package com.valnotor.calendar.page.splash;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.calendar.base.BaseFragment;
import app.calendar.core.common.adapter.AdItemAdapter;
import app.core.ActivityStack;
import app.core.AppConfig;
import app.imageloader.ImageLoader;
import app.imageloader.ImageRequest;
import calendar.core.app.manager.AdManager;
import device.id.AdSdkInitializer;
import app.calendar.core.manager.DeviceUtils;
import common.runtime.app.provider.LocationProvider;
import app.calendar.core.manager.PrivacyManager;
import com.valnotor.calendar.helper.Navigator;
import app.config.AppUrls;
import app.splash.presenter.SplashPresenter;
import app.calendar.core.sdk.ad.listener.AdListener;
import location.LocationHelper;
import ad.analytics.AdEventReporter;
import app.calendar.core.util.ActivityUtils;
import calendar.core.app.util.DimenUtils;
import lib.calendar.app.util.CollectionUtils;
import com.valnotor.calendar.utils.ScreenUtils;
import com.calendar.app.widget.SafeClickListener;
import app.calendar.core.widget.dialog.PrivacyDialog;
import app.calendar.core.widget.span.SpanUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mobads.MobadsPermissionSettings;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.page.CommonWebActivity;
import com.valnotor.calendar.page.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashFragment extends BaseFragment<SplashPresenter> {
    /**
     * These three views exist only after showAds inflates the carousel ViewStub; they are null
     * before that.
     */
    public RecyclerView recyclerView;
    public RadioGroup radioGroup;
    public TextView skipText;
    /**
     * Built in initData only while privacy has not been accepted; null otherwise.
     */
    public PrivacyDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The launch config is requested before the consent check and whatever its outcome.
        getPresenter().fetchLaunchConfig();
        // Until agreement is stored, no permissions, SDKs or ads start; the agree button resumes
        // the same path as the else branch.
        if (!PrivacyManager.getInstance().isAgreed()) {
            ArrayList<Point> list = new ArrayList<>();
            // The two points line up with the two bracketed titles in the text below, at character
            // offsets 4 to 10 and 11 to 17; offset 4 is the first opening bracket and 10 the
            // character after the first closing one.
            list.add(new Point(4, 10));
            list.add(new Point(11, 17));
            Spannable spannable = SpanUtils.createSpannable("你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。"
                    , list, (view, data) -> {
                        ActivityUtils.startActivityWithArgs(getActivity(), CommonWebActivity.class, CommonWebActivity.buildArguments(AppUrls.getPrivacyPolicyUrl()));
                    }, ScreenUtils.getColor(R.color.color_link_dialog));
            PrivacyDialog.Builder builder = new PrivacyDialog.Builder(getContext());
            builder.setMessage("感谢您信任并使用大吉大历。\n请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于收集你的操作日志等个人信息。你可以在更多设置中产看变更。");
            builder.setRefuseMessage("您需要同意服务协议和隐私政策才能使用大吉大历。\n如您不同意，很遗憾我们无法为您提供服务。");
            builder.setLinkText(spannable);
            builder.setListener(new PrivacyDialog.Listener() {
                @Override
                public void onAgree() {
                    // Consent is recorded before requestPermissions, so it is in place whatever
                    // the permission outcome.
                    PrivacyManager.getInstance().accept();
                    requestPermissions();
                }

                @Override
                public void onRefuse() {
                    // Refusing finishes every activity held by ActivityStack instead of continuing
                    // without consent.
                    ActivityStack.getInstance().finishAll();
                }
            });
            dialog = builder.create();
            // Not cancelable, so back or outside taps cannot dismiss it without agree or refuse;
            // it is not shown over an activity that is already finishing.
            dialog.setCancelable(false);
            if (!context.isFinishing()) {
                dialog.show();
            }

        } else {
            requestPermissions();
        }
    }

    /**
     * Fallback after the combined request fails: phone-state alone is enough to continue to
     * initSdk, and the other denied permissions only switch off features that check them, such as
     * startLocation.
     */
    public final void requestPhoneState() {
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            initSdk();
        } else {
            // Without phone-state, a non-cancelable dialog offers only a retry of the full request
            // or an exit.
            new AlertDialog.Builder(getActivity())
                    .setTitle("app不能正常使用")
                    .setMessage("为提供基础App服务，需要允许获取设备的电话权限")
                    .setCancelable(false)
                    .setPositiveButton("重新设置", (dialog, which) -> {
                        requestPermissions();
                    })
                    .setNegativeButton("拒绝", (dialog, which) -> {
                        // Refusing finishes the activity and then ends the process with
                        // System.exit(0).
                        getActivity().finish();
                        System.exit(0);
                    })
                    .show();
        }
    }

    /**
     * Created lazily by getLocationListener and kept so onDestroy can unregister the same
     * instance.
     */
    public BDAbstractLocationListener locationListener;


    /**
     * Non-null only after startLocation ran with both location permissions; onDestroy checks this
     * before stopping.
     */
    public LocationHelper locationClient;
    /**
     * Holds the start timestamp until an accepted fix arrives, then is overwritten with the
     * elapsed milliseconds.
     */
    public long startTime;//开始获取位置的时间

    /**
     * Starts a location request only when both fine and coarse permissions are granted; otherwise
     * it does nothing, and this code saves no location on this launch.
     */
    public final void startLocation() {
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
        ) {
            startTime = System.currentTimeMillis();
            locationClient = LocationProvider.getInstance().createLocationHelper();
            locationClient.registerListener(getLocationListener());
            // Options are applied before start() so the request runs with them.
            LocationHelper.setOption(locationClient.getDefaultOption());
            locationClient.start();
        }
    }

    /**
     * Timeout for message 4 in milliseconds: 1000 * 5 = 5000. Five seconds after initSdk, or after
     * a single image ad is shown, the splash moves to MainActivity unless the message is cancelled
     * or the handler is cleared.
     */
    public long timeoutMillis = 1000 * 5L;
    /**
     * Each message code the Handler accepts is ORed in; the codes are distinct powers of two, so
     * each sets its own bit, e.g. 1 and then 4 give 5.
     */
    public int eventFlags = 0;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop and unregister happen only if startLocation actually created a client.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unregisterListener(locationListener);
        }
        // Clearing here drops a pending timeout, so it cannot start MainActivity after the
        // fragment is destroyed.
        clearHandler();
    }

    public final void clearHandler() {
        if (handler != null) {
            // removeCallbacksAndMessages(null) drops every pending message, including a queued
            // timeout; nulling the field then makes sendMessage, sendMessageDelayed and
            // cancelMessage no-ops for the rest of this fragment's life.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public BDAbstractLocationListener getLocationListener() {
        // Built once and reused, so the instance registered in startLocation is the one
        // unregistered in onDestroy.
        if (locationListener == null) {
            locationListener = new BDAbstractLocationListener() {
                /**
                 * 定位请求回调函数
                 * @param location 定位结果
                 */
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Only results whose type is GPS, network, cache or offline are saved; a null
                    // result or any other type is ignored.
                    if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                            || location.getLocType() == BDLocation.TypeNetWorkLocation
                            || location.getLocType() == BDLocation.TypeCacheLocation
                            || location.getLocType() == BDLocation.TypeOffLineLocation)
                    ) {
                        AppConfig.getInstance().saveCoordinates(location.getLongitude(), location.getLatitude());
                        AppConfig.getInstance().saveLocation(location.getCity(), location.getProvince());
                        // Turns the start timestamp into elapsed time: started at 10000 and fixed
                        // at 10750 gives 750 ms.
                        startTime = System.currentTimeMillis() - startTime;
                        Log.e("SplashFragment ", "location time:" + startTime);
                    }
                }
            };
        }
        return locationListener;
    }

    public void loadAds() {
        Log.e("splashAd", " onADInfoRequested " + AppConfig.getInstance().isEnabled());
        // The three ad configs are requested only when ads are enabled and all four location and
        // storage permissions are granted; otherwise nothing is fetched.
        if (AppConfig.getInstance().isEnabled()
                && context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            getPresenter().fetchPopupAdConfig();
            getPresenter().fetchInterstitialConfig();
            getPresenter().fetchBannerConfig();
        }

    }

    /**
     * Location access is reported to the ad SDK from the real grant state, while the other three
     * flags are set to true unconditionally; initSdk calls this only when ads are enabled.
     */
    public void setAdPermissions() {
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(hasLocationPermission());
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    public final boolean hasLocationPermission() {
        return context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Requested together by requestPermissions; requestPhoneState and the location checks later
     * re-check individual entries.
     */
    public final String[] permissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    /**
     * Asks for all five permissions in one request; true continues to initSdk, and false falls
     * back to requestPhoneState, whose retry button can loop back here.
     */
    public final void requestPermissions() {
        getRxPermissions()
                .request(permissions).subscribe(aBoolean -> {
            if (aBoolean) {
                //授权成功，
                initSdk();
            } else {
                //授权失败
                requestPhoneState();
            }
        });
    }

    /**
     * True while an SDK splash ad is on screen; event 2 reads it so that ad is not replaced by the
     * in-house list.
     */
    public boolean adShowing = false;

    @Override
    public SplashPresenter newPresenter() {
        return new SplashPresenter();
    }

    @BindView(R.id.image_view)
    public ImageView mImageView;
    @BindView(R.id.fl_ad_container)
    public FrameLayout mFlAdContainer;
    @BindView(R.id.view_stub)
    public ViewStub mViewStub;

    /**
     * Shows an SDK splash ad in mFlAdContainer and turns its callbacks into handler messages: skip
     * or end sends 8 (to MainActivity), while show and load failure both send 2.
     */
    public final void loadSplashAd(int sourceId) {
        AdManager.showSplashAd(getActivity(), sourceId, mFlAdContainer, new AdListener(getContext(), sourceId) {
            @Override
            public void onSkip() {
                Log.e("splashAd", " sdk onSkip ");
                sendMessage(8);
            }

            @Override
            public void onOver() {
                Log.e("splashAd", " sdk onOver ");
                sendMessage(8);
            }

            @Override
            public void onLoadFail(int sourceId, String msg, String reason) {
                Log.e("splashAd", "onloadFail + " + reason);
                // On failure event 2 falls through to the in-house list; because sendMessage only
                // queues, adShowing is normally already false when event 2 is handled.
                sendMessage(2);
                adShowing = false;
            }

            @Override
            public boolean onShow(int sourceId, View view, String source) {
                Log.e("splashAd", " sdk toShowAd ");
                // Ignored if the activity is finishing. Otherwise the timeout is cancelled so the
                // ad's own skip or over callback decides when to leave, and event 2 is queued with
                // adShowing set so handleEvent returns early.
                if (!getActivity().isFinishing()) {
                    cancelMessage(4);
                    sendMessage(2);
                    adShowing = true;
                    // With a null view the container is left unchanged; otherwise its children are
                    // replaced by the returned view.
                    if (view != null) {
                        mFlAdContainer.setVisibility(View.VISIBLE);
                        mFlAdContainer.removeAllViews();
                        mFlAdContainer.addView(view);
                    }
                }
                // Returns true whether or not a view was attached.
                return true;
            }
        });
    }

    /**
     * Runs once permissions allow it: ad-SDK setup, the timeout, device id, location and AppLog,
     * then fetchSplashAds, whose answer onAdDataReceived turns into event 1.
     */
    public final void initSdk() {
        if (AppConfig.getInstance().isEnabled()) {
            setAdPermissions();
        }
        AdSdkInitializer.init(AppConfig.getInstance().application);
        // The timeout is set before the ad fetch, so if no ad decision arrives within
        // timeoutMillis the splash still moves on.
        sendMessageDelayed(4, timeoutMillis);
        // The device id is stored before the AppLog block, which reads it back as the user unique
        // id.
        AppConfig.getInstance().setDeviceId(DeviceUtils.getDeviceId(getContext()));
        startLocation();

        // appLogInitialized is true only when an app id is configured and AppLog was initialised.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getAppId())) {
            Log.e("zijietest", "init " + AppConfig.getInstance().getAppId());
            Log.e("zijietest", "imei " + AppConfig.getInstance().getDeviceId());
            InitConfig config = new InitConfig(AppConfig.getInstance().getAppId(), AppConfig.getInstance().getChannel());
            config.setUriConfig(0);

            AppLog.setEnableLog(true);
            config.setEnablePlay(true);
            AppLog.setUserUniqueID(AppConfig.getInstance().getDeviceId());
            AppLog.init(getContext(), config);
            // The channel is sent both in InitConfig and as a header field.
            HashMap<String, Object> header = new HashMap<>();
            header.put("channel", AppConfig.getInstance().getChannel());
            AppLog.setHeaderInfo(header);
            AppConfig.getInstance().setAppLogInitialized(true);
        } else {
            Log.e("zijietest", "uninit " + AppConfig.getInstance().getAppId());
            AppConfig.getInstance().setAppLogInitialized(false);
        }
        getPresenter().fetchSplashAds();
    }

    /**
     * Gives the carousel items to the adapter and rebuilds one 5 dp radio dot per item, checking
     * the first; data must be non-empty, because getChildAt(0) is null for an empty group.
     */
    public final void showIndicators(List<AdItemBean> data) {
        adapter.setData(data);
        radioGroup.removeAllViews();
        // dpToPx(5) is the dot size in pixels; the left margin after the first dot is twice that.
        int px = DimenUtils.dpToPx(5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
        for (int i = 0; i < data.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setBackgroundResource(R.drawable.bg_check_red);
            if (i != 0) {
                params.leftMargin = px * 2;
            }
            radioGroup.addView(radioButton, params);
        }
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
        radioButton.toggle();
    }

    /**
     * Queues an empty message; this does nothing once clearHandler has nulled the handler.
     */
    public final void sendMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }


    /**
     * In-house ads from onAdDataReceived; handleEvent removes SDK entries from this list in place,
     * and showAds reads it back.
     */
    public List<AdItemBean> adData;
    /**
     * Id of the last type-2 entry found by handleEvent, which sanitizeSource maps to an SDK source
     * or -1.
     */
    public int adId;

    // 事件：1 官方广告数据返回，2 SDK广告展示或加载失败，4 超时，8 跳过或结束
    public final void handleEvent(int eventCode) {
        // With ads disabled, any event, including 1 from the ad fetch, ends the splash.
        if (!AppConfig.getInstance().isEnabled()) {
            skipToMain();
            return;
        }
        // Skip or over (8) and timeout (4) both end the splash.
        if (eventCode == 8) {
            skipToMain();
            return;
        }
        if (eventCode == 4) {
            skipToMain();
            return;
        }
        // Type-2 entries are pulled out as SDK slots and the rest stay as in-house ads. Example:
        // [type 1 id 7, type 2 id 9, type 1 id 3] leaves adData as [7, 3] with adId 9; if
        // sanitizeSource(9) is not -1 an SDK ad loads, otherwise the two in-house ads show as a
        // carousel.
        if (eventCode == 1) {
            List<AdItemBean> temp = new ArrayList<>();
            boolean showSdk = false;
            if (CollectionUtils.isNotEmpty(adData)) {
                for (int i = 0; i < adData.size(); i++) {
                    if (adData.get(i).getType() == 2) {
                        // With several type-2 entries, the last one's id wins.
                        adId = adData.get(i).getId();
                        showSdk = true;
                    } else {
                        temp.add(adData.get(i));
                    }
                }
                // adData is rewritten in place, so the list passed to onAdDataReceived changes
                // too.
                adData.clear();
                adData.addAll(temp);
                int sourceId = AppConfig.getInstance().sanitizeSource(adId);
                if (showSdk && sourceId != -1) {
                    loadSplashAd(sourceId);
                } else {
                    showAds(adData);
                }
            } else {
                // With no in-house data at all, the SDK ad is tried with source 1.
                loadSplashAd(1);
            }
        } else if (eventCode == 2) {
            // While an SDK ad is on screen, event 2 changes nothing; after a load failure the
            // in-house ads show if there are any, otherwise the pending timeout ends the splash.
            if (adShowing) {
                return;
            }
            if (CollectionUtils.isNotEmpty(adData)) {
                showAds(adData);
            }
        }
    }

    /**
     * Handles messages on the looper of the thread that creates the fragment; only the six
     * power-of-two codes are recorded and dispatched, and any other what is dropped.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2
                    || msg.what == 4
                    || msg.what == 8
                    || msg.what == 16
                    || msg.what == 1
                    || msg.what == 32
            ) {
                eventFlags |= msg.what;
                handleEvent(msg.what);
            }
        }
    };

    public final void cancelMessage(int what) {
        if (handler != null) {
            // removeMessages drops every queued message with this code, e.g. all timeouts armed by
            // repeated sendMessageDelayed(4, ...).
            handler.removeMessages(what);
        }
    }

    /**
     * Clears the handler first so no queued timeout or ad event can start MainActivity a second
     * time, then swaps the splash for MainActivity.
     */
    public final void skipToMain() {
        clearHandler();
        ActivityUtils.startActivity(getActivity(), MainActivity.class);
        getActivity().finish();
    }

    public final void sendMessageDelayed(int what, long delayMills) {
        // Repeated calls with 4 queue several timeouts, and the first one to fire ends the splash.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMills);
        }
    }

    /**
     * Set on the first showAds call; later calls only set the timeout again, so the in-house ads
     * are laid out at most once.
     */
    public boolean adHandled = false;
    /**
     * Null until the carousel is inflated; the adapter also guards against inflating the ViewStub
     * a second time.
     */
    public AdItemAdapter adapter;

    public final void showAds(List<AdItemBean> data) {
        // If ads were already handled or there is nothing to show, the method marks them handled
        // and sets the timeout again so the splash still ends.
        if (adHandled || CollectionUtils.isEmpty(data)) {
            adHandled = true;
            sendMessageDelayed(4, timeoutMillis);
            return;
        }
        // From here the timeout is cancelled: a carousel stays until skip or an item click, while
        // a single image sets it again below.
        cancelMessage(4);
        adHandled = true;
        if (data.size() > 1) {
            if (adapter == null) {
                mFlAdContainer.setVisibility(View.GONE);
                // A ViewStub can be inflated only once; the adapter null-check keeps this block to
                // one run.
                View view = mViewStub.inflate();
                recyclerView = view.findViewById(R.id.recycle_view);
                skipText = view.findViewById(R.id.tv_skip);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                // Snaps pages to the start edge. On each snap the matching dot is checked and the
                // skip text appears only on the last page; with 3 items, only index 2 shows it.
                com.github.rubensousa.gravitysnaphelper.GravitySnapHelper helper = new com.github.rubensousa.gravitysnaphelper.GravitySnapHelper(Gravity.START, true, index -> {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(index);
                    radioButton.toggle();
                    skipText.setVisibility(index == adData.size() - 1 ? View.VISIBLE : View.GONE);
                });
                helper.attachToRecyclerView(recyclerView);
                // radioGroup is assigned after the snap listener is built, which works because the
                // listener reads it only when a snap happens.
                radioGroup = view.findViewById(R.id.radio_group);
                adapter = new AdItemAdapter(getContext(), (v, holder, object) -> {
                            AdItemBean imageBean = (AdItemBean) object;
                            AdEventReporter.reportClick(getContext(), 0, imageBean.getId() + "");
                            // Clearing the handler before navigating stops any queued message from
                            // also opening MainActivity.
                            clearHandler();
                            Navigator.open(getActivity(), imageBean.getUrl(), 1);
                        }
                );
                recyclerView.setAdapter(adapter);
                skipText.setOnClickListener(v -> {
                            sendMessage(8);
                        }
                );
                // Reports a show for each item when its view is attached, so a page scrolled back
                // into view can report again.
                recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(@NonNull View view) {
                        int pos = recyclerView.getChildAdapterPosition(view);
                        AdItemBean item = adapter.getItem(pos);
                        if (item != null) {
                            AdEventReporter.reportShow(getContext(), 0, item.getId() + "");
                        }
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(@NonNull View view) {

                    }
                });
            }
            showIndicators(data);
        } else {
            // Single-item path: the SDK container and the carousel stub are hidden and the item
            // image is loaded into mImageView; it reads adData instead of data, and callers in
            // this class pass the same list.
            mFlAdContainer.setVisibility(View.GONE);
            mViewStub.setVisibility(View.GONE);
            //展示一个 图片
            ImageLoader imageLoader = ImageLoader.getInstance(getContext());
            ImageRequest imageRequest = ImageRequest.of(adData.get(0).getImg());
            imageRequest.prepare();
            imageLoader.load(imageRequest, mImageView);
            mImageView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    AdEventReporter.reportClick(getContext(), 0, adData.get(0).getId() + "");
                    clearHandler();
                    Navigator.open(getActivity(), adData.get(0).getUrl(), 1);
                }
            });
            AdEventReporter.reportShow(getContext(), 0, adData.get(0).getId() + "");
            // A single image stays on screen for timeoutMillis, then event 4 moves on to
            // MainActivity.
            sendMessageDelayed(4, timeoutMillis);
        }
    }

    /**
     * Non-empty data replaces adData, while empty or null keeps the previous value; event 1 is
     * sent either way, so handleEvent always reaches a decision.
     */
    public void onAdDataReceived(List<AdItemBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            Log.e("splashAd", " onOfficialAdData ");
            adData = data;
        }
        sendMessage(1);
    }

}
