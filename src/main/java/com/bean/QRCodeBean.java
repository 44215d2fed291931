/*
 * Holds a single id string, exposed read-only through getId.
 */
package com.bean;

public class QRCodeBean {
    private String id;

    public String getId() {
        return id;
    }
}
