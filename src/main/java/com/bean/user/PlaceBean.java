/*
 * Holds a list of Poi; Poi adds nothing to PlaceRecord, which holds a name and an address that
 * setAddress can replace.
 */
package com.bean.user;

import java.util.List;

/**
 * 周边地点
 */
public class PlaceBean {
    private List<Poi> pois;

    public List<Poi> getPois() {
        return pois;
    }

    public static class PlaceRecord {
        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public static class Poi extends PlaceRecord {
    }
}
