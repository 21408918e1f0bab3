// Stand-in for the QWeather SDK's Lang setting (com.qweather.sdk.bean.base): the value sent to the
// weather server.
package com.qweather.sdk.bean.base;

public enum Lang {
    /**
     * The SDK's enum has more languages.
     */
    ZH_HANS("zh"), EN("en");

    private final String code;

    Lang(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
