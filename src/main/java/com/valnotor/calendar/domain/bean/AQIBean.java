/*
 * Holds one air-quality reading: the numeric value fixed at construction, plus a label and a
 * colour that callers attach afterwards through the setters.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;

public class AQIBean implements Serializable {
    /**
     * AQI 值
     */
    public int mAqiValue;

    /**
     * Only the value is set here; mAqiLevelLabel stays null and mAqiLevelColor stays 0 until their
     * setters run.
     */
    public AQIBean(int aqiValue) {
        mAqiValue = aqiValue;
    }

    /**
     * AQI 等级
     */
    public String mAqiLevelLabel;

    /**
     * AQI 等级颜色
     */
    public int mAqiLevelColor;

    public int getAqiLevelColor() {
        return mAqiLevelColor;
    }

    public String getAqiLevelLabel() {
        return mAqiLevelLabel;
    }

    public int getAqiValue() {
        return mAqiValue;
    }

    public void setAqiLevelColor(int colorRes) {
        mAqiLevelColor = colorRes;
    }

    public void setAqiLevelLabel(String aqiLevelLabel) {
        mAqiLevelLabel = aqiLevelLabel;
    }

    public void setAqiValue(int aqiValue) {
        mAqiValue = aqiValue;
    }
}
