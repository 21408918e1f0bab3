// Stand-in for the QWeather SDK's life-index type (com.qweather.sdk.bean.base); the app names none.
package com.qweather.sdk.bean.base;

public enum IndicesType {
    ;

    public String getCode() {
        return name();
    }
}
