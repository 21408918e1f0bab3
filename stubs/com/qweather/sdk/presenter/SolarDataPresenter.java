// Part of the QWeather SDK stand-in (com.qweather.sdk.presenter): sun and moon times, each a GET to
// the weather server through ApiCall.
package com.qweather.sdk.presenter;

import android.content.Context;

import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.sunmoon.SunMoonBean;
import com.qweather.sdk.view.QWeather;

public class SolarDataPresenter {

    final Context context;

    public SolarDataPresenter(Context context) {
        this.context = context;
    }

    public void requestSunMoon(String location, Lang lang, String date, QWeather.OnResultSunMoonListener listener) {
        ApiCall.get("v7/astronomy/sunmoon", SunMoonBean.class, listener::onSuccess, listener::onError, "location", location, "lang", lang.getCode(), "date", date);
    }
}
