/*
 * Plain data holder for one city, read and written through its getters and setters and stored
 * inside CityBean's list.
 */
package app.weather.core.bean;

/**
 * 城市信息：显示名（"上级行政区 - 城市名"）、城市ID、国家、省级行政区。
 */
public class CityInfo {

    public String location;
    /**
     * Identity of a city: SearchResultAdapter compares this value to decide whether a city is
     * already saved.
     */
    public String cityId;
    public String country;
    public String adminArea;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public void setAdminArea(String adminArea) {
        this.adminArea = adminArea;
    }
}
