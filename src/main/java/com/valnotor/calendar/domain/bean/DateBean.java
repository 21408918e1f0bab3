/*
 * Wraps a data member whose DateInfoBean holds eight string fields, such as date, weekday, lunar,
 * suit and avoid. Each is kept as raw text with no parsing.
 */
package com.valnotor.calendar.domain.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DateBean implements Serializable{

    public DateInfoBean getData() {
        return data;
    }

    public void setData(DateInfoBean data) {
        this.data = data;
    }

    /**
     * Stays null until setData or a JSON reader fills it, so callers of getData must handle null.
     */
    public DateInfoBean data;

    /**
     * Not static, so an instance can only be created with an enclosing DateBean, for example
     * outer.new DateInfoBean().
     */
    public class DateInfoBean implements Serializable {

        public String getAnimalsYear() {
            return animalsYear;
        }

        public String getAvoid() {
            return avoid;
        }

        public String getDate() {
            return date;
        }

        public String getLunar() {
            return lunar;
        }

        public String getLunarYear() {
            return lunarYear;
        }

        public String getSuit() {
            return suit;
        }

        public String getWeekday() {
            return weekday;
        }

        public String getYearmonth() {
            return yearmonth;
        }

        public void setAnimalsYear(String animalsYear) {
            this.animalsYear = animalsYear;
        }

        public void setAvoid(String avoid) {
            this.avoid = avoid;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setLunar(String lunar) {
            this.lunar = lunar;
        }

        public void setLunarYear(String lunarYear) {
            this.lunarYear = lunarYear;
        }

        public void setSuit(String suit) {
            this.suit = suit;
        }

        public void setWeekday(String weekday) {
            this.weekday = weekday;
        }

        public void setYearmonth(String yearmonth) {
            this.yearmonth = yearmonth;
        }

        /**
         * All fields are public, and the getters and setters only read or write them, so either
         * route gives the same value.
         */
        public String animalsYear;
        public String weekday;
        public String lunarYear;
        public String avoid;
        public String date;
        public String lunar;
        /**
         * fastjson maps the hyphenated key year-month to this field, since a hyphen cannot appear
         * in a Java field name.
         */
        @JSONField(name = "year-month")
        public String yearmonth;
        public String suit;


    }
}
