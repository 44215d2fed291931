/*
 * Single-field request body whose only state is set by the constructor.
 */
package com.bean.user.body;

/**
 * 最近医院查询：location 为 "经度,纬度"
 */
public class DistanceHospitalBody {
    private String location;

    public DistanceHospitalBody(String location) {
        this.location = location;
    }
}
