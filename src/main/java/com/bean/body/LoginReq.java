/*
 * Immutable login request of phone number, platform, device name and password, all fixed by the
 * constructor with no getters.
 */
package com.bean.body;

/**
 * 密码登录
 */
public class LoginReq {
    private String phoneNumber;
    private String platform;
    private String deviceName;
    private String password;

    public LoginReq(String phoneNumber, String platform, String deviceName, String password) {
        this.phoneNumber = phoneNumber;
        this.platform = platform;
        this.deviceName = deviceName;
        this.password = password;
    }
}
