// Part of the QWeather SDK stand-in (com.qweather.sdk.presenter): past weather and air quality,
// each a GET to the weather server through ApiCall.
package com.qweather.sdk.presenter;

import android.content.Context;

import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.history.HistoricalAirBean;
import com.qweather.sdk.bean.history.HistoryWeatherBean;
import com.qweather.sdk.view.QWeather;

/**
 * Calls send no key or signature, unlike the QWeather SDK, which authenticates each request with
 * its configured credentials.
 */
public class HistoricalDataPresenter {

    final Context context;

    public HistoricalDataPresenter(Context context) {
        this.context = context;
    }

    public void requestHistoricalWeather(String location, String date, Lang lang, Unit unit, QWeather.OnResultWeatherHistoricalBeanListener listener) {
        ApiCall.get("v7/historical/weather", HistoryWeatherBean.class, listener::onSuccess, listener::onError, "location", location, "date", date, "lang", lang == null ? null : lang.getCode(), "unit", unit == null ? null : unit.getCode());
    }

    public void requestHistoricalAir(String location, String date, Lang lang, Unit unit, QWeather.OnResultAirHistoricalBeanListener listener) {
        ApiCall.get("v7/historical/air", HistoricalAirBean.class, listener::onSuccess, listener::onError, "location", location, "date", date, "lang", lang == null ? null : lang.getCode(), "unit", unit == null ? null : unit.getCode());
    }
}
