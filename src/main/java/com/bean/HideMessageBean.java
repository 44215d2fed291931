/*
 * Read-only holder of a conversation identifier and a long time, with no setters.
 */
package com.bean;

/**
 * 隐藏的会话：conversationId 为隐藏时传的会话 ID 或对方 ID，messageTime 为隐藏时间（秒），之后的新消息会让它重新出现
 */
public class HideMessageBean {
    private String conversationId;
    private long messageTime;

    public String getConversationId() {
        return conversationId;
    }

    public long getMessageTime() {
        return messageTime;
    }
}
