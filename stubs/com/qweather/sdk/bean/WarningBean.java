// Stand-in for the QWeather SDK's weather-warning answer (com.qweather.sdk.bean), filled by Gson
// from the weather server's "warning" list (empty when no warning is in force).
package com.qweather.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WarningBean {

    @SerializedName("warning")
    private List<WarningBeanBase> warningList;

    public List<WarningBeanBase> getWarningList() {
        return warningList;
    }

    /**
     * Only title and text; the SDK's also has level, type and sender.
     */
    public static class WarningBeanBase {
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }
}
