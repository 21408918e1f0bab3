// Stand-in for the QWeather SDK's HistoryWeatherBean (com.qweather.sdk.bean.history): an answer the app asks for through
// QWeather but whose contents it never reads.
package com.qweather.sdk.bean.history;

/**
 * No fields, unlike the SDK's, which holds the answer.
 */
public class HistoryWeatherBean {
}
