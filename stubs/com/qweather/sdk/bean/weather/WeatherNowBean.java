// Stand-in for the QWeather SDK's current-weather answer (com.qweather.sdk.bean.weather), filled
// by Gson from the weather server's "now" object.
package com.qweather.sdk.bean.weather;

public class WeatherNowBean {

    private NowBaseBean now;

    public NowBaseBean getNow() {
        return now;
    }

    /**
     * The SDK's now also has feels-like, pressure, visibility and observation time.
     */
    public static class NowBaseBean {
        private String temp;
        private String icon;
        private String text;
        private String windDir;
        private String windScale;
        private String humidity;

        public String getTemp() {
            return temp;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindScale() {
            return windScale;
        }

        public String getHumidity() {
            return humidity;
        }
    }
}
