/*
 * Request carrying one userId, fixed at construction and never exposed by a getter.
 */
package com.bean;

public class SwitchReq {
    private String userId;

    public SwitchReq(String userId) {
        this.userId = userId;
    }
}
