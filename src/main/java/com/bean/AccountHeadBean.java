/*
 * Carries an account's avatar URL, exposed only through its getter.
 */
package com.bean;

public class AccountHeadBean {
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
