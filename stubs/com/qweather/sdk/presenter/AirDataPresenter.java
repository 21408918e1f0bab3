// Part of the QWeather SDK stand-in (com.qweather.sdk.presenter): current air quality and its
// forecast, each a GET to the weather server through ApiCall.
package com.qweather.sdk.presenter;

import android.content.Context;

import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.view.QWeather;

/**
 * Requests carry only the listed parameters, with no key or signature, unlike the QWeather SDK,
 * which authenticates each call with its configured credentials.
 */
public class AirDataPresenter {

    final Context context;

    public AirDataPresenter(Context context) {
        this.context = context;
    }

    public void requestAirNow(String location, Lang lang, QWeather.OnResultAirNowListener listener) {
        ApiCall.get("v7/air/now", AirNowBean.class, listener::onSuccess, listener::onError, "location", location, "lang", lang.getCode());
    }

    public void requestAirNowWithoutLocation(Lang lang, QWeather.OnResultAirNowListener listener) {
        ApiCall.get("v7/air/now", AirNowBean.class, listener::onSuccess, listener::onError, "lang", lang.getCode());
    }

    public void requestAirDaily(String location, Lang lang, int days, QWeather.OnResultAirDailyListener listener) {
        ApiCall.get("v7/air/" + days + "d", AirDailyBean.class, listener::onSuccess, listener::onError, "location", location, "lang", lang.getCode());
    }

    public void requestAirDailyWithoutLocation(Lang lang, int days, QWeather.OnResultAirDailyListener listener) {
        ApiCall.get("v7/air/" + days + "d", AirDailyBean.class, listener::onSuccess, listener::onError, "lang", lang.getCode());
    }
}
