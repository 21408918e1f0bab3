/*
 * Holds a result code, an error code, a name, two date values, a summary and five float scores,
 * exposed both as public fields and through plain getters and setters.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;

public class DayHoroscopeBean implements Serializable {

    /**
     * This is a String, while error_code beside it is an int; MonthHoroscopeBean stores its
     * resultcode as an int instead.
     */
    public String resultcode;
    public int error_code;
    public String name;
    /**
     * date is an int while datetime is a String, so they are separate values and nothing keeps
     * them in step.
     */
    public int date;
    public int number;
    public String summary;
    /**
     * The five scores health, all, money, love and work are primitive floats, so a missing value
     * reads as 0.0 rather than null, and a reader cannot tell an unset score from a real zero.
     */
    public float health;
    public float all;
    public float money;
    public float love;
    public String datetime;
    /**
     * No annotation renames any field, so name-based binding uses error_code and QFriend exactly
     * as spelled.
     */
    public String QFriend;
    public float work;
    public String color;

    public float getAll() {
        return all;
    }

    public String getColor() {
        return color;
    }

    public int getDate() {
        return date;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getError_code() {
        return error_code;
    }

    public float getHealth() {
        return health;
    }

    public float getLove() {
        return love;
    }

    public float getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public String getQFriend() {
        return QFriend;
    }

    public String getResultcode() {
        return resultcode;
    }

    public String getSummary() {
        return summary;
    }

    public float getWork() {
        return work;
    }

    public void setAll(float all) {
        this.all = all;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public void setLove(float love) {
        this.love = love;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setQFriend(String QFriend) {
        this.QFriend = QFriend;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setWork(float work) {
        this.work = work;
    }
}
