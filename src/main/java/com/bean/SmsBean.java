/*
 * Holds a single code string, readable through getCode and never assigned here.
 */
package com.bean;

public class SmsBean {
    private String code;

    public String getCode() {
        return code;
    }
}
