// Stand-in for the QWeather SDK's Range setting (com.qweather.sdk.bean.base): the value sent to the
// weather server.
package com.qweather.sdk.bean.base;

public enum Range {
    /**
     * The SDK's enum has regions too.
     */
    WORLD("world");

    private final String code;

    Range(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
