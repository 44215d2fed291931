package com.bean;

public class JourneyPointsBean {
}
