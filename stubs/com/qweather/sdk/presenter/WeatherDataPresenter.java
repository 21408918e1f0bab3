// Part of the QWeather SDK stand-in (com.qweather.sdk.presenter): current weather, forecasts and
// life indices, each a GET to the weather server through ApiCall.
package com.qweather.sdk.presenter;

import android.content.Context;

import com.qweather.sdk.bean.IndicesBean;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;

/**
 * Requests carry only the listed parameters, with no key or signature, unlike the QWeather SDK,
 * which authenticates each call with its configured credentials.
 */
public class WeatherDataPresenter {

    final Context context;

    public WeatherDataPresenter(Context context) {
        this.context = context;
    }

    public void requestWeatherNow(String location, Lang lang, Unit unit, QWeather.OnResultWeatherNowListener listener) {
        ApiCall.get("v7/weather/now", WeatherNowBean.class, listener::onSuccess, listener::onError, "location", location, "lang", lang.getCode(), "unit", unit.getCode());
    }

    public void requestWeatherNowWithoutLocation(Lang lang, Unit unit, QWeather.OnResultWeatherNowListener listener) {
        ApiCall.get("v7/weather/now", WeatherNowBean.class, listener::onSuccess, listener::onError, "lang", lang.getCode(), "unit", unit.getCode());
    }

    public void requestWeatherHourly(String location, Lang lang, Unit unit, int hours, QWeather.OnResultWeatherHourlyListener listener) {
        ApiCall.get("v7/weather/" + hours + "h", WeatherHourlyBean.class, listener::onSuccess, listener::onError, "location", location, "lang", lang.getCode(), "unit", unit.getCode());
    }

    public void requestWeatherHourlyWithoutLocation(Lang lang, Unit unit, int hours, QWeather.OnResultWeatherHourlyListener listener) {
        ApiCall.get("v7/weather/" + hours + "h", WeatherHourlyBean.class, listener::onSuccess, listener::onError, "lang", lang.getCode(), "unit", unit.getCode());
    }

    public void requestWeatherDaily(String location, Lang lang, Unit unit, int days, QWeather.OnResultWeatherDailyListener listener) {
        ApiCall.get("v7/weather/" + days + "d", WeatherDailyBean.class, listener::onSuccess, listener::onError, "location", location, "lang", lang.getCode(), "unit", unit.getCode());
    }

    public void requestWeatherDailyWithoutLocation(Lang lang, Unit unit, int days, QWeather.OnResultWeatherDailyListener listener) {
        ApiCall.get("v7/weather/" + days + "d", WeatherDailyBean.class, listener::onSuccess, listener::onError, "lang", lang.getCode(), "unit", unit.getCode());
    }

    public void requestIndices(String location, Lang lang, String types, int days, QWeather.OnResultIndicesListener listener) {
        ApiCall.get("v7/indices/" + days + "d", IndicesBean.class, listener::onSuccess, listener::onError, "location", location, "type", types, "lang", lang.getCode());
    }

    public void requestIndicesWithoutLocation(String types, Lang lang, int days, QWeather.OnResultIndicesListener listener) {
        ApiCall.get("v7/indices/" + days + "d", IndicesBean.class, listener::onSuccess, listener::onError, "type", types, "lang", lang.getCode());
    }
}
