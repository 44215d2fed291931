package com.bean.user;

public class HospitalBean {
    public static class Distance {
    }
}
