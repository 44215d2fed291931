/*
 * Each field is returned unchanged by its getter; nothing here assigns them, so unset numbers read
 * 0 and unsubscribe reads false.
 */
package com.bean;

/**
 * 患者出入院消息：medicalStatus 1 入院、2 出院；time 为秒；unsubscribe 为该用户已注销
 */
public class UserStatusMessageBean {
    private String userId;
    private String userName;
    private String avatarUrl;
    private int sex;
    private int medicalStatus;
    /**
     * Being seconds, multiply by 1000 for millisecond-based time APIs.
     */
    private long time;
    private boolean unsubscribe;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getMedicalStatus() {
        return medicalStatus;
    }

    public long getTime() {
        return time;
    }

    public boolean isUnsubscribe() {
        return unsubscribe;
    }
}
