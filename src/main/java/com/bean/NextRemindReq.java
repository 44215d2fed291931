/*
 * Request body with a frequency id and an int type, set only through the constructor and exposing
 * no getters.
 */
package com.bean;

public class NextRemindReq {
    private String useDrugFrequencyId;
    private int type;

    public NextRemindReq(String useDrugFrequencyId, int type) {
        this.useDrugFrequencyId = useDrugFrequencyId;
        this.type = type;
    }
}
