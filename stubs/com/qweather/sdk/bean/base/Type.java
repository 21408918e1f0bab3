// Stand-in for the QWeather SDK's POI type (com.qweather.sdk.bean.base); the app names none.
package com.qweather.sdk.bean.base;

public enum Type {
}
