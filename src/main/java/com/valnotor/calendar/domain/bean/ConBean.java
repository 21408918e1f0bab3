/*
 * Carries a name, a dec text and an int icon value, all set together by the constructor and each
 * replaceable later through its setter.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;

public class ConBean implements Serializable{
    public String name;
    public String dec;
    /**
     * A plain int kept exactly as passed, with no lookup or check here.
     */
    public int mIconRes;

    public ConBean(String name, String dec, int iconRes) {
        this.name = name;
        this.dec = dec;
        this.mIconRes = iconRes;
    }

    public String getDec() {
        return dec;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public String getName() {
        return name;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public void setIconRes(int iconId) {
        this.mIconRes = iconId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
