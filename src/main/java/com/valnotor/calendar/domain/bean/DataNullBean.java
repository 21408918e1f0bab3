/*
 * Wraps a single string that Gson binds to the JSON key position_type.
 */
package com.valnotor.calendar.domain.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataNullBean implements Serializable{
    /**
     * Without this annotation Gson would use the key simpleString instead.
     */
    @SerializedName("position_type")
    public String simpleString;

    public String getSimpleString() {
        return simpleString;
    }

    public void setSimpleString(String simpleString) {
        this.simpleString = simpleString;
    }
}
