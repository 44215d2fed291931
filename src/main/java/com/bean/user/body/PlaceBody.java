/*
 * Carries one location string, set only through the constructor.
 */
package com.bean.user.body;

public class PlaceBody {
    private String location;

    public PlaceBody(String location) {
        this.location = location;
    }
}
