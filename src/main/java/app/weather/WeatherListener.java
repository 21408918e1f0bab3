/*
 * Callback set for weather results carried in QWeather SDK beans: a warning, current air quality,
 * daily and hourly forecasts, and current conditions, each delivered through its own method.
 */
package app.weather;

import com.qweather.sdk.bean.WarningBean;
import com.qweather.sdk.bean.air.AirNowBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;
import com.qweather.sdk.bean.weather.WeatherNowBean;

public interface WeatherListener {
    void onWarning(WarningBean.WarningBeanBase warning);
    void onAirNow(AirNowBean now);
    void onDaily(WeatherDailyBean daily);
    void onHourly(WeatherHourlyBean hourly);
    void onNow(WeatherNowBean now);
}
