// Stand-in for the QWeather SDK's SunMoonBean (com.qweather.sdk.bean.sunmoon): an answer the app asks for through
// QWeather but whose contents it never reads.
package com.qweather.sdk.bean.sunmoon;

/**
 * No fields, unlike the SDK's, which holds the answer.
 */
public class SunMoonBean {
}
