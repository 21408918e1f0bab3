// Stand-in for the QWeather SDK's answer codes (com.qweather.sdk.bean.base): "200" is a good answer.
package com.qweather.sdk.bean.base;

public enum Code {
    /**
     * The SDK's enum also lists error codes.
     */
    OK("200");

    private final String code;

    Code(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
