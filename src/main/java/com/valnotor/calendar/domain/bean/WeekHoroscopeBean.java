/*
 * Serializable record of one horoscope period: its date plus one text each for love, job, work,
 * money and health, held in public fields with getters and no setters.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;

public class WeekHoroscopeBean implements Serializable {

    public String date;
    public String love;
    public String job;
    public String work;
    public String money;
    public String health;

    public String getDate() {
        return date;
    }

    public String getLove() {
        return love;
    }

    public String getJob() {
        return job;
    }

    public String getWork() {
        return work;
    }

    public String getMoney() {
        return money;
    }

    public String getHealth() {
        return health;
    }
}
