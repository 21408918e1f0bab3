// Stand-in for the QWeather SDK's daily-forecast answer (com.qweather.sdk.bean.weather), filled
// by Gson from the weather server's "daily" list.
package com.qweather.sdk.bean.weather;

import java.util.List;

public class WeatherDailyBean {

    private List<DailyBean> daily;

    public List<DailyBean> getDaily() {
        return daily;
    }

    /**
     * The SDK's day also has sun, moon, wind, rain and night fields.
     */
    public static class DailyBean {
        private String fxDate;
        private String tempMax;
        private String tempMin;
        private String iconDay;
        private String textDay;

        public String getFxDate() {
            return fxDate;
        }

        public String getTempMax() {
            return tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getIconDay() {
            return iconDay;
        }

        public String getTextDay() {
            return textDay;
        }
    }
}
