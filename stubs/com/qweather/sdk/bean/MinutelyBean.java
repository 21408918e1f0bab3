// Stand-in for the QWeather SDK's MinutelyBean (com.qweather.sdk.bean): an answer the app asks for through
// QWeather but whose contents it never reads.
package com.qweather.sdk.bean;

/**
 * No fields, unlike the SDK's, which holds the answer.
 */
public class MinutelyBean {
}
