package com.bean;

public class JourneyDataBean {
}
