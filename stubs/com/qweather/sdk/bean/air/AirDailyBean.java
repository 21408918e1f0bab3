// Stand-in for the QWeather SDK's AirDailyBean (com.qweather.sdk.bean.air): an answer the app asks for through
// QWeather but whose contents it never reads.
package com.qweather.sdk.bean.air;

/**
 * No fields, unlike the SDK's, which holds the answer.
 */
public class AirDailyBean {
}
