/*
 * Pages through a content feed for MainNewsFlowFragment using two counters. requestedPage is the
 * last page sent to the fragment's cpuManager, and loadedPage is the last page credited with data.
 * loadPage applies fresh request parameters and starts a load. The manager answers through the
 * CPUAdListener callbacks, which move the counters and pass a page's items to the fragment.
 */
package app.newsflow.presenter;

import android.util.Log;

import app.base.BasePresenter;
import app.core.AppConfig;

import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.valnotor.calendar.page.main.newsflow.MainNewsFlowFragment;

import java.util.List;

/**
 * Handles feed callbacks for the view's cpuManager. onAdLoaded delivers a page; onAdError and
 * onNoAd let the failed page be requested again; the other callbacks do nothing.
 */
public class MainNewsFlowPresenter extends BasePresenter<MainNewsFlowFragment> implements NativeCPUManager.CPUAdListener {

    /**
     * Both counters start at 0, so loadPage(0) returns at the first check, and the first page
     * actually loaded has to be 1 or higher.
     */
    public int loadedPage = 0;
    public int requestedPage = 0;

    /**
     * 获取当前已加载的页面
     */
    public int getLoadedPage() {
        return loadedPage;
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> adData) {
        // A result that arrives after detachV is dropped, and loadedPage keeps its old value.
        if (getV() == null) return;
        // The callback carries no page number, so the result is credited to the last page
        // requested. If a later loadPage has already overwritten requestedPage, that later page is
        // the one recorded.
        loadedPage = requestedPage;
        Log.e("MainNewsFlowPresenter","onAdLoaded page = " + loadedPage);
        getV().onAdLoaded(loadedPage, adData);
    }

    @Override
    public void onAdError(String reason, int code) {
        // The failed page may be asked for again.
        requestedPage = loadedPage;
    }

    @Override
    public void onAdStatusChanged(String downloadApkName) {

    }

    /**
     * 加载页面
     * page:第几页
     */
    public void loadPage(int page) {

        if (loadedPage == page) {
            //当前屏幕已显示、在加载中，不能再次加载同一页
            return;
        }
        // Skips a repeat call for the page most recently requested, while its load may still be
        // pending.
        if(requestedPage == page) return;
        // Example: with loadedPage 1, loadPage(2) sets requestedPage to 2, and a second
        // loadPage(2) returns early. onAdLoaded then sets loadedPage to 2, while onNoAd would
        // instead reset requestedPage to 1 so that loadPage(2) can run again.
        requestedPage = page;

        // Parameters are rebuilt and applied before every loadAd, so each request carries the
        // current device id and a 10 second timeout.
        CPUAdRequest adRequest = new CPUAdRequest.Builder().setDownloadAppConfirmPolicy(1).setCustomUserId(AppConfig.getInstance().getDeviceId()).build();
        // loadPage calls getV() without checking it, so it needs the view attached.
        getV().cpuManager.setRequestParameter(adRequest);
        getV().cpuManager.setRequestTimeoutMillis(10000);

        Log.e("MainNewsFlowPresenter", "loadAd: page = " + page);
        getV().cpuManager.loadAd(page, 1022, true);
    }

    @Override
    public void onNoAd(String message, int pageIndex) {
        // pageIndex is not consulted; the reset is the same one onAdError performs.
        requestedPage = loadedPage;
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }
}
