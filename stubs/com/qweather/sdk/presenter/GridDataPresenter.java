// Part of the QWeather SDK stand-in (com.qweather.sdk.presenter): minute-level precipitation, each
// a GET to the weather server through ApiCall.
package com.qweather.sdk.presenter;

import android.content.Context;

import com.qweather.sdk.bean.MinutelyBean;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.view.QWeather;

public class GridDataPresenter {

    final Context context;

    public GridDataPresenter(Context context) {
        this.context = context;
    }

    public void requestMinutely(String location, Lang lang, QWeather.OnResultMinutelyListener listener) {
        ApiCall.get("v7/minutely/5m", MinutelyBean.class, listener::onSuccess, listener::onError, "location", location, "lang", lang.getCode());
    }

    public void requestMinutelyWithoutLocation(Lang lang, QWeather.OnResultMinutelyListener listener) {
        ApiCall.get("v7/minutely/5m", MinutelyBean.class, listener::onSuccess, listener::onError, "lang", lang.getCode());
    }
}
