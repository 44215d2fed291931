/*
 * Request body holding only the id to delete, set once in the constructor.
 */
package com.bean;

public class PharmacyDelBean {
    private String id;

    public PharmacyDelBean(String id) {
        this.id = id;
    }
}
