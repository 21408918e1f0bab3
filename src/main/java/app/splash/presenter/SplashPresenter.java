/*
 * Fetches ad settings from CalLoader while the splash screen is up, and either stores them in
 * AppConfig or hands them to the attached SplashFragment. Each method enqueues one asynchronous
 * request and does its work in the Retrofit callback, so the results can arrive in any order.
 * fetchLaunchConfig and fetchSplashAds report back through loadAds and onAdDataReceived, and they
 * check getV() for null on every call. The three source fetchers write only to AppConfig and never
 * touch the view.
 */
package app.splash.presenter;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.core.AppConfig;

import com.alibaba.fastjson.JSON;
import com.valnotor.calendar.common.net.CalLoader;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.page.splash.SplashFragment;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenter extends BasePresenter<SplashFragment> {

    /**
     * Reads the global enable flag and then lets the fragment start loading ads. Every outcome
     * except a response with a null body ends in loadAds, so the splash goes on even when the
     * request or parsing fails.
     */
    public void fetchLaunchConfig() {
        CalLoader.getInstance().getAdSwitch().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() != null){
                    getV().loadAds();
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null){
                    try {
                        String json = response.body().string();
                        if(! TextUtils.isEmpty(json)){
                            // The body must be a bare JSON boolean such as true. A body that can't
                            // be read as a boolean throws into the catch below, which leaves the
                            // enabled flag as it was.
                            boolean isOpen = JSON.parseObject(json, Boolean.class);
                            AppConfig.getInstance().setEnabled(isOpen);
                        }
                        // This runs after setEnabled, so the flag is already updated when loadAds
                        // is called. An empty body skips the write but still reaches this call.
                        if (getV() != null) {
                            getV().loadAds();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getV() != null) {
                            getV().loadAds();
                        }
                    }
                }
            }
        });
    }

    /**
     * Picks the configured source for slot 6 and stores it with setPopupAdSource. Network failure, an
     * empty body or a parse error leaves the previous value in place.
     */
    public void fetchPopupAdConfig() {
        CalLoader.getInstance().getAdList(6).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null){
                    try {
                        String json = response.body().string();
                        if(! TextUtils.isEmpty(json)){
                            List<AdItemBean> beans = JSON.parseArray(json, AdItemBean.class);
                            int size = beans.size();
                            int source = -1;
                            // Example: types [1, 2, 3, 2] are visited from index 3 down to index
                            // 0, so the id at index 1 is stored last and wins. The loop never
                            // breaks early, so every item is checked.
                            for(int i = size - 1; i >= 0; i--) { // 倒序遍历，最终取列表中第一个 type 为 2 的项
                                if (beans.get(i).getType() == 2) {
                                    source = AppConfig.getInstance().sanitizeSource(beans.get(i).getId());
                                }
                            }
                            // Reached with -1 when no item has type 2, or when sanitizeSource
                            // itself returns -1. Either way source 1 is stored, so any list that
                            // parses, even an empty [], overwrites the setting.
                            if (source == -1) source = 1;
                            AppConfig.getInstance().setPopupAdSource(source);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Same selection rule as fetchPopupAdConfig, applied to slot 18 and stored with
     * setRewardSource. Failures leave the previous value.
     */
    public void fetchInterstitialConfig() {
        CalLoader.getInstance().getAdList(18).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null){
                    try {
                        String json = response.body().string();
                        if(! TextUtils.isEmpty(json)){
                            List<AdItemBean> beans = JSON.parseArray(json, AdItemBean.class);
                            int size = beans.size();
                            int source = -1;
                            // This is the same scan as in fetchPopupAdConfig and
                            // fetchBannerConfig, so a change to the selection rule must be made in
                            // all three copies.
                            for(int i = size - 1; i >= 0; i--) { // 倒序遍历，最终取列表中第一个 type 为 2 的项
                                if (beans.get(i).getType() == 2) {
                                    source = AppConfig.getInstance().sanitizeSource(beans.get(i).getId());
                                }
                            }
                            if (source == -1) source = 1;
                            AppConfig.getInstance().setRewardSource(source);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Delivers the slot 1 ad list to the fragment. A network failure, an empty body or a parse
     * error passes null. A response whose body is null makes no call, so the fragment gets no
     * callback in that case.
     */
    public void fetchSplashAds() {
        CalLoader.getInstance().getAdList(1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() != null){
                    getV().onAdDataReceived(null);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null){
                    try {
                        String json = response.body().string();
                        if(! TextUtils.isEmpty(json)){
                            // Unlike the source fetchers, this passes the list unfiltered, so the
                            // fragment receives items of every type, or an empty list for a body
                            // of [].
                            List<AdItemBean> beans = JSON.parseArray(json, AdItemBean.class);
                            if (getV() != null){
                                getV().onAdDataReceived(beans);
                            }
                        } else {
                            if (getV() != null){
                                getV().onAdDataReceived(null);
                            }
                        }
                    } catch (Exception e) {
                        if (getV() != null){
                            getV().onAdDataReceived(null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the same type-2 selection as fetchPopupAdConfig, for slot 5, and stores the result with
     * setAdSource. Network failures, empty bodies and parse errors keep the previous value.
     */
    public void fetchBannerConfig() {
        CalLoader.getInstance().getAdList(5).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null){
                    try {
                        String json = response.body().string();
                        if(! TextUtils.isEmpty(json)){
                            List<AdItemBean> beans = JSON.parseArray(json, AdItemBean.class);
                            int size = beans.size();
                            int source = -1;
                            for(int i = size - 1; i >= 0; i--) { // 倒序遍历，最终取列表中第一个 type 为 2 的项
                                if (beans.get(i).getType() == 2) {
                                    source = AppConfig.getInstance().sanitizeSource(beans.get(i).getId());
                                }
                            }
                            if(source==-1){ source = 1; }
                            AppConfig.getInstance().setAdSource(source);
                        }

                    } catch (Exception e) {

                    }
                }
            }
        });
    }
}
