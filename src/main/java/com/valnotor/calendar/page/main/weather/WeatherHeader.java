/*
 * Builds the weather page header and fills it from five separate QWeather requests: current
 * conditions, 24 hourly entries, 7 daily entries, air quality and warnings. load stores the
 * location and optional refresh layout, then refresh starts all five requests. Each request's
 * success or error callback calls the matching WeatherListener method, passing null on error, and
 * then calls onAnswer. onAnswer counts pendingCount down from 5 and stops the refresh spinner at
 * zero. refresh fixes the language into isEnglish, which temperature later reads, and onPageResume
 * reloads only data older than STALE_MILLIS. The three ad frames are only handed out through
 * getters.
 */
package com.valnotor.calendar.page.main.weather;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.AppConfig;
import app.config.StatusCodeResources;
import app.config.TemperatureConverter;
import app.weather.WeatherListener;

import com.qweather.sdk.bean.WarningBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;
import com.qweather.sdk.view.QWeather;
import com.valnotor.calendar.R;

/**
 * 天气页头部：实况、逐小时、逐日、空气质量、预警，以及三个广告位。
 * 五项数据各自请求，全部返回后结束下拉刷新；某项没有数据时清空该项。
 */
public class WeatherHeader extends LinearLayout implements WeatherListener {

    /** 页面恢复时，数据超过这个时间就重新加载 */
    public static final long STALE_MILLIS = 30 * 60 * 1000L;

    /**
     * Stays null until load runs, and onPageResume checks it so that it never refreshes before a
     * location exists.
     */
    public String location;
    public SwipeRefreshLayout refreshLayout;
    public boolean isEnglish;
    /**
     * Starts as true, so a host that never calls setUserVisibleHint still gets refreshes on
     * resume.
     */
    public boolean userVisible = true;
    /**
     * Set to 5 by refresh, one for each request, and decremented once per answer by onAnswer.
     */
    public int pendingCount;
    /**
     * Holds the SystemClock.elapsedRealtime value from when the last refresh started, not when it
     * finished. That clock ignores changes to the wall clock, so changing the time of day doesn't
     * affect staleness.
     */
    public long loadTime;

    public TextView nowTemp;
    public TextView nowText;
    public TextView nowWind;
    public TextView nowHumidity;
    public ImageView nowIcon;
    public TextView airText;
    public TextView warningText;
    public LinearLayout hourlyList;
    public LinearLayout dailyList;
    public FrameLayout adFrame1;
    public FrameLayout adFrame2;
    public FrameLayout adFrame3;

    public WeatherHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // With attachToRoot set to true, the layout's views become children of this LinearLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.weather_header, this, true);
        nowTemp = findViewById(R.id.tv_weather_now_temp);
        nowText = findViewById(R.id.tv_weather_now_text);
        nowWind = findViewById(R.id.tv_weather_now_wind);
        nowHumidity = findViewById(R.id.tv_weather_now_humidity);
        nowIcon = findViewById(R.id.iv_weather_now_icon);
        airText = findViewById(R.id.tv_weather_air);
        warningText = findViewById(R.id.tv_weather_warning);
        hourlyList = findViewById(R.id.ll_weather_hourly);
        dailyList = findViewById(R.id.ll_weather_daily);
        adFrame1 = findViewById(R.id.fl_weather_ad1);
        adFrame2 = findViewById(R.id.fl_weather_ad2);
        adFrame3 = findViewById(R.id.fl_weather_ad3);
    }

    /**
     * The three ad containers are only returned here; nothing in this class puts content into
     * them.
     */
    public FrameLayout getFrameLayout() {
        return adFrame1;
    }

    public FrameLayout getFrameLayout2() {
        return adFrame2;
    }

    public FrameLayout getFrameLayout3() {
        return adFrame3;
    }

    /**
     * refreshLayout may be null, and every spinner call checks for that.
     */
    public void load(String location, SwipeRefreshLayout refreshLayout) {
        this.location = location;
        this.refreshLayout = refreshLayout;
        refresh();
    }

    public void onPageResume() {
        // Worked example: a load at elapsed time 10,000 ms followed by a resume at 1,900,000 ms
        // gives a difference of 1,890,000, which exceeds 1,800,000, so the data refreshes. A
        // resume at 1,810,000 gives exactly 1,800,000, which does not exceed the limit, so nothing
        // happens.
        if (location != null && userVisible && SystemClock.elapsedRealtime() - loadTime > STALE_MILLIS) {
            refresh();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
    }

    public void refresh() {
        // English applies when the mode is "en", or when the mode is "sys" and the system language
        // is "en". Every other combination uses simplified Chinese.
        isEnglish = AppConfig.languageMode.equals("en") || (AppConfig.languageMode.equals("sys") && AppConfig.language.equals("en"));
        Lang lang = isEnglish ? Lang.EN : Lang.ZH_HANS;
        loadTime = SystemClock.elapsedRealtime();
        // Reset before any request starts, so answers from this round count down from 5.
        pendingCount = 5;
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
        Context context = getContext();
        // Every request asks for metric units, so values arrive in Celsius and only temperature
        // converts them. On error, each callback passes null so the section is cleared rather than
        // left with old data, and it still calls onAnswer so the count can reach zero.
        QWeather.getWeatherNow(context, location, lang, Unit.METRIC, new QWeather.OnResultWeatherNowListener() {
            @Override
            public void onSuccess(WeatherNowBean bean) {
                onNow(bean);
                onAnswer();
            }

            @Override
            public void onError(Throwable throwable) {
                onNow(null);
                onAnswer();
            }
        });
        QWeather.getWeather24Hourly(context, location, lang, Unit.METRIC, new QWeather.OnResultWeatherHourlyListener() {
            @Override
            public void onSuccess(WeatherHourlyBean bean) {
                onHourly(bean);
                onAnswer();
            }

            @Override
            public void onError(Throwable throwable) {
                onHourly(null);
                onAnswer();
            }
        });
        QWeather.getWeather7D(context, location, lang, Unit.METRIC, new QWeather.OnResultWeatherDailyListener() {
            @Override
            public void onSuccess(WeatherDailyBean bean) {
                onDaily(bean);
                onAnswer();
            }

            @Override
            public void onError(Throwable throwable) {
                onDaily(null);
                onAnswer();
            }
        });
        // The air-quality and warning requests take no unit argument.
        QWeather.getAirNow(context, location, lang, new QWeather.OnResultAirNowListener() {
            @Override
            public void onSuccess(AirNowBean bean) {
                onAirNow(bean);
                onAnswer();
            }

            @Override
            public void onError(Throwable throwable) {
                onAirNow(null);
                onAnswer();
            }
        });
        QWeather.getWarning(context, location, lang, new QWeather.OnResultWarningListener() {
            @Override
            public void onSuccess(WarningBean bean) {
                // Shows only the first warning in the list. A null or empty list is treated like
                // an error and hides the warning line.
                onWarning(bean.getWarningList() == null || bean.getWarningList().isEmpty() ? null : bean.getWarningList().get(0));
                onAnswer();
            }

            @Override
            public void onError(Throwable throwable) {
                onWarning(null);
                onAnswer();
            }
        });
    }

    /**
     * Only when all five callbacks have answered does the spinner stop. If a callback never
     * arrives, the spinner keeps running.
     */
    public void onAnswer() {
        pendingCount--;
        if (pendingCount == 0 && refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    /** 摄氏温度文字；英文时换算成华氏 */
    public String temperature(String celsius) {
        // Takes Celsius text from the API. In English it is passed through
        // TemperatureConverter.toFahrenheit and gets "°F" appended; otherwise "°" is appended to
        // the Celsius text unchanged.
        return isEnglish ? TemperatureConverter.toFahrenheit(celsius) + "°F" : celsius + "°";
    }

    @Override
    public void onNow(WeatherNowBean bean) {
        // A missing bean or a missing now block clears every field and shows "--" for the
        // temperature.
        if (bean == null || bean.getNow() == null) {
            nowTemp.setText("--");
            nowText.setText("");
            nowWind.setText("");
            nowHumidity.setText("");
            nowIcon.setImageDrawable(null);
            return;
        }
        WeatherNowBean.NowBaseBean now = bean.getNow();
        nowTemp.setText(temperature(now.getTemp()));
        nowText.setText(now.getText());
        nowWind.setText(now.getWindDir() + " " + now.getWindScale() + "级");
        nowHumidity.setText("湿度 " + now.getHumidity() + "%");
        nowIcon.setImageResource(StatusCodeResources.statusIconRes(now.getIcon()));
    }

    @Override
    public void onHourly(WeatherHourlyBean bean) {
        // Cleared first, so a failed or empty answer leaves an empty list instead of the previous
        // hours.
        hourlyList.removeAllViews();
        if (bean == null || bean.getHourly() == null) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (WeatherHourlyBean.HourlyBean hour : bean.getHourly()) {
            // Each row is inflated without attaching and added below. The time label is characters
            // 11 to 15 of the forecast time, which is the HH:mm part of text shaped like
            // yyyy-MM-ddTHH:mm plus an offset.
            View item = inflater.inflate(R.layout.item_weather_hour, hourlyList, false);
            ((TextView) item.findViewById(R.id.tv_hour_time)).setText(hour.getFxTime().substring(11, 16));
            ((ImageView) item.findViewById(R.id.iv_hour_icon)).setImageResource(StatusCodeResources.statusIconRes(hour.getIcon()));
            ((TextView) item.findViewById(R.id.tv_hour_temp)).setText(temperature(hour.getTemp()));
            hourlyList.addView(item);
        }
    }

    @Override
    public void onDaily(WeatherDailyBean bean) {
        dailyList.removeAllViews();
        if (bean == null || bean.getDaily() == null) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (WeatherDailyBean.DailyBean day : bean.getDaily()) {
            // The date label drops the first five characters, so yyyy-MM-dd becomes MM-dd. The
            // temperature shows the minimum, then the maximum, each passed through temperature.
            View item = inflater.inflate(R.layout.item_weather_day, dailyList, false);
            ((TextView) item.findViewById(R.id.tv_day_date)).setText(day.getFxDate().substring(5));
            ((ImageView) item.findViewById(R.id.iv_day_icon)).setImageResource(StatusCodeResources.statusIconRes(day.getIconDay()));
            ((TextView) item.findViewById(R.id.tv_day_text)).setText(day.getTextDay());
            ((TextView) item.findViewById(R.id.tv_day_temp)).setText(temperature(day.getTempMin()) + " / " + temperature(day.getTempMax()));
            dailyList.addView(item);
        }
    }

    @Override
    public void onAirNow(AirNowBean bean) {
        if (bean == null || bean.getNow() == null) {
            airText.setText("");
            return;
        }
        // Shows the category followed by the AQI number. A null bean or null now block blanks the
        // text.
        airText.setText("空气" + bean.getNow().getCategory() + " " + bean.getNow().getAqi());
    }

    @Override
    public void onWarning(WarningBean.WarningBeanBase warning) {
        // With no warning the line is set to GONE, so it takes no space. A warning sets the title
        // and makes the line visible again.
        if (warning == null) {
            warningText.setVisibility(GONE);
            return;
        }
        warningText.setText(warning.getTitle());
        warningText.setVisibility(VISIBLE);
    }
}
