package com.bean;

public class UserStatusMessageBean {
}
