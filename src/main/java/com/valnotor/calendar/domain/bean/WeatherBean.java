/*
 * Holds a city name, one RealtimeBean of current readings and a list of FutureBean entries. Each
 * entry carries date, temperature, weather and direct text, plus a WidBean with day and night
 * values. Every value except the realtime aqi is kept as a String, so any numeric use needs
 * parsing by the caller. The outer bean and its nested types only store what they are given.
 */
package com.valnotor.calendar.domain.bean;

import java.io.Serializable;
import java.util.List;

public class WeatherBean implements Serializable {

    public String city;

    /**
     * Null until set, so getRealtime callers must handle null before reading any of its fields.
     */
    public RealtimeBean realtime;

    /**
     * Null until set; getFuture returns this same list object, so changes made through it also
     * change the bean.
     */
    public List<FutureBean> future;

    public String getCity() {
        return city;
    }

    public List<FutureBean> getFuture() {
        return future;
    }

    public RealtimeBean getRealtime() {
        return realtime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFuture(List<FutureBean> future) {
        this.future = future;
    }

    public void setRealtime(RealtimeBean realtime) {
        this.realtime = realtime;
    }

    /**
     * Static nested, so it can be created without a WeatherBean instance.
     */
    public static class RealtimeBean implements Serializable{
        public String temperature;
        public String humidity;
        public String info;
        /**
         * Here wid is a single String, whereas FutureBean.wid is a WidBean split into day and
         * night.
         */
        public String wid;
        public String direct;
        public String power;

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        /**
         * The only numeric value in the weather data; as a primitive int it reads 0 when absent
         * rather than null.
         */
        public int aqi;

        public String getDirect() {
            return direct;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getInfo() {
            return info;
        }

        public String getPower() {
            return power;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWid() {
            return wid;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }

    }

    public static class FutureBean {
        public String date;
        public String temperature;
        public String weather;

        /**
         * A nested object rather than a string; it stays null when unset, so reading
         * getWid().getDay() needs a null check.
         */
        public WidBean wid;
        public String direct;

        public String getDate() {
            return date;
        }

        public String getDirect() {
            return direct;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWeather() {
            return weather;
        }

        public WidBean getWid() {
            return wid;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public void setWid(WidBean wid) {
            this.wid = wid;
        }

        /**
         * Static nested, holding two plain strings named day and night.
         */
        public static class WidBean {
            public String day;
            public String night;

            public String getDay() {
                return day;
            }

            public String getNight() {
                return night;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setNight(String night) {
                this.night = night;
            }
        }
    }
}
