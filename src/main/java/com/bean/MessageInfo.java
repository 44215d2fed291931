/*
 * Mutable chat message model. It records who sent the message and whether it is one's own, its
 * text or image path, a time, a delivery status, and the IM SDK message it wraps. Each field has a
 * getter and a setter, so list code can update a message in place, for example moving its status
 * from sending to sent or failed.
 */
package com.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 聊天消息
 */
public class MessageInfo {
    /**
     * Status codes: 0 is sending, 1 is sent, 2 is failed. setStatus accepts any int without
     * checking it against these.
     */
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_FAILED = 2;

    private boolean isSelf;
    private String fromUser;
    private String text;
    private String imagePath;
    private long msgTime;
    /**
     * Defaults to STATUS_SENT, so a message built without setStatus reads as delivered. An
     * outgoing message has to be set to STATUS_SENDING explicitly.
     */
    private int status = STATUS_SENT;
    private V2TIMMessage timMessage;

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

    /**
     * 文字消息的内容，图片消息为空
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 秒
     */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 要发出或已收到的 IM 消息
     */
    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }
}
