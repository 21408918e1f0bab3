// Part of the QWeather SDK stand-in (com.qweather.sdk.presenter): city and POI lookups, each a GET
// to the weather server through ApiCall.
package com.qweather.sdk.presenter;

import android.content.Context;

import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Type;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.geo.GeoPoiBean;
import com.qweather.sdk.view.QWeather;

/**
 * Lookups send no key or signature, unlike the QWeather SDK, which authenticates each request with
 * its configured credentials.
 */
public class SearchCityPresenter {

    final Context context;

    public SearchCityPresenter(Context context) {
        this.context = context;
    }

    public void lookupCity(String location, Range range, int number, Lang lang, QWeather.OnResultGeoListener listener) {
        ApiCall.get("v2/city/lookup", GeoBean.class, listener::onSuccess, listener::onError, "location", location, "range", range.getCode(), "number", String.valueOf(number), "lang", lang.getCode());
    }

    public void lookupCityWithoutLocation(Lang lang, Range range, QWeather.OnResultGeoListener listener) {
        ApiCall.get("v2/city/lookup", GeoBean.class, listener::onSuccess, listener::onError, "range", range.getCode(), "lang", lang.getCode());
    }

    public void lookupTopCity(String count, Range range, Lang lang, QWeather.OnResultGeoListener listener) {
        ApiCall.get("v2/city/top", GeoBean.class, listener::onSuccess, listener::onError, "number", count, "range", range.getCode(), "lang", lang.getCode());
    }

    public void lookupPoiRange(String location, int number, int offset, Type type, Lang lang, QWeather.OnResultGeoPoiListener listener) {
        ApiCall.get("v2/poi/range", GeoPoiBean.class, listener::onSuccess, listener::onError, "location", location, "number", String.valueOf(number), "offset", String.valueOf(offset), "type", ApiCall.code(type), "lang", lang.getCode());
    }

    public void lookupPoi(String location, String keyword, Type type, int number, Lang lang, QWeather.OnResultGeoPoiListener listener) {
        ApiCall.get("v2/poi/lookup", GeoPoiBean.class, listener::onSuccess, listener::onError, "location", location, "keyword", keyword, "type", ApiCall.code(type), "number", String.valueOf(number), "lang", lang.getCode());
    }
}
