/*
 * Holds a result code, an error code, a name, a year number, a date text, future and luckeyStone
 * strings, a MimaBean with info and a text list, and four string lists for career, love, finance
 * and health. The getters return the stored objects themselves and the setters replace them, so a
 * list obtained from a getter is the same one the bean holds.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;
import java.util.List;

public class YearHoroscopeBean implements Serializable {

    /**
     * A String, as in DayHoroscopeBean, while MonthHoroscopeBean uses an int.
     */
    public String resultcode;
    public int error_code;
    public String name;
    /**
     * year is an int and date a String; nothing links the two.
     */
    public int year;
    public String date;
    public String future;
    public String luckeyStone;

    public MimaBean mima;
    /**
     * Each list stays null until set, so callers iterating career, love, finance or health must
     * check for null first.
     */
    public List<String> career;
    public List<String> love;
    public List<String> finance;
    public List<String> health;

    public List<String> getCareer() {
        return career;
    }

    public String getDate() {
        return date;
    }

    public int getError_code() {
        return error_code;
    }

    public List<String> getFinance() {
        return finance;
    }

    public String getFuture() {
        return future;
    }

    public List<String> getHealth() {
        return health;
    }

    public List<String> getLove() {
        return love;
    }

    public String getLuckeyStone() {
        return luckeyStone;
    }

    public MimaBean getMima() {
        return mima;
    }

    public String getName() {
        return name;
    }

    public String getResultcode() {
        return resultcode;
    }

    public int getYear() {
        return year;
    }

    public void setCareer(List<String> career) {
        this.career = career;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setFinance(List<String> finance) {
        this.finance = finance;
    }

    public void setFuture(String future) {
        this.future = future;
    }

    public void setHealth(List<String> health) {
        this.health = health;
    }

    public void setLove(List<String> love) {
        this.love = love;
    }

    public void setLuckeyStone(String luckeyStone) {
        this.luckeyStone = luckeyStone;
    }

    public void setMima(MimaBean mima) {
        this.mima = mima;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Static nested, so it can be created on its own; info is one string and text a list, both
     * null until set.
     */
    public static class MimaBean {
        public String info;
        public List<String> text;

        public String getInfo() {
            return info;
        }

        public List<String> getText() {
            return text;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setText(List<String> text) {
            this.text = text;
        }
    }
}
