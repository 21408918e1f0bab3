// Stand-in for the QWeather SDK's city-lookup answer (com.qweather.sdk.bean.geo), filled by Gson
// from the geo server's "code" and "location" list.
package com.qweather.sdk.bean.geo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoBean {

    @SerializedName("code")
    private String status;

    @SerializedName("location")
    private List<LocationBean> locationBean;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<LocationBean> getLocationBean() {
        return locationBean;
    }

    /**
     * Five fields only; the SDK's location also has coordinates and time zone.
     */
    public static class LocationBean {
        private String name;
        private String id;
        private String adm2;
        private String adm1;
        private String country;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getAdm2() {
            return adm2;
        }

        public String getAdm1() {
            return adm1;
        }

        public String getCountry() {
            return country;
        }
    }
}
