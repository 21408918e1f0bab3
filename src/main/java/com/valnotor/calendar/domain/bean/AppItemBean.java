/*
 * Serializable record of one listed app: its name, icon and link, held in public fields with
 * read-only getters.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;

public class AppItemBean implements Serializable {

    public String appName;
    public String icon;
    public String link;

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
