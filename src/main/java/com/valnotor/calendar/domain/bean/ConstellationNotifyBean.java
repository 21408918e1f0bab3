/*
 * Pairs a name with a Date; both are given to the constructor and can be replaced through the
 * setters.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;
import java.util.Date;

public class ConstellationNotifyBean implements Serializable {

    /**
     * The Date object is stored by reference, so changing the caller's Date afterwards also
     * changes this bean.
     */
    public Date mDate;
    public String mConName;

    public ConstellationNotifyBean(String conName, Date date) {
        mDate = date;
        mConName = conName;
    }

    public String getConName() {
        return mConName;
    }

    public Date getDate() {
        return mDate;
    }

    public void setConName(String conName) {
        mConName = conName;
    }

    public void setDate(Date date) {
        mDate = date;
    }
}
