/*
 * Fetches three ad lists, a day's date details and weather through the shared CalLoader, and
 * drives paged native content ads through the fragment's cpuManager, handing each result to the
 * attached fragment. The three ad loaders differ only in the list id they request (2, 7 or 8) and
 * in the fragment callback that receives the list. Content-ad paging is a small state machine:
 * loadAd records the requested page in pendingPage, onAdLoaded promotes it to currentPage, and
 * onAdError or onNoAd roll it back so the page can be requested again.
 */
package app.page.presenter;

import android.text.TextUtils;
import android.util.Log;

import app.base.BasePresenter;
import app.core.AppConfig;

import com.alibaba.fastjson.JSON;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.valnotor.calendar.common.net.CalLoader;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.domain.bean.DateBean;
import com.valnotor.calendar.domain.bean.WeatherBean;
import com.valnotor.calendar.page.main.MainCalendarFragment;

import java.util.List;

import okhttp3.ResponseBody;

import org.joda.time.LocalDate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each load posts its result back through getV(), unless the view has been detached meanwhile. A
 * null argument means empty, unparsable or failed.
 */
public class MainCalendarPresenter extends BasePresenter<MainCalendarFragment> implements NativeCPUManager.CPUAdListener {


    /**
     * currentPage is the page whose ads were last delivered. pendingPage is the page last
     * requested, set back to currentPage when that request fails. Both start at 0, so loadAd(0)
     * returns early until another page has been requested.
     */
    public int currentPage = 0;

    /**
     * Reports the page whose ads were last delivered, not one still in flight.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public int pendingPage = 0;

    /**
     * Requests ad list 2 for onOfficialAdData. A null body returns without calling the view, while
     * empty text, a parse error or a network failure each deliver null.
     */
    public void loadTopAds() {

        CalLoader.getInstance().getAdList(2).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The callback runs after the request completes, by which time the fragment may
                // have detached, so the view is checked before any work.
                if (getV() == null) return;

                if (response.body() == null) {
                    return;
                }
                try {
                    // string() reads the whole body in one go and can throw an IOException, which
                    // the catch below turns into a null delivery.
                    String result = response.body().string();
                    if (TextUtils.isEmpty(result)) {
                        getV().onOfficialAdData(null);
                    } else {
                        // fastjson throws on text that is not a JSON array of items, which lands
                        // in the catch and delivers null instead of a partial list.
                        List<AdItemBean> item = JSON.parseArray(result, AdItemBean.class);
                        getV().onOfficialAdData(item);
                    }
                } catch (Exception e) {
                    getV().onOfficialAdData(null);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                getV().onOfficialAdData(null);
            }
        });
    }

    /**
     * Same flow as loadTopAds, but requests list 7 and delivers to onOfficialAdData2.
     */
    public void loadBottomAds() {
        CalLoader.getInstance().getAdList(7).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;

                if (response.body() == null) {
                    return;
                }
                try {
                    String result = response.body().string();
                    if (TextUtils.isEmpty(result)) {
                        getV().onOfficialAdData2(null);
                    } else {
                        List<AdItemBean> item = JSON.parseArray(result, AdItemBean.class);
                        getV().onOfficialAdData2(item);
                    }
                } catch (Exception e) {
                    getV().onOfficialAdData2(null);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                getV().onOfficialAdData2(null);
            }
        });
    }

    /**
     * Same flow as loadTopAds, but requests list 8 and delivers to onOfficialAdData3.
     */
    public void loadSideAds() {
        CalLoader.getInstance().getAdList(8).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;

                if (response.body() == null) {
                    return;
                }
                try {
                    String result = response.body().string();
                    if (TextUtils.isEmpty(result)) {
                        getV().onOfficialAdData3(null);
                    } else {
                        List<AdItemBean> item = JSON.parseArray(result, AdItemBean.class);
                        getV().onOfficialAdData3(item);
                    }
                } catch (Exception e) {
                    getV().onOfficialAdData3(null);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                getV().onOfficialAdData3(null);
            }
        });
    }

    /**
     * Whatever arrives is attributed to pendingPage, the last page asked for. For example,
     * loadAd(3) sets pendingPage to 3, and this callback then makes currentPage 3 and hands page
     * 3's ads to the fragment.
     */
    @Override
    public void onAdLoaded(List<IBasicCPUData> ads) {
        if (getV() == null) return;
        currentPage = pendingPage;
        Log.e("MainCalendarPresenter", "onAdLoaded page = " + currentPage);
        getV().onBaiduAdLoaded(currentPage, ads);
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onAdError(String message, int code) {
        // The failed page may be asked for again.
        pendingPage = currentPage;
    }

    @Override
    public void onAdClick() {
    }

    /**
     * Drops a request for the page already shown or already in flight. With currentPage 2 and
     * pendingPage 2, loadAd(2) returns at once, while loadAd(3) proceeds. A repeat loadAd(3)
     * before the reply is dropped, but loadAd(4) replaces the pending page, so only the latest
     * request is tracked.
     */
    public void loadAd(int page) {

        if (currentPage == page || pendingPage == page) {
            return;
        }

        // Set before the request goes out, so duplicate calls made while waiting are ignored and
        // onAdLoaded knows which page arrived.
        pendingPage = page;

        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(AppConfig.getInstance().getDeviceId());
        // The request parameters are stored on the manager before its loadAd call, so this request
        // carries the custom user id.
        getV().cpuManager.setRequestParameter(builder.build());

        // The request gives up after 10 seconds.
        getV().cpuManager.setRequestTimeoutMillis(10000);
        Log.e("MainCalendarPresenter", "loadAd: page = " + page);
        // 1022: content channel id
        getV().cpuManager.loadAd(page, 1022, true);

    }

    /**
     * Treated like an error: pendingPage returns to the delivered page, so a later loadAd for the
     * same page is not blocked.
     */
    @Override
    public void onNoAd(String message, int code) {
        pendingPage = currentPage;
    }

    /**
     * Ignores a null date. The date is sent as year-month-day with the month and day unpadded, and
     * the same date object is handed back with the result so the fragment can match the reply to
     * the day it asked about. An empty body, empty text, a parse error or a network failure never
     * calls the view.
     */
    public void loadDate(final LocalDate date) {
        if (date == null) {
            return;
        }
        CalLoader.getInstance().getDateInfo(date.toString("yyyy-M-d")).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;

                if (response.body() == null) {
                    return;
                }
                try {
                    String result = response.body().string();
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    // A parse failure is only printed, so the view keeps whatever it showed
                    // before.
                    DateBean item = JSON.parseObject(result, DateBean.class);
                    getV().onSuitAvoidLoaded(item, date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void onAdStatusChanged(String status) {

    }

    /**
     * Passes the city string to the loader unchanged. Empty text, a parse error or a network
     * failure deliver null, but a null body returns without calling the view.
     */
    public void loadWeather(String city) {
        CalLoader.getInstance().getWeather(city).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;

                if (response.body() == null) {
                    return;
                }
                try {
                    String result = response.body().string();
                    if (TextUtils.isEmpty(result)) {
                        getV().onWeatherLoaded(null);
                        return;
                    }

                    WeatherBean item = JSON.parseObject(result, WeatherBean.class);
                    getV().onWeatherLoaded(item);
                } catch (Exception e) {
                    getV().onWeatherLoaded(null);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                getV().onWeatherLoaded(null);
            }
        });
    }
}
