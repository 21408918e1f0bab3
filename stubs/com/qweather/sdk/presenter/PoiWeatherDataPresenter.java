// Part of the QWeather SDK stand-in (com.qweather.sdk.presenter): POI weather, each a GET to the
// weather server through ApiCall.
package com.qweather.sdk.presenter;

import android.content.Context;

import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.poiweather.WeatherPoiDailyBean;
import com.qweather.sdk.bean.poiweather.WeatherPoiNowBean;
import com.qweather.sdk.view.QWeather;

/**
 * Calls send no key or signature, unlike the QWeather SDK, which authenticates each request with
 * its configured credentials.
 */
public class PoiWeatherDataPresenter {

    final Context context;

    public PoiWeatherDataPresenter(Context context) {
        this.context = context;
    }

    public void requestPoiNow(String location, Lang lang, Unit unit, QWeather.OnResultPoiNowListener listener) {
        ApiCall.get("v7/poi/now", WeatherPoiNowBean.class, listener::onSuccess, listener::onError, "location", location, "lang", lang.getCode(), "unit", unit.getCode());
    }

    public void requestPoiDaily(String location, Lang lang, Unit unit, QWeather.OnResultPoiDailyListener listener) {
        ApiCall.get("v7/poi/7d", WeatherPoiDailyBean.class, listener::onSuccess, listener::onError, "location", location, "lang", lang.getCode(), "unit", unit.getCode());
    }
}
