// Stand-in for the QWeather SDK's WeatherPoiNowBean (com.qweather.sdk.bean.poiweather): an answer the app asks for through
// QWeather but whose contents it never reads.
package com.qweather.sdk.bean.poiweather;

/**
 * No fields, unlike the SDK's, which holds the answer.
 */
public class WeatherPoiNowBean {
}
