// Stand-in for the QWeather SDK's hourly-forecast answer (com.qweather.sdk.bean.weather), filled
// by Gson from the weather server's "hourly" list.
package com.qweather.sdk.bean.weather;

import java.util.List;

public class WeatherHourlyBean {

    private List<HourlyBean> hourly;

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    /**
     * The SDK's hour also has wind, humidity, rain and pressure.
     */
    public static class HourlyBean {
        private String fxTime;
        private String temp;
        private String icon;
        private String text;

        public String getFxTime() {
            return fxTime;
        }

        public String getTemp() {
            return temp;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }
}
