/*
 * Mutable request of a user id, a hospital id and an int medicalStatus, each with a getter and
 * setter; medicalStatus starts at 0 until set.
 */
package com.bean.body;

/**
 * 邀请住院；medicalStatus 1 为住院
 */
public class UserBeHospitalReq {
    private String userId;
    private String hospitalId;
    private int medicalStatus;

    public String getUserId() {
        return userId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public int getMedicalStatus() {
        return medicalStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    /**
     * No range check: any int, including 0, is stored as given.
     */
    public void setMedicalStatus(int medicalStatus) {
        this.medicalStatus = medicalStatus;
    }
}
