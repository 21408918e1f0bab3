/*
 * Fetches the ad lists shown on the news page and hands them to the fragment. Top ads come from
 * position 3 and go to addPrimaryAds, and bottom ads come from position 4 and go to
 * setSecondaryAds. Both pass through filterAds, which strips type-2 entries and records the last
 * one's id in shared fields that the fragment reads through the getters.
 */
package app.page.presenter;

import android.text.TextUtils;

import app.base.BasePresenter;
import lib.calendar.app.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.valnotor.calendar.common.net.CalLoader;
import com.valnotor.calendar.domain.bean.AdItemBean;
import com.valnotor.calendar.page.main.MainNewsFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainNewsPresenter extends BasePresenter<MainNewsFragment> {
    /**
     * Set true by filterAds when any item has type 2; this class never sets it back to false.
     */
    public boolean hasNewsAd=false;
    /**
     * Id of the last type-2 item seen by filterAds; it stays 0 until one is seen.
     */
    public int newsAdId;

    public boolean getHasNewsAd() {
        return hasNewsAd;
    }

    public int getNewsAdId() {
        return newsAdId;
    }

    /**
     * Failures, including an empty body, report through onNewsLoadFailed with the empty string,
     * exception message or HTTP message.
     */
    public void loadTopNewsAds() {

        CalLoader.getInstance().getAdList(3).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;
                if (response.body() != null) {
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            List<AdItemBean> adList = JSON.parseArray(json, AdItemBean.class);
                            getV().addPrimaryAds(filterAds(adList));
                        } else {
                            getV().onNewsLoadFailed(json);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getV().onNewsLoadFailed(e.getMessage());
                    }
                } else {
                    getV().onNewsLoadFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                getV().onNewsLoadFailed(t.getMessage());
            }
        });
    }

    /**
     * Same parsing as loadTopNewsAds, but errors and empty bodies report through onNewsEmpty
     * instead.
     */
    public void loadBottomNewsAds() {
        CalLoader.getInstance().getAdList(4).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getV() == null) return;
                if (response.body() != null) {
                    try {
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            List<AdItemBean> adList = JSON.parseArray(json, AdItemBean.class);
                                getV().setSecondaryAds(filterAds(adList));
                        } else {
                            getV().onNewsEmpty(json);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getV().onNewsEmpty(e.getMessage());
                    }
                } else {
                    getV().onNewsEmpty(response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getV() == null) return;
                getV().onNewsEmpty(t.getMessage());
            }
        });
    }

    /**
     * Returns null, not an empty list, when CollectionUtils.isNotEmpty rejects the input. Type-2
     * items are taken out and recorded; other items are kept only if both image and url are
     * non-empty. Example: [type 2 id 7, type 1 with img and url, type 1 without url] gives one
     * item, sets hasNewsAd and sets newsAdId to 7.
     */
    public final List<AdItemBean> filterAds(List<AdItemBean> ads) {
        List<AdItemBean> filteredList = null;
        if (CollectionUtils.isNotEmpty(ads)) {
            filteredList = new ArrayList<>();
            for (int i = 0; i < ads.size(); i++) {
                AdItemBean item = ads.get(i);
                if (item.getType()==2){
                    hasNewsAd =true;
                    newsAdId = item.getId();
                }else{
                    if (!TextUtils.isEmpty(item.getImg()) && !TextUtils.isEmpty(item.getUrl())) {
                        filteredList.add(item);
                    }
                }
            }
        }
        return filteredList;
    }
}
