// Stand-in for the QWeather SDK's Unit setting (com.qweather.sdk.bean.base): the value sent to the
// weather server.
package com.qweather.sdk.bean.base;

public enum Unit {
    /**
     * No IMPERIAL, unlike the SDK.
     */
    METRIC("m");

    private final String code;

    Unit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
