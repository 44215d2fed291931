/*
 * Read-only holder for one pushed message: a messageType number, message text, a list of
 * AccountHeadBean entries and an int isRead; nothing in the class assigns them.
 */
package com.bean;

import java.util.List;

/**
 * 推送消息；messageType 区分消息种类，hospitalMsg 的 isRead 为未读数
 */
public class SocketResponseBean {
    private int messageType;
    private String message;
    private List<AccountHeadBean> relationAccountMsg;
    private int isRead;

    public int getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    public List<AccountHeadBean> getRelationAccountMsg() {
        return relationAccountMsg;
    }

    public int getIsRead() {
        return isRead;
    }
}
