// Stand-in for the QWeather SDK's GeoPoiBean (com.qweather.sdk.bean.geo): an answer the app asks for through
// QWeather but whose contents it never reads.
package com.qweather.sdk.bean.geo;

/**
 * No fields, unlike the SDK's, which holds the answer.
 */
public class GeoPoiBean {
}
