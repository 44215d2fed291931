/*
 * Immutable tag request; code, name and sort are fixed at construction.
 */
package com.bean.body;

public class AddTagReq {
    private String code;
    private String name;
    private int sort;

    public AddTagReq(String code, String name, int sort) {
        this.code = code;
        this.name = name;
        this.sort = sort;
    }
}
