package com.bean;

public class HideMessageBean {
}
