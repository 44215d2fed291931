package com.bean;

/**
 * 聊天消息
 */
public class MessageInfo {
    private boolean isSelf;
    private String fromUser;

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }
}
