/*
 * Base for constellation pages that react to a chosen constellation and date, and that show one
 * express ad once the page is visible. EventManager messages drive it. CONSTELLATION_SELECTED
 * stores a new notifyBean and calls the subclass's onNotifyChanged. AD_CONFIG_READY retries the ad
 * after HoroscopePresenter.loadAdConfig has stored an interstitial source. The ad is tried from
 * initData if the page is already visible, or later from setUserVisibleHint, and the loading and
 * adRequested flags stop repeat requests.
 */
package calendar.constellation.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;

import com.app.calendar.base.BaseFragment;
import app.core.AppConfig;
import calendar.core.app.common.event.EventManager;
import calendar.core.app.common.event.EventType;
import calendar.core.app.common.event.MessageListener;
import calendar.core.app.ad.sdk.listener.ConstellationAdListener;
import calendar.core.app.manager.AdManager;
import calendar.core.app.util.DimenUtils;
import com.valnotor.calendar.utils.ScreenUtils;

import com.valnotor.calendar.R;
import com.valnotor.calendar.domain.bean.ConstellationNotifyBean;

/**
 * 星座基类
 */
public abstract class BaseConstellationFragment extends BaseFragment<HoroscopePresenter> implements MessageListener {

    /**
     * Last selection applied; null until the first CONSTELLATION_SELECTED message arrives.
     */
    public ConstellationNotifyBean notifyBean;
    /**
     * Set on entry to tryShowAd and cleared only on the branch that waits for ad config, so once a
     * request is made every later tryShowAd returns early.
     */
    public boolean loading;
    /**
     * Set in initData so that setUserVisibleHint does not try the ad before the page has
     * initialised.
     */
    public boolean initialized;
    public boolean adRequested;

    @Override
    public HoroscopePresenter newPresenter() {
        return new HoroscopePresenter();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == EventType.CONSTELLATION_SELECTED && msg.obj != null && msg.obj instanceof ConstellationNotifyBean) {
            // 同一星座、同一日期则不刷新
            if ((notifyBean != null) && notifyBean.getConName().equals(((ConstellationNotifyBean) msg.obj).getConName())
                    && notifyBean.getDate().equals(((ConstellationNotifyBean) msg.obj).getDate())) {
                return;
            }
            notifyBean = (ConstellationNotifyBean) msg.obj;
            onNotifyChanged();
            return;
        }
        if (EventType.AD_CONFIG_READY == msg.what) {
            // Unregistered on arrival so each config request gives one retry; tryShowAd registers
            // again if the source is still -1.
            EventManager.getInstance().unregister(EventType.AD_CONFIG_READY, this);
            if (getUserVisibleHint()) {
                tryShowAd();
            }
        }
    }

    /**
     * Requests the express ad at most once per fragment, or asks the presenter for ad config when
     * the interstitial source is still -1.
     */
    public final void tryShowAd() {
        if (!AppConfig.getInstance().isEnabled()) return;
        if (loading) return;
        loading = true;
        int source = AppConfig.getInstance().getInterstitialSource();
        if (source != -1) {
            if (!adRequested) {
                adRequested = true;
                Activity activity = getActivity();
                // Ad width is the screen width minus a 12dp margin on each side, converted to dp
                // for the ad call.
                int width = DimenUtils.getScreenWidth() - ScreenUtils.getDimen(R.dimen.common_12dp) * 2;
                int expressWidth = DimenUtils.toDp(width);
                ConstellationAdListener adListener = new ConstellationAdListener(getContext(), 1, getAdContainer());
                AdManager.showExpressAd(activity, source, expressWidth, 0.0F, adListener);
            }
        } else {
            // 广告配置未就绪，先请求配置，就绪后再展示
            getPresenter().loadAdConfig();
            // Cleared so the retry from AD_CONFIG_READY is not stopped by the loading guard.
            loading = false;
            EventManager.getInstance().register(EventType.AD_CONFIG_READY, this);
        }
    }

    public abstract ViewGroup getAdContainer();

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventManager.getInstance().register(EventType.CONSTELLATION_SELECTED, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister(EventType.CONSTELLATION_SELECTED, this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initialized = true;
        if (getUserVisibleHint()) tryShowAd();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs initialized as well, so a visibility change before initData does not start the ad.
        if (isVisibleToUser && initialized) tryShowAd();
    }


    /**
     * Receives a day, week, month or year bean from HoroscopePresenter, or null when a request
     * fails.
     */
    public abstract void showHoroscope(Object bean);

    public abstract void onNotifyChanged();
}
