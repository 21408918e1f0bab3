// Part of the QWeather SDK stand-in (com.qweather.sdk.presenter): weather warnings, each a GET to
// the weather server through ApiCall.
package com.qweather.sdk.presenter;

import android.content.Context;

import com.qweather.sdk.bean.WarningBean;
import com.qweather.sdk.bean.WarningListBean;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.view.QWeather;

/**
 * Calls send no key or signature, unlike the QWeather SDK, which authenticates each request with
 * its configured credentials.
 */
public class WarningDataPresenter {

    final Context context;

    public WarningDataPresenter(Context context) {
        this.context = context;
    }

    public void requestWarning(String location, Lang lang, QWeather.OnResultWarningListener listener) {
        ApiCall.get("v7/warning/now", WarningBean.class, listener::onSuccess, listener::onError, "location", location, "lang", lang.getCode());
    }

    public void requestWarningWithoutLocation(Lang lang, QWeather.OnResultWarningListener listener) {
        ApiCall.get("v7/warning/now", WarningBean.class, listener::onSuccess, listener::onError, "lang", lang.getCode());
    }

    public void requestWarningList(Range range, QWeather.OnResultWarningListListener listener) {
        ApiCall.get("v7/warning/list", WarningListBean.class, listener::onSuccess, listener::onError, "range", range == null ? null : range.getCode());
    }
}
