/*
 * Static facade that turns each weather, air, geo, POI, history, sun-moon, warning and indices
 * query into one call on one of eight lazily created presenter singletons. Each query method,
 * itself or through the overload it forwards to, first handles a null Context by calling the
 * listener's onError with a Throwable, or by returning silently when the listener is also null.
 * Most then replace a null Lang with Lang.ZH_HANS and, where a unit applies, a null Unit with
 * Unit.METRIC. Overloads that take a location send a null or empty location to the matching
 * WithoutLocation request instead. Each presenter is built from the Context of the first call that
 * needs it and is then shared by every later caller.
 */
package com.qweather.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.qweather.sdk.presenter.AirDataPresenter;
import com.qweather.sdk.presenter.GridDataPresenter;
import com.qweather.sdk.presenter.HistoricalDataPresenter;
import com.qweather.sdk.presenter.PoiWeatherDataPresenter;
import com.qweather.sdk.presenter.SearchCityPresenter;
import com.qweather.sdk.presenter.SolarDataPresenter;
import com.qweather.sdk.presenter.WarningDataPresenter;
import com.qweather.sdk.presenter.WeatherDataPresenter;
import com.qweather.sdk.bean.IndicesBean;
import com.qweather.sdk.bean.MinutelyBean;
import com.qweather.sdk.bean.WarningBean;
import com.qweather.sdk.bean.WarningListBean;
import com.qweather.sdk.bean.air.AirDailyBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.IndicesType;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.base.Type;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.geo.GeoPoiBean;
import com.qweather.sdk.bean.history.HistoricalAirBean;
import com.qweather.sdk.bean.history.HistoryWeatherBean;
import com.qweather.sdk.bean.poiweather.WeatherPoiDailyBean;
import com.qweather.sdk.bean.poiweather.WeatherPoiNowBean;
import com.qweather.sdk.bean.sunmoon.SunMoonBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;

import java.util.List;

public class QWeather {
    /**
     * Shared presenter behind every city, top-city and POI lookup. It stays null until
     * getSearchCityPresenters first runs. Because the field is public and volatile, other code can
     * read it or assign it directly, and a write is visible to all threads. The suppression
     * silences Android lint's warning about a static field whose type may hold a Context.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile SearchCityPresenter searchCityPresenters = null;
    /**
     * Creates the presenter on the first call with that call's Context and returns the same
     * instance afterwards, so Context arguments on later calls are ignored. The static
     * synchronized method and the inner block both hold the QWeather.class monitor, so concurrent
     * first calls still build only one instance. There is no null check here: the query methods
     * test the Context before they reach this getter. Setting the public field back to null makes
     * the next call build a fresh presenter from the new Context.
     */
    public static synchronized SearchCityPresenter getSearchCityPresenters(Context context) {
        if (searchCityPresenters == null) {
            synchronized (QWeather.class) {
                if (searchCityPresenters == null) {
                    searchCityPresenters = new SearchCityPresenter(context);
                }
            }
        }
        return searchCityPresenters;
    }

    /**
     * Shared presenter for current weather, hourly and daily forecasts and life indices, both by
     * location and without one. It stays null until getWeatherDataImpl first runs.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile WeatherDataPresenter weatherDataPresenters = null;
    /**
     * Lazy getter with the same pattern as the search one. Every static synchronized getter in
     * this class locks QWeather.class, so while one presenter is being built, calls to all the
     * other getters wait for that lock.
     */
    public static synchronized WeatherDataPresenter getWeatherDataImpl(Context context) {
        if (weatherDataPresenters == null) {
            synchronized (QWeather.class) {
                if (weatherDataPresenters == null) {
                    weatherDataPresenters = new WeatherDataPresenter(context);
                }
            }
        }
        return weatherDataPresenters;
    }

    /**
     * Shared presenter for current air quality and the five-day air forecast.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AirDataPresenter airDataPresenters = null;
    /**
     * Built once from the first caller's Context and returned unchanged afterwards. A later call
     * with a different Context still gets the instance built earlier.
     */
    public static synchronized AirDataPresenter getAirDataPresenters(Context context) {
        if (airDataPresenters == null) {
            synchronized (QWeather.class) {
                if (airDataPresenters == null) {
                    airDataPresenters = new AirDataPresenter(context);
                }
            }
        }
        return airDataPresenters;
    }

    /**
     * Shared presenter for minute-level data, used only by the getMinuteLy overloads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile GridDataPresenter gridDataPresenters = null;
    /**
     * Same lazy getter pattern. The null test inside the lock stops a second instance from
     * replacing the first when two threads pass the outer test together.
     */
    public static synchronized GridDataPresenter getGridDataImpl(Context context) {
        if (gridDataPresenters == null) {
            synchronized (QWeather.class) {
                if (gridDataPresenters == null) {
                    gridDataPresenters = new GridDataPresenter(context);
                }
            }
        }
        return gridDataPresenters;
    }

    /**
     * Shared presenter for both historical weather and historical air queries, so those two
     * request types share one instance.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile HistoricalDataPresenter historicalDataPresenters = null;
    /**
     * Lazy creation under the class monitor. The field is assigned only when it is still null
     * inside the lock, so an instance, once stored, is never replaced by this method.
     */
    public static synchronized HistoricalDataPresenter getHistoricalDataImpl(Context context) {
        if (historicalDataPresenters == null) {
            synchronized (QWeather.class) {
                if (historicalDataPresenters == null) {
                    historicalDataPresenters = new HistoricalDataPresenter(context);
                }
            }
        }
        return historicalDataPresenters;
    }

    /**
     * Shared presenter for POI current weather and POI daily forecasts. It is reached through
     * getScenicDataPresenters, whose name differs from the field's.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile PoiWeatherDataPresenter poiWeatherDataPresenter = null;
    /**
     * Builds the POI weather presenter on first use with the supplied Context. Both
     * getWeatherPoiNow and getWeatherPoi7D route through this getter.
     */
    public static synchronized PoiWeatherDataPresenter getScenicDataPresenters(Context context) {
        if (poiWeatherDataPresenter == null) {
            synchronized (QWeather.class) {
                if (poiWeatherDataPresenter == null) {
                    poiWeatherDataPresenter = new PoiWeatherDataPresenter(context);
                }
            }
        }
        return poiWeatherDataPresenter;
    }

    /**
     * Shared presenter for sun and moon data, used only by getSunMoon.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile SolarDataPresenter solarDataPresenters = null;
    /**
     * Same lazy singleton pattern. A null Context reaching this getter on the first call would be
     * passed straight to the constructor.
     */
    public static synchronized SolarDataPresenter getSolarDataPresenters(Context context) {
        if (solarDataPresenters == null) {
            synchronized (QWeather.class) {
                if (solarDataPresenters == null) {
                    solarDataPresenters = new SolarDataPresenter(context);
                }
            }
        }
        return solarDataPresenters;
    }

    /**
     * Shared presenter for single-location warnings and for range-wide warning lists.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile WarningDataPresenter warningDataPresenters = null;
    /**
     * Builds the warning presenter on first use. Both getWarning and getWarningList obtain it
     * here.
     */
    public static synchronized WarningDataPresenter getWarningDataPresenters(Context context) {
        if (warningDataPresenters == null) {
            synchronized (QWeather.class) {
                if (warningDataPresenters == null) {
                    warningDataPresenters = new WarningDataPresenter(context);
                }
            }
        }
        return warningDataPresenters;
    }

    /**
     * 请求结果回调接口
     */
    public interface OnResultGeoListener {
        /**
         * Each listener interface below has this same pair of methods: onSuccess receives the
         * result bean and onError receives a Throwable. The facade calls onError itself only for a
         * null Context, on the caller's thread, before any presenter is touched. Any other call
         * can come only from the presenter the listener is handed to.
         */
        void onSuccess(GeoBean geoBean);

        void onError(Throwable throwable);
    }


    /**
     * Listener for both getGeoPoiRange and getGeoPoiLookup, so one implementation can serve both
     * range listings and keyword searches.
     */
    public interface OnResultGeoPoiListener {
        void onSuccess(GeoPoiBean geoPoiBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for every getWeatherNow overload, whether the request carries a location or goes
     * through requestWeatherNowWithoutLocation.
     */
    public interface OnResultWeatherNowListener {
        void onSuccess(WeatherNowBean weatherNowBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for the 24-, 72- and 168-hour forecasts. These differ only in the hour count passed
     * to the presenter, so all three spans share this listener type.
     */
    public interface OnResultWeatherHourlyListener {
        void onSuccess(WeatherHourlyBean weatherHourlyBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for the 3-, 7-, 10- and 15-day forecasts, which differ only in the day count handed
     * to requestWeatherDaily or requestWeatherDailyWithoutLocation.
     */
    public interface OnResultWeatherDailyListener {
        void onSuccess(WeatherDailyBean weatherDailyBean);

        void onError(Throwable throwable);
    }


    /**
     * Listener for the getAirNow overloads, with and without a location.
     */
    public interface OnResultAirNowListener {
        void onSuccess(AirNowBean airNowBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for the getAir5D overloads. Every path in this class requests exactly 5 days.
     */
    public interface OnResultAirDailyListener {
        void onSuccess(AirDailyBean airDailyBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for the getMinuteLy overloads, which are served by the grid presenter.
     */
    public interface OnResultMinutelyListener {
        void onSuccess(MinutelyBean minutelyBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for POI current weather, served by the POI weather presenter.
     */
    public interface OnResultPoiNowListener {
        void onSuccess(WeatherPoiNowBean weatherPoiNowBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for the POI daily forecast from getWeatherPoi7D.
     */
    public interface OnResultPoiDailyListener {
        void onSuccess(WeatherPoiDailyBean weatherPoiDailyBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for historical weather. The date string reaches the presenter without being parsed
     * or checked here.
     */
    public interface OnResultWeatherHistoricalBeanListener {
        void onSuccess(HistoryWeatherBean historyWeatherBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for historical air quality, served by the same historical presenter as historical
     * weather.
     */
    public interface OnResultAirHistoricalBeanListener {
        void onSuccess(HistoricalAirBean historicalAirBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for sun and moon data requested through getSunMoon.
     */
    public interface OnResultSunMoonListener {
        void onSuccess(SunMoonBean sunMoonBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for a single warning query, with or without a location.
     */
    public interface OnResultWarningListener {
        void onSuccess(WarningBean warningBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for getWarningList, which queries by Range rather than by location.
     */
    public interface OnResultWarningListListener {
        void onSuccess(WarningListBean warningListBean);

        void onError(Throwable throwable);
    }

    /**
     * Listener for the 1-day and 3-day life indices, with or without a location.
     */
    public interface OnResultIndicesListener {
        void onSuccess(IndicesBean indices);

        void onError(Throwable throwable);
    }

    /**
     * 获取POI实时天气。
     *
     * @param context  上下文
     * @param location 位置
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeatherPoiNow(Context context, String location, Lang lang, Unit unit, OnResultPoiNowListener listener) {
        // A null Context is reported through the listener instead of reaching the presenter
        // getter, which would otherwise pass null into a new presenter on the first call. With no
        // listener, the request ends without any signal.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Defaults are applied before the presenter call, so on this path the presenter never
        // receives a null lang or unit.
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // The location is forwarded as given. This POI method has no empty-location redirect,
        // unlike the city weather methods.
        getScenicDataPresenters(context).requestPoiNow(location, lang, unit, listener);
    }

    /**
     * 获取POI实时天气。
     *
     * @param context  上下文
     * @param location 位置
     * @param listener 结果回调
     */
    public static void getWeatherPoiNow(Context context, String location, OnResultPoiNowListener listener) {
        // Same as calling the five-argument overload with null lang and unit, since those are
        // replaced by exactly these values.
        getWeatherPoiNow(context, location, Lang.ZH_HANS, Unit.METRIC, listener);
    }

    /**
     * 获取POI 7天天气预报。
     *
     * @param context  上下文
     * @param location 位置
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeatherPoi7D(Context context, String location, Lang lang, Unit unit, OnResultPoiDailyListener listener) {
        // Same null-Context guard as getWeatherPoiNow. It returns before the POI presenter is
        // created or fetched.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // A null lang falls back to simplified Chinese and a null unit to metric, matching the
        // Javadoc.
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // No day count is passed here, unlike requestWeatherDaily, so the forecast length is left
        // entirely to the POI presenter.
        getScenicDataPresenters(context).requestPoiDaily(location, lang, unit, listener);
    }

    /**
     * 获取POI 7天天气预报。
     *
     * @param context  上下文
     * @param location 位置
     * @param listener 结果回调
     */
    public static void getWeatherPoi7D(Context context, String location, OnResultPoiDailyListener listener) {
        // Fixed defaults. The null-Context check happens in the overload this forwards to.
        getWeatherPoi7D(context, location, Lang.ZH_HANS, Unit.METRIC, listener);
    }

    /**
     * 获取历史天气数据。
     *
     * @param context  上下文
     * @param location 位置
     * @param date     查询的日期
     * @param lang     语言
     * @param unit     单位
     * @param listener 结果回调
     */
    public static void getHistoricalWeather(Context context, String location, String date, Lang lang, Unit unit, OnResultWeatherHistoricalBeanListener listener) {
        // The guard runs first, so a null Context never reaches getHistoricalDataImpl.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Unlike the forecast methods, lang and unit are not defaulted here, so a null in either
        // reaches requestHistoricalWeather unchanged.
        getHistoricalDataImpl(context).requestHistoricalWeather(location, date, lang, unit, listener);
    }

    /**
     * 获取历史天气数据。
     *
     * @param context  上下文
     * @param location 位置
     * @param date     查询的日期
     * @param listener 结果回调
     */
    public static void getHistoricalWeather(Context context, String location, String date, OnResultWeatherHistoricalBeanListener listener) {
        // Repeats the guard itself rather than forwarding to the six-argument overload. The effect
        // is the same as passing ZH_HANS and METRIC there.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Passes the fixed defaults directly, so this overload never sends a null lang or unit.
        getHistoricalDataImpl(context).requestHistoricalWeather(location, date, Lang.ZH_HANS, Unit.METRIC, listener);
    }

    /**
     * 获取历史空气质量数据。
     *
     * @param context  上下文
     * @param location 位置
     * @param date     查询的日期
     * @param lang     语言
     * @param unit     单位
     * @param listener 结果回调
     */
    public static void getHistoricalAir(Context context, String location, String date, Lang lang, Unit unit, OnResultAirHistoricalBeanListener listener) {
        // Null-Context guard, identical in behaviour to the historical weather variant.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // lang and unit pass through unchanged, including null. A unit is sent even though the
        // request is for air data.
        getHistoricalDataImpl(context).requestHistoricalAir(location, date, lang, unit, listener);
    }

    /**
     * 获取历史空气质量数据。
     *
     * @param context  上下文
     * @param location 位置
     * @param date     查询的日期
     * @param listener 结果回调
     */
    public static void getHistoricalAir(Context context, String location, String date, OnResultAirHistoricalBeanListener listener) {
        // Handles a null Context itself, then supplies the fixed language and unit.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Same historical presenter as historical weather, reached with the default simplified
        // Chinese and metric settings.
        getHistoricalDataImpl(context).requestHistoricalAir(location, date, Lang.ZH_HANS, Unit.METRIC, listener);
    }

    /**
     * 获取日月数据。
     *
     * @param context  上下文
     * @param location 位置
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param date     查询的日期
     * @param listener 结果回调
     */
    public static void getSunMoon(Context context, String location, Lang lang, String date, OnResultSunMoonListener listener) {
        // Guard before any presenter work. No unit applies to sun-moon data, so only lang gets a
        // default.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Here the parameter order is lang before date, and the presenter call keeps that same
        // order.
        lang = lang == null ? Lang.ZH_HANS : lang;
        // The date is passed as a raw string; neither its format nor whether it is empty is
        // checked at this level.
        getSolarDataPresenters(context).requestSunMoon(location, lang, date, listener);
    }

    /**
     * 获取日月数据。
     *
     * @param context  上下文
     * @param location 位置
     * @param date     查询的日期
     * @param listener 结果回调
     */
    public static void getSunMoon(Context context, String location, String date, OnResultSunMoonListener listener) {
        // This guard is repeated by the overload it forwards to, so a null Context produces
        // exactly one onError call either way.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Equivalent to calling the five-argument overload with Lang.ZH_HANS.
        getSunMoon(context, location, Lang.ZH_HANS, date, listener);
    }

    /**
     * 搜索城市信息。
     *
     * @param context  上下文
     * @param range    搜索范围
     * @param listener 结果回调
     */
    public static void getGeoCityLookup(Context context, Range range, OnResultGeoListener listener) {
        // Null-Context guard for the lookup that takes no location string.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // The language is fixed to simplified Chinese because this overload has no lang parameter.
        // range is forwarded as given, including null.
        getSearchCityPresenters(context).lookupCityWithoutLocation(Lang.ZH_HANS, range, listener);
    }

    /**
     * 搜索城市信息，范围为 Range.WORLD。
     *
     * @param context  上下文
     * @param listener 结果回调
     */
    public static void getGeoCityLookup(Context context, OnResultGeoListener listener) {
        // Defaults the range to the whole world and reuses the range overload, which performs the
        // Context check.
        getGeoCityLookup(context, Range.WORLD, listener);
    }

    /**
     * 搜索城市信息。
     *
     * @param context  上下文
     * @param location 城市名称、经纬度、IP等
     * @param listener 结果回调
     */
    public static void getGeoCityLookup(Context context, String location, OnResultGeoListener listener) {
        // Defaults: world range, 10 results, simplified Chinese. A null or empty location is not
        // redirected here; it reaches lookupCity as given.
        getGeoCityLookup(context, location, Range.WORLD, 10, Lang.ZH_HANS, listener);
    }

    /**
     * 搜索城市信息。
     *
     * @param context  上下文
     * @param location 城市名称、经纬度、IP等
     * @param range    搜索范围
     * @param number   返回条数
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getGeoCityLookup(Context context, String location, Range range,
                                        int number, Lang lang, OnResultGeoListener listener) {
        // Guard before the search presenter is fetched.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Only lang is defaulted; range is forwarded even when null, and number is passed without
        // any bounds check.
        lang = lang == null ? Lang.ZH_HANS : lang;
        // lookupCity takes arguments in the same order as this method's parameters, minus the
        // Context.
        getSearchCityPresenters(context).lookupCity(location, range, number, lang, listener);
    }

    /**
     * 获取热门城市信息列表。
     *
     * @param context  上下文
     * @param listener 结果回调
     */
    public static void getGeoTopCity(Context context, OnResultGeoListener listener) {
        // Defaults of 10 cities, world range and simplified Chinese, passed on to the
        // five-argument overload, which checks the Context.
        Range world = Range.WORLD;
        Lang lang = Lang.ZH_HANS;
        getGeoTopCity(context, 10, world, lang, listener);
    }

    /**
     * 获取热门城市信息列表。
     *
     * @param context  上下文
     * @param number   返回条数
     * @param range    热门城市范围
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getGeoTopCity(Context context, int number,
                                     Range range, Lang lang, OnResultGeoListener listener) {
        // Guard before the presenter is fetched or the count is converted.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // range has no default here, so a null range reaches lookupTopCity unchanged.
        lang = lang == null ? Lang.ZH_HANS : lang;
        // The presenter takes the count as text. For example 10 becomes "10" and -3 becomes "-3";
        // no range check is applied.
        String count = String.valueOf(number);
        getSearchCityPresenters(context).lookupTopCity(count, range, lang, listener);
    }

    /**
     * 获取POI信息列表。
     *
     * @param context  上下文
     * @param location 位置
     * @param number   每页显示条数
     * @param offset   偏移量
     * @param type     POI类型
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getGeoPoiRange(Context context, String location, int number,
                                      int offset, Type type, Lang lang, OnResultGeoPoiListener listener) {
        // Null-Context guard for the paged POI listing.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Only lang gets a default. location, type, number and offset are forwarded exactly as
        // given.
        lang = lang == null ? Lang.ZH_HANS : lang;
        // number comes before offset in both this method and lookupPoiRange, so the two int
        // arguments line up one to one.
        getSearchCityPresenters(context).lookupPoiRange(location, number, offset, type, lang, listener);
    }

    /**
     * 获取POI信息列表，每页5条。
     *
     * @param context  上下文
     * @param location 位置
     * @param offset   偏移量
     * @param type     POI类型
     * @param lang     语言
     * @param listener 结果回调
     */
    public static void getGeoPoiRange(Context context, String location, int offset, Type type, Lang lang, OnResultGeoPoiListener listener) {
        // Fixes the page size at 5 and keeps the caller's offset. lang may be null here because
        // the overload it calls defaults it.
        getGeoPoiRange(context, location, 5, offset, type, lang, listener);
    }

    /**
     * 获取POI信息列表。
     *
     * @param context  上下文
     * @param location 位置
     * @param type     POI类型
     * @param listener 结果回调
     */
    public static void getGeoPoiLookup(Context context, String location, Type type, OnResultGeoPoiListener listener) {
        // Defaults: an empty keyword, 10 results and simplified Chinese. The Context is checked in
        // the seven-argument overload.
        getGeoPoiLookup(context, location, "", 10, type, Lang.ZH_HANS, listener);
    }


    /**
     * 获取POI信息列表。
     *
     * @param context  上下文
     * @param location 位置
     * @param keyword  查询关键字
     * @param number   返回条数
     * @param type     POI类型
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getGeoPoiLookup(Context context, String location, String keyword, int number,
                                       Type type, Lang lang, OnResultGeoPoiListener listener) {
        // Guard before the search presenter is touched.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Only lang is defaulted. A null keyword or type is forwarded unchanged.
        lang = lang == null ? Lang.ZH_HANS : lang;
        SearchCityPresenter searchCityPresenter = getSearchCityPresenters(context);
        // lookupPoi takes type before number, the reverse of this method's parameter order. Keep
        // that in mind when editing this call, since the arguments do not simply line up.
        searchCityPresenter.lookupPoi(location, keyword, type, number, lang, listener);
    }

    /**
     * 获取POI信息列表。
     *
     * @param context  上下文
     * @param location 位置
     * @param keyword  查询关键字
     * @param type     POI类型
     * @param listener 结果回调
     */
    public static void getGeoPoiLookup(Context context, String location, String keyword,
                                       Type type, OnResultGeoPoiListener listener) {
        // Fixed language and a default of 10 results, forwarded to the full overload.
        Lang lang = Lang.ZH_HANS;
        getGeoPoiLookup(context, location, keyword, 10, type, lang, listener);

    }


    /**
     * 获取实时天气数据。
     *
     * @param context  上下文
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeatherNow(Context context, Lang lang, Unit unit, OnResultWeatherNowListener listener) {
        // Guard for the current-weather request without a location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Both defaults are applied before the presenter call, so requestWeatherNowWithoutLocation
        // never receives null for either.
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // No location is sent here; which place the presenter reports on is decided outside this
        // class.
        getWeatherDataImpl(context).requestWeatherNowWithoutLocation(lang, unit, listener);
    }

    /**
     * 获取实时天气数据。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeatherNow(Context context, String location, Lang lang, Unit unit,
                                     OnResultWeatherNowListener listener) {
        // The guard runs before the empty-location test, so a null Context is reported once, even
        // on the branch that forwards.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Defaults are applied first, so when the call is forwarded below the delegate's own
        // defaulting has nothing left to change.
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // TextUtils.isEmpty is true for both null and "", so either value switches to the request
        // without a location.
        if (TextUtils.isEmpty(location)) {
            getWeatherNow(context, lang, unit, listener);
            return;
        }
        // Reached only with a non-empty location, which is passed through untrimmed.
        getWeatherDataImpl(context).requestWeatherNow(location, lang, unit, listener);
    }

    /**
     * 获取24小时天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather24Hourly(Context context, String location, Lang lang, Unit unit,
                                          OnResultWeatherHourlyListener listener) {
        // Guard for the 24-hour forecast.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // A null or empty location goes to the overload without a location, which repeats the
        // Context check and the defaults.
        if (TextUtils.isEmpty(location)) {
            getWeather24Hourly(context, lang, unit, listener);
            return;
        }
        // The presenter receives the hour count 24; the 72- and 168-hour methods differ from this
        // one only in that value.
        getWeatherDataImpl(context).requestWeatherHourly(location, lang, unit, 24, listener);
    }

    /**
     * 获取168小时天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather168Hourly(Context context, String location, Lang lang, Unit unit,
                                           OnResultWeatherHourlyListener listener) {
        // Guard for the 168-hour forecast.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // A null or empty location switches to requestWeatherHourlyWithoutLocation through the
        // overload without a location.
        if (TextUtils.isEmpty(location)) {
            getWeather168Hourly(context, lang, unit, listener);
            return;
        }
        // Same presenter call as the 24-hour method, with 168 as the hour count.
        getWeatherDataImpl(context).requestWeatherHourly(location, lang, unit, 168, listener);
    }

    /**
     * 获取72小时天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather72Hourly(Context context, String location, Lang lang, Unit unit,
                                          OnResultWeatherHourlyListener listener) {
        // Guard for the 72-hour forecast.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // The empty-location branch forwards the already defaulted lang and unit.
        if (TextUtils.isEmpty(location)) {
            getWeather72Hourly(context, lang, unit, listener);
            return;
        }
        // Same presenter call with 72 as the hour count.
        getWeatherDataImpl(context).requestWeatherHourly(location, lang, unit, 72, listener);
    }

    /**
     * 获取3天天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather3D(Context context, String location, Lang lang, Unit unit,
                                    OnResultWeatherDailyListener listener) {
        // Guard for the 3-day forecast.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // A null or empty location goes to the overload without a location, which calls
        // requestWeatherDailyWithoutLocation.
        if (TextUtils.isEmpty(location)) {
            getWeather3D(context, lang, unit, listener);
            return;
        }
        // The day count 3 is the only thing that sets this method apart from the 7-, 10- and
        // 15-day versions.
        getWeatherDataImpl(context).requestWeatherDaily(location, lang, unit, 3, listener);
    }

    /**
     * 获取7天天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather7D(Context context, String location, Lang lang, Unit unit,
                                    OnResultWeatherDailyListener listener) {
        // Guard for the 7-day forecast.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // A missing location forwards to the overload without a location, with the same defaults
        // already applied.
        if (TextUtils.isEmpty(location)) {
            getWeather7D(context, lang, unit, listener);
            return;
        }
        // Same daily request with 7 as the day count.
        getWeatherDataImpl(context).requestWeatherDaily(location, lang, unit, 7, listener);
    }

    /**
     * 获取10天天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather10D(Context context, String location, Lang lang, Unit unit,
                                     OnResultWeatherDailyListener listener) {
        // Guard for the 10-day forecast.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // A null or empty location switches to the request without a location.
        if (TextUtils.isEmpty(location)) {
            getWeather10D(context, lang, unit, listener);
            return;
        }
        // Same daily request with 10 as the day count.
        getWeatherDataImpl(context).requestWeatherDaily(location, lang, unit, 10, listener);
    }

    /**
     * 获取15天天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather15D(Context context, String location, Lang lang, Unit unit,
                                     OnResultWeatherDailyListener listener) {
        // Guard for the 15-day forecast.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // A null or empty location switches to the request without a location.
        if (TextUtils.isEmpty(location)) {
            getWeather15D(context, lang, unit, listener);
            return;
        }
        // Same daily request with 15 as the day count.
        getWeatherDataImpl(context).requestWeatherDaily(location, lang, unit, 15, listener);
    }

    /**
     * 获取1天生活指数。
     * {@link IndicesType}
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言
     * @param type     指数类型列表
     * @param listener 结果回调
     */
    public static void getIndices1D(Context context, String location, Lang lang, List<IndicesType> type,
                                    OnResultIndicesListener listener) {
        // Null-Context guard for 1-day indices. Unlike most methods here, this one never defaults
        // lang on its own location path.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }

        // Joins the codes of the requested index types into one comma-separated string with no
        // trailing comma. If the codes are x, y and z, the result is "x,y,z"; one type gives just
        // its code; a null or empty list gives an empty string. A null element in the list throws
        // NullPointerException at getCode.
        StringBuilder medicamentType = new StringBuilder();
        if (type != null && type.size() > 0) {
            for (int i = 0; i < type.size(); i++) {
                medicamentType.append(type.get(i).getCode());
                // The comma is added only between entries, so the final code is not followed by a
                // separator.
                if (i < type.size() - 1) {
                    medicamentType.append(",");
                }
            }
        }
        // With no location, the call forwards the original list rather than the joined string, so
        // the delegate joins it again and also defaults a null lang.
        if (TextUtils.isEmpty(location)) {
            getIndices1D(context, type, lang, listener);
            return;
        }
        // On this path lang is forwarded as given, so a null lang reaches requestIndices. The
        // final 1 is the day count.
        getWeatherDataImpl(context).requestIndices(location, lang, medicamentType.toString(), 1, listener);
    }

    /**
     * 获取3天生活指数。
     * {@link IndicesType}
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言
     * @param type     指数类型列表
     * @param listener 结果回调
     */
    public static void getIndices3D(Context context, String location, Lang lang, List<IndicesType> type,
                                    OnResultIndicesListener listener) {
        // Null-Context guard for 3-day indices. Like the 1-day version, lang is not defaulted on
        // the location path.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }

        // Same comma join as the 1-day method: codes in list order, separated by commas, empty for
        // a null or empty list.
        StringBuilder medicamentType = new StringBuilder();
        if (type != null && type.size() > 0) {
            for (int i = 0; i < type.size(); i++) {
                medicamentType.append(type.get(i).getCode());
                if (i < type.size() - 1) {
                    medicamentType.append(",");
                }
            }
        }
        // A null or empty location forwards the raw type list to the overload without a location,
        // which rebuilds the string.
        if (TextUtils.isEmpty(location)) {
            getIndices3D(context, type, lang, listener);
            return;
        }
        // Same request as the 1-day version except for the day count 3; a null lang passes through
        // unchanged.
        getWeatherDataImpl(context).requestIndices(location, lang, medicamentType.toString(), 3, listener);
    }

    /**
     * 获取1天生活指数。
     *
     * @param context  上下文
     * @param type     指数类型列表
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getIndices1D(Context context, List<IndicesType> type, Lang lang, OnResultIndicesListener listener) {
        // Guard for 1-day indices without a location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Builds the same comma-separated code string as the location variants, from the list in
        // its given order.
        StringBuilder medicamentType = new StringBuilder();
        if (type != null && type.size() > 0) {
            for (int i = 0; i < type.size(); i++) {
                medicamentType.append(type.get(i).getCode());
                if (i < type.size() - 1) {
                    medicamentType.append(",");
                }
            }
        }
        // The lang default is applied after the join; the join does not use lang, so the order of
        // these two steps does not matter.
        lang = lang == null ? Lang.ZH_HANS : lang;
        // The presenter takes the type string before lang here, while requestIndices takes lang
        // first, so the two calls are not interchangeable.
        getWeatherDataImpl(context).requestIndicesWithoutLocation(medicamentType.toString(), lang, 1, listener);
    }

    /**
     * 获取3天生活指数。
     *
     * @param context  上下文
     * @param type     指数类型列表
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getIndices3D(Context context, List<IndicesType> type, Lang lang, OnResultIndicesListener listener) {
        // Guard for 3-day indices without a location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Same join of IndicesType codes, separated by commas, or an empty string when no types
        // are given.
        StringBuilder medicamentType = new StringBuilder();
        if (type != null && type.size() > 0) {
            for (int i = 0; i < type.size(); i++) {
                medicamentType.append(type.get(i).getCode());
                if (i < type.size() - 1) {
                    medicamentType.append(",");
                }
            }
        }
        // A null lang becomes simplified Chinese before the presenter call.
        lang = lang == null ? Lang.ZH_HANS : lang;
        // Same request as the 1-day version without a location, with 3 as the day count.
        getWeatherDataImpl(context).requestIndicesWithoutLocation(medicamentType.toString(), lang, 3, listener);
    }


    /**
     * 获取1天生活指数。
     *
     * @param context  上下文
     * @param type     指数类型列表
     * @param listener 结果回调
     */
    public static void getIndices1D(Context context, List<IndicesType> type, OnResultIndicesListener listener) {
        // Guard for the shortest 1-day indices overload, which has no lang parameter.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Repeats the code join because this overload calls the presenter directly rather than
        // forwarding.
        StringBuilder medicamentType = new StringBuilder();
        if (type != null && type.size() > 0) {
            for (int i = 0; i < type.size(); i++) {
                medicamentType.append(type.get(i).getCode());
                if (i < type.size() - 1) {
                    medicamentType.append(",");
                }
            }
        }
        // The language is fixed to simplified Chinese and the day count is 1.
        getWeatherDataImpl(context).requestIndicesWithoutLocation(medicamentType.toString(), Lang.ZH_HANS, 1, listener);
    }

    /**
     * 获取3天生活指数。
     *
     * @param context  上下文
     * @param type     指数类型列表
     * @param listener 结果回调
     */
    public static void getIndices3D(Context context, List<IndicesType> type, OnResultIndicesListener listener) {
        // Guard for the shortest 3-day indices overload.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Same comma join of the requested index codes.
        StringBuilder medicamentType = new StringBuilder();
        if (type != null && type.size() > 0) {
            for (int i = 0; i < type.size(); i++) {
                medicamentType.append(type.get(i).getCode());
                if (i < type.size() - 1) {
                    medicamentType.append(",");
                }
            }
        }
        // Fixed simplified Chinese with a day count of 3.
        getWeatherDataImpl(context).requestIndicesWithoutLocation(medicamentType.toString(), Lang.ZH_HANS, 3, listener);
    }

    /**
     * 获取7天天气预报。
     *
     * @param context  上下文
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather7D(Context context, Lang lang, Unit unit, OnResultWeatherDailyListener listener) {
        // Guard for the 7-day forecast without a location. This is also the target of the location
        // overload's empty-location branch.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Defaults here make a null lang or unit safe on every path that reaches this overload.
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // The request without a location, with 7 as the day count.
        getWeatherDataImpl(context).requestWeatherDailyWithoutLocation(lang, unit, 7, listener);
    }

    /**
     * 获取7天天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param listener 结果回调
     */
    public static void getWeather7D(Context context, String location, OnResultWeatherDailyListener listener) {
        // No Context check here: both branches forward to overloads that perform it. The
        // empty-location branch calls the overload without a location directly, skipping one
        // forward.
        if (TextUtils.isEmpty(location)) {
            getWeather7D(context, Lang.ZH_HANS, Unit.METRIC, listener);
        } else {
            getWeather7D(context, location, Lang.ZH_HANS, Unit.METRIC, listener);
        }
    }

    /**
     * 获取10天天气预报。
     *
     * @param context  上下文
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather10D(Context context, Lang lang, Unit unit, OnResultWeatherDailyListener listener) {
        // Guard for the 10-day forecast without a location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // Both defaults are applied before the presenter call.
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // The request without a location, with 10 as the day count.
        getWeatherDataImpl(context).requestWeatherDailyWithoutLocation(lang, unit, 10, listener);
    }

    /**
     * 获取10天天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param listener 结果回调
     */
    public static void getWeather10D(Context context, String location, OnResultWeatherDailyListener listener) {
        // Chooses between the two ten-day overloads by whether location is null or empty; both
        // receive simplified Chinese and metric.
        if (TextUtils.isEmpty(location)) {
            getWeather10D(context, Lang.ZH_HANS, Unit.METRIC, listener);
        } else {
            getWeather10D(context, location, Lang.ZH_HANS, Unit.METRIC, listener);
        }
    }

    /**
     * 获取15天天气预报。
     *
     * @param context  上下文
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather15D(Context context, Lang lang, Unit unit, OnResultWeatherDailyListener listener) {
        // Guard for the 15-day forecast without a location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // The request without a location, with 15 as the day count.
        getWeatherDataImpl(context).requestWeatherDailyWithoutLocation(lang, unit, 15, listener);
    }

    /**
     * 获取15天天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param listener 结果回调
     */
    public static void getWeather15D(Context context, String location, OnResultWeatherDailyListener listener) {
        // Routes a null or empty location to the overload without a location, and any other value
        // to the location request.
        if (TextUtils.isEmpty(location)) {
            getWeather15D(context, Lang.ZH_HANS, Unit.METRIC, listener);
        } else {
            getWeather15D(context, location, Lang.ZH_HANS, Unit.METRIC, listener);
        }
    }

    /**
     * 获取3天天气预报。
     *
     * @param context  上下文
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather3D(Context context, Lang lang, Unit unit, OnResultWeatherDailyListener listener) {
        // Guard for the 3-day forecast without a location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // The request without a location, with 3 as the day count.
        getWeatherDataImpl(context).requestWeatherDailyWithoutLocation(lang, unit, 3, listener);
    }

    /**
     * 获取3天天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param listener 结果回调
     */
    public static void getWeather3D(Context context, String location, OnResultWeatherDailyListener listener) {
        // Same branching as the other short forecast overloads; the Context is checked in
        // whichever overload is chosen.
        if (TextUtils.isEmpty(location)) {
            getWeather3D(context, Lang.ZH_HANS, Unit.METRIC, listener);
        } else {
            getWeather3D(context, location, Lang.ZH_HANS, Unit.METRIC, listener);
        }
    }

    /**
     * 获取72小时天气预报。
     *
     * @param context  上下文
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather72Hourly(Context context, Lang lang, Unit unit, OnResultWeatherHourlyListener listener) {
        // Guard for the 72-hour forecast without a location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // The hourly request without a location, with 72 as the hour count.
        getWeatherDataImpl(context).requestWeatherHourlyWithoutLocation(lang, unit, 72, listener);
    }

    /**
     * 获取72小时天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param listener 结果回调
     */
    public static void getWeather72Hourly(Context context, String location, OnResultWeatherHourlyListener listener) {
        // A null or empty location goes to the hourly overload without a location; otherwise the
        // location is kept.
        if (TextUtils.isEmpty(location)) {
            getWeather72Hourly(context, Lang.ZH_HANS, Unit.METRIC, listener);
        } else {
            getWeather72Hourly(context, location, Lang.ZH_HANS, Unit.METRIC, listener);
        }
    }

    /**
     * 获取168小时天气预报。
     *
     * @param context  上下文
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather168Hourly(Context context, Lang lang, Unit unit, OnResultWeatherHourlyListener listener) {
        // Guard for the 168-hour forecast without a location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // The hourly request without a location, with 168 as the hour count.
        getWeatherDataImpl(context).requestWeatherHourlyWithoutLocation(lang, unit, 168, listener);
    }

    /**
     * 获取168小时天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param listener 结果回调
     */
    public static void getWeather168Hourly(Context context, String location, OnResultWeatherHourlyListener listener) {
        // Chooses the overload by location emptiness, with fixed language and unit.
        if (TextUtils.isEmpty(location)) {
            getWeather168Hourly(context, Lang.ZH_HANS, Unit.METRIC, listener);
        } else {
            getWeather168Hourly(context, location, Lang.ZH_HANS, Unit.METRIC, listener);
        }
    }

    /**
     * 获取24小时天气预报。
     *
     * @param context  上下文
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param unit     单位，为空时使用 Unit.METRIC
     * @param listener 结果回调
     */
    public static void getWeather24Hourly(Context context, Lang lang, Unit unit, OnResultWeatherHourlyListener listener) {
        // Guard for the 24-hour forecast without a location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        unit = unit == null ? Unit.METRIC : unit;
        // The hourly request without a location, with 24 as the hour count.
        getWeatherDataImpl(context).requestWeatherHourlyWithoutLocation(lang, unit, 24, listener);
    }

    /**
     * 获取24小时天气预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param listener 结果回调
     */
    public static void getWeather24Hourly(Context context, String location, OnResultWeatherHourlyListener listener) {
        // Routes by location emptiness, like the other short hourly overloads.
        if (TextUtils.isEmpty(location)) {
            getWeather24Hourly(context, Lang.ZH_HANS, Unit.METRIC, listener);
        } else {
            getWeather24Hourly(context, location, Lang.ZH_HANS, Unit.METRIC, listener);
        }
    }

    /**
     * 获取实时天气数据。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param listener 结果回调
     */
    public static void getWeatherNow(Context context, String location, OnResultWeatherNowListener listener) {
        // A null or empty location goes to the current-weather overload without a location; both
        // targets check the Context.
        if (TextUtils.isEmpty(location)) {
            getWeatherNow(context, Lang.ZH_HANS, Unit.METRIC, listener);
        } else {
            getWeatherNow(context, location, Lang.ZH_HANS, Unit.METRIC, listener);
        }
    }


    /**
     * 获取空气质量预报。
     *
     * @param context  上下文
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getAir5D(Context context, Lang lang, OnResultAirDailyListener listener) {
        // Guard for the air forecast without a location. No unit is involved for air data.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        // The day count is fixed at 5 on every air forecast path in this class.
        getAirDataPresenters(context).requestAirDailyWithoutLocation(lang, 5, listener);
    }

    /**
     * 获取空气质量预报。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getAir5D(Context context, String location, Lang lang, OnResultAirDailyListener listener) {
        // The guard runs before the location test, so a null Context never reaches the forwarding
        // branch.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        // A null or empty location goes to the overload without a location, carrying the already
        // defaulted lang.
        if (TextUtils.isEmpty(location)) {
            getAir5D(context, lang, listener);
            return;
        }
        // The location request with the same fixed 5-day span.
        getAirDataPresenters(context).requestAirDaily(location, lang, 5, listener);
    }


    /**
     * 获取空气质量预报。
     *
     * @param context  上下文
     * @param listener 结果回调
     */
    public static void getAir5D(Context context, OnResultAirDailyListener listener) {
        // Supplies simplified Chinese and forwards to the overload without a location, which
        // performs the Context check.
        Lang lang = Lang.ZH_HANS;
        getAir5D(context, lang, listener);
    }

    /**
     * 获取实时空气质量数据。
     *
     * @param context  上下文
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getAirNow(Context context, Lang lang, OnResultAirNowListener listener) {

        // Guard for current air quality without a location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }

        lang = lang == null ? Lang.ZH_HANS : lang;

        // No location is sent; the presenter decides which place is reported.
        getAirDataPresenters(context).requestAirNowWithoutLocation(lang, listener);
    }

    /**
     * 获取实时空气质量数据。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getAirNow(Context context, String location, Lang lang, OnResultAirNowListener listener) {
        // Guard for current air quality with an optional location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        // A null or empty location switches to requestAirNowWithoutLocation through the overload
        // above.
        if (TextUtils.isEmpty(location)) {
            getAirNow(context, lang, listener);
            return;
        }
        getAirDataPresenters(context).requestAirNow(location, lang, listener);
    }

    /**
     * 获取实时空气质量数据。
     *
     * @param context  上下文
     * @param listener 结果回调
     */
    public static void getAirNow(Context context, OnResultAirNowListener listener) {
        // Fixed simplified Chinese; there is no location, so this always uses the request without
        // a location.
        Lang lang = Lang.ZH_HANS;
        getAirNow(context, lang, listener);
    }

    /**
     * 获取分钟级数据。
     *
     * @param context  上下文
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getMinuteLy(Context context, Lang lang, OnResultMinutelyListener listener) {
        // Guard for minute-level data without a location.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        // Minute-level requests go to the grid presenter, not the weather presenter.
        getGridDataImpl(context).requestMinutelyWithoutLocation(lang, listener);
    }

    /**
     * 获取分钟级数据。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param lang     语言，为空时使用 Lang.ZH_HANS
     * @param listener 结果回调
     */
    public static void getMinuteLy(Context context, String location, Lang lang, OnResultMinutelyListener listener) {
        // Guard before the location test.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        // A null or empty location forwards to the overload without a location with the defaulted
        // lang.
        if (TextUtils.isEmpty(location)) {
            getMinuteLy(context, lang, listener);
            return;
        }
        getGridDataImpl(context).requestMinutely(location, lang, listener);
    }

    /**
     * 获取分钟级数据。
     *
     * @param context  上下文
     * @param location 位置，为空时不按位置查询
     * @param listener 结果回调
     */
    public static void getMinuteLy(Context context, String location, OnResultMinutelyListener listener) {
        // No Context check here; each branch forwards to an overload that performs it.
        if (TextUtils.isEmpty(location)) {
            getMinuteLy(context, Lang.ZH_HANS, listener);
        } else {
            getMinuteLy(context, location, Lang.ZH_HANS, listener);
        }
    }

    /**
     * 获取分钟级数据。
     *
     * @param context  上下文
     * @param listener 结果回调
     */
    public static void getMinuteLy(Context context, OnResultMinutelyListener listener) {
        // Fixed simplified Chinese, always without a location.
        Lang lang = Lang.ZH_HANS;
        getMinuteLy(context, lang, listener);
    }

    /**
     * 获取天气预警
     *
     * @param context 上下文
     */
    public static void getWarning(Context context, Lang lang, OnResultWarningListener listener) {
        // Guard for the warning request without a location. lang and listener, though not listed
        // in the Javadoc, follow the usual rules: null lang becomes ZH_HANS.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        // No location is sent; the warning presenter receives only the language and the listener.
        getWarningDataPresenters(context).requestWarningWithoutLocation(lang, listener);
    }

    /**
     * 获取天气预警
     *
     * @param context 上下文
     */
    public static void getWarning(Context context, String location, Lang lang, OnResultWarningListener listener) {
        // Guard before the location test, so a null Context is reported once.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        lang = lang == null ? Lang.ZH_HANS : lang;
        // A null or empty location switches to requestWarningWithoutLocation.
        if (TextUtils.isEmpty(location)) {
            getWarning(context, lang, listener);
            return;
        }
        getWarningDataPresenters(context).requestWarning(location, lang, listener);
    }

    /**
     * 获取天气预警
     *
     * @param context 上下文
     */
    public static void getWarning(Context context, String location, OnResultWarningListener listener) {
        // The language is fixed here; the Context is checked by whichever overload is chosen
        // below.
        Lang lang = Lang.ZH_HANS;
        if (TextUtils.isEmpty(location)) {
            getWarning(context, lang, listener);
        } else {
            getWarning(context, location, lang, listener);
        }
    }

    /**
     * 获取预警列表
     *
     * @param context  上下文
     * @param range    范围
     * @param listener 结果回调
     */
    public static void getWarningList(Context context, Range range, OnResultWarningListListener listener) {
        // Guard for the range-wide warning list.
        if (context == null) {
            if (listener != null) {
                listener.onError(new Throwable(" Context can not be null "));
            }
            return;
        }
        // No language is sent and no default range is chosen, so a null range reaches
        // requestWarningList as given.
        getWarningDataPresenters(context).requestWarningList(range, listener);
    }


}
