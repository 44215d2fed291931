/*
 * Read-only holder for an id and its drugWayInfo text.
 */
package com.bean;

public class UseBean {
    private String id;
    private String drugWayInfo;

    public String getId() {
        return id;
    }

    public String getDrugWayInfo() {
        return drugWayInfo;
    }
}
