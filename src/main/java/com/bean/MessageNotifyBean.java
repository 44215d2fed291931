/*
 * Read-only snapshot of system conversations. For announcement, system, community, user-account
 * relation and friend-apply, it pairs the latest SocketResponseBean with an int count. accountMsg
 * and hospitalMsg carry only the latest message, with no count beside them. Counts are 0 and
 * messages null when a field was never filled, so callers must null-check each message before
 * reading it.
 */
package com.bean;

/**
 * 各类系统会话的最新消息与数量
 */
public class MessageNotifyBean {
    private SocketResponseBean announcement;
    private int announcementNumber;
    private SocketResponseBean systemMsg;
    private int systemMsgNumber;
    private SocketResponseBean community;
    private int communityNumber;
    private SocketResponseBean accountMsg;
    private SocketResponseBean userAccountRelationMsg;
    private int userAccountRelationNumber;
    private SocketResponseBean friendApplyMsg;
    private int friendApplyNumber;
    private SocketResponseBean hospitalMsg;

    public SocketResponseBean getAnnouncement() {
        return announcement;
    }

    public int getAnnouncementNumber() {
        return announcementNumber;
    }

    public SocketResponseBean getSystemMsg() {
        return systemMsg;
    }

    public int getSystemMsgNumber() {
        return systemMsgNumber;
    }

    public SocketResponseBean getCommunity() {
        return community;
    }

    public int getCommunityNumber() {
        return communityNumber;
    }

    public SocketResponseBean getAccountMsg() {
        return accountMsg;
    }

    public SocketResponseBean getUserAccountRelationMsg() {
        return userAccountRelationMsg;
    }

    public int getUserAccountRelationNumber() {
        return userAccountRelationNumber;
    }

    public SocketResponseBean getFriendApplyMsg() {
        return friendApplyMsg;
    }

    public int getFriendApplyNumber() {
        return friendApplyNumber;
    }

    public SocketResponseBean getHospitalMsg() {
        return hospitalMsg;
    }
}
