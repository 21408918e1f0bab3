// Stand-in for the QWeather SDK's current air-quality answer (com.qweather.sdk.bean.air), filled
// by Gson from the weather server's "now" object.
package com.qweather.sdk.bean.air;

public class AirNowBean {

    private NowBean now;

    public NowBean getNow() {
        return now;
    }

    /**
     * The SDK's also has pollutant readings.
     */
    public static class NowBean {
        private String aqi;
        private String category;

        public String getAqi() {
            return aqi;
        }

        public String getCategory() {
            return category;
        }
    }
}
