/*
 * Loads three ad items for the weather page at the same time and tells the fragment once all three
 * requests have finished. It also drives paged loading through the fragment's cpuManager. Each
 * fetchAd callback goes through storeAd, which files the item and counts completions. loadPage
 * records requestedPage, and onAdLoaded copies it into loadedPage, which loadPage checks so it
 * won't repeat the last loaded page.
 */
package app.weather.presenter;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.core.AppConfig;

import com.alibaba.fastjson.JSON;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.valnotor.calendar.common.net.CalLoader;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.page.main.weather.MainWeatherFragmentV1;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainWeatherPresenter extends BasePresenter<MainWeatherFragmentV1> implements NativeCPUManager.CPUAdListener {

    public AdItemBean topAd;
    public AdItemBean middleAd;
    public AdItemBean bottomAd;
    /**
     * Counts completed requests, failures and null items included. Nothing in this class resets
     * it, so onAdsReady fires only on the third storeAd call.
     */
    public int loadedAdCount;

    /**
     * Any position other than 0 or 1 goes to bottomAd. A null adItemBean still counts toward the
     * three completions.
     */
    public final void storeAd(int position, final AdItemBean adItemBean) {
        switch (position) {
            case 0:
                topAd = adItemBean;
                break;
            case 1:
                middleAd = adItemBean;
                break;
            default:
                bottomAd = adItemBean;
                break;
        }
        loadedAdCount ++;
        if (loadedAdCount == 3 && getV() != null) {
            getV().onAdsReady();
        }
    }

    /**
     * Maps position 0, 1 and anything else to slots 9, 10 and 11, matching storeAd's default.
     * Every outcome ends in one storeAd call, which keeps the count in step.
     */
    public final void fetchAd(final int position) {
        int slot = 0;
        switch (position) {
            case 0:
                slot = 9;
                break;
            case 1:
                slot = 10;
                break;
            default:
                slot = 11;
                break;
        }
        CalLoader.getInstance().getAdList(slot).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                storeAd(position, null);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String json = response.body().string();
                        if(!TextUtils.isEmpty(json)){
                            AdItemBean adItemBean = null;
                            List<AdItemBean> beans = JSON.parseArray(json, AdItemBean.class);
                            // With types [2, 1, 2], index 2 is set first and then replaced by
                            // index 0, so the earliest type-2 item is kept. If no item has type 2,
                            // null is kept.
                            for(int i = beans.size() - 1; i >= 0; i--) { // 倒序遍历，最终取列表中第一个 type 为 2 的项
                                if (beans.get(i).getType() == 2) {
                                    adItemBean = beans.get(i);
                                }
                            }
                            storeAd(position, adItemBean);
                        } else {
                            storeAd(position, null);
                        }
                    } catch (Exception e) {
                        storeAd(position, null);
                    }
                } else {
                    storeAd(position, null);
                }
            }
        });
    }

    /**
     * The three requests run in parallel, so readiness depends only on the count, not on which
     * positions finish first.
     */
    public void fetchAllAds() {
        fetchAd(0);
        fetchAd(1);
        fetchAd(2);
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> adData) {
        // Only the page number is recorded here; the delivered list isn't used. Errors and no-ad
        // results leave loadedPage unchanged.
        loadedPage = requestedPage;
    }

    @Override
    public void onAdError(String message, int code) {

    }

    @Override
    public void onAdStatusChanged(String appPackageName) {

    }

    @Override
    public void onNoAd(String message, int code) {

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

    /**
     * Both counters start at 0, so loadPage(0) returns at once until loadedPage changes.
     */
    public int loadedPage = 0;
    public int requestedPage = 0;

    /**
     * 加载页面
     * page:第几页
     */
    public void loadPage(int page) {

        // Example: after page 2 has loaded, loadPage(2) returns here, while loadPage(3) goes on
        // and sets requestedPage to 3.
        if (loadedPage == page) {
            //当前屏幕已显示、在加载中，不能再次加载同一页
            return;
        }
        requestedPage = page;

        // getV() is used here without a null check, so the fragment must be attached when loadPage
        // runs.
        CPUAdRequest adRequest = new CPUAdRequest.Builder().setDownloadAppConfirmPolicy(1).setCustomUserId(AppConfig.getInstance().getDeviceId()).build();
        getV().cpuManager.setRequestParameter(adRequest);
        getV().cpuManager.setRequestTimeoutMillis(10000);

        getV().cpuManager.loadAd(page, 1022, true);
    }

}
