/*
 * Final, immutable pair of an id and an int whetherDefault value.
 */
package com.bean.body;

public final class PharmacySortReq {
    private String id;
    private int whetherDefault;

    public PharmacySortReq(String id, int whetherDefault) {
        this.id = id;
        this.whetherDefault = whetherDefault;
    }
}
