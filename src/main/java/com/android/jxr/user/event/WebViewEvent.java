/*
 * Carries an integer sign, an id, an integer type and a circleConfig string as an event object
 * built on BaseEvent. It is a plain holder with getters and setters for each field. One
 * constructor fills all four fields, the other only sign.
 */
package com.android.jxr.user.event;

import app.event.BaseEvent;

public class WebViewEvent extends BaseEvent {


    private int sign;
    private String id;
    private String circleConfig;


    private int type;


    public String getCircleConfig() {
        return circleConfig;
    }

    public String getId() {
        return id;
    }

    public int getSign() {
        return sign;
    }

    public int getType() {
        return type;
    }

    public void setCircleConfig(String circleConfig) {
        this.circleConfig = circleConfig;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WebViewEvent(int sign, String id, int type, String circleConfig) {
        this.sign = sign;
        this.id = id;
        this.type = type;
        this.circleConfig = circleConfig;
    }

    /**
     * Sets sign only, so id and circleConfig stay null and type stays 0 until their setters are
     * called.
     */
    public WebViewEvent(int sign) {
        this.sign = sign;
    }
}
