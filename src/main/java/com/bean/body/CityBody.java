/*
 * Immutable pair of a city code and a location string, both fixed by the constructor.
 */
package com.bean.body;

/**
 * 按城市查医院；location 为 "经度,纬度"
 */
public class CityBody {
    private String cityCode;
    /**
     * Order matters: "116.4,39.9" reads as longitude 116.4 and latitude 39.9.
     */
    private String location;

    public CityBody(String cityCode, String location) {
        this.cityCode = cityCode;
        this.location = location;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getLocation() {
        return location;
    }
}
