/*
 * Request body with an id, coordinates as separate latitude and longitude doubles, a sex string
 * and an int whetherDefault flag, all set once in the constructor.
 */
package com.bean.user.body;

public class MomentBody {
    private String id;
    private double latitude;
    private double longitude;
    private String sex;
    private int whetherDefault;

    public MomentBody(String id, double latitude, double longitude, String sex, int whetherDefault) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sex = sex;
        this.whetherDefault = whetherDefault;
    }
}
