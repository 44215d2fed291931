/*
 * Holds isAttention as an int, not a boolean, readable through one getter.
 */
package com.bean;

public class UserInfoBean {
    private int isAttention;

    public int getIsAttention() {
        return isAttention;
    }
}
