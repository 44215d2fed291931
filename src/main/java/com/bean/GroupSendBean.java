/*
 * Read-only record with a long send time, a receivers description and a text body, none of which
 * has a setter.
 */
package com.bean;

/**
 * 一条群发记录：发送时间（秒）、收信人说明（名字或标签）、内容
 */
public class GroupSendBean {
    private long msgTime;
    private String receivers;
    private String text;

    public long getMsgTime() {
        return msgTime;
    }

    public String getReceivers() {
        return receivers;
    }

    public String getText() {
        return text;
    }
}
