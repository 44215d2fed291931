/*
 * Like LoginReq but with a code in place of the password; fields are fixed at construction.
 */
package com.bean.body;

/**
 * 验证码登录
 */
public class LoginSmsReq {
    private String phoneNumber;
    private String code;
    private String platform;
    private String deviceName;

    public LoginSmsReq(String phoneNumber, String code, String platform, String deviceName) {
        this.phoneNumber = phoneNumber;
        this.code = code;
        this.platform = platform;
        this.deviceName = deviceName;
    }
}
