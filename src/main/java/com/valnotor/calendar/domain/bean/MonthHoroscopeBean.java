/*
 * Holds a result code, an error code, a month number, a name, a date text, five text sections and
 * happyMagic, exposed as public fields and through matching getters and setters.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;

public class MonthHoroscopeBean  implements Serializable{

    /**
     * Unlike the day and year beans, resultcode is an int here, so it reads 0 when absent.
     */
    public int resultcode;
    public int error_code;
    /**
     * month is an int while date is a String; nothing in the bean keeps them consistent.
     */
    public int month;
    public String name;
    public String date;
    /**
     * Unlike the float scores in DayHoroscopeBean, all, love, health, money and work are Strings
     * here, and each is null until set.
     */
    public String all;
    public String love;
    public String health;
    public String money;
    public String work;
    /**
     * happyMagic has a getter and setter like the rest, but no field of that name exists in the
     * day or year beans.
     */
    public String happyMagic;

    public String getAll() {
        return all;
    }

    public String getDate() {
        return date;
    }

    public int getError_code() {
        return error_code;
    }

    public String getHappyMagic() {
        return happyMagic;
    }

    public String getHealth() {
        return health;
    }

    public String getLove() {
        return love;
    }

    public String getMoney() {
        return money;
    }

    public int getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public int getResultcode() {
        return resultcode;
    }

    public String getWork() {
        return work;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setHappyMagic(String happyMagic) {
        this.happyMagic = happyMagic;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
