package com.bean;

public class GroupSendBean {
}
